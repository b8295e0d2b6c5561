/*
 * Handler callback that turns the state-detect screen's messages into calls on its activity. It
 * reads the outcome of a finished check from the StateDetectManager singleton.
 */
package com.peltelin.driver.gsui.statedetected;

import android.os.Handler;
import android.os.Message;

/**
 * The state-detect screen's messages: a check began, its result came, it timed out, or the list
 * is to be redrawn. A result the server calls normal ends in the OK page, any other in the
 * warning page, and so does a time-out.
 */
final class DetectMessageCallback implements Handler.Callback {
    private static final int MSG_DETECT_BEGIN = 1;
    private static final int MSG_DETECT_RESULT = 2;
    private static final int MSG_DETECT_TIMEOUT = 5;
    private static final int MSG_REFRESH_LIST = 999;

    private final StateDetectActivity activity;

    DetectMessageCallback(StateDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each handled case returns true; other codes return false, so the Handler's own
        // handleMessage gets them.
        switch (msg.what) {
            case MSG_DETECT_BEGIN:
                activity.showDetectResult();
                return true;
            case MSG_DETECT_RESULT:
                // The sub-items are drawn before the final page is chosen from the manager's final
                // result, whose mData the manager never leaves null.
                activity.showSubItemsState();
                if (StateDetectManager.getInstance().getFinalResult().mData.isSuccess()) {
                    activity.showFinalOk();
                } else {
                    activity.showFinalWarning();
                }
                return true;
            case MSG_DETECT_TIMEOUT:
                // A time-out skips the sub-items and goes straight to the warning page.
                activity.showFinalWarning();
                return true;
            case MSG_REFRESH_LIST:
                activity.adapter.notifyDataSetChanged();
                return true;
            default:
                return false;
        }
    }
}
