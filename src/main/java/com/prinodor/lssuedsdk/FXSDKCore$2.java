package com.prinodor.lssuedsdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.prinodor.baselibrary.utils.Security;
import com.prinodor.baselibrary.utils.Utils;
import com.prinodor.lssuedsdk.Util.DeviceUtil;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Runs once the device id is known, then reports the user to oauth/user with a signed request.
 */
class FXSDKCore$2 implements DeviceUtil.DeviceIdGetListener {
    final FXSDKCore core;
    final /* synthetic */ Activity activity;
    final /* synthetic */ String uid;

    FXSDKCore$2(FXSDKCore fXSDKCore, Activity activity, String str) {
        this.core = fXSDKCore;
        this.activity = activity;
        this.uid = str;
    }

    public void result(String str, boolean z, String str2, String str3) {
        FXSDKCore.setDeviceId(core, str);
        Log.d("FXSDKCORE", "device info :" + FXSDKCore.getDeviceId(core));
        // An empty or null id becomes "unknown", so the signed string and the posted device_id
        // always hold the same non-empty value.
        if (TextUtils.isEmpty(FXSDKCore.getDeviceId(core))) {
            FXSDKCore.setDeviceId(core, "unknown");
        }
        String metaData = Utils.getMetaData(this.activity, "XX_GAME_ID");
        String metaData2 = Utils.getMetaData(this.activity, "XX_GAME_SECRET");
        String metaData3 = Utils.getMetaData(this.activity, "J_CHANNEL_ID");
        Log.d("FXSDKCORE", ">>initUserInfo<<:xx_game_id = " + metaData + " ·· channel = " + metaData3 + "..device_id = :" + FXSDKCore.getDeviceId(this.core) + " ·· uid = " + this.uid);
        // Keys go in alphabetical order: channel, device_id, user_id, xx_game_id, xx_game_secret.
        // user_id is left out when uid is null. The secret is signed here but never posted.
        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append("channel=").append(metaData3).append("&");
        stringBuffer.append("device_id=").append(FXSDKCore.getDeviceId(this.core)).append("&");
        if (this.uid != null) {
            stringBuffer.append("user_id=").append(this.uid).append("&");
        }
        stringBuffer.append("xx_game_id=").append(metaData).append("&");
        stringBuffer.append("xx_game_secret=").append(metaData2);
        String generateMD5String = Security.generateMD5String(stringBuffer.toString());
        Log.e("FXSDKCORE", "initUserInfo: sign== :" + generateMD5String);
        // The posted fields must match the signed ones, or the sign will not agree.
        OkHttpUtils.post().url(this.core.toUrl("oauth/user")).addParams("device_id", FXSDKCore.getDeviceId(this.core)).addParams("user_id", this.uid).addParams("channel", metaData3).addParams("xx_game_id", metaData).addParams("sign", generateMD5String).build().execute(new FXSDKCore$2$1(this));
    }
}
