/*
 * Routes sign-in, real-name and floating-view calls to one ChannelAccount. Pay and role reports go
 * to the SDK server as form posts, signed with an MD5 over the sorted fields plus the game secret.
 * The user id and access token stored by initUserInfo are shared state: post adds them to every
 * request, and logout clears them, after which they are left out. Callers must set the account
 * listener before login, and call initUserInfo before pay or submitRoleInfo. A pay reply is merged
 * with the caller's PayParams and handed to the ChannelPayManager, and a channel "12" role
 * creation is forwarded there as well.
 */
package com.prinodor.lssuedsdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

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

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK core: the channel's sign-in and pay, and signed requests to the SDK server, with the
 * callbacks that read the server's replies.
 */
public class FXSDKCore {
    /**
     * Receives every sign-in, real-name and floating-view call for as long as this core lives.
     */
    private final ChannelAccount account = new ChannelAccount();
    /**
     * PayCallback and RoleCreateCallback reach this manager through their core reference, so both
     * forward to the same object.
     */
    private final ChannelPayManager payManager = new ChannelPayManager();
    /**
     * Read when login runs, not when the channel answers, so a listener set after login does not
     * reach a sign-in already started.
     */
    private LWCallBackListener accountCallback;
    /**
     * Written only by UserInfoReporter. post never sends it, so only the oauth/user report carries
     * the device id.
     */
    private String deviceId;
    /**
     * This and accessToken are null before initUserInfo and after logout, and post then leaves
     * user_id and access_token out of both the request and the sign.
     */
    private String uid;
    private String accessToken;

    /**
     * The path is joined to the SY_SERVER entry with no separator, so that entry must supply the
     * slash; paths here, such as "pay/pay", start without one.
     */
    public String toUrl(String path) {
        return BuildConfig.HOST_CONFIG.get("SY_SERVER") + path;
    }

    /**
     * Only stored here; it takes effect on the next login call.
     */
    public void setAccountCallBackLister(LWCallBackListener accountCallback) {
        this.accountCallback = accountCallback;
    }

    public void setRealNameCallbackListener(Activity activity, LWCallBackListener realNameCallback) {
        // Nothing is kept here: the request starts at once, and its outcome goes straight to
        // realNameCallback.
        account.requestRealName(activity, realNameCallback);
    }

    public void login(Activity activity) {
        // Wraps whatever listener is stored at this moment; if none was set, the wrapper is built
        // with null.
        account.login(activity, new LoginCallback(this, accountCallback));
    }

    public void showFloatView(Activity activity) {
        account.showFloatView(activity);
    }

    public void hideFloatView() {
        account.hideFloatView();
    }

    /** Keeps the user for the later requests and reports it, with the device id, to oauth/user. */
    public void initUserInfo(Activity activity, String accessToken, String uid) {
        // Stored before the device id lookup so that later pay and role posts carry them. The
        // reporter gets its own copy of uid.
        this.uid = uid;
        this.accessToken = accessToken;
        // DeviceUtil.getDeviceId calls its listener before returning, so the oauth/user request
        // has already started when this method returns.
        DeviceUtil.getDeviceId(activity, new UserInfoReporter(this, activity, uid));
    }

    public void logout() {
        // deviceId and the account listener are kept; only the per-user values are cleared.
        uid = null;
        accessToken = null;
    }

    public void pay(Activity activity, PayParams payParams, LWCallBackListener listener) {
        // post copies these into its own sorted map, so the order here does not affect the sign.
        TreeMap<String, String> fields = new TreeMap<>();
        fields.put("app_order_id", payParams.getGorder());
        fields.put("server_id", payParams.getServerID());
        fields.put("server_name", payParams.getServerName());
        fields.put("app_role_id", payParams.getRoleID());
        fields.put("app_role_name", payParams.getRoleName());
        // The int amount is sent as decimal text: money 600 gives "600", and an unset amount gives
        // "0".
        fields.put("total_fee", String.valueOf(payParams.getMoney()));
        fields.put("product_id", payParams.getProductID());
        // The caller's extension travels under the name tp. A null value, like any null field
        // here, is left out by post.
        fields.put("tp", payParams.getExtension());
        // PayCallback gets the same PayParams object, reads it for fallbacks and writes the notify
        // URL into it.
        post(activity, "pay/pay", fields, new PayCallback(this, listener, payParams, activity));
    }

