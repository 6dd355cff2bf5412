/*
 * Handles the Cancel button of the exit dialog built in AppHealth.dialog() by cancelling that
 * dialog, so the activity keeps running.
 */
package com.fennovo.payegis.apphealth;

import android.content.DialogInterface;

import com.payegis.ProxyApplication;

class AppHealthCancelListener implements DialogInterface.OnClickListener {
    final AppHealth activity;

    static {
        ProxyApplication.init("Y29tLnNoYXJrLnBheWVnaXMuYXBwaGVhbHRoLkFwcEhlYWx0aCQz");
    }

    AppHealthCancelListener(final AppHealth activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
