package com.fennovo.payegis.apphealth;

import com.payegis.ProxyApplication;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public final static boolean DEBUG = true;
    static {
        ProxyApplication.init("Y29tLnNoYXJrLnBheWVnaXMuYXBwaGVhbHRoLkJ1aWxkQ29uZmln");
    }
}
