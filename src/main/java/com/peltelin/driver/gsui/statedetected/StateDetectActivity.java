/*
 * Runs a state detection screen and starts detection through the StateDetectManager singleton on
 * create, on resume when a refresh is pending, and when the car status listener reports going
 * online. Local broadcasts from the manager become handler messages, which the handler passes to a
 * DetectMessageCallback built on this activity. The show methods fetch results from the manager,
 * switch between the detecting header and the result layout, and fill the recycler's adapter. The
 * detecting flag, set through setDetecting, blocks the back key and strips the title bar buttons
 * while detection runs.
 */
package com.peltelin.driver.gsui.statedetected;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.BusinessServiceApi;
import com.peltelin.driver.R;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.StringUtils;

@SuppressLint("GoogleAppIndexingApiWarning")
public class StateDetectActivity extends RawActivity implements CarStatusManager.StatusListener {


    public static void start(Context context) {
        Intent intent = new Intent(context, StateDetectActivity.class);
        context.startActivity(intent);
    }

    private static final int MSG_REFRESH_LIST = 999;

    private static final int MSG_DETECT_BEGIN = 1;

    private static final int MSG_DETECT_RESULT = 2;
    private static final int MSG_DETECT_STOP = 3;
    private static final int MSG_DETECT_TIMEOUT = 5;

    private RecyclerView detectRecycler;

    private RelativeLayout detectingHeader;
    private RelativeLayout resultLayout;
    private View resultIcon;
    private TextView resultText;
    private TextView bottomText;

    StateDetectResult result;

    DetailAdapter adapter;

