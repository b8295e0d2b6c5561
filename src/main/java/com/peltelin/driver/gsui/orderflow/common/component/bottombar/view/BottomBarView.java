/*
 * Shows the order-flow bottom bar: a status area with tags and a message, the trip status, a
 * destination address, call and cancel buttons, a fee slider and a timed promotional banner. The
 * presenter drives it through the contract setters. Those setters store flags such as navigation,
 * tag presence and message visibility, and updateVisibility combines the flags into the visibility
 * of the status area. Button clicks go back to the presenter, so setPresenter must be called
 * before any click arrives. The views come from one layout, inflated either into this view or into
 * an external container.
 */
package com.peltelin.driver.gsui.orderflow.common.component.bottombar.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.sdk.tools.widgets.tag.TagItem;
import com.didi.sdk.util.DisplayUtils;
import com.ralterix.dfbasesdk.utils.UiThreadHandler;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.orderflow.common.component.bottombar.presenter.BottomBarPresenter;
import com.peltelin.driver.gsui.orderflow.common.view.SliderBottom;
import com.peltelin.driver.model.TagModel;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.ui.tag.CustomTagFlowLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BottomBarView extends LinearLayout implements View.OnClickListener, BottomBarViewContract {
    /**
     * Visibility flags that updateVisibility combines; navigating overrides both tags and message.
     */
    private boolean hasTags = false;
    private boolean msgBoxTextVisible = false;
    private boolean navigating;
    private BottomBarPresenter presenter;
    View.OnClickListener slideFullListener;
    private TextView statusMsg;
    private TextView toAddressView;
    /**
     * Last address passed to setToAddress, kept so setNaving can decide whether there is anything
     * to show.
     */
    private String toAddressText;
    private TextView tripStatus;
    private SliderBottom slideButton;
    private CustomTagFlowLayout tagFlowLayout;
    private TextView freeText;
    private ImageView freeIcon;
    private FreeViewHideTask freeHideTask;
    /**
     * Parent searched for the lazily found banner views; it is the external container when one was
     * given, otherwise this view.
     */
    private ViewGroup childRoot = this;
    private ViewStub flowFreeStub;
    private ViewGroup callPhoneButton;
    private View divider1View;
    private View divider2View;
    private ViewGroup callCustomerButton;
    private ViewGroup cancelOrderButton;
    private ImageView cancelOrderIcon;
    private TextView cancelOrderText;
    private View statusInfoView;
    private View statusInfoSpace;

    /**
     * Hides the banner after a delay; holding the view weakly means a pending post does not keep
     * the view reachable, and the task does nothing once the view has been collected.
     */
    private static class FreeViewHideTask implements Runnable {
        private WeakReference<BottomBarView> viewRef;

        public FreeViewHideTask(BottomBarView barView) {
            this.viewRef = new WeakReference(barView);
        }

        @Override
        public void run() {
            BottomBarView barView = (BottomBarView) this.viewRef.get();
            if (barView == null) {
                return;
            }
            if (barView.flowFreeStub != null) {
                barView.flowFreeStub.setVisibility(8);
            }
            // Asks the handler to drop this task after it has run.
            UiThreadHandler.remove(this);
        }
    }

    @Override
    public void setPresenter(BottomBarPresenter presenter) {
        this.presenter = presenter;
    }

    public BottomBarView(Context context) {
        super(context);
        initViews(context);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BottomBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @TargetApi(21)
    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Inflates the layout into the given container instead of into this view; the final string
     * argument is not read.
     */
    public BottomBarView(Context context, ViewGroup container, String container1) {
        super(context);
        bindViews(context, container);
    }

    private void bindViews(Context context, ViewGroup container) {
        // With no container this falls back to the normal path, inflating into this view and
        // leaving childRoot as this.
        if (container == null) {
            initViews(context);
            return;
        }
        this.childRoot = container;
        inflate(context, R.layout.gopick_bottombar_layout, container);
        this.statusInfoView = container.findViewById(R.id.status_info_view);
        this.statusMsg = (TextView) container.findViewById(R.id.status_msg);
        this.statusInfoSpace = container.findViewById(R.id.v_status_info_space);
        this.tagFlowLayout = (CustomTagFlowLayout) container.findViewById(R.id.tfl_tag_flow_layout);
        this.tripStatus = (TextView) container.findViewById(R.id.trip_status);
        this.toAddressView = (TextView) container.findViewById(R.id.to_address);
        this.callPhoneButton = (ViewGroup) container.findViewById(R.id.btn_call_phone);
        this.divider1View = container.findViewById(R.id.divider_1);
        this.callCustomerButton = (ViewGroup) container.findViewById(R.id.btn_call_customer);
        this.divider2View = container.findViewById(R.id.divider_2);
        this.cancelOrderButton = (ViewGroup) container.findViewById(R.id.btn_cancel_order);
        this.cancelOrderIcon = (ImageView) container.findViewById(R.id.btn_cancel_order_icon);
        this.cancelOrderText = (TextView) container.findViewById(R.id.btn_cancel_order_text);
        this.slideButton = (SliderBottom) container.findViewById(R.id.slide_btn);
        this.flowFreeStub = (ViewStub) container.findViewById(R.id.flow_free_vs);
        bindListeners();
    }

    private void initViews(Context context) {
        // Orientation 1 is vertical; the layout is inflated as children of this view.
        setOrientation(1);
        inflate(context, R.layout.gopick_bottombar_layout, this);
        this.statusInfoView = findViewById(R.id.status_info_view);
        this.statusMsg = (TextView) findViewById(R.id.status_msg);
        this.statusInfoSpace = findViewById(R.id.v_status_info_space);
        this.tagFlowLayout = (CustomTagFlowLayout) findViewById(R.id.tfl_tag_flow_layout);
        this.tripStatus = (TextView) findViewById(R.id.trip_status);
        this.toAddressView = (TextView) findViewById(R.id.to_address);
        this.callPhoneButton = (ViewGroup) findViewById(R.id.btn_call_phone);
        this.divider1View = findViewById(R.id.divider_1);
        this.callCustomerButton = (ViewGroup) findViewById(R.id.btn_call_customer);
        this.divider2View = findViewById(R.id.divider_2);
        this.cancelOrderButton = (ViewGroup) findViewById(R.id.btn_cancel_order);
        this.cancelOrderIcon = (ImageView) findViewById(R.id.btn_cancel_order_icon);
        this.cancelOrderText = (TextView) findViewById(R.id.btn_cancel_order_text);
        this.slideButton = (SliderBottom) findViewById(R.id.slide_btn);
        this.flowFreeStub = (ViewStub) findViewById(R.id.flow_free_vs);
        bindListeners();
    }

    @Override
    public void setNaving(boolean navigating) {
        this.navigating = navigating;
        // The address shows only while navigating and when a non-empty address is stored;
        // otherwise it is gone (8).
        if (!this.navigating || StringUtils.isEmpty(this.toAddressText)) {
            this.toAddressView.setVisibility(8);
        } else {
            this.toAddressView.setVisibility(0);
        }
        updateVisibility();
    }

    @Override
    public void setMsgBoxTextVisibility(boolean visibility) {
        this.msgBoxTextVisible = visibility;
        updateVisibility();
    }

    @Override
    public void setTagsAndMessage(List<TagModel> tags, CharSequence message) {
        boolean z = true;
        if (this.tagFlowLayout != null) {
            boolean z2;
            if (tags == null || tags.isEmpty()) {
                z2 = false;
            } else {
                z2 = true;
            }
            this.hasTags = z2;
            List<TagItem> tagList = new ArrayList();
            if (!(tags == null || tags.isEmpty())) {
                // TagModel items are copied into a list of TagItem, the type the flow layout
                // takes.
                tagList.addAll(tags);
            }
            this.tagFlowLayout.setTags(tagList);
        }
        if (this.statusMsg != null) {
            if (message == null || message.length() <= 0) {
                z = false;
            }
            this.msgBoxTextVisible = z;
            this.statusMsg.setText(message);
        }
        updateVisibility();
    }

    /**
     * Tags show only when not navigating and tags exist, and the message shows only when not
     * navigating and the message flag is set. For example, with navigating true both are gone and
     * so is the whole status area. When the message shows, the spacer is 2 dp tall; otherwise it
     * is 9 dp.
     */
    private void updateVisibility() {
        boolean showMsg = true;
        boolean showTags = (this.navigating || !this.hasTags) ? false : true;
        if (this.navigating || !this.msgBoxTextVisible) {
            showMsg = false;
        }
        int i;
        if (this.tagFlowLayout != null) {
            View view = this.tagFlowLayout;
            if (showTags) {
                i = 0;
            } else {
                i = 8;
            }
            view.setVisibility(i);
        }
        if (this.statusMsg != null) {
            View view = this.statusMsg;
            if (showMsg) {
                i = 0;
            } else {
                i = 8;
            }
            view.setVisibility(i);
        }
        if (this.statusInfoSpace != null) {
            int i2;
            if (showMsg) {
                i2 = 2;
            } else {
                i2 = 9;
            }
            LayoutParams vlp = (LayoutParams) this.statusInfoSpace.getLayoutParams();
            vlp.height = DisplayUtils.dip2px(getContext(), i2);
            this.statusInfoSpace.setLayoutParams(vlp);
        }
        if (this.statusInfoView != null) {
            View view2 = this.statusInfoView;
            // The status area stays visible while either of its parts is shown.
            if (showTags || showMsg) {
                i = 0;
            } else {
                i = 8;
            }
            view2.setVisibility(i);
        }
    }

    @Override
    public void setCallPhoneVisibility(boolean visibility) {
        // The phone button and its divider always share one visibility.
        this.callPhoneButton.setVisibility(visibility ? 0 : 8);
        this.divider1View.setVisibility(visibility ? 0 : 8);
    }

    @Override
    public void setCancelOrderState(String btnString, String subTitle, int cnt) {
        if (!StringUtils.isEmpty(btnString)) {
            this.cancelOrderText.setText(btnString);
        }
        if (StringUtils.isEmpty(subTitle) || cnt <= 0) {
            this.cancelOrderText.setEnabled(false);
            this.cancelOrderIcon.setImageResource(R.drawable.icon_customer_cancel_order_disable);
            return;
        }
        this.cancelOrderIcon.setImageResource(R.drawable.icon_customer_cancel_order_normal);
        this.cancelOrderText.setEnabled(true);
    }

    @Override
    public void setFee(CharSequence charSequence) {
        // A null or empty fee keeps the slider's previous fee text.
        if (charSequence != null && !StringUtils.isEmpty(charSequence.toString())) {
            this.slideButton.setFeeText(charSequence.toString());
        }
    }

    @Override
    public void setCostVisibility(boolean visibility) {
        this.slideButton.setFeeTextVisible(visibility);
    }

    @Override
    public void setSlideFullListener(View.OnClickListener slideFullListener) {
        this.slideFullListener = slideFullListener;
    }

    @Override
    public void setSliderText(String str) {
        // Empty text is ignored, so the slider keeps its previous label.
        if (!StringUtils.isEmpty(str)) {
            this.slideButton.setSliderText(str);
        }
    }

    @Override
    public void setTripStatus(String str) {
        // Empty text is ignored, so the previous trip status stays on screen.
        if (!StringUtils.isEmpty(str)) {
            this.tripStatus.setText(str);
        }
    }

    @Override
    public void setToAddress(String str) {
        this.toAddressText = str;
        if (StringUtils.isEmpty(str)) {
            this.toAddressView.setVisibility(8);
        } else if (this.navigating) {
            this.toAddressView.setVisibility(0);
        }
        this.toAddressView.setText(str);
    }

    /**
     * Called after the views are bound, so every button field must already be found in the
     * inflated layout.
     */
    private void bindListeners() {
        this.callPhoneButton.setOnClickListener(this);
        this.callCustomerButton.setOnClickListener(this);
        this.cancelOrderButton.setOnClickListener(this);
        this.slideButton.setViewListener(new SliderViewListener(this));
    }

    @Override
    public void setClickable(boolean canClick) {
        this.slideButton.setClickable(canClick);
    }

    @Override
    public boolean isSlideComplete() {
        return this.slideButton.isEnabledForSlide();
    }

    /**
     * Passes the total and current progress to the slider's background drawing.
     */
    @Override
    public void setSliderProgress(int total, int progress) {
        this.slideButton.setBackgrounds(total, progress);
    }

    @Override
    public void showFreeView(String freeUrl, String freeMsg, int nDelay) {
        if (StringUtils.isEmpty(freeUrl) || StringUtils.isEmpty(freeMsg)) {
            hideFreeView();
            return;
        }
        // Making a ViewStub visible inflates it the first time, which is why the icon and text are
        // looked up afterwards and only once.
        this.flowFreeStub.setVisibility(0);
        if (this.freeIcon == null) {
            this.freeIcon = (ImageView) childRoot.findViewById(R.id.order_flow_free_iv);
        }
        if (this.freeText == null) {
            this.freeText = (TextView) childRoot.findViewById(R.id.order_flow_free_tv);
        }
        // The default menu icon is shown while the image loads and if loading fails.
        Glide.with(getContext()).load(freeUrl).error(R.drawable.icon_person_center_default_menu).placeholder(R.drawable.icon_person_center_default_menu).into(this.freeIcon);
        this.freeText.setText(freeMsg);
        // Any earlier hide task is cancelled first, so only the newest banner timer is pending.
        UiThreadHandler.remove(this.freeHideTask);
        this.freeHideTask = new FreeViewHideTask(this);
        // The delay is in seconds; for example 5 posts the hide task at 5000 ms. Each call replaces
        // the task still pending.
        UiThreadHandler.postDelayed(nDelay * 1000, this.freeHideTask);
    }

    @Override
    public void setCancelBtnVisibility(int visible) {
        this.divider2View.setVisibility(visible);
        this.cancelOrderButton.setVisibility(visible);
    }

    private void hideFreeView() {
        // A ViewStub loses its parent once inflated, so this hides the banner only after it has
        // been shown. A stub that was never inflated is left as it is.
        if (this.flowFreeStub.getParent() == null) {
            this.flowFreeStub.setVisibility(8);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call_customer:
                this.presenter.callCustomer();
                return;
            case R.id.btn_call_phone:
                this.presenter.callPhone();
                return;
            case R.id.btn_cancel_order:
                this.presenter.cancelOrder();
                return;
            default:
                return;
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
