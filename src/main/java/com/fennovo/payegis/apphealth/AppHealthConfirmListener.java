package com.fennovo.payegis.apphealth;

import android.content.DialogInterface;

import com.payegis.ProxyApplication;

class AppHealthConfirmListener implements DialogInterface.OnClickListener {
    final AppHealth outer;

    static {
        ProxyApplication.init("Y29tLnNoYXJrLnBheWVnaXMuYXBwaGVhbHRoLkFwcEhlYWx0aCQy");
    }

    AppHealthConfirmListener(final AppHealth myOuter) {
        this.outer = myOuter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        outer.finish();
    }
}
