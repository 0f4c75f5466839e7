package com.prinodor.lssuedsdk;

import android.app.Activity;

import com.channel.standin.ChannelAccount;
import com.channel.standin.ChannelPayManager;
import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.baselibrary.utils.Security;
import com.prinodor.baselibrary.utils.Utils;
import com.prinodor.lssuedsdk.Util.DeviceUtil;
import com.prinodor.lssuedsdk.bean.params.GameRoleParams;
import com.prinodor.lssuedsdk.bean.params.PayParams;
import com.torritor.sy.sdk.yw.BuildConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;
import java.util.TreeMap;

/**
 * The SDK core: the channel's sign-in and pay, and signed requests to the SDK server. It has no
 * anonymous or inner classes, so that javac's names do not clash with FXSDKCore$2 ... $7.
 */
public class FXSDKCore {
    private final ChannelAccount account = new ChannelAccount();
    private final ChannelPayManager payManager = new ChannelPayManager();
    private LWCallBackListener accountCallback;
    private String deviceId;
    private String uid;
    private String accessToken;

    static String getDeviceId(FXSDKCore core) {
        return core.deviceId;
    }

    static void setDeviceId(FXSDKCore core, String deviceId) {
        core.deviceId = deviceId;
    }

    static ChannelPayManager getPayManager(FXSDKCore core) {
        return core.payManager;
    }

    public String toUrl(String path) {
        return BuildConfig.HOST_CONFIG.get("SY_SERVER") + path;
    }

    public void setAccountCallBackLister(LWCallBackListener accountCallback) {
        this.accountCallback = accountCallback;
    }

    public void setRealNameCallbackListener(Activity activity, LWCallBackListener realNameCallback) {
        account.requestRealName(activity, realNameCallback);
    }

    public void login(Activity activity) {
        account.login(activity, new FXSDKCore$7(this, accountCallback));
    }

    public void showFloatView(Activity activity) {
        account.showFloatView(activity);
    }

    public void hideFloatView() {
        account.hideFloatView();
    }

    /** Keeps the user for the later requests and reports it, with the device id, to oauth/user. */
    public void initUserInfo(Activity activity, String accessToken, String uid) {
        this.uid = uid;
        this.accessToken = accessToken;
        DeviceUtil.getDeviceId(activity, new FXSDKCore$2(this, activity, uid));
    }

    public void logout() {
        uid = null;
        accessToken = null;
    }

    public void pay(Activity activity, PayParams payParams, LWCallBackListener listener) {
        TreeMap<String, String> fields = new TreeMap<>();
        fields.put("app_order_id", payParams.getGorder());
        fields.put("server_id", payParams.getServerID());
        fields.put("server_name", payParams.getServerName());
        fields.put("app_role_id", payParams.getRoleID());
        fields.put("app_role_name", payParams.getRoleName());
        fields.put("total_fee", String.valueOf(payParams.getMoney()));
        fields.put("product_id", payParams.getProductID());
        fields.put("tp", payParams.getExtension());
        post(activity, "pay/pay", fields, new FXSDKCore$3(this, listener, payParams, activity));
    }

    /** 1 enters the game, 2 creates the role, the others (level up, exit, role select) update it. */
    public void submitRoleInfo(Activity activity, GameRoleParams params) {
        switch (params.getReportType()) {
            case 1:
                post(activity, "role/enter", params.toMap(), new FXSDKCore$6(this));
                break;
            case 2:
                String channel = Utils.getMetaData(activity, "J_CHANNEL_ID");
                post(activity, "role/create", params.toMap(), new FXSDKCore$5(this, channel, params, activity));
                break;
            default:
                post(activity, "role/update", params.toMap(), new FXSDKCore$4(this));
        }
    }

    /** Posts the fields with the user, xx_game_id and channel, signed as FXSDKCore$2 signs. */
    private void post(Activity activity, String path, Map<String, String> params, StringCallback callback) {
        TreeMap<String, String> fields = new TreeMap<>(params);
        fields.put("user_id", uid);
        fields.put("access_token", accessToken);
        fields.put("xx_game_id", Utils.getMetaData(activity, "XX_GAME_ID"));
        fields.put("channel", Utils.getMetaData(activity, "J_CHANNEL_ID"));
        PostFormBuilder request = OkHttpUtils.post().url(toUrl(path));
        StringBuilder source = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (field.getValue() != null) {
                source.append(field.getKey()).append('=').append(field.getValue()).append('&');
                request.addParams(field.getKey(), field.getValue());
            }
        }
        source.append("xx_game_secret=").append(Utils.getMetaData(activity, "XX_GAME_SECRET"));
        request.addParams("sign", Security.generateMD5String(source.toString())).build().execute(callback);
    }
}
