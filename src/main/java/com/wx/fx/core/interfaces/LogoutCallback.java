/*
 * A single logout hook with no arguments and no result, for callers to implement.
 */
package com.wx.fx.core.interfaces;

public interface LogoutCallback {
    void logout();
}
