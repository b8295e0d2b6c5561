/*
 * Receives order broadcasts and passes each to the bottom-bar presenter by writing its fields and
 * calling its methods directly. The action string is first turned into an index, and each index
 * then follows its own path. A pre-change sets navigation off on the view. A status change hides
 * the message box text, sets status to 1, refreshes, notifies the optional callback and redraws.
 * An end-charge sets status to 2 and calls onEndCharge.
 */
package com.peltelin.driver.gsui.orderflow.common.component.bottombar.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.gsui.orderflow.common.component.bottombar.view.BottomBarViewContract;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.StringUtils;

class BottomBarPresenter$2 extends BroadcastReceiver {
    /**
     * Owning presenter; every branch reads or writes its view, status and callback fields.
     */
    final BottomBarPresenter presenter;

    BottomBarPresenter$2(BottomBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or an empty action is dropped with no effect.
        if (intent != null) {
            String actionName = intent.getAction();
            if (!StringUtils.isEmpty(actionName)) {
                int actionIndex = -1;
                // The hash narrows the match and equals confirms it, so an unknown action, or one
                // with a colliding hash but different text, keeps index -1 and falls to the
                // default no-op.
                switch (actionName.hashCode()) {
                    case -1471405343:
                        if (actionName.equals("action_order_status_changed")) {
                            actionIndex = 1;
                            break;
                        }
                        break;
                    case -1371796987:
                        if (actionName.equals("action_end_charge_success")) {
                            actionIndex = 2;
                            break;
                        }
                        break;
                    case 347622085:
                        if (actionName.equals("action_order_status_pre_changed")) {
                            actionIndex = 0;
                            break;
                        }
                        break;
                }
                switch (actionIndex) {
                    case 0:
                        ((BottomBarViewContract) this.presenter.view).setNaving(false);
                        return;
                    // The status is written before refreshStatus, the callback runs after the
                    // refresh, and updateUi runs last.
                    case 1:
                        ((BottomBarViewContract) this.presenter.view).setMsgBoxTextVisibility(false);
                        this.presenter.status = 1;
                        this.presenter.refreshStatus();
                        if (this.presenter.callback != null) {
                            this.presenter.callback.onStatusChanged();
                        }
                        this.presenter.updateUi();
                        AppLogger.getInstance().info("BottomBarPresenter --->>>BroadcastReceiver : action = action_order_status_changed");
                        return;
                    // The status is set before onEndCharge runs, so that call already sees 2.
                    case 2:
                        this.presenter.status = 2;
                        this.presenter.onEndCharge();
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
