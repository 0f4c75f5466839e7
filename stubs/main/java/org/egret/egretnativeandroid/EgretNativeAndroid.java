/*
 * Stand-in for the game runtime, an engine that is not rebuilt: it renders nothing. It keeps the
 * interfaces that the app registers, logs what the app sends the game, and lets a host make the
 * game's calls (as the game's ExternalInterface.call would) on the runtime created last.
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {
    public static final String TAG = "EgretNative";
    private static EgretNativeAndroid last;

    public final Config config = new Config();
    private final FrameLayout rootLayout;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();

    public EgretNativeAndroid(Context context) {
        rootLayout = new FrameLayout(context);
        last = this;
    }

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    /**
     * Always true here, whereas the Egret runtime checks the device's OpenGL ES support.
     */
    public boolean checkGlEsVersion() {
        return true;
    }

    /**
     * Only logs and reports success; the real runtime loads the game from this URL.
     */
    public boolean initialize(String gameUrl) {
        Log.i(TAG, "initialize " + gameUrl);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    /**
     * Only logs; the real runtime delivers this message to the game.
     */
    public void callExternalInterface(String name, String message) {
        Log.i(TAG, "to game: " + name + " " + message);
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void exitGame() {
        Log.i(TAG, "exitGame");
    }

    /** The game's call of a registered interface, on the runtime created last. */
    public static void callFromGame(String name, String message) {
        INativePlayer.INativeInterface nativeInterface = last.interfaces.get(name);
        if (nativeInterface == null) {
            throw new IllegalArgumentException("no interface " + name);
        }
        nativeInterface.callback(message);
    }
}
