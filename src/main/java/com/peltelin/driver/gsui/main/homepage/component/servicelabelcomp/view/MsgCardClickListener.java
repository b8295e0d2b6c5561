/*
 * Click handler for the message card. It opens the message box from the card view's own context
 * and ignores the clicked view passed in.
 */
package com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.view;

import android.view.View;

import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

/**
 * A tap on the message card opens the message box.
 */
final class MsgCardClickListener implements View.OnClickListener {
    private final MsgCardCenterView view;

    MsgCardClickListener(MsgCardCenterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        MsgBoxActivity.start(view.getContext());
    }
}
