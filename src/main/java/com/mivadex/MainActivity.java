/*
 * Hosts an Egret native game page in one activity and links it to the WXinSDK game SDK for login,
 * payment and role reporting. On startup the SDK is initialised; only after that succeeds does
 * sdkStart build the native player, register the JS-callable interfaces and lay a native login
 * screen over the page. Login results arrive in accountCallback, which removes that screen and
 * passes the SDK data to JS. JS then calls back for secondary validation, payment and reports,
 * which read or fill the shared uid, userName and accessToken fields. An SDK logout tears down the
 * player and rebuilds it through reLoad, and every activity lifecycle event is forwarded to the
 * SDK singleton.
 */
package com.mivadex;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.baselibrary.utils.NetworkUtils;
import com.prinodor.baselibrary.utils.Security;
import com.prinodor.baselibrary.utils.TimeUtils;
import com.prinodor.lssuedsdk.bean.info.Orientation;
import com.prinodor.lssuedsdk.bean.info.PlayerInfo;
import com.prinodor.lssuedsdk.bean.params.GameRoleParams;
import com.prinodor.lssuedsdk.bean.params.PayParams;
import com.wx.fx.core.WXinSDK;
import com.wx.fx.core.interfaces.CallBackListener;
import com.wx.fx.core.interfaces.LogoutCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.Call;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {


    private final String TAG = "WHXD";

    /**
     * Created only in sdkStart or reLoad, so it stays null until SDK init succeeds; onResume and
     * onPause check for null for that reason.
     */
    private EgretNativeAndroid nativeAndroid;
    private FrameLayout rootLayout;
    /**
     * State of the native login overlay: -1 means its views are not built yet, 0 means built but
     * not attached to rootLayout, 1 means attached. showLoadingView and hideLoadingView move
     * between these states.
     */
    private int loadingViewState;
    private ImageView launchScreenImageView;

    private ImageView imgTop;
    private ImageView btn_login;
    private ImageView btn_xiufu;
    private ImageView imgBtm;
    private TextView tv_hello;

    /**
     * These three are filled only by a successful secondary validation; accessToken is later
     * copied into every payment request.
     */
    private String uid;
    private String userName;
    private String accessToken;

    Config config = new Config();
    private Activity mActivity = this;
    /**
     * Set only by the SDK init success callback; sdkLogin does nothing while it is false, so the
     * login buttons are inert until init finishes.
     */
    private boolean isSdkInit = false;
    /**
     * Becomes true after the first SDK logout and is never reset; from then on the nativeLogin
     * bridge replays loginResult instead of starting a fresh SDK login.
     */
    private boolean reloaded = false;
    private String vipRoleUrl = "https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true";
    private LWCallBackListener realNameCallback;
    /**
     * Raw login payload from the last successful SDK login, kept so it can be sent to the rebuilt
     * game page after a reload.
     */
    private String loginResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces showLoadingView to build fresh overlay views the first time it runs.
        loadingViewState = -1;


        Log.d(TAG, "create success");
        mActivity = this;
        config = new Config();


        //初始化SDK
        WXinSDK.getInstance().init(this, Orientation.PORTRAIT, new CallBackListener() {
            @Override
            public void onSuccess(Object o) {
                Log.d(TAG, "init success");
                isSdkInit = true;
                // The native player is created only here, inside the success callback, so a failed
                // init leaves the activity with no game content at all.
                sdkStart();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.d(TAG, "init fail");
                Toast.makeText(mActivity, "SDK init failed: " + errMsg, Toast.LENGTH_LONG).show();

            }
        });

      // Login result handler. It hides the overlay first and then parses the payload as JSON. If
      // parsing fails, the overlay is already gone but JS is not notified and loginResult is not
      // stored.
      accountCallback = new CallBackListener() {
            @Override
            public void onSuccess(Object data) {
                Log.d(TAG, "login succ: " + data.toString());
                hideLoadingView();
                try {
                    JSONObject userinfo = new JSONObject(data.toString());
                    String is_bind_ID_card = userinfo.optString("is_bind_ID_card");
                    userinfo.optString("is_adult");
                    // optString returns an empty string for a missing key, so the real-name dialog
                    // callback is registered only when the payload explicitly carries "0".
                    if("0".equals(is_bind_ID_card)){
                        //设置实名信息弹框显示回调
                        realNameCallback = new LWCallBackListener() {
                            @Override
                            public void onSuccess(Object result) {
                                Log.i("实名信息",result.toString());

                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {

                            }
                        };
                        WXinSDK.getInstance().setRealNameCallbackListener(mActivity,realNameCallback);
                    }

                    // Passes the untouched SDK payload to the page; the page is expected to answer
                    // through nativeSecondaryValidation.
                    nativeAndroid.callExternalInterface("onSDKLoginSuccess", data.toString());
                    loginResult = data.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Log.d(TAG, "login succ: " + errorCode + errorMsg);
            }
        };
        // The account and logout callbacks are registered after init is only requested, not after
        // it completes.
        WXinSDK.getInstance().setAccountCallBackLister(mActivity, accountCallback);
        WXinSDK.getInstance().setLogoutCallback(logoutCallback);


    }

    /**
     * Builds the game view. If OpenGL ES 2.0 is missing or initialize fails, it returns early: no
     * content view is set and the overlay is never shown.
     */
    private void sdkStart() {
        nativeAndroid = new EgretNativeAndroid(this);

        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        /**
         * 设置调试模式，开启或者关闭console.log信息的显示，
         * FPS等调试信息将在showFPS为true时才显示
         */
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = true;

        // The interfaces are registered before initialize loads the page URL, so they already
        // exist when the page's script starts running.
        setExternalInterfaces();

        if (!nativeAndroid.initialize("https://game.example/index.html")) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }


        // rootLayout must be captured before showLoadingView, which adds the overlay views to it.
        setContentView(nativeAndroid.getRootFrameLayout());
        rootLayout = nativeAndroid.getRootFrameLayout();
        showLoadingView();

    }

    /**
     * Same steps as sdkStart, run after a logout. A new player gives a new root layout, so
     * loadingViewState is reset to -1 and the overlay views are rebuilt for it instead of reusing
     * views from the old layout.
     */
    private void reLoad() {
        loadingViewState = -1;


        Log.d(TAG, "create success");

        nativeAndroid = new EgretNativeAndroid(this);

        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        /**
         * 设置调试模式，开启或者关闭console.log信息的显示，
         * FPS等调试信息将在showFPS为true时才显示
         */
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = true;

        setExternalInterfaces();

        if (!nativeAndroid.initialize("https://game.example/index.html")) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }


        setContentView(nativeAndroid.getRootFrameLayout());
        rootLayout = nativeAndroid.getRootFrameLayout();
        showLoadingView();

    }

    /**
     * 游戏侧授权回调接口
     */
    private CallBackListener accountCallback;

    /**
     * 注销通知接口
     */
    private LogoutCallback logoutCallback = new LogoutCallback() {
        @Override
        public void logout() {
            // 游戏切换账号需要在此重新显示登录入口

            WXinSDK.getInstance().onBackGameEntranceBefore();
            Toast.makeText(mActivity, "SDK切换账号，退出到登录界面", Toast.LENGTH_LONG).show();
            Log.d(TAG, "logout success" + isSdkInit);
            // The old player is shut down before reLoad replaces nativeAndroid with a new one.
            nativeAndroid.exitGame();
            // Must be set before reLoad so that the new page's nativeLogin call replays the cached
            // result.
            reloaded = true;
            reLoad();

        }
    };

    /**
     * 为了支持通过Runtime调用Native代码，我们约定了如下的JS接口用来注册一些方法以支持调用，
     * 您可以根据自己需要添加，然后在JS层使用ExternalInterface.call进行调用，
     * 在Native接口中添加了接口之后，您必须在JS层通过ExternalInterface.addCallback先进行注册，然后才能收到回调
     * * ExternalInterface.addCallback("sendToNative", function(message:*):void
     * {
     * ExternalInterface.call("sendToJS", "ExternalInterface bridge demo : " + message);
     * });
     * private function onAddToStage(event:Event):void
     * {
     * ....
     * ExternalInterface.call("sendToJS", "ExternalInterface demo preparation success.");
     * ...
     * }
     * * 注册自定义的JS可调用Native方法
     */
    public void setExternalInterfaces() {
        //初始化SDK（不需要调用了）
        nativeAndroid.setExternalInterface("nativeSdkInit", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {

            }


        });
        //登录二次验证
        nativeAndroid.setExternalInterface("nativeSecondaryValidation", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                // The page sends the JSON string holding authorize_code, game id, secret, channel
                // and ext_info; see secondaryValidation.
                secondaryValidation(s);
            }

      });

        //调起SDK登录
        nativeAndroid.setExternalInterface("nativeLogin", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data) {
                Log.d(TAG, "nativeLogin: ");
                // First session: start an SDK login. After a reload: send back the stored payload,
                // or do nothing if no login has succeeded yet.
                if (!reloaded) {
                    Log.d(TAG, "nativeLogin: " + reloaded);
                    sdkLogin();
                } else {
                    if (loginResult != null && !loginResult.isEmpty()) {
                        nativeAndroid.callExternalInterface("onSDKLoginSuccess", loginResult);
                    }
                }
            }
        });
        //VIP显示
        nativeAndroid.setExternalInterface("sdkVipRole", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                Log.d(TAG, "sdkVipRole: " + s);
                // Opens the fixed vipRoleUrl field, whatever the page passes in; the sdkVipRoleUrl
                // variant below opens the string it receives instead.
                openBrowser(mActivity, vipRoleUrl);
            }
        });
        //VIP显示
        nativeAndroid.setExternalInterface("sdkVipRoleUrl", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                Log.d(TAG, "sdkVipRoleUrl: " + s);
                openBrowser(mActivity, s);
            }
        });
        //支付接口
        nativeAndroid.setExternalInterface("nativePay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String payinfo) {
                Log.d(TAG, "payinfo:" + payinfo);
                sdkPay(payinfo);
            }

        });
        //游戏内接口调用上报角色信息
        nativeAndroid.setExternalInterface("nativeSubmitUserInfo", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String subinfo) {
                Log.d(TAG, "subinfo:" + subinfo);
                sdkReport(subinfo);
            }

        });

        //复制ID
        nativeAndroid.setExternalInterface("copyAndriod", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String text) {
                Log.d(TAG, "copyAndriod:" + text);
                copyName(text);
            }

        });
    }
    //复制ID
    public void copyName(String text) {
        // Replaces the primary clip with the given text as plain text labelled "Label", then
        // confirms with a short toast.
        ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", text));
        Toast.makeText(mActivity, "复制成功", Toast.LENGTH_SHORT).show();
    }


    /**
     * 调用sdkLogin接口登录游戏
     */
    protected void sdkLogin() {
        Log.e(TAG, "login: isSdkInitFinish=");
        // Guards against a tap on the overlay buttons before SDK init has called back.
        if (!isSdkInit) {
            Log.e(TAG, "sdkinit false");
            return;
        }
        //登录时不需要传值，固定传null
        WXinSDK.getInstance().login(mActivity, null);
    }
    /**
     * 调用SDK接口进行二次验证
     */
    private void secondaryValidation(String params) {
        try {
            Log.e(TAG, "login: mag");
            JSONObject jsonObject = new JSONObject(params);
            String authorize_code = jsonObject.optString("authorize_code");
            String xx_game_id = jsonObject.optString("xx_game_id");
            String xx_game_secret = jsonObject.optString("xx_game_secret");
            String channel = jsonObject.optString("channel");
            String ext_info = jsonObject.optString("ext_info");
            // The timestamp and local IP are added on the device; the page's JSON does not supply
            // them.
            String time = TimeUtils.unixTime();
            String ip = NetworkUtils.getLocalIpAddress();
            // Fields are joined in alphabetical key order, giving a string shaped like
            // authorize_code=A&channel=C&ext_info=E&ip=I&time=T&xx_game_id=G&xx_game_secret=S. The
            // secret is part of the signed string but is not sent as a request parameter, so the
            // server must rebuild the same string to check the sign.
            String sourceString = "authorize_code=" + authorize_code + "&channel=" + channel + "&ext_info=" + ext_info + "&ip=" + ip + "&time=" + time + "&xx_game_id=" + xx_game_id + "&xx_game_secret=" + xx_game_secret;
            // The MD5 hex digest is forced to lower case before it is sent as the sign parameter.
            String sign = Security.generateMD5String(sourceString).toLowerCase();
            OkHttpUtils.post()
                    .url(WXinSDK.getInstance().TOKEN())
                    .addParams("xx_game_id", xx_game_id)
                    .addParams("authorize_code", authorize_code)
                    .addParams("ip", ip)
                    .addParams("ext_info", ext_info)
                    .addParams("channel", channel)
                    .addParams("time", time)
                    .addParams("sign", sign)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "二次验证：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            // A transport failure signs the user out of the SDK, which triggers
                            // logoutCallback and the reload.
                            WXinSDK.getInstance().logout(mActivity);
                        }

                        @Override
                        public void onResponse(String response, int id) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Log.d(TAG, "onResponse: 登录二次验证: ret=" + jsonObject.optInt("ret"));
                                int ret = jsonObject.optInt("ret");

                                // Only ret == 1 counts as success; a missing ret reads as 0 and
                                // takes the failure branch.
                                if (ret == 1) {
                                    WXinSDK.getInstance().showFloatView(mActivity);
                                    // getJSONObject throws if content is missing. The catch below
                                    // only logs it, so neither the success steps nor the logout
                                    // run.
                                    JSONObject data = jsonObject.getJSONObject("content");
                                    uid = data.optString("user_id");
                                    userName = data.optString("user_name");
                                    accessToken = data.optString("access_token");

                                    PlayerInfo playerInfo=new PlayerInfo();
                                    playerInfo.setPlayerId(data.optString("user_id"));
                                    playerInfo.setPlayerName(data.optString("user_name"));
                                    playerInfo.setToken(data.optString("access_token"));

                                    // The recharge URL comes from the top level of the response,
                                    // not from content.
                                    config.rechargeUrl=jsonObject.optString("pay_url");

                                    WXinSDK.getInstance().initUserInfo(mActivity,accessToken,uid,userName);

                                } else {
                                    // getString throws when msg is absent; in that case the catch
                                    // only logs it and no logout is issued.
                                    String msg = jsonObject.getString("msg");
                                    Toast.makeText(MainActivity.this, "二次验证：" + msg, Toast.LENGTH_SHORT).show();
                                    WXinSDK.getInstance().logout(mActivity);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * 调用sdk接口进行充值
     *
     * @param payInfo
     */
    protected void sdkPay(String payInfo) {
        try {
            JSONObject jsonObject = new JSONObject(payInfo);
            PayParams payParams = new PayParams();
            //订单号
            payParams.setGorder(String.valueOf(System.currentTimeMillis()) + jsonObject.optString("userRoleId"));
            //充值服务器ID
            payParams.setServerID(jsonObject.optString("userServer"));
            //充值服务器名称
            payParams.setServerName(jsonObject.optString("serverName"));
            //玩家游戏角色ID
            payParams.setRoleID(jsonObject.optString("userRoleId"));
            //授权时获得的access_token
            payParams.setAccessToken(accessToken);
            //角色等级
            payParams.setRoleLevel(jsonObject.optString("userLevel"));
            //VIP等级
            payParams.setRoleVipLevel(jsonObject.optString("vipLevel"));
            //玩家游戏角色名
            payParams.setRoleName(jsonObject.optString("username"));
            //充值的人民币金额（以分为单位）
            payParams.setMoney(jsonObject.optInt("amount") * 100);
            //支付的元宝与人民币的比例
            payParams.setRate(jsonObject.optInt("rate") > 0 ? jsonObject.optInt("rate") : 10);
            //商品描述
            payParams.setProductDesc(jsonObject.optString("desc"));
            //商品ID
            payParams.setProductID(jsonObject.optString("goodsId"));
            //商品名称
            payParams.setProductName("钻石");
            //要购买的商品数量
            payParams.setProductNumber(jsonObject.optString("count"));
            //游戏方扩展字段
            payParams.setExtension(jsonObject.optString("extrasParams"));
            //支付成功后的回调地址
            payParams.setNotifyUrl(jsonObject.optString("pay_url"));
            //调用充值接口
            WXinSDK.getInstance().pay(this, payParams, new LWCallBackListener() {
                @Override
                public void onSuccess(Object obj) {
                    Toast.makeText(mActivity, obj.toString(), Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Toast.makeText(mActivity, errMsg, Toast.LENGTH_SHORT).show();

                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the page's report JSON onto GameRoleParams with the given report type. It returns null
     * if the string is not valid JSON, but sdkReport has already parsed the same string, so that
     * cannot happen on its path.
     */
    private GameRoleParams getRoleInfo(int roleType, String subinfo) {
        GameRoleParams gameRoleParams = null;
        try {
            JSONObject jsonObject = new JSONObject(subinfo);

            long date = System.currentTimeMillis();
            gameRoleParams = new GameRoleParams();
            gameRoleParams.setReportType(roleType);

            //用于标识角色的唯一ID
            gameRoleParams.setRoleId(jsonObject.optString("userRoleId"));
            //角色名称
            gameRoleParams.setRoleName(jsonObject.optString("userRoleName"));
            //角色等级
            gameRoleParams.setRoleLevel(jsonObject.optString("userRoleLv"));
            //角色所在工会名称
            gameRoleParams.setRoleUnionName(jsonObject.optString("guild"));
            //服务器ID
            gameRoleParams.setServerId(jsonObject.optString("serverId"));
            //服务器名称
            gameRoleParams.setServerName(jsonObject.optString("serverName"));
            //服务器开服时间（取当前时间前一天）
            gameRoleParams.setServerCreatedTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis() - (24 * 60 * 60 * 1000)));
            //游戏角色创建时间戳
            gameRoleParams.setRoleCreateTime(date);
            gameRoleParams.setRoleVipLevel(jsonObject.optString("vipLv"));
            //游戏角色升级时间戳
            gameRoleParams.setRoleUpLevelTime(date);
            //游戏货币余额
            gameRoleParams.setRoleBalance(jsonObject.optInt("currency"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return gameRoleParams;

    }

    /**
     * 信息上报
     *
     * @param subinfo
     */
    protected void sdkReport(String subinfo) {
        try {
            JSONObject jsonObject = new JSONObject(subinfo);
            // A missing type reads as 0, and any value outside 1 to 5 matches no case, so nothing
            // is submitted.
            int type = jsonObject.optInt("type");
            switch (type) {
                // 当用户进入到游戏中时调用(登录上报)
                case 1:
                    WXinSDK.getInstance().submitRoleInfo(mActivity, getRoleInfo(1, subinfo));
                    break;
                //创建角色上报
                case 2:
                    WXinSDK.getInstance().submitRoleInfo(mActivity, getRoleInfo(2, subinfo));
                    break;
                //升级角色上报
                case 3:
                    WXinSDK.getInstance().submitRoleInfo(mActivity, getRoleInfo(3, subinfo));
                    break;
                //退出游戏上报
                case 4:
                    WXinSDK.getInstance().submitRoleInfo(mActivity, getRoleInfo(4, subinfo));
                    break;
                //选角界面上报
                case 5:
                    WXinSDK.getInstance().submitRoleInfo(mActivity, getRoleInfo(5, subinfo));
                    break;
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }


    /*API 11 及以上使用 recreate() 重建界面*/
    private void restartGame() {
        // On API 11 and later the activity rebuilds itself in place; earlier versions finish and
        // restart with the same intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            recreate();
        } else {
            Intent intent = getIntent();
            Log.d(TAG, "restartGame:");
            finish();
            startActivity(intent);
        }
    }
    private void exitGame() {
        Log.d(TAG, "exitGame:");
        // finish only schedules the teardown, so the native player is still stopped in this same
        // call.
        finish();
        nativeAndroid.exitGame();
    }

    protected  void sdkInit() {

    }

    /**
     * Builds the overlay once per root layout (state -1 to 0), then attaches it when it is
     * detached (0 to 1). Calling it again while attached does nothing.
     */
    private void showLoadingView() {
        Log.d(TAG, "showLoadingView:" + loadingViewState);
        if (loadingViewState == -1) {


            // Pixel sizes of the whole display; the fixed offsets below are raw pixels too, not
            // dp.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            launchScreenImageView = new ImageView(this);
            launchScreenImageView.setLeft(0);
            launchScreenImageView.setBottom(0);
            launchScreenImageView.setRight(screenWidth);
            launchScreenImageView.setBottom(screenHeight);
            Drawable drawable = getResources().getDrawable(R.drawable.bg);
            launchScreenImageView.setImageDrawable(drawable);
            launchScreenImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            loadingViewState = 0;



            btn_login = new ImageView(this);
            Drawable drawable2 = getResources().getDrawable(R.drawable.login);
            btn_login.setImageDrawable(drawable2);
            btn_login.setBottom(100);
            btn_login.setLeft(150);
            //绑定登录事件
            btn_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sdkLogin();
                }
            });

            btn_xiufu = new ImageView(this);
            Drawable draw = getResources().getDrawable(R.drawable.dl_anniu_xiufu);
            btn_xiufu.setImageDrawable(draw);
            // Fixed 68 by 77 pixel button placed at x 10, y 150; like the login button it starts
            // an SDK login.
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(68,77);
            btn_xiufu.setLayoutParams(layoutParam);
            btn_xiufu.setX(10);
            btn_xiufu.setY(150);
            btn_xiufu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sdkLogin();
                }
            });


            imgBtm = new ImageView(this);
            Drawable bottom = getResources().getDrawable(R.drawable.dl_xin_di_1);
            imgBtm.setImageDrawable(bottom);
            LinearLayout.LayoutParams bottomParam = new LinearLayout.LayoutParams(screenWidth,100);
            imgBtm.setLayoutParams(bottomParam);
            imgBtm.setX(0);
            // Pins the 100-pixel strip to the bottom edge; on a 1920-pixel-tall screen it starts
            // at y 1820.
            imgBtm.setY(screenHeight-100);
            imgBtm.setScaleType(ImageView.ScaleType.FIT_XY);

            imgTop = new ImageView(this);
            Drawable top = getResources().getDrawable(R.drawable.dl_xin_zi_1);
            imgTop.setImageDrawable(top);
            LinearLayout.LayoutParams topParam = new LinearLayout.LayoutParams(screenWidth,79);
            imgTop.setLayoutParams(topParam);
            imgTop.setX(0);
            imgTop.setY(60);


            tv_hello = new TextView(this);
            tv_hello.setX(40);
            tv_hello.setTextSize(12);
            // Places the notice text 80 pixels above the bottom, over the strip added just before
            // it.
            tv_hello.setY(screenHeight-80);
            tv_hello.setTextColor(Color.parseColor("#ffffff"));
            tv_hello.setText("抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当。\n适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。");


        }
        if (loadingViewState == 0) {
            loadingViewState = 1;

            //添加加载界面
            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            // Only the background gets explicit match-parent parameters. Views are added back to
            // front, so the background is drawn first and the buttons, strips and text on top.
            rootLayout.addView(launchScreenImageView, rl);
            rootLayout.addView(btn_login);
            rootLayout.addView(btn_xiufu);
            rootLayout.addView(imgBtm);
            rootLayout.addView(imgTop);
            rootLayout.addView(tv_hello);

        }
    }

    /**
     * Only acts when the overlay is attached. It returns the state to 0, so a later
     * showLoadingView can attach the same views again without rebuilding them.
     */
    private void hideLoadingView() {
        Log.d(TAG, "hideLoadingView:" + loadingViewState);
        if (loadingViewState == 1) {
            loadingViewState = 0;
            rootLayout.removeView(launchScreenImageView);
            rootLayout.removeView(btn_login);
            rootLayout.removeView(btn_xiufu);
            rootLayout.removeView(imgBtm);
            rootLayout.removeView(imgTop);
            rootLayout.removeView(tv_hello);

        }
    }

    /**
     * Starts an ACTION_VIEW intent with the parsed URL so the system picks an app for it. A null
     * context only logs and returns.
     */
    public static void openBrowser(Context context,String url) {
        if(context==null){
            Log.e("跳转错误","openBrowser: error");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // The first back-key press is handed to the SDK exit flow and consumed; repeated presses
        // from holding the key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && msg.getRepeatCount() == 0) {
            WXinSDK.getInstance().exit(this);
            return true;
        }

        return super.onKeyDown(keyCode, msg);
    }

    @Override
    protected void onStart() {
        super.onStart();
        WXinSDK.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WXinSDK.getInstance().onResume(this);
        // May still be null if the activity resumes before SDK init has created the player.
        if (nativeAndroid != null) {
            nativeAndroid.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        WXinSDK.getInstance().onPause(this);
        if (nativeAndroid != null) {
            nativeAndroid.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        WXinSDK.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WXinSDK.getInstance().onRestart(this);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        WXinSDK.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    protected void onDestroy() {
        // The SDK is notified before the activity's own teardown runs.
        WXinSDK.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WXinSDK.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WXinSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WXinSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        WXinSDK.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WXinSDK.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish on back does not happen here; what back does
        // is left to the SDK.
        WXinSDK.getInstance().onBackPressed(this);
    }
}