    /** 1 enters the game, 2 creates the role, the others (level up, exit, role select) update it. */
    public void submitRoleInfo(Activity activity, GameRoleParams params) {
        // reportType is an int that defaults to 0. Every value other than 1 and 2, including 0,
        // posts to role/update.
        switch (params.getReportType()) {
            case 1:
                post(activity, "role/enter", params.toMap(), new EnterGameCallback(this));
                break;
            case 2:
                // Read here so that RoleCreateCallback can test it; post reads the same key again
                // for the channel field.
                String channel = Utils.getMetaData(activity, "J_CHANNEL_ID");
                post(activity, "role/create", params.toMap(), new RoleCreateCallback(this, channel, params, activity));
                break;
            default:
                post(activity, "role/update", params.toMap(), new RoleUpdateCallback(this));
        }
    }

    /** Posts the fields with the user, xx_game_id and channel, signed as UserInfoReporter signs. */
    private void post(Activity activity, String path, Map<String, String> params, StringCallback callback) {
        // The TreeMap sorts keys in String order, and that order sets both the sign text and the
        // posted fields. For example, access_token comes before app_order_id because 'c' sorts
        // before 'p'.
        TreeMap<String, String> fields = new TreeMap<>(params);
        // These four keys are put after the caller's, so they replace any caller value under the
        // same name.
        fields.put("user_id", uid);
        fields.put("access_token", accessToken);
        // Missing meta-data gives null, and the null check below then drops the field.
        fields.put("xx_game_id", Utils.getMetaData(activity, "XX_GAME_ID"));
        fields.put("channel", Utils.getMetaData(activity, "J_CHANNEL_ID"));
        PostFormBuilder request = OkHttpUtils.post().url(toUrl(path));
        StringBuilder source = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // Null values are skipped in the sign text and the request together, so the two stay
            // in step. Empty strings are kept in both.
            if (field.getValue() != null) {
                // Every kept pair ends in '&', so fields {total_fee=600, user_id=42} give the text
                // "total_fee=600&user_id=42&" so far.
                source.append(field.getKey()).append('=').append(field.getValue()).append('&');
                request.addParams(field.getKey(), field.getValue());
            }
        }
        // The secret always comes last and is never posted. If its meta-data is missing,
        // StringBuilder appends the text "null".
        source.append("xx_game_secret=").append(Utils.getMetaData(activity, "XX_GAME_SECRET"));
        // sign is added after the loop, so it is not part of the text it signs.
        request.addParams("sign", Security.generateMD5String(source.toString())).build().execute(callback);
    }

    /**
     * Passes both outcomes to the wrapped listener unchanged. That listener must not be null, since it
     * is called without a check.
     */
    static class LoginCallback implements LWCallBackListener {
        final FXSDKCore core;
        final LWCallBackListener callBackListener;

        LoginCallback(FXSDKCore core, LWCallBackListener callBackListener) {
            this.core = core;
            this.callBackListener = callBackListener;
        }

        public void onSuccess(Object obj) {
            this.callBackListener.onSuccess(obj);
        }

        public void onFailure(int errCode, String errMsg) {
            this.callBackListener.onFailure(errCode, errMsg);
        }
    }

    /**
     * Runs once the device id is known, then reports the user to oauth/user with a signed request.
     */
    static class UserInfoReporter implements DeviceUtil.DeviceIdGetListener {
        final FXSDKCore core;
        final Activity activity;
        /**
         * Captured when initUserInfo ran; it feeds both the sign and the user_id field.
         */
        final String uid;

        UserInfoReporter(FXSDKCore core, Activity activity, String uid) {
            this.core = core;
            this.activity = activity;
            this.uid = uid;
        }

        public void result(String deviceId, boolean isSupport, String oaid, String vaid) {
            // Stored on the shared core first and replaced there by "unknown" if empty, so the
            // core keeps the same value that gets signed.
            this.core.deviceId = deviceId;
            Log.d("FXSDKCORE", "device info :" + this.core.deviceId);
            // An empty or null id becomes "unknown", so the signed string and the posted device_id
            // always hold the same non-empty value.
            if (TextUtils.isEmpty(this.core.deviceId)) {
                this.core.deviceId = "unknown";
            }
            String gameId = Utils.getMetaData(this.activity, "XX_GAME_ID");
            String gameSecret = Utils.getMetaData(this.activity, "XX_GAME_SECRET");
            String channel = Utils.getMetaData(this.activity, "J_CHANNEL_ID");
            Log.d("FXSDKCORE", ">>initUserInfo<<:xx_game_id = " + gameId + " ·· channel = " + channel + "..device_id = :" + this.core.deviceId + " ·· uid = " + this.uid);
            // Keys go in alphabetical order: channel, device_id, user_id, xx_game_id, xx_game_secret.
            // user_id is left out when uid is null. The secret is signed here but never posted.
            StringBuilder source = new StringBuilder();
            source.append("channel=").append(channel).append("&");
            source.append("device_id=").append(this.core.deviceId).append("&");
            if (this.uid != null) {
                source.append("user_id=").append(this.uid).append("&");
            }
            source.append("xx_game_id=").append(gameId).append("&");
            source.append("xx_game_secret=").append(gameSecret);
            String sign = Security.generateMD5String(source.toString());
            Log.e("FXSDKCORE", "initUserInfo: sign== :" + sign);
            // The posted fields must match the signed ones, or the sign will not agree.
            OkHttpUtils.post().url(this.core.toUrl("oauth/user")).addParams("device_id", this.core.deviceId).addParams("user_id", this.uid).addParams("channel", channel).addParams("xx_game_id", gameId).addParams("sign", sign).build().execute(new UserReportCallback(this));
        }
    }

    /**
     * Only logs the oauth/user reply. A body that is not JSON just prints a stack trace, and no caller
     * is told either way.
     */
    static class UserReportCallback extends StringCallback {
        final UserInfoReporter reporter;

        UserReportCallback(UserInfoReporter reporter) {
            this.reporter = reporter;
        }

        public void onError(Call call, Exception exception, int id) {
            // String.valueOf turns a null exception message into "null" for the log.
            Log.d("FXSDKCORE", String.valueOf(exception.getMessage()));
        }

        public void onResponse(String response, int id) {
            // The reply is parsed only to log it in JSON form; nothing else reads it.
            try {
                Log.d("FXSDKCORE", "REPORT_USER_INFO 接口返回结果：" + new JSONObject(response).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the pay/pay reply. It fills the server's order_info over the caller's PayParams and
     * hands the result to the pay manager.
     */
    static class PayCallback extends StringCallback {
        final FXSDKCore core;
        final LWCallBackListener payCallBackListener;
        final PayParams payParams;
        /**
         * Passed on to the pay manager together with the order.
         */
        final Activity activity;

        PayCallback(FXSDKCore core, LWCallBackListener payCallBackListener, PayParams payParams, Activity activity) {
            this.core = core;
            this.payCallBackListener = payCallBackListener;
            this.payParams = payParams;
            this.activity = activity;
        }

        /**
         * A network failure and a bad JSON reply both report code 113.
         */
        public void onError(Call call, Exception exception, int id) {
            // The listener may be null, and then a failed request goes unreported.
            if (this.payCallBackListener != null) {
                this.payCallBackListener.onFailure(113, exception.getMessage());
            }
        }

        public void onResponse(String response, int id) {
            try {
                Log.e("FXSDKCORE", "pay/pay onResponse: " + response);
                // A reply that is not JSON throws here and ends as failure 113 in the catch below.
                JSONObject json = new JSONObject(response);
                Log.i("FXSDKCORE", "onResponse jsonData: " + response);
                // A reply without "ret" counts as 1 and goes ahead. Any other ret value returns
                // without calling the listener.
                if (json.optInt("ret", 1) == 1) {
                    // A missing content object throws, so such a reply also ends as failure 113.
                    JSONObject content = json.getJSONObject("content");
                    JSONObject orderInfo = content.optJSONObject("order_info");
                    Log.d("FXSDKCORE", "onResponse pay/pay content: " + content);
                    // getString throws if notify_url is missing. That ends up as failure 113.
                    String notifyUrl = content.getString("notify_url");
                    // Stored on the caller's PayParams before the order map is built, so that
                    // object keeps the URL even if a later step throws.
                    this.payParams.setNotifyUrl(notifyUrl);
                    // optString gives "" for a missing key, and TextUtils.isEmpty treats that like
                    // a blank value, so absent and blank server fields both fall back.
                    String appOrderId = orderInfo.optString("app_order_id");
                    String serverId = orderInfo.optString("server_id");
                    String serverName = orderInfo.optString("server_name");
                    String roleId = orderInfo.optString("app_role_id");
                    String roleName = orderInfo.optString("app_role_name");
                    String totalFee = orderInfo.optString("total_fee");
                    String productId = orderInfo.optString("product_id");
                    String tp = orderInfo.optString("tp");
                    // Typed as Object so the map can hold the Integer exchange_rate beside the
                    // String fields.
                    HashMap<String, Object> order = new HashMap<>();
                    // Each order field uses the server value when it is non-empty. Otherwise it falls
                    // back to the matching PayParams value.
                    if (TextUtils.isEmpty(appOrderId)) {
                        appOrderId = this.payParams.getGorder();
                    }
                    // The server's app_order_id is stored under the pay manager's name,
                    // cp_trade_no.
                    order.put("cp_trade_no", appOrderId);
                    if (TextUtils.isEmpty(serverId)) {
                        serverId = this.payParams.getServerID();
                    }
                    order.put("server_id", serverId);
                    if (TextUtils.isEmpty(serverName)) {
                        serverName = this.payParams.getServerName();
                    }
                    order.put("server_name", serverName);
                    if (TextUtils.isEmpty(roleId)) {
                        roleId = this.payParams.getRoleID();
                    }
                    order.put("app_role_id", roleId);
                    if (TextUtils.isEmpty(roleName)) {
                        roleName = this.payParams.getRoleName();
                    }
                    order.put("app_role_name", roleName);
                    // The server sends total_fee as a String, but the fallback is an Integer, so the
                    // map can hold either type.
                    order.put("total_fee", TextUtils.isEmpty(totalFee) ? Integer.valueOf(this.payParams.getMoney()) : totalFee);
                    if (TextUtils.isEmpty(productId)) {
                        productId = this.payParams.getProductID();
                    }
                    order.put("product_id", productId);
                    order.put("notify_url", notifyUrl);
                    // From here on, each field comes only from PayParams, with no server value and
                    // no fallback, so any of them may be null.
                    order.put("exchange_rate", this.payParams.getRate());
                    order.put("body", this.payParams.getProductDesc());
                    order.put("app_role_level", this.payParams.getRoleLevel());
                    order.put("app_role_vip_level", this.payParams.getRoleVipLevel());
                    order.put("product", this.payParams.getProductName());
                    // Only null falls back to "1". An empty product number is passed through as it is.
                    order.put("product_number", this.payParams.getProductNumber() == null ? "1" : this.payParams.getProductNumber());
                    // The server's tp is only tested for emptiness. When present, the caller's
                    // extension is sent instead; when absent, "".
                    order.put("tp", TextUtils.isEmpty(tp) ? "" : this.payParams.getExtension());
                    // nonce_str and sign are copied as the server gave them, or "" when missing.
                    order.put("nonce_str", content.optString("nonce_str"));
                    order.put("sign", content.optString("sign"));
                    // The caller's listener is passed on, so the pay manager reports the outcome;
                    // this callback itself never calls onSuccess.
                    this.core.payManager.pay(this.activity, order, this.payCallBackListener);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (this.payCallBackListener != null) {
                    this.payCallBackListener.onFailure(113, e.getMessage());
                }
            }
        }
    }

    /**
     * Handles the role/enter reply, which is posted when reportType is 1.
     */
    static class EnterGameCallback extends StringCallback {
        final FXSDKCore core;

        EnterGameCallback(FXSDKCore core) {
            this.core = core;
        }

        public void onError(Call call, Exception exception, int id) {
            // A network error is only printed; nothing is retried or reported.
            exception.printStackTrace();
        }

        /**
         * Only logs the enter-game result. This callback holds no listener, so no caller hears of
         * success or failure.
         */
        public void onResponse(String response, int id) {
            try {
                JSONObject json = new JSONObject(response);
                // optInt gives 0 when ret is missing, so unlike PayCallback, a reply without ret
                // counts as failure and its msg is logged.
                if (json.optInt("ret") == 1) {
                    Log.d("FXSDKCORE", "进入游戏上报成功");
                } else {
                    Log.d("FXSDKCORE", json.opt("msg").toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the role-creation reply. Only channel "12" goes on to forward role data to the pay
     * manager.
     */
    static class RoleCreateCallback extends StringCallback {
        final FXSDKCore core;
        final GameRoleParams roleInfo;
        /**
         * The J_CHANNEL_ID meta-data read in submitRoleInfo. It may be null, and null never equals
         * "12".
         */
        final String channel;
        final Activity activity;

        RoleCreateCallback(FXSDKCore core, String channel, GameRoleParams roleInfo, Activity activity) {
            this.core = core;
            this.channel = channel;
            this.roleInfo = roleInfo;
            this.activity = activity;
        }

        public void onError(Call call, Exception exception, int id) {
            exception.printStackTrace();
        }

        public void onResponse(String response, int id) {
            try {
                JSONObject json = new JSONObject(response);
                // A missing ret counts as 0 here, so such a reply reaches the msg log below.
                if (json.optInt("ret") == 1) {
                    Log.d("FXSDKCORE", "角色创建上报成功");
                    // The channel is compared as the string "12". Every other channel stops after the
                    // log.
                    if ("12".equals(this.channel)) {
                        // getJSONObject throws if "content" is missing. The catch below only prints
                        // it.
                        JSONObject content = json.getJSONObject("content");
                        // Starts from the caller's role map, so server values overwrite the same keys.
                        // game_server is stored under "server_id". Missing fields become "" through
                        // optString.
                        HashMap<String, String> map = this.roleInfo.toMap();
                        map.put("role_id", content.optString("role_id"));
                        map.put("user_id", content.optString("user_id"));
                        map.put("role_name", content.optString("role_name"));
                        map.put("op_ip", content.optString("op_ip"));
                        map.put("cur_channel", content.optString("cur_channel"));
                        map.put("server_id", content.optString("game_server"));
                        map.put("attach", content.optString("attach"));
                        map.put("op_time", content.optString("op_time"));
                        map.put("game_id", content.optString("game_id"));
                        map.put("nonce_str", content.optString("nonce_str"));
                        map.put("sign", content.optString("sign"));
                        // The merged map goes only to the pay manager.
                        this.core.payManager.reportData(this.activity, map);
                        return;
                    }
                    return;
                }
                // Reached only when ret is not 1.
                Log.d("FXSDKCORE", json.opt("msg").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the role/update reply for every reportType other than 1 and 2. Like
     * EnterGameCallback, it only logs.
     */
    static class RoleUpdateCallback extends StringCallback {
        final FXSDKCore core;

        RoleUpdateCallback(FXSDKCore core) {
            this.core = core;
        }

        public void onError(Call call, Exception exception, int id) {
            exception.printStackTrace();
        }

        /**
         * Only logs the role-update result. This callback holds no listener, so no caller hears of
         * success or failure.
         */
        public void onResponse(String response, int id) {
            try {
                JSONObject json = new JSONObject(response);
                // A missing ret is read as 0 and logged as a failure.
                if (json.optInt("ret") == 1) {
                    Log.d("FXSDKCORE", "角色信息更新上报成功");
                } else {
                    Log.d("FXSDKCORE", json.opt("msg").toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
