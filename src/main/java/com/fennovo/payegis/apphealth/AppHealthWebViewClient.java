/*
 * Keeps all link navigation inside the AppHealth WebView and swaps in a bundled local page when
 * the remote page cannot be reached.
 */
package com.fennovo.payegis.apphealth;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.payegis.ProxyApplication;

class AppHealthWebViewClient extends WebViewClient {
    private String strHead = "http://monitor.example/appHealthy/index";
    final AppHealth activity;

    static {
        ProxyApplication.init("Y29tLnNoYXJrLnBheWVnaXMuYXBwaGVhbHRoLkFwcEhlYWx0aCQx");
    }

    AppHealthWebViewClient(final AppHealth activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        System.out.println("url" + url);
        // if don't process such situation，the URL blank problem will occur.
        if (url != null) {
            // load the URL inside this WebView
            view.loadUrl(url);
            // Returning true tells the WebView this method handled the navigation, since loadUrl
            // above has already started it; a null url falls back to the start page in strHead.
            return true;
        } else {
            view.loadUrl(strHead);
            return true;
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description,
            String failingUrl) {
        // return -1011，meaning the server stop to response.
        if (errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT
                || errorCode == ERROR_FAILED_SSL_HANDSHAKE || errorCode == ERROR_BAD_URL
                || errorCode == -1011) {
            // Connection, timeout, SSL handshake, bad URL and -1011 errors replace the failing
            // page with the packaged asset; other error codes leave the WebView as it is.
            webView.loadUrl("file:///android_asset/index.html");
        }
    }
}
