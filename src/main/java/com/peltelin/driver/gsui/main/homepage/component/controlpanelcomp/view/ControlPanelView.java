/*
 * The contract a presenter uses to drive the home control panel. It wires the click listeners for
 * going online and offline, and switches the panel between its start-off and online states, with
 * an animated switch to the end-off button. It also starts, stops and labels listening, records
 * registration and mode-change flags, and exposes the root view.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.view;

import android.view.View;

/**
 * The home control panel: the go-online and go-offline buttons and the listening button.
 */
public interface ControlPanelView {
    void setOnStartOnlineListener(View.OnClickListener onClickListener);

    void setOnGoOfflineListener(View.OnClickListener onClickListener);

    void switchToEndOffAnimated();

    void showOnlineState();

    void showStartOffState();

    void initView();

    void disableListening();

    void clickEndOffButton();

    void clickStartOffButton();

    void refreshOnlineStatus();

    void stopListeningIfVisible();

    void startListeningIfVisible();

    void setListeningStatus(String statusStr, int driverOrderStatus);

    void setListeningTxt(String listeningTxt);

    void setShowModeChange(boolean isShowModeChange);

    void setDriverRegisterStatus(boolean isRegistered);

    View getView();
}
