package com.peltelin.driver.gsui.main.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.presenter.ControlPanelPresenter;
import com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.view.NControlPanelView;
import com.peltelin.driver.home.HomeController;
import com.peltelin.driver.home.component.mainview.HomeListAdapter;
import com.peltelin.driver.nmodel.NIndexMenuResponse;

/**
 * Home's page for a registered driver: the feed (header, messages, cards) above the control panel
 * to go on and off duty. The feed loads when the page shows and again with each menu update.
 */
public class HomepageFragment extends Fragment {
    private NIndexMenuResponse data;
    private ControlPanelPresenter controlPanel;
    private HomeController feed;

    public static HomepageFragment newInstance(NIndexMenuResponse data) {
        HomepageFragment fragment = new HomepageFragment();
        fragment.data = data;
        return fragment;
    }

    public void updateData(NIndexMenuResponse data) {
        this.data = data;
        if (feed != null) {
            feed.load();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        controlPanel = new ControlPanelPresenter(requireContext(), (NControlPanelView) view.findViewById(R.id.control_panel));
        RecyclerView list = new RecyclerView(requireContext());
        list.setId(R.id.home_feed_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        HomeListAdapter adapter = new HomeListAdapter();
        list.setAdapter(adapter);
        ((FrameLayout) view.findViewById(R.id.home_feed)).addView(list, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        feed = new HomeController(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        feed.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        feed.stop();
        feed = null;
        controlPanel.release();
    }
}
