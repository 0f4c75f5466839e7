/*
 * A two-outcome callback: a result object on success, or an error code and message.
 */
package com.prinodor.baselibrary.interfaces;

public interface LWCallBackListener {
    void onSuccess(Object obj);

    void onFailure(int errCode, String errMsg);
}
