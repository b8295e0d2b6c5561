/*
 * Screen shown at the end of a trip that hosts either a cancel body or a trip-end body. The
 * constructor hands the activity to a new TripEndInitPresenter and keeps no reference to it.
 * onCreate inflates the layout and passes the launch intent to handleIntent, which either asks the
 * presenter to load the order or finishes the screen. Each setBodyView call releases the previous
 * body, then builds a new view with its own TripEndPresenter and attaches it to contentView.
 */
package com.peltelin.driver.gsui.orderflow.tripend.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.BusinessApiEntry;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.broadorder.base.listener.BackPressListener;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.gsui.orderflow.tripend.contract.TripBodyView;
import com.peltelin.driver.gsui.orderflow.tripend.contract.TripEndActivityView;
import com.peltelin.driver.gsui.orderflow.tripend.contract.TripEndPresenterApi;
import com.peltelin.driver.gsui.orderflow.tripend.presenter.TripEndInitPresenter;
import com.peltelin.driver.gsui.orderflow.tripend.presenter.TripEndPresenter;
import com.peltelin.driver.orderflow.trip.model.TripCancelInfo;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.StringUtils;

public class TripEndActivity extends RawActivity implements BackPressListener, TripEndActivityView {
    private TripBodyView bodyView;
    private View contentView;
    private TripEndPresenterApi presenter;

    /**
     * presenter is set only here or through attachPresenter. onCreate, onDestroy and handleBackPress
     * use it without a null check.
     */
    public void setPresenter(TripEndPresenterApi presenterApi) {
        this.presenter = presenterApi;
    }

    @Override
    public void attachPresenter(Object presenter) {
        // The cast is unchecked, so any object that is not a TripEndPresenterApi throws
        // ClassCastException.
        setPresenter((TripEndPresenterApi) presenter);
    }

    public TripEndActivity() {
        new TripEndInitPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pageConfig = new BaseRawActivity.PageConfig.Builder().setShowTitleBar(true).setFitsSystemWindows(true).setFullScreen(false).build();
        // Inflated with no parent, and later cast to ViewGroup for the body views' attachView, so
        // the layout root must be a ViewGroup.
        this.contentView = getLayoutInflater().inflate(R.layout.activity_order_trip_end, null);
        setContentView(this.contentView);
        // onNewIntent also goes through handleIntent, so a reused activity reloads for the new
        // order.
        handleIntent(getIntent());
        BusinessApiEntry.getInstance().notifyPageCreated();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        this.presenter.onDestroy();
        if (this.bodyView != null) {
            this.bodyView.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean handleBackPress() {
        return this.presenter.onBackPressed();
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            int scene = intent.getIntExtra("params_scene", 0);
            String oid = intent.getStringExtra("params_oid");
            // A missing params_scene reads as 0. An empty oid or a rejected scene closes the
            // screen; for example, oid "123" with scene 0 loads only if isSupportedScene(0) is
            // true.
            if (StringUtils.isEmpty(oid) || !this.presenter.isSupportedScene(scene)) {
                finish();
            } else {
                this.presenter.loadOrder(oid, scene);
            }
        }
    }

    @Override
    public void setTitleBar(String title, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // The right-side text is always the more_pop_connect_us string; only the title and the two
        // listeners vary.
        this.titleBar.setTitle(title, leftListener, getString(R.string.more_pop_connect_us), rightListener);
    }

    @Override
    public void setBodyView(int tripEndType, @Nullable TripCancelInfo cancelInfo) {
        TripEndPresenter bodyPresenter;
        if (this.bodyView != null) {
            this.bodyView.release();
        }
        // SCENE_CANCEL shows TripCancelView; every other type falls through to TripEndView.
        if (TripEndInitPresenter.SCENE_CANCEL == tripEndType) {
            if (cancelInfo.getControl() == null || cancelInfo.getControl().controlTitle == null) {
                AppLogger.getInstance().warn("setBodyView TripCancelInfo: " + cancelInfo);
                finish();
                return;
            }
            TripCancelView cancelView = new TripCancelView(this);
            this.bodyView = cancelView;
            // Each body gets a fresh TripEndPresenter that wraps the activity's presenter; the
            // local is not kept after return.
            bodyPresenter = new TripEndPresenter(cancelView, this.presenter);
            cancelView.attachView(getLayoutInflater(), (ViewGroup) this.contentView);
            bodyPresenter.showCancelInfo(cancelInfo);
            return;
        }
        TripEndView endView = new TripEndView(this);
        this.bodyView = endView;
        bodyPresenter = new TripEndPresenter(endView, this.presenter);
        endView.attachView(getLayoutInflater(), (ViewGroup) this.contentView);
        // cancelInfo is passed unchanged and may be null on this path.
        bodyPresenter.showTripEndInfo(cancelInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the fragment in android.R.id.content, if there is one, because
        // this activity handles no request code itself.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
