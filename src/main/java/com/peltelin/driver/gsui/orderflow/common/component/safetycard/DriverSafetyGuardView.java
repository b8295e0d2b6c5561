/*
 * Shows a safety guard view with a fixed text and icon and registers a parameters callback and a
 * scene listener, each built around this view. showConfirmDialog shows a dialog over the current
 * top activity with a cancel button and a highlighted confirm button, using the given safety data
 * as the message. The shown flag is set before the dialog is built, so while it stays true, later
 * calls return without opening a second dialog. The confirm listener receives both this view and
 * the same safety data.
 */
package com.peltelin.driver.gsui.orderflow.common.component.safetycard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.DialogServiceLocator;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo;
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.DialogButtonInfo;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.ActivityUtil;
import com.peltelin.driver.R;
import com.ride.sdk.safetyguard.api.SafetyGuardView;
import com.ride.sdk.safetyguard.business.SafetyGuardViewInterface;

public class DriverSafetyGuardView extends SafetyGuardView {

    /**
     * Set to true once a call to showConfirmDialog gets past the activity check; while true, every
     * later call returns early.
     */
    boolean shown;
    Context context;

    public DriverSafetyGuardView(Context context) {
        this(context, null);
    }

    public DriverSafetyGuardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.timePickerStyle);
    }

    public DriverSafetyGuardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The message text comes from a string resource, so it follows the device language; the
        // icon and the third value, -1, are passed to the parent view model as given.
        SafetyGuardViewInterface.ViewModel viewModel = new SafetyGuardViewInterface.ViewModel(
                getResources().getString(R.string.safety_center_content),
                R.drawable.icon_safety_guard, -1);
        update(viewModel);
        // Both callbacks are built with this view as their only argument.
        setParametersCallback(new ParametersCallback(this));
        setSceneEventListener(new SafetySceneListener(this));
    }

    final void showConfirmDialog(@NonNull String safetyData) {
        BaseRawActivity topActivity = BaseRawActivity.getTopActivity();
        // The method returns here before shown is touched, so a call made while no usable activity
        // exists does not block a later dialog.
        if (ActivityUtil.isInvalid(topActivity)) {
            return;
        }
        if (shown) {
            return;
        }
        // The flag is set before the dialog is shown, so a repeat call made while the dialog is
        // being set up is dropped.
        shown = true;

        // The button type codes 2 and 1 are passed through as given; only the confirm button is
        // highlighted.
        DialogButtonInfo cancelButton = new DialogButtonInfo.DialogButtonInfoBuilder()
                .setType(2)
                .setText(topActivity.getString(R.string.cancel)).build();
        DialogButtonInfo clickButton = new DialogButtonInfo.DialogButtonInfoBuilder()
                .setType(1)
                .setHighlight(true)
                .setText(topActivity.getString(R.string.confirm)).build();
        DialogInfo dialogInfo = new DialogInfo.DialogInfoBuilder()
                .setMessage(String.valueOf(safetyData)).addButton(cancelButton).addButton(clickButton).build();

        DialogServiceProvider dialogServiceProvider = DialogServiceLocator.getDialogServiceProvider();
        // The dialog is attached to the top activity that was checked above, not to the context
        // stored by the constructor.
        dialogServiceProvider.showDialog(topActivity, dialogInfo, new ConfirmListener(this, safetyData));
    }
}
