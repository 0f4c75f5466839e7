package com.prinodor.lssuedsdk;

public final class R {
}
