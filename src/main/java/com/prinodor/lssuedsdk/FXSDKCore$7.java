package com.prinodor.lssuedsdk;

import com.prinodor.baselibrary.interfaces.LWCallBackListener;

/**
 * Passes both outcomes to the wrapped listener unchanged. That listener must not be null, since it
 * is called without a check.
 */
class FXSDKCore$7 implements LWCallBackListener {
    final FXSDKCore core;
    final LWCallBackListener callBackLister;

    FXSDKCore$7(FXSDKCore fXSDKCore, LWCallBackListener lWCallBackListener) {
        this.core = fXSDKCore;
        this.callBackLister = lWCallBackListener;
    }

    public void onSuccess(Object obj) {
        this.callBackLister.onSuccess(obj);
    }

    public void onFailure(int i, String str) {
        this.callBackLister.onFailure(i, str);
    }
}
