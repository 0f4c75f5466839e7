/*
 * A single shared object that the app calls for sign-in, user set-up, pay, role reports and
 * logout; each call forwards to an FXSDKCore. The core exists only after init, so every forwarding
 * method needs init to have run first. Calling init again replaces the core, dropping the stored
 * listener and user. The activity lifecycle hooks have empty bodies.
 */
package com.wx.fx.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.lssuedsdk.FXSDKCore;
import com.prinodor.lssuedsdk.bean.info.Orientation;
import com.prinodor.lssuedsdk.bean.params.GameRoleParams;
import com.prinodor.lssuedsdk.bean.params.PayParams;
import com.wx.fx.core.interfaces.CallBackListener;
import com.wx.fx.core.interfaces.LogoutCallback;

/** The SDK facade that the app calls; it hands its work to one FXSDKCore, set up by init. */
public class WXinSDK {
    /**
     * Built when the class loads; getInstance always returns this object.
     */
    private static final WXinSDK INSTANCE = new WXinSDK();
    private FXSDKCore core;
    /**
     * Optional; logout checks it for null before calling it.
     */
    private LogoutCallback logoutCallback;

    public static WXinSDK getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, Orientation orientation, CallBackListener listener) {
        core = new FXSDKCore();
        // Reports success at once, with the given orientation as the result. The listener must not
        // be null.
        listener.onSuccess(orientation);
    }

    /**
     * A CallBackListener is handed over as an LWCallBackListener, so it must be a subtype of it.
     * The activity is not passed on.
     */
    public void setAccountCallBackLister(Activity activity, CallBackListener accountCallback) {
        core.setAccountCallBackLister(accountCallback);
    }

    public void setLogoutCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    public void setRealNameCallbackListener(Activity activity, LWCallBackListener realNameCallback) {
        core.setRealNameCallbackListener(activity, realNameCallback);
    }

    public void login(Activity activity, Object extra) {
        // extra is not passed on.
        core.login(activity);
    }

    public String TOKEN() {
        // Only builds the URL; no request is made.
        return core.toUrl("oauth/token");
    }

    public void showFloatView(Activity activity) {
        core.showFloatView(activity);
    }

    public void onBackGameEntranceBefore() {
        // Hides the channel's floating view.
        core.hideFloatView();
    }

    public void initUserInfo(Activity activity, String accessToken, String uid, String userName) {
        // userName is not passed on to the core.
        core.initUserInfo(activity, accessToken, uid);
    }

    public void logout(Activity activity) {
        // The core is cleared before the callback runs, so the callback already sees no user.
        core.logout();
        if (logoutCallback != null) {
            logoutCallback.logout();
        }
    }

    public void pay(Activity activity, PayParams payParams, LWCallBackListener listener) {
        core.pay(activity, payParams, listener);
    }

    public void submitRoleInfo(Activity activity, GameRoleParams params) {
        core.submitRoleInfo(activity, params);
    }

    public void exit(Activity activity) {
        // Ends only this activity; the core and its stored user are left as they are.
        activity.finish();
    }

    public void onBackPressed(Activity activity) {
        // The back key always exits.
        exit(activity);
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }
}
