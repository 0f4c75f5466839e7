/* Stand-in for the game runtime's interface (see EgretNativeAndroid): only what the app uses. */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
