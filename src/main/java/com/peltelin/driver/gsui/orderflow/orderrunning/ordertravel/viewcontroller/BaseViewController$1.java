/*
 * Broadcast receiver bound to a BaseViewController: each non-null intent it receives goes to that
 * controller's onIntentReceived, and the context argument is unused.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning.ordertravel.viewcontroller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BaseViewController$1 extends BroadcastReceiver {
    final /* synthetic */ BaseViewController this$0;

    BaseViewController$1(BaseViewController this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            this.this$0.onIntentReceived(intent);
        }
    }
}
