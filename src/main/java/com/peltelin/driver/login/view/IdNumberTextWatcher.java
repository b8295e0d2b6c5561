/*
 * Keeps the Next button's selected state in step with whether ValidateIdCardActivity's ID number
 * field is empty.
 */
package com.peltelin.driver.login.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks Next selected while the ID number is empty, as the screen starts.
 */
class IdNumberTextWatcher implements TextWatcher {
    private final ValidateIdCardActivity activity;

    IdNumberTextWatcher(ValidateIdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit: typing a first character clears the selected state, and deleting
        // the last one sets it again.
        activity.nextButton.setSelected(s.length() == 0);
    }
}
