/*
 * Runs when a fee row's amount field is tapped and targets that field directly.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * A tap on a fee row's amount puts the cursor after the amount and opens the keyboard for it.
 */
final class BillValueClickListener implements View.OnClickListener {

    private final EndChargeBillItemView itemView;

    BillValueClickListener(EndChargeBillItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // The cast requires this listener to be set on an EditText.
        EditText input = (EditText) v;
        input.requestFocus();
        // Puts the cursor after the last character: for "25.00" it lands at index 5.
        input.setSelection(input.length());
        InputMethodManager manager = (InputMethodManager) itemView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks the system to show the keyboard without forcing it.
        manager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }
}
