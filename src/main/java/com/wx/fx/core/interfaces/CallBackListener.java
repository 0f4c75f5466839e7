/*
 * Gives LWCallBackListener a name in this package without adding any members.
 */
package com.wx.fx.core.interfaces;

import com.prinodor.baselibrary.interfaces.LWCallBackListener;

public interface CallBackListener extends LWCallBackListener {
}
