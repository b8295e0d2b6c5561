/*
 * The menu data can arrive before the view exists. It is stored by newInstance or updateData and
 * bound only while the view is alive. onCreateView builds the control-panel presenter and the feed
 * list, with its adapter and controller. onViewCreated then binds labels and starts the feed. The
 * feed field doubles as the "view exists" flag: updateData only rebinds and reloads while it is
 * set, and onDestroyView stops it, clears it and releases the panel.
 */
package com.peltelin.driver.gsui.main.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.presenter.ControlPanelPresenter;
import com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.view.NControlPanelView;
import com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.view.ServiceLabelItemView;
import com.peltelin.driver.home.HomeController;
import com.peltelin.driver.home.component.mainview.HomeListAdapter;
import com.peltelin.driver.nmodel.NIndexMenuResponse;

/**
 * Home's page for a registered driver: the menu's service labels and the message card, the feed
 * (header, messages, cards) and the control panel to go on and off duty. The feed loads when the
 * page shows and again with each menu update.
 */
public class HomepageFragment extends Fragment {
    /**
     * The latest menu answer; it may be null, in which case the label row is left empty.
     */
    private NIndexMenuResponse data;
    private ControlPanelPresenter controlPanel;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private HomeController feed;

    public static HomepageFragment newInstance(NIndexMenuResponse data) {
        HomepageFragment fragment = new HomepageFragment();
        // Kept in a field, not in the fragment's arguments.
        fragment.data = data;
        return fragment;
    }

    public void updateData(NIndexMenuResponse data) {
        this.data = data;
        // Without a view the new data is only stored; onViewCreated binds it later.
        if (feed != null) {
            bindLabels();
            feed.load();
        }
    }

    /** One label cell per item of the menu's data. */
    private void bindLabels() {
        // requireView would throw without a view; both callers run only while one exists.
        LinearLayout labels = requireView().findViewById(R.id.home_service_labels);
        // Clearing first keeps repeated updates from stacking labels; a missing menu leaves the
        // row empty.
        labels.removeAllViews();
        if (data == null || data.data == null || data.data.dataInfo == null) {
            return;
        }
        for (NIndexMenuResponse.IndexMenuData.DataItem item : data.data.dataInfo) {
            ServiceLabelItemView label = new ServiceLabelItemView(requireContext());
            label.bindInfo(item.title, item.value, item.url);
            // Width 0 with weight 1 splits the row evenly; with three items, each label gets a
            // third.
            labels.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        // The cast requires the layout's control_panel view to be an NControlPanelView.
        controlPanel = new ControlPanelPresenter(requireContext(), (NControlPanelView) view.findViewById(R.id.control_panel));
        RecyclerView list = new RecyclerView(requireContext());
        // Android only saves and restores a view's state when the view has an id.
        list.setId(R.id.home_feed_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        HomeListAdapter adapter = new HomeListAdapter();
        list.setAdapter(adapter);
        ((FrameLayout) view.findViewById(R.id.home_feed)).addView(list, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The controller fills the same adapter the list shows.
        feed = new HomeController(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindLabels();
        // Starts the feed once the labels are bound; updateData later triggers reloads through
        // load.
        feed.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping before clearing the field means later updateData calls skip the reload.
        feed.stop();
        feed = null;
        controlPanel.release();
    }
}
