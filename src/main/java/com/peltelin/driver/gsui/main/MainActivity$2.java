package com.peltelin.driver.gsui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.sdk.business.api.TtsService;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.NetworkUtil;

/**
 * Handles the safety-dialog broadcast. It holds a strong reference to the activity it was created
 * with.
 */
class MainActivity$2 extends BroadcastReceiver {
    final MainActivity activity;

    MainActivity$2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        if ("action_show_order_safety_dialog".equals(action)) { //播放安全中心弹窗的TTS
            // Acts only while MainActivity is the top activity. The text is spoken only when
            // present. Any exception is logged instead of escaping onReceive.
            if (RawActivity.getTopActivity() != null && RawActivity.getTopActivity() instanceof MainActivity) {
                try {
                    String ttsContent = intent.getStringExtra("params_tts");
                    if(!TextUtils.isEmpty(ttsContent)) {
                        AppLogger.getInstance().info("Safety Dialog TTS Play:" + ttsContent);
                        TtsService.getInstance().speak(ttsContent, 3);
                    }
                    if(!NetworkUtil.isAvailable(activity)) {
                        NetworkUtil.showDialog(activity);
                    }
                } catch (Exception e) {
                    AppLogger.getInstance().error("safety dialog action exception to play");
                    e.printStackTrace();
                }
            }
        }
    }
}
