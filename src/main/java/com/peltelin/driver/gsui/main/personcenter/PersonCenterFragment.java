/*
 * Person-centre screen: onCreateView inflates the layout and paints a themed gradient, then
 * onActivityCreated sets up the list and the model in that order. initViews needs the rootView set
 * by onCreateView. initModel initialises the dialog service and then attaches a
 * PersonCenterListener built around this fragment. The entry helper's callback and the
 * package-visible notifyDialogService are the ways back into the fragment.
 */
package com.peltelin.driver.gsui.main.personcenter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.DialogServiceLocator;
import com.didi.sdk.business.api.ThemeProvider;
import com.didi.sdk.foundation.tools.DrawableUtils;
import com.didi.sdk.tools.utils.ColorUtils;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.personcenter.adapter.PersonCenterAdapter;
import com.peltelin.driver.gsui.main.personcenter.model.source.PersonCenterModel;
import com.peltelin.driver.gsui.main.personcenter.model.source.PersonCenterModelImpl;
import com.peltelin.driver.gsui.main.personcenter.navigation.PageNavigator;

public class PersonCenterFragment extends Fragment
{
    private RecyclerView recyclerView;
    private View rootView;
    private PersonCenterModel model;
    PersonCenterAdapter adapter;
    String pageSource;
    
    @Override
    @Nullable
    public View onCreateView(final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = layoutInflater.inflate(R.layout.person_center_fragment, viewGroup, false);
        this.setupBackground(this.rootView);
        return this.rootView;
    }
    
    private void setupBackground(final View view) {
        // The gradient runs top to bottom from the primary colour at 12% alpha to opaque white.
        view.setBackground(DrawableUtils.applyGradient(new GradientDrawable(), ColorUtils.setAlpha(ThemeProvider.getInstance().getPrimaryColor(), 0.12f), Color.WHITE, GradientDrawable.Orientation.TOP_BOTTOM));
    }
    
    @Override
    public void onActivityCreated(@Nullable final Bundle bundle) {
        super.onActivityCreated(bundle);
        this.initViews();
        this.initModel();
    }
    
    private void initViews() {
        this.recyclerView = this.rootView.findViewById(R.id.person_center_recyclerview);

        // The helper gets the activity and a callback that opens pageSource; the helper instance
        // is not kept in a field.
        new PersonCenterEntryHelper(this.getActivity(), ()->openSourcePage());
        this.adapter = new PersonCenterAdapter();
        this.recyclerView.setAdapter(this.adapter);
    }
    
    /**
     * pageSource is package-visible, so code in this package can set it; it is read only when the
     * callback fires.
     */
    private void openSourcePage() {
        PageNavigator.getInstance().openPage(this.getActivity(), this.pageSource);
    }
    
    private void initModel() {
        this.model = new PersonCenterModelImpl();
        this.initDialogService();
        this.model.setListener(new PersonCenterListener(this));
    }
    
    private void initDialogService() {
        DialogServiceLocator.getInstance().init();
    }
    
    /**
     * Package-visible so classes in this package can ask the dialog service to refresh.
     */
    final void notifyDialogService() {
        DialogServiceLocator.getInstance().notifyChanged();
    }
}
