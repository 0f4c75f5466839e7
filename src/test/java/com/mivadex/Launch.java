/*
 * MainActivityTest shares startServer and settle with this class. Both classes start the server
 * before building MainActivity, so SY_SERVER already holds the loopback URL when the app starts.
 * Both also call settle after each game call, so the checks that follow see the effects of the
 * replies.
 */
package com.mivadex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.prinodor.baselibrary.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/**
 * The host's part of a start: the SDK server stand-in on loopback, MainActivity under Robolectric
 * with its logs on standard output, then the game's calls from a file (-Dcalls=..., one a line:
 * the interface's name, a space, the text it sends), each followed by what the app did.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /** Starts the SDK server stand-in and points the SDK at it. */
    static SdkServer startServer() throws Exception {
        // A sign passes only if it was made with the app's own XX_GAME_SECRET meta-data value.
        SdkServer server = new SdkServer(Utils.getMetaData(RuntimeEnvironment.getApplication(), "XX_GAME_SECRET"));
        com.torritor.sy.sdk.yw.BuildConfig.HOST_CONFIG.put("SY_SERVER", server.start());
        return server;
    }

    /** Waits until the app's requests have come back and their callbacks have run on the main thread. */
    static void settle() throws InterruptedException {
        // OkHttp counts a call as running until its Callback returns, and RequestCall posts the
        // result to the main looper inside that callback. A zero count therefore means every reply
        // is already queued, and idle() runs them. The loop repeats because one of those callbacks
        // may send another request.
        do {
            while (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0);
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        SdkServer server = startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The count ensures only a toast shown since the previous call is printed; if one call
        // shows several toasts, only the latest text appears.
        int toastsSeen = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "stubs/game-calls.txt")))) {
            if (line.isBlank()) {
                continue;
            }
            // The limit of 2 keeps any spaces inside the message, and a line with no space sends
            // an empty message.
            String[] call = line.split(" ", 2);
            System.out.println("== the game calls " + line);
            EgretNativeAndroid.callFromGame(call[0], call.length > 1 ? call[1] : "");
            settle();
            if (ShadowToast.shownToastCount() > toastsSeen) {
                toastsSeen = ShadowToast.shownToastCount();
                System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
            }
            // getNextStartedActivity removes the intent it returns, so this loop prints every
            // activity the call started.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("== started: " + started);
            }
        }
        server.web.shutdown();
    }
}
