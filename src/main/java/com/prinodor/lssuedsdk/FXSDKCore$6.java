package com.prinodor.lssuedsdk;

import android.util.Log;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class FXSDKCore$6 extends StringCallback {
    final FXSDKCore core;

    FXSDKCore$6(FXSDKCore fXSDKCore) {
        this.core = fXSDKCore;
    }

    public void onError(Call call, Exception exception, int i) {
        exception.printStackTrace();
    }

    /**
     * Only logs the enter-game result. This callback holds no listener, so no caller hears of
     * success or failure.
     */
    public void onResponse(String response, int i) {
        try {
            JSONObject jSONObject = new JSONObject(response);
            if (jSONObject.optInt("ret") == 1) {
                Log.d("FXSDKCORE", "进入游戏上报成功");
            } else {
                Log.d("FXSDKCORE", jSONObject.opt("msg").toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
