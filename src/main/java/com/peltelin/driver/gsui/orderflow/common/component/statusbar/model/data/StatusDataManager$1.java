/*
 * Handles a broadcast that carries a push message for the status data manager. The message string
 * is read from a named intent extra and logged at debug and info levels. It is then parsed by the
 * manager, and the parsed message box goes back to the same manager through updateMsgBox. A null
 * intent is ignored.
 */
package com.peltelin.driver.gsui.orderflow.common.component.statusbar.model.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.orderflow.common.net.model.MsgBoxData;
import com.peltelin.driver.sdk.log.AppLogger;

class StatusDataManager$1 extends BroadcastReceiver
{
    /**
     * The manager that parses each received message and is then updated with the result.
     */
    final StatusDataManager statusDataManager;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent == null)
        {
            return;
        } else
        {
            // This is null if the broadcast has no such extra, and the value is passed on to
            // parseMsgBox unchanged.
            String pushMsg = intent.getStringExtra("parameter_receive_msg_data_by_push");
            AppLogger.getInstance().debug((new StringBuilder("push msg = ")).append(pushMsg).toString());
            AppLogger.getInstance().info((new StringBuilder("push msg = ")).append(pushMsg).toString());
            // Parsing and updating both go through the same manager, in this order.
            MsgBoxData.GetMsgBox msgBox = statusDataManager.parseMsgBox(pushMsg);
            statusDataManager.updateMsgBox(msgBox);
            return;
        }
    }

    StatusDataManager$1(StatusDataManager statusdatamanager)
    {
        super();
        statusDataManager = statusdatamanager;
    }
}
