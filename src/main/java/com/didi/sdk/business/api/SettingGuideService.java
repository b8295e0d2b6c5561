/*
 * Shows a one-button dialog, through the dialog service locator, naming the setting the driver
 * must turn on.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import com.peltelin.driver.R;

/**
 * Tells the driver how to turn a setting on by hand when its system page cannot be opened.
 */
public final class SettingGuideService {
    private static final SettingGuideService INSTANCE = new SettingGuideService();

    public static SettingGuideService getInstance() {
        return INSTANCE;
    }

    public void showSettingGuide(Activity activity, String settingName) {
        // settingName fills the format argument of the guide message. The only button is type 1,
        // highlighted and labelled with the confirm string. The activity supplies both the strings
        // and the dialog's host window, so it must still be alive.
        DialogServiceLocator.getInstance().showDialog(activity,
                new DialogServiceProvider.DialogInfo.DialogInfoBuilder()
                        .setMessage(activity.getString(R.string.screens_setting_guide_message, settingName))
                        .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.DialogButtonInfoBuilder()
                                .setType(1).setHighlighted(true).setText(activity.getString(R.string.confirm)).build())
                        .build(), null);
    }
}
