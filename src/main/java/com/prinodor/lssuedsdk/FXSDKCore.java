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
    private final ChannelAccount account = new ChannelAccount();
    private final ChannelPayManager payManager = new ChannelPayManager();
    private LWCallBackListener accountCallback;
    private String deviceId;
    private String uid;
    private String accessToken;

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
        this.uid = uid;
        this.accessToken = accessToken;
        DeviceUtil.getDeviceId(activity, new UserInfoReporter(this, activity, uid));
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
        post(activity, "pay/pay", fields, new PayCallback(this, listener, payParams, activity));
    }

    /** 1 enters the game, 2 creates the role, the others (level up, exit, role select) update it. */
    public void submitRoleInfo(Activity activity, GameRoleParams params) {
        switch (params.getReportType()) {
            case 1:
                post(activity, "role/enter", params.toMap(), new EnterGameCallback(this));
                break;
            case 2:
                String channel = Utils.getMetaData(activity, "J_CHANNEL_ID");
                post(activity, "role/create", params.toMap(), new RoleCreateCallback(this, channel, params, activity));
                break;
            default:
                post(activity, "role/update", params.toMap(), new RoleUpdateCallback(this));
        }
    }

    /** Posts the fields with the user, xx_game_id and channel, signed as UserInfoReporter signs. */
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

    /**
     * Passes both outcomes to the wrapped listener unchanged. That listener must not be null, since it
     * is called without a check.
     */
    static class LoginCallback implements LWCallBackListener {
        final FXSDKCore core;
        final LWCallBackListener callBackLister;

        LoginCallback(FXSDKCore fXSDKCore, LWCallBackListener lWCallBackListener) {
            this.core = fXSDKCore;
            this.callBackLister = lWCallBackListener;
        }

        public void onSuccess(Object obj) {
            this.callBackLister.onSuccess(obj);
        }

        public void onFailure(int i, String str) {
            this.callBackLister.onFailure(i, str);
        }
    }

    /**
     * Runs once the device id is known, then reports the user to oauth/user with a signed request.
     */
    static class UserInfoReporter implements DeviceUtil.DeviceIdGetListener {
        final FXSDKCore core;
        final Activity activity;
        final String uid;

        UserInfoReporter(FXSDKCore fXSDKCore, Activity activity, String str) {
            this.core = fXSDKCore;
            this.activity = activity;
            this.uid = str;
        }

        public void result(String str, boolean z, String str2, String str3) {
            this.core.deviceId = str;
            Log.d("FXSDKCORE", "device info :" + this.core.deviceId);
            // An empty or null id becomes "unknown", so the signed string and the posted device_id
            // always hold the same non-empty value.
            if (TextUtils.isEmpty(this.core.deviceId)) {
                this.core.deviceId = "unknown";
            }
            String metaData = Utils.getMetaData(this.activity, "XX_GAME_ID");
            String metaData2 = Utils.getMetaData(this.activity, "XX_GAME_SECRET");
            String metaData3 = Utils.getMetaData(this.activity, "J_CHANNEL_ID");
            Log.d("FXSDKCORE", ">>initUserInfo<<:xx_game_id = " + metaData + " ·· channel = " + metaData3 + "..device_id = :" + this.core.deviceId + " ·· uid = " + this.uid);
            // Keys go in alphabetical order: channel, device_id, user_id, xx_game_id, xx_game_secret.
            // user_id is left out when uid is null. The secret is signed here but never posted.
            StringBuilder stringBuffer = new StringBuilder();
            stringBuffer.append("channel=").append(metaData3).append("&");
            stringBuffer.append("device_id=").append(this.core.deviceId).append("&");
            if (this.uid != null) {
                stringBuffer.append("user_id=").append(this.uid).append("&");
            }
            stringBuffer.append("xx_game_id=").append(metaData).append("&");
            stringBuffer.append("xx_game_secret=").append(metaData2);
            String generateMD5String = Security.generateMD5String(stringBuffer.toString());
            Log.e("FXSDKCORE", "initUserInfo: sign== :" + generateMD5String);
            // The posted fields must match the signed ones, or the sign will not agree.
            OkHttpUtils.post().url(this.core.toUrl("oauth/user")).addParams("device_id", this.core.deviceId).addParams("user_id", this.uid).addParams("channel", metaData3).addParams("xx_game_id", metaData).addParams("sign", generateMD5String).build().execute(new UserReportCallback(this));
        }
    }

    /**
     * Only logs the oauth/user reply. A body that is not JSON just prints a stack trace, and no caller
     * is told either way.
     */
    static class UserReportCallback extends StringCallback {
        final UserInfoReporter outer;

        UserReportCallback(UserInfoReporter fXSDKCore$2) {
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

    /**
     * Handles the pay/pay reply. It fills the server's order_info over the caller's PayParams and
     * hands the result to the pay manager.
     */
    static class PayCallback extends StringCallback {
        final FXSDKCore core;
        final LWCallBackListener payCallBackListener;
        final PayParams payParams;
        final Activity activity;

        PayCallback(FXSDKCore fXSDKCore, LWCallBackListener lWCallBackListener, PayParams payParams, Activity activity) {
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
                    this.core.payManager.pay(this.activity, hashMap, this.payCallBackListener);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (this.payCallBackListener != null) {
                    this.payCallBackListener.onFailure(113, e.getMessage());
                }
            }
        }
    }

    static class EnterGameCallback extends StringCallback {
        final FXSDKCore core;

        EnterGameCallback(FXSDKCore fXSDKCore) {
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

    /**
     * Handles the role-creation reply. Only channel "12" goes on to forward role data to the pay
     * manager.
     */
    static class RoleCreateCallback extends StringCallback {
        final FXSDKCore core;
        final GameRoleParams roleInfo;
        final String channel;
        final Activity activity;

        RoleCreateCallback(FXSDKCore fXSDKCore, String str, GameRoleParams gameRoleParams, Activity activity) {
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
                        this.core.payManager.reportData(this.activity, map);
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

    static class RoleUpdateCallback extends StringCallback {
        final FXSDKCore core;

        RoleUpdateCallback(FXSDKCore fXSDKCore) {
            this.core = fXSDKCore;
        }

        public void onError(Call call, Exception exception, int i) {
            exception.printStackTrace();
        }

        /**
         * Only logs the role-update result. This callback holds no listener, so no caller hears of
         * success or failure.
         */
        public void onResponse(String response, int i) {
            try {
                JSONObject jSONObject = new JSONObject(response);
                if (jSONObject.optInt("ret") == 1) {
                    Log.d("FXSDKCORE", "角色信息更新上报成功");
                } else {
                    Log.d("FXSDKCORE", jSONObject.opt("msg").toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
