/*
 * Each new presenter becomes the static current one, which the static reset and refreshCurrent
 * reach. Construction wires the view's buttons, joins CarStatusManager's listeners and registers
 * the local receiver. release undoes all three and must be called, or the manager and the
 * broadcast manager keep this presenter and its view alive.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.presenter;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.view.ControlPanelView;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.util.NetworkUtils;
import com.peltelin.driver.util.ToastUtils;

/**
 * Drives the home control panel: its buttons go on and off duty through CarStatusManager, and
 * the panel follows the online state and the broadcasts ControlPanelReceiver maps.
 */
public class ControlPanelPresenter implements CarStatusManager.StatusListener {
    /**
     * The latest presenter built and not yet released; null before the first one, or after the
     * current one releases.
     */
    private static ControlPanelPresenter current;

    /**
     * Package-private so ControlPanelReceiver, in this package, can drive the view.
     */
    final ControlPanelView view;
    private final Context context;
    private final ControlPanelReceiver receiver = new ControlPanelReceiver(this);

    public ControlPanelPresenter(Context context, ControlPanelView view) {
        this.context = context;
        this.view = view;
        // Set before any listener or receiver exists; a newer presenter replaces this one, and the
        // older one's release then leaves current alone.
        current = this;
        view.setOnStartOnlineListener(v -> CarStatusManager.getInstance().startOnline());
        view.setOnGoOfflineListener(v -> CarStatusManager.getInstance().goOffline());
        CarStatusManager.getInstance().addListener(this);
        IntentFilter filter = new IntentFilter();
        // One filter covers all six actions, and ControlPanelReceiver decides what each does.
        for (String action : new String[]{"ACTION_START_CAR_REQUEST", CarStatusManager.ACTION_ONLINE,
                "action_link_state_offline", "action_link_state_online", "action_update_listen_btn_txt",
                "ACTION_MODE_SET_BUTTON_STATE_CHANGE"}) {
            filter.addAction(action);
        }
        // Only broadcasts sent through this LocalBroadcastManager reach it; release unregisters
        // through the same context's manager.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        // Draws the current state at once rather than waiting for the first change.
        refreshOnlineStatus();
    }

    /** Before a new on-duty request, listening starts enabled again. */
    public static void reset() {
        if (current != null) {
            current.view.initView();
        }
    }

    /** The panel shown, if any, draws the online state again. */
    public static void refreshCurrent() {
        if (current != null) {
            current.refreshOnlineStatus();
        }
    }

    public void refreshOnlineStatus() {
        view.refreshOnlineStatus();
    }

    @Override
    public void onOnlineChanged(boolean isOnline) {
        // Online animates to the end-of-duty state; offline shows the start state and, only when
        // no network is available, an error toast as well.
        if (isOnline) {
            view.switchToEndOffAnimated();
        } else {
            view.showStartOffState();
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.showError(context.getString(R.string.network_error));
            }
        }
    }

    @Override
    public void onListenModeChanged(boolean isListenMode) {
        refreshOnlineStatus();
    }

    /**
     * Clears current only if no newer presenter has taken its place, so releasing an old panel
     * never cuts the new one off from the static calls.
     */
    public void release() {
        CarStatusManager.getInstance().removeListener(this);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        if (current == this) {
            current = null;
        }
    }
}
