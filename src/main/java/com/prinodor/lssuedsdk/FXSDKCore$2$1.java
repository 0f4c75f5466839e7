package com.prinodor.lssuedsdk;

import android.util.Log;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Only logs the oauth/user reply. A body that is not JSON just prints a stack trace, and no caller
 * is told either way.
 */
class FXSDKCore$2$1 extends StringCallback {
    final FXSDKCore$2 outer;

    FXSDKCore$2$1(FXSDKCore$2 fXSDKCore$2) {
        this.outer = fXSDKCore$2;
    }

    public void onError(Call call, Exception exception, int i) {
        Log.d("FXSDKCORE", String.valueOf(exception.getMessage()));
    }

    public void onResponse(String response, int i) {
        try {
            Log.d("FXSDKCORE", "REPORT_USER_INFO 接口返回结果：" + new JSONObject(response).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
