/*
 * Header view holding a row of sub-info views and an image banner. A caller uses the
 * ServiceLabelCallback methods to clear, refill and show the row and to bind banner items. The
 * views are found in onInit; the row and banner callbacks check them for null and do nothing while
 * they are missing.
 */
package com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.BaseLayout;
import com.peltelin.driver.nmodel.NIndexMenuResponse;
import com.youth.banner.Banner;

import java.util.ArrayList;

public class ServiceLabelView extends BaseLayout implements ServiceLabelCallback
{
    private Banner banner;
    private ViewGroup bannerLayout;
    private LinearLayout subInfoLayout;
    
    public ServiceLabelView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
    }
    
    public ServiceLabelView(final Context context, final AttributeSet set) {
        super(context, set);
    }
    
    public ServiceLabelView(final Context context) {
        super(context);
    }
    
    /**
     * The banner registers the hosting FragmentActivity as its lifecycle owner, so this view's
     * context must be a FragmentActivity or the cast fails.
     */
    @Override
    protected void onInit() {
        this.subInfoLayout = (LinearLayout)this.findViewById(R.id.sub_info_view_layout);
        this.bannerLayout = (ViewGroup)this.findViewById(R.id.banner_layout);
        (this.banner = (Banner)this.findViewById(R.id.banner_view)).addBannerLifecycleObserver((FragmentActivity)this.getContext());
    }
    
    @Override
    public void setSubInfoViewGroupVisible(final int visibility) {
        if (this.subInfoLayout != null) {
            this.subInfoLayout.setVisibility(visibility);
        }
    }
    
    @Override
    public void clearSubInfoViews() {
        if (this.subInfoLayout != null) {
            this.subInfoLayout.removeAllViews();
        }
    }
    
    @Override
    public void addSubInfoView(final View view) {
        if (this.subInfoLayout != null) {
            this.subInfoLayout.addView(view);
        }
    }
    
    @Override
    public void bindBanner(final ArrayList<NIndexMenuResponse.MenuData.BannerItem> list) {
        if (this.bannerLayout != null) {
            if (this.banner == null) {
                return;
            }
            // The banner is hidden first (8 is View.GONE) and shown again (0 is View.VISIBLE) only
            // for a non-empty list, so a null or empty list leaves it hidden. Each non-empty call
            // sets a new adapter and indicator.
            this.bannerLayout.setVisibility(8);
            if (list != null && list.size() > 0) {
                this.bannerLayout.setVisibility(0);
                this.banner.setAdapter(new ServiceBannerAdapter(this, list)).setIndicator(new ShapeDrawableIndicator(this.getContext(), R.drawable.shape_banner_indicator_normal, R.drawable.shape_banner_indicator_select));
            }
        }
    }
    
    @Override
    public void refreshData() {
        super.release();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.main_partial_announce_list_header;
    }
    
    /**
     * Returns this layout itself as the callback's view.
     */
    @Override
    public View getView() {
        return this;
    }
}
