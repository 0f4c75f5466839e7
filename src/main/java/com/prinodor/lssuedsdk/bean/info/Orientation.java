/*
 * The orientation value that WXinSDK.init hands back to its listener.
 */
package com.prinodor.lssuedsdk.bean.info;

public enum Orientation {
    PORTRAIT
}
