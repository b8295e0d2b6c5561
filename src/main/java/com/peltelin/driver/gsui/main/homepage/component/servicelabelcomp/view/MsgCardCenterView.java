/*
 * Clickable message-card layout whose content comes from layout_card_msg_center through
 * getLayoutId. Once initialised, a tap anywhere on it goes to a MsgCardClickListener that holds
 * this view.
 */
package com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.BaseLayout;

public class MsgCardCenterView extends BaseLayout
{
    public MsgCardCenterView(final Context context) {
        super(context);
    }
    
    public MsgCardCenterView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MsgCardCenterView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    protected void onInit() {
        super.onInit();
        this.setOnClickListener(new MsgCardClickListener(this));
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.layout_card_msg_center;
    }
}
