/*
 * Handles the Confirm button of the exit dialog built in AppHealth.dialog() by finishing the
 * AppHealth activity passed to the constructor.
 */
package com.fennovo.payegis.apphealth;

import android.content.DialogInterface;

import com.payegis.ProxyApplication;

class AppHealthConfirmListener implements DialogInterface.OnClickListener {
    final AppHealth activity;

    static {
        ProxyApplication.init("Y29tLnNoYXJrLnBheWVnaXMuYXBwaGVhbHRoLkFwcEhlYWx0aCQy");
    }

    AppHealthConfirmListener(final AppHealth activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
