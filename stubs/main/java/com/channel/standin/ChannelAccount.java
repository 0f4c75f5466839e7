/*
 * Stand-in for the channel's sign-in service, which is not rebuilt: every login signs in one
 * account with no ID card bound, with an authorize_code made afresh.
 */
package com.channel.standin;

import android.app.Activity;
import android.util.Log;

import com.prinodor.baselibrary.interfaces.LWCallBackListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class ChannelAccount {
    private static final String TAG = "ChannelAccount";
    private final JSONObject account = new JSONObject();

    public void login(Activity activity, LWCallBackListener listener) {
        try {
            account.put("authorize_code", UUID.randomUUID().toString().replace("-", ""));
            account.put("is_bind_ID_card", "0");
            account.put("is_adult", "0");
        } catch (JSONException e) {
            listener.onFailure(-1, e.getMessage());
            return;
        }
        Log.i(TAG, "login " + account);
        listener.onSuccess(account.toString());
    }

    /** Answers with the account's real-name state. */
    public void requestRealName(Activity activity, LWCallBackListener listener) {
        JSONObject state = new JSONObject();
        try {
            state.put("is_bind_ID_card", account.optString("is_bind_ID_card"));
            state.put("is_adult", account.optString("is_adult"));
        } catch (JSONException e) {
            listener.onFailure(-1, e.getMessage());
            return;
        }
        listener.onSuccess(state.toString());
    }

    public void showFloatView(Activity activity) {
        Log.i(TAG, "float view shown");
    }

    public void hideFloatView() {
        Log.i(TAG, "float view hidden");
    }
}
