/*
 * Feeds canned reply text straight into FXSDKCore's PayCallback and RoleCreateCallback, with no
 * server or activity involved. It reads the outcome from ChannelPayManager's static records. The
 * listener keeps each failure code in order, so a single list checks both pay outcomes.
 */
package com.prinodor.lssuedsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.channel.standin.ChannelPayManager;
import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.lssuedsdk.bean.params.GameRoleParams;
import com.prinodor.lssuedsdk.bean.params.PayParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FXSDKCoreRulesTest {
    private final FXSDKCore core = new FXSDKCore();
    private final List<Integer> failures = new ArrayList<>();
    private final LWCallBackListener listener = new LWCallBackListener() {
        @Override
        public void onSuccess(Object obj) {
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            failures.add(errCode);
        }
    };

    @Test
    public void payReplyFallsBackToPayParamsAndRejectsNonJson() {
        PayParams payParams = new PayParams();
        payParams.setGorder("o1");
        payParams.setMoney(600);
        payParams.setServerID("s1");
        FXSDKCore.PayCallback reply = new FXSDKCore.PayCallback(core, listener, payParams, null);
        // order_info carries server_id and tp but no trade number or fee, so those two values come
        // from PayParams.
        reply.onResponse("{\"ret\":1,\"content\":{\"notify_url\":\"n\",\"order_info\":{\"server_id\":\"s2\",\"tp\":\"\"}}}", 0);
        HashMap<String, Object> order = ChannelPayManager.getLastOrder();
        assertEquals("o1", order.get("cp_trade_no"));
        // This is the Integer 600 from setMoney; when order_info has a total_fee, as SdkServer's
        // reply does, that string is used instead.
        assertEquals(600, order.get("total_fee"));
        // The server's s2 takes precedence over the s1 from PayParams.
        assertEquals("s2", order.get("server_id"));
        assertEquals("", order.get("tp"));
        reply.onResponse("not json", 0);
        // The first failure is UNPAID from the non-paying channel; the second is 113, for the
        // reply that is not JSON.
        assertEquals(List.of(ChannelPayManager.UNPAID, 113), failures);
    }

    @Test
    public void createdRoleIsForwardedOnlyOnChannel12() {
        GameRoleParams role = new GameRoleParams();
        role.setServerId("s1");
        role.setRoleLevel("3");
        String reply = "{\"ret\":1,\"content\":{\"game_server\":\"s9\",\"role_id\":\"r9\"}}";
        // The server's game_server and role_id replace the role's own values, while role_level
        // comes from GameRoleParams.
        new FXSDKCore.RoleCreateCallback(core, "12", role, null).onResponse(reply, 0);
        HashMap<String, String> forwarded = ChannelPayManager.getLastRoleData();
        assertEquals("s9", forwarded.get("server_id"));
        assertEquals("r9", forwarded.get("role_id"));
        assertEquals("3", forwarded.get("role_level"));
        new FXSDKCore.RoleCreateCallback(core, "1", role, null).onResponse(reply, 0);
        // The same object as before, so channel "1" forwarded nothing.
        assertSame(forwarded, ChannelPayManager.getLastRoleData());
    }
}
