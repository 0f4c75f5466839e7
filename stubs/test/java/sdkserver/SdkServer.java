/*
 * Stand-in for the SDK server, on loopback (OkHttp's MockWebServer). Each path checks the sign
 * with the game's secret, as the app builds it: key=value pairs in the order of the keys, joined
 * with &, then xx_game_secret=; a sign that does not agree gets {"ret":0,"msg":...}.
 */
package sdkserver;

import com.prinodor.baselibrary.utils.Security;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer extends Dispatcher {
    public final MockWebServer web = new MockWebServer();
    private final String secret;

    public SdkServer(String secret) {
        this.secret = secret;
        web.setDispatcher(this);
    }

    /** Starts on loopback and returns the base URL, ending with "/". */
    public String start() throws IOException {
        web.start(InetAddress.getLoopbackAddress(), 0);
        return web.url("/").toString();
    }

    /** The request's form fields, in the order of the keys. */
    public static TreeMap<String, String> form(RecordedRequest request) {
        HttpUrl parsed = HttpUrl.get("http://form/?" + request.getBody().clone().readUtf8());
        TreeMap<String, String> fields = new TreeMap<>();
        for (String name : parsed.queryParameterNames()) {
            fields.put(name, parsed.queryParameter(name));
        }
        return fields;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        TreeMap<String, String> fields = form(request);
        StringBuilder source = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (!field.getKey().equals("sign")) {
                source.append(field.getKey()).append('=').append(field.getValue()).append('&');
            }
        }
        JSONObject reply = new JSONObject();
        try {
            if (!Security.generateMD5String(source + "xx_game_secret=" + secret).equalsIgnoreCase(fields.get("sign"))) {
                return new MockResponse().setBody(reply.put("ret", 0).put("msg", "签名错误").toString());
            }
            JSONObject content = new JSONObject();
            switch (request.getRequestUrl().encodedPath()) {
                case "/oauth/token":
                    String code = fields.get("authorize_code");
                    content.put("user_id", "u_" + code)
                            .put("user_name", "player_" + code)
                            .put("access_token", Security.generateMD5String("token:" + code));
                    reply.put("pay_url", web.url("/pay/notify").toString());
                    break;
                case "/pay/pay":
                    JSONObject order = new JSONObject();
                    for (String key : new String[]{"app_order_id", "server_id", "server_name", "app_role_id",
                            "app_role_name", "total_fee", "product_id", "tp"}) {
                        order.put(key, fields.get(key));
                    }
                    content.put("notify_url", web.url("/pay/notify").toString())
                            .put("order_info", order)
                            .put("nonce_str", UUID.randomUUID().toString())
                            .put("sign", Security.generateMD5String(order + secret));
                    break;
                case "/role/create":
                    content.put("role_id", fields.get("role_id"))
                            .put("user_id", fields.get("user_id"))
                            .put("role_name", fields.get("role_name"))
                            .put("op_ip", request.getRequestUrl().host())
                            .put("cur_channel", fields.get("channel"))
                            .put("game_server", fields.get("server_id"))
                            .put("attach", fields.get("role_level"))
                            .put("op_time", String.valueOf(System.currentTimeMillis() / 1000))
                            .put("game_id", fields.get("xx_game_id"))
                            .put("nonce_str", UUID.randomUUID().toString())
                            .put("sign", Security.generateMD5String(fields.get("role_id") + secret));
                    break;
                case "/oauth/user":
                case "/role/enter":
                case "/role/update":
                    break;
                default:
                    return new MockResponse().setResponseCode(404);
            }
            return new MockResponse().setBody(reply.put("ret", 1).put("content", content).toString());
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(500).setBody(e.getMessage());
        }
    }
}
