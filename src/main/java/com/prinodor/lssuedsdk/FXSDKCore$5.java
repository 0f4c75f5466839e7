package com.prinodor.lssuedsdk;

import android.app.Activity;
import android.util.Log;

import com.prinodor.lssuedsdk.bean.params.GameRoleParams;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the role-creation reply. Only channel "12" goes on to forward role data to the pay
 * manager.
 */
class FXSDKCore$5 extends StringCallback {
    final FXSDKCore core;
    final GameRoleParams roleInfo;
    final String channel;
    final /* synthetic */ Activity activity;

    FXSDKCore$5(FXSDKCore fXSDKCore, String str, GameRoleParams gameRoleParams, Activity activity) {
        this.core = fXSDKCore;
        this.channel = str;
        this.roleInfo = gameRoleParams;
        this.activity = activity;
    }

    public void onError(Call call, Exception exception, int i) {
        exception.printStackTrace();
    }

    public void onResponse(String response, int i) {
        try {
            String optString;
            JSONObject jSONObject = new JSONObject(response);
            if (jSONObject.optInt("ret") == 1) {
                Log.d("FXSDKCORE", "角色创建上报成功");
                // The channel is compared as the string "12". Every other channel stops after the
                // log.
                if ("12".equals(this.channel)) {
                    // getJSONObject throws if "content" is missing. The catch below only prints
                    // it.
                    JSONObject jSONObject2 = jSONObject.getJSONObject("content");
                    // Starts from the caller's role map, so server values overwrite the same keys.
                    // game_server is stored under "server_id". Missing fields become "" through
                    // optString.
                    HashMap<String, String> map = this.roleInfo.toMap();
                    optString = jSONObject2.optString("role_id");
                    String optString2 = jSONObject2.optString("user_id");
                    String optString3 = jSONObject2.optString("role_name");
                    String optString4 = jSONObject2.optString("op_ip");
                    String optString5 = jSONObject2.optString("cur_channel");
                    String optString6 = jSONObject2.optString("game_server");
                    String optString7 = jSONObject2.optString("attach");
                    String optString8 = jSONObject2.optString("op_time");
                    String optString9 = jSONObject2.optString("game_id");
                    map.put("role_id", optString);
                    map.put("user_id", optString2);
                    map.put("role_name", optString3);
                    map.put("op_ip", optString4);
                    map.put("cur_channel", optString5);
                    map.put("server_id", optString6);
                    map.put("attach", optString7);
                    map.put("op_time", optString8);
                    map.put("game_id", optString9);
                    map.put("nonce_str", jSONObject2.optString("nonce_str"));
                    map.put("sign", jSONObject2.optString("sign"));
                    FXSDKCore.getPayManager(this.core).reportData(this.activity, map);
                    return;
                }
                return;
            }
            Log.d("FXSDKCORE", jSONObject.opt("msg").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
