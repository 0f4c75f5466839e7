/*
 * Stand-in for the channel's billing service, which is not rebuilt: pay answers unpaid unless a
 * test's own call of setPays has set it to pay. It keeps the last order and role data it got.
 */
package com.channel.standin;

import android.app.Activity;
import android.util.Log;

import com.prinodor.baselibrary.interfaces.LWCallBackListener;

import java.util.HashMap;

public class ChannelPayManager {
    private static final String TAG = "ChannelPayManager";
    public static final int UNPAID = 2;
    private static boolean pays;
    private static HashMap<String, Object> lastOrder;
    private static HashMap<String, String> lastRoleData;

    public static void setPays(boolean pays) {
        ChannelPayManager.pays = pays;
    }

    public static HashMap<String, Object> getLastOrder() {
        return lastOrder;
    }

    public static HashMap<String, String> getLastRoleData() {
        return lastRoleData;
    }

    public void pay(Activity activity, HashMap<String, Object> order, LWCallBackListener listener) {
        Log.i(TAG, "pay " + order);
        lastOrder = order;
        if (pays) {
            listener.onSuccess(order);
        } else {
            listener.onFailure(UNPAID, "未支付");
        }
    }

    public void reportData(Activity activity, HashMap<String, String> roleData) {
        Log.i(TAG, "reportData " + roleData);
        lastRoleData = roleData;
    }
}
