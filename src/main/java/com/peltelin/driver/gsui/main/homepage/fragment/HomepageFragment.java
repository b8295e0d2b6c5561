package com.peltelin.driver.gsui.main.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.presenter.ControlPanelPresenter;
import com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.view.NControlPanelView;
import com.peltelin.driver.nmodel.NIndexMenuResponse;

/**
 * Home's page for a registered driver: the control panel to go on and off duty.
 */
public class HomepageFragment extends Fragment {
    private NIndexMenuResponse data;
    private ControlPanelPresenter controlPanel;

    public static HomepageFragment newInstance(NIndexMenuResponse data) {
        HomepageFragment fragment = new HomepageFragment();
        fragment.data = data;
        return fragment;
    }

    public void updateData(NIndexMenuResponse data) {
        this.data = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        controlPanel = new ControlPanelPresenter(requireContext(), (NControlPanelView) view.findViewById(R.id.control_panel));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        controlPanel.release();
    }
}
