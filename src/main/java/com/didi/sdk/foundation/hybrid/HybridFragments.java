/*
 * Creates a HybridFragment and stores the URL in its argument bundle under ARG_URL, where
 * onCreateView reads it; fragment arguments survive re-creation.
 */
package com.didi.sdk.foundation.hybrid;

import android.os.Bundle;

import com.didi.sdk.foundation.hybrid.view.HybridFragment;

public final class HybridFragments {
    private HybridFragments() {
    }

    public static HybridFragment newInstance(String url) {
        HybridFragment fragment = new HybridFragment();
        Bundle args = new Bundle();
        args.putString(HybridFragment.ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }
}
