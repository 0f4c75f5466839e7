/*
 * Drives MainActivity end to end under Robolectric against SdkServer on loopback. Each test sends
 * game calls through EgretNativeAndroid.callFromGame and waits with Launch.settle. It then checks
 * Log lines captured by ShadowLog, toasts, started intents, ChannelPayManager's static records and
 * the requests the server recorded. runtimeRoot reads the current first child of the content view
 * each time, so after a logout it sees the runtime built afresh.
 */
package com.mivadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.channel.standin.ChannelPayManager;
import com.wx.fx.core.WXinSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Role fields shared by the three role reports; the userRoleLv "3" sent here reaches the
     * channel as role_level.
     */
    private static final String ROLE = "\"userRoleId\":\"r1\",\"userRoleName\":\"Hero\",\"userRoleLv\":\"3\",\"serverId\":\"s1\"";
    private SdkServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        server = Launch.startServer();
        // pays is static in ChannelPayManager and one test sets it to true, so every test starts
        // with the channel refusing payment.
        ChannelPayManager.setPays(false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() throws Exception {
        server.web.shutdown();
    }

    private ViewGroup runtimeRoot() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void game(String name, String message) throws InterruptedException {
        EgretNativeAndroid.callFromGame(name, message);
        Launch.settle();
    }

    /**
     * Returns the rest of each message under the tag that starts with prefix, in log order. For
     * example, the message "pause" with prefix "pause" yields "", so a single pause gives
     * List.of("").
     */
    private static List<String> logs(String tag, String prefix) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg.substring(prefix.length()));
            }
        }
        return found;
    }

    /**
     * getRequestCount counts every request ever received, taken or not, and takeRequest waits
     * until one arrives. Call this at most once per test and before any takeRequest. A later
     * request to the same path replaces an earlier one in the map.
     */
    private Map<String, RecordedRequest> requests() throws InterruptedException {
        Map<String, RecordedRequest> byPath = new HashMap<>();
        for (int i = server.web.getRequestCount(); i > 0; i--) {
            RecordedRequest request = server.web.takeRequest();
            byPath.put(request.getPath(), request);
        }
        return byPath;
    }

    @Test
    public void startShowsLaunchScreenOnRuntime() {
        assertEquals(List.of("https://game.example/index.html"), logs(EgretNativeAndroid.TAG, "initialize "));
        assertEquals(6, runtimeRoot().getChildCount());
        assertTrue(((TextView) runtimeRoot().getChildAt(5)).getText().toString().startsWith("抵制不良游戏"));
        controller.pause();
        assertEquals(List.of(""), logs(EgretNativeAndroid.TAG, "pause"));
        controller.resume();
        // setup() already resumed the activity once, so the explicit resume makes two.
        assertEquals(2, logs(EgretNativeAndroid.TAG, "resume").size());
    }

    @Test
    public void loginButtonSignsInAndTellsTheGame() {
        runtimeRoot().getChildAt(1).performClick();
        assertEquals(0, runtimeRoot().getChildCount());
        List<String> sent = logs(EgretNativeAndroid.TAG, "to game: onSDKLoginSuccess ");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).contains("\"authorize_code\""));
        // A prefix of "" keeps whole messages; both values are the "0" that ChannelAccount always
        // sets.
        assertEquals(List.of("{\"is_bind_ID_card\":\"0\",\"is_adult\":\"0\"}"), logs("实名信息", ""));
    }

    @Test
    public void logoutReloadsGameAndNativeLoginResendsSavedResult() throws Exception {
        // Clicking child 2 signs in once, and the counts checked below rely on that single
        // ChannelAccount login.
        runtimeRoot().getChildAt(2).performClick();
        ViewGroup before = runtimeRoot();
        WXinSDK.getInstance().logout(activity);
        assertEquals(List.of(""), logs(EgretNativeAndroid.TAG, "exitGame"));
        assertNotSame(before, runtimeRoot());
        assertEquals(6, runtimeRoot().getChildCount());
        game("nativeLogin", "{}");
        List<String> sent = logs(EgretNativeAndroid.TAG, "to game: onSDKLoginSuccess ");
        assertEquals(2, sent.size());
        // ChannelAccount makes a fresh authorize_code on every login. Equal messages together with
        // a single login line therefore show that nativeLogin resent the saved result instead of
        // signing in again.
        assertEquals(sent.get(0), sent.get(1));
        assertEquals(1, logs("ChannelAccount", "login ").size());
    }

    @Test
    public void backKeyExits() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vipOpensBrowser() throws Exception {
        game("sdkVipRole", "{}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true", intent.getDataString());
        // With a URL as the message, that URL is opened instead of the fixed one used for "{}".
        game("sdkVipRoleUrl", "https://vip.example/service");
        assertEquals("https://vip.example/service", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void copyPutsTextOnClipboard() throws Exception {
        game("copyAndriod", "r1");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("r1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    private void validate(String secret) throws InterruptedException {
        // The two validation tests differ only in xx_game_secret, so the app signs with the secret
        // from this message. "mivadex_game_secret" must equal the app's XX_GAME_SECRET meta-data,
        // which SdkServer checks signs with.
        game("nativeSecondaryValidation", "{\"authorize_code\":\"c0de\",\"xx_game_id\":\"1001\",\"xx_game_secret\":\""
                + secret + "\",\"channel\":\"12\",\"ext_info\":\"\"}");
    }

    @Test
    public void secondaryValidationReportsUser() throws Exception {
        validate("mivadex_game_secret");
        Map<String, RecordedRequest> requests = requests();
        assertEquals("c0de", SdkServer.form(requests.get("/oauth/token")).get("authorize_code"));
        Map<String, String> user = SdkServer.form(requests.get("/oauth/user"));
        assertEquals("unknown", user.get("device_id"));
        // "u_c0de" is the user_id that SdkServer's token reply built from the code, so the user
        // report carries the user from the token reply.
        assertEquals("u_c0de", user.get("user_id"));
        assertEquals(List.of("{\"ret\":1,\"content\":{}}"), logs("FXSDKCORE", "REPORT_USER_INFO 接口返回结果："));
        assertEquals(List.of("shown"), logs("ChannelAccount", "float view "));
        // rechargeUrl takes the pay_url returned with the token reply.
        assertEquals(server.web.url("/pay/notify").toString(), activity.config.rechargeUrl);
    }

    @Test
    public void secondaryValidationWithWrongSecretLogsOut() throws Exception {
        ViewGroup before = runtimeRoot();
        validate("wrong");
        assertTrue(ShadowToast.showedToast("二次验证：签名错误"));
        // Only one request is made: the sign failure stops validation before any further request,
        // and the game is then exited and rebuilt.
        assertEquals(1, server.web.getRequestCount());
        assertEquals(List.of(""), logs(EgretNativeAndroid.TAG, "exitGame"));
        assertNotSame(before, runtimeRoot());
    }

    @Test
    public void payHandsServerOrderToChannel() throws Exception {
        String pay = "{\"userRoleId\":\"r1\",\"userServer\":\"s1\",\"amount\":6,\"goodsId\":\"g6\",\"count\":\"1\",\"extrasParams\":\"ext\"}";
        game("nativePay", pay);
        // Only the first pay's request is taken here; the second pay's request stays queued in the
        // server.
        assertEquals("/pay/pay", server.web.takeRequest().getPath());
        HashMap order = ChannelPayManager.getLastOrder();
        assertTrue(order.get("cp_trade_no").toString().endsWith("r1"));
        // An amount of 6 becomes total_fee "600", a hundred times larger and sent as a string.
        assertEquals("600", order.get("total_fee"));
        assertEquals(server.web.url("/pay/notify").toString(), order.get("notify_url"));
        assertEquals("1", order.get("product_number"));
        assertEquals("ext", order.get("tp"));
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        ChannelPayManager.setPays(true);
        game("nativePay", pay);
        // A paying channel hands the order back, and the order's toString is what gets toasted.
        assertEquals(ChannelPayManager.getLastOrder().toString(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roleReportsReachServerAndCreatedRoleReachesChannel() throws Exception {
        for (int type = 1; type <= 3; type++) {
            // Types 1, 2 and 3 go to /role/enter, /role/create and /role/update, and their success
            // lines are logged in that same order.
            game("nativeSubmitUserInfo", "{\"type\":" + type + "," + ROLE + "}");
        }
        Map<String, RecordedRequest> requests = requests();
        for (String path : List.of("/role/enter", "/role/create", "/role/update")) {
            assertEquals("r1", SdkServer.form(requests.get(path)).get("role_id"));
        }
        assertEquals(List.of("进入游戏上报成功", "角色创建上报成功", "角色信息更新上报成功"), logs("FXSDKCORE", ""));
        Map<String, String> role = ChannelPayManager.getLastRoleData();
        assertEquals("s1", role.get("server_id"));
        // SdkServer echoes the request's channel as cur_channel in the /role/create reply.
        // FXSDKCoreRulesTest shows that role data is forwarded only on channel 12.
        assertEquals("12", role.get("cur_channel"));
        assertEquals("3", role.get("role_level"));
    }
}
