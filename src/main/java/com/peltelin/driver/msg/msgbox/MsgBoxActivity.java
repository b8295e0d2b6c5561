/*
 * Shows the driver's message box. onCreate builds an empty list and sends one msgBox request with
 * the session token, and MsgBoxListener then fills the list through show or reports the server's
 * message through showError. One TextView serves as both empty notice and error line, so its text
 * is set each time it may become visible.
 */
package com.peltelin.driver.msg.msgbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.sdk.business.api.ActivityStack;
import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetResponse;
import com.didi.sdk.foundation.net.ResponseListener;
import com.peltelin.driver.R;
import com.peltelin.driver.orderflow.common.net.model.MsgBoxData;
import com.peltelin.driver.util.AppConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The driver's message box: the server's messages, newest first, one line each; a line of text
 * when there are none or they could not be loaded.
 */
public class MsgBoxActivity extends BaseRawActivity {
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    public static void start(Context context) {
        Intent intent = new Intent(context, MsgBoxActivity.class);
        ActivityStack.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_box);
        titleBar.setTitleHasBack(getString(R.string.feed_msg_box_title), v -> finish());
        // Starts on a fresh ArrayList because ArrayAdapter.add needs a list that can grow.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = findViewById(R.id.msg_box_list);
        list.setAdapter(adapter);
        emptyView = findViewById(R.id.msg_box_empty);
        NetManager.getInstance().sendRequest(new NetRequest.Builder().setBaseUrl(AppConstants.driverApiBase)
                .setPath("msgBox")
                .setParams(Collections.singletonMap("token", DriverLoginState.getInstance().getToken()))
                .build(), new MsgBoxListener(this));
    }

    void show(List<MsgBoxData.GetMsgBox> messages) {
        // Each message becomes one line of its text, and the adapter refreshes the list as lines
        // are added.
        for (MsgBoxData.GetMsgBox message : messages) {
            adapter.add(message.text);
        }
        // The empty text is set even when hidden, replacing any earlier error text.
        emptyView.setText(R.string.feed_msg_box_empty);
        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void showError(String errmsg) {
        emptyView.setText(errmsg);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Static, so it holds the activity only through its field; the answer can arrive after the
     * screen is gone, which is why both methods check isDestroyed.
     */
    private static final class MsgBoxListener implements ResponseListener<NetResponse<ArrayList<MsgBoxData.GetMsgBox>>> {
        private final MsgBoxActivity activity;

        MsgBoxListener(MsgBoxActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String url, NetResponse<ArrayList<MsgBoxData.GetMsgBox>> response) {
            if (!activity.isDestroyed()) {
                // A null data list is shown as empty, which makes the empty notice visible.
                activity.show(response.data != null ? response.data : new ArrayList<>());
            }
        }

        @Override
        public void onFailure(String url, BaseNetResponse response) {
            if (!activity.isDestroyed()) {
                // The error text appears alone, and no retry is made.
                activity.showError(response.errmsg);
            }
        }
    }
}
