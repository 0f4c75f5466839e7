package com.prinodor.lssuedsdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.lssuedsdk.bean.params.PayParams;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the pay/pay reply. It fills the server's order_info over the caller's PayParams and
 * hands the result to the pay manager.
 */
class FXSDKCore$3 extends StringCallback {
    final FXSDKCore core;
    final LWCallBackListener payCallBackListener;
    final PayParams payParams;
    final /* synthetic */ Activity activity;

    FXSDKCore$3(FXSDKCore fXSDKCore, LWCallBackListener lWCallBackListener, PayParams payParams, Activity activity) {
        this.core = fXSDKCore;
        this.payCallBackListener = lWCallBackListener;
        this.payParams = payParams;
        this.activity = activity;
    }

    /**
     * A network failure and a bad JSON reply both report code 113.
     */
    public void onError(Call call, Exception exception, int i) {
        if (this.payCallBackListener != null) {
            this.payCallBackListener.onFailure(113, exception.getMessage());
        }
    }

    public void onResponse(String response, int i) {
        try {
            Log.e("FXSDKCORE", "pay/pay onResponse: " + response);
            JSONObject jSONObject = new JSONObject(response);
            Log.i("FXSDKCORE", "onResponse jsonData: " + response);
            // A reply without "ret" counts as 1 and goes ahead. Any other ret value returns
            // without calling the listener.
            if (jSONObject.optInt("ret", 1) == 1) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("content");
                JSONObject optJSONObject = jSONObject2.optJSONObject("order_info");
                Log.d("FXSDKCORE", "onResponse pay/pay content: " + jSONObject2);
                // getString throws if notify_url is missing. That ends up as failure 113.
                String string = jSONObject2.getString("notify_url");
                this.payParams.setNotifyUrl(string);
                String optString = optJSONObject.optString("app_order_id");
                String optString2 = optJSONObject.optString("server_id");
                String optString3 = optJSONObject.optString("server_name");
                String optString4 = optJSONObject.optString("app_role_id");
                String optString5 = optJSONObject.optString("app_role_name");
                String optString6 = optJSONObject.optString("total_fee");
                String optString7 = optJSONObject.optString("product_id");
                String optString8 = optJSONObject.optString("tp");
                HashMap hashMap = new HashMap();
                String str = "cp_trade_no";
                // Each order field uses the server value when it is non-empty. Otherwise it falls
                // back to the matching PayParams value.
                if (TextUtils.isEmpty(optString)) {
                    optString = this.payParams.getGorder();
                }
                hashMap.put(str, optString);
                str = "server_id";
                if (TextUtils.isEmpty(optString2)) {
                    optString2 = this.payParams.getServerID();
                }
                hashMap.put(str, optString2);
                str = "server_name";
                if (TextUtils.isEmpty(optString3)) {
                    optString3 = this.payParams.getServerName();
                }
                hashMap.put(str, optString3);
                str = "app_role_id";
                if (TextUtils.isEmpty(optString4)) {
                    optString4 = this.payParams.getRoleID();
                }
                hashMap.put(str, optString4);
                str = "app_role_name";
                if (TextUtils.isEmpty(optString5)) {
                    optString5 = this.payParams.getRoleName();
                }
                hashMap.put(str, optString5);
                str = "total_fee";
                // The server sends total_fee as a String, but the fallback is an Integer, so the
                // map can hold either type.
                hashMap.put(str, TextUtils.isEmpty(optString6) ? Integer.valueOf(this.payParams.getMoney()) : optString6);
                str = "product_id";
                if (TextUtils.isEmpty(optString7)) {
                    optString7 = this.payParams.getProductID();
                }
                hashMap.put(str, optString7);
                hashMap.put("notify_url", string);
                hashMap.put("exchange_rate", this.payParams.getRate());
                hashMap.put("body", this.payParams.getProductDesc());
                hashMap.put("app_role_level", this.payParams.getRoleLevel());
                hashMap.put("app_role_vip_level", this.payParams.getRoleVipLevel());
                hashMap.put("product", this.payParams.getProductName());
                // Only null falls back to "1". An empty product number is passed through as it is.
                hashMap.put("product_number", this.payParams.getProductNumber() == null ? "1" : this.payParams.getProductNumber());
                // The server's tp is only tested for emptiness. When present, the caller's
                // extension is sent instead; when absent, "".
                hashMap.put("tp", TextUtils.isEmpty(optString8) ? "" : this.payParams.getExtension());
                // nonce_str and sign are copied as the server gave them, or "" when missing.
                hashMap.put("nonce_str", jSONObject2.optString("nonce_str"));
                hashMap.put("sign", jSONObject2.optString("sign"));
                FXSDKCore.getPayManager(this.core).pay(this.activity, hashMap, this.payCallBackListener);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (this.payCallBackListener != null) {
                this.payCallBackListener.onFailure(113, e.getMessage());
            }
        }
    }
}
