/*
 * Lays out the state-detect items as a top-to-bottom list, LinearLayoutManager's default vertical
 * orientation.
 */
package com.peltelin.driver.gsui.statedetected;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The checked items one under another.
 */
final class DetailLayoutManager extends LinearLayoutManager {
    DetailLayoutManager(Context context, StateDetectActivity activity) {
        super(context);
    }
}