    /**
     * Set from outside through setPendingRefresh and used up once in onResume.
     */
    private boolean pendingRefresh = false;
    private boolean detecting = false;

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    /**
     * Only the three actions registered in registerReceiver arrive here. Each one is forwarded as
     * an empty message, so the work runs through handler rather than inside onReceive.
     */
    private BroadcastReceiver detectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (StateDetectManager.ACTION_BEGIN.equals(action)) {
                handler.sendEmptyMessage(MSG_DETECT_BEGIN);
            } else if (StateDetectManager.ACTION_RESULT.equals(action)) {
                handler.sendEmptyMessage(MSG_DETECT_RESULT);
            } else if (StateDetectManager.ACTION_TIMEOUT.equals(action)) {
                handler.sendEmptyMessage(MSG_DETECT_TIMEOUT);
            }
        }
    };

    /**
     * Built with the activity, so it uses the looper of the thread that creates it; onDestroy
     * clears its queued messages.
     */
    Handler handler = new Handler(new DetectMessageCallback(this));

     /**
      * Starts a run: it fetches the result, builds the adapter over the result's sub-items and
      * marks detection as running. The adapter is created only here, so showSubItemsState and
      * showFinalWarning need this method to have run first.
      */
     final void showDetectResult() {
        showDetectingLayout();

        result = StateDetectManager.getInstance().fetchResult();
        DetailLayoutManager manager = new DetailLayoutManager(this, this);
        detectRecycler.setLayoutManager(manager);
        adapter = new DetailAdapter(this, result.mData.mSubItems);
        detectRecycler.removeAllViews();
        detectRecycler.setAdapter(adapter);
        String text = AppConfig.getInstance().getBottomText();
        // An empty configured bottom text leaves the label's existing text in place.
        if (!StringUtils.isEmpty(text)) {
            bottomText.setText(text);
        }
        setDetecting(true);
    }

     /**
      * Swaps in the manager's current result and posts a refresh message instead of notifying the
      * adapter directly.
      */
     final void showSubItemsState() {
        AppLogger.getInstance().info("showSubItemsState");
        result = StateDetectManager.getInstance().getCurrentResult();
        adapter.setItems(result.mData.mSubItems);
        handler.sendEmptyMessage(MSG_REFRESH_LIST);
    }

     /**
      * The final result is stored before showResultLayout runs, so the icon and summary come from
      * it.
      */
     final void showFinalWarning() {
        result = StateDetectManager.getInstance().getFinalResult();
        showResultLayout();
        adapter.setItems(result.mData.mSubItems);
        handler.sendEmptyMessage(MSG_REFRESH_LIST);
        setDetecting(false);
        AppLogger.getInstance().info("showFinalWarning");
    }

     /**
      * Empties the list. result is not fetched again here, so showResultLayout uses whichever
      * result was last stored.
      */
     final void showFinalOk() {
        showResultLayout();
        adapter.clearItems();
        adapter.notifyDataSetChanged();
        setDetecting(false);
        AppLogger.getInstance().info("showFinalOK");
    }

    private void showDetectingLayout() {
        if (detectingHeader != null && detectingHeader.getVisibility() != View.VISIBLE) {
            detectingHeader.setVisibility(View.VISIBLE);
        }
        if (resultLayout != null) {
            resultLayout.setVisibility(View.GONE);
        }
    }

    private void showResultLayout() {
        if (detectingHeader != null) {
            detectingHeader.setVisibility(View.GONE);
        }
        if (resultLayout != null) {
            resultLayout.setVisibility(View.VISIBLE);
            // Only status 0 (STATUS_NORMAL) gets the normal icon; the default -1, a warning or an
            // error all show the error icon. An empty summary keeps the previous text.
            if (result != null && result.mData != null) {
                if (result.mData.mStatus == StateDetectResult.Item.STATUS_NORMAL) {
                    resultIcon.setBackgroundResource(R.drawable.icon_detect_normal);
                } else {
                    resultIcon.setBackgroundResource(R.drawable.icon_detect_error);
                }
                if (!StringUtils.isEmpty(result.mData.mSummary)) {
                    resultText.setText(result.mData.mSummary);
                }
            }
        }
    }

    /**
     * While detecting, the title bar's left and right views are removed. Once detection ends, the
     * bar gets the page title, a back listener, the connect customer label and its listener.
     */
    private void setDetecting(boolean detectingState) {
        detecting = detectingState;
        if (detectingState) {
            titleBar.replaceLeftView(null);
            titleBar.replaceRightView(null);
        } else {
            titleBar.setTitle(getString(R.string.state_detect_page_title),
                    new BackClickListener(this),
                    getString(R.string.connect_customer),
                    new ConnectClickListener(this));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_detect);
        initViews();
        // The status listener and the receiver are in place before startDetect, so broadcasts sent
        // once detection starts are caught.
        CarStatusManager.getInstance().addListener(this);
        registerReceiver();
        StateDetectManager.getInstance().startDetect();
    }

    @Override
    protected void onStart() {
        super.onStart();
        BusinessServiceApi.getInstance().onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingRefresh) {
            StateDetectManager.getInstance().startDetect();
            // Cleared after the restart, so a later resume does not start detection again.
            pendingRefresh = false;
        }
    }

    private void registerReceiver() {
        IntentFilter commonFilter = new IntentFilter();
        commonFilter.addAction(StateDetectManager.ACTION_BEGIN);
        commonFilter.addAction(StateDetectManager.ACTION_RESULT);
        commonFilter.addAction(StateDetectManager.ACTION_TIMEOUT);
        LocalBroadcastManager.getInstance(this).registerReceiver(detectReceiver, commonFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener, the receiver and all queued handler messages are released, so none of them
        // reaches the destroyed activity.
        CarStatusManager.getInstance().removeListener(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(detectReceiver);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while detection runs; setDetecting(false) clears the flag.
        if (!detecting) {
            super.onBackPressed();
        }
    }

    private void initViews() {
        // The title bar starts with only the title; its buttons arrive when setDetecting(false)
        // runs.
        titleBar.setTitle(getString(R.string.state_detect_page_title), null, null, null);
        detectRecycler = findViewById(R.id.detect_recyler);
        detectingHeader = findViewById(R.id.detect_ing_header_layout);
        resultLayout = findViewById(R.id.detect_result_layout);
        resultIcon = findViewById(R.id.detect_result_icon);
        resultText = findViewById(R.id.detect_result_text);
        bottomText = findViewById(R.id.detect_bottom_text);
    }

    @Override
    public void onOnlineChanged(boolean isOnline) {
        // Going offline does not stop a running detection; only going online starts one.
        if (isOnline) {
            StateDetectManager.getInstance().startDetect();
        }
    }

    @Override
    public void onListenModeChanged(boolean isListenMode) {
    }
}
