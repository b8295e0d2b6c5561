/*
 * Broadcast receiver that refreshes its owning RecordController's current order from
 * AudioRecordUtils on every broadcast. When an order exists and the manager's record flags are
 * set, it clears the flags and starts recording through the controller.
 */
package com.peltelin.driver.gsui.audiorecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.audiorecorder.utils.LogUtil;
import com.peltelin.driver.gsui.audiorecorder.model.RecordFlags;
import com.peltelin.driver.gsui.audiorecorder.utils.AudioRecordUtils;

class RecordController$1 extends BroadcastReceiver {
    final RecordController owner;

    RecordController$1(RecordController controller) {
        this.owner = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.owner.currentOrder = AudioRecordUtils.getCurrentOrder();
        LogUtil.log("RecordController -> mOrderStateReceiver onReceive " + this.owner.currentOrder);
        if (this.owner.currentOrder != null) {
            RecordFlags flags = AudioRecordManager.getInstance().getRecordFlags();
            if (flags.isSet()) {
                // The flags are cleared before startRecord, so a repeated broadcast does not start
                // recording a second time.
                flags.clear();
                this.owner.startRecord();
            }
        }
    }
}
