/*
 * Base class for custom views. Each constructor inflates the subclass's layout into this
 * RelativeLayout and then calls the onInit hook, so a subclass only supplies a layout ID and any
 * extra setup. The first inflated child is kept as contentView, which takes background changes and
 * is dropped by release.
 */
package com.peltelin.driver.gsui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.peltelin.driver.sdk.log.AppLogger;

/**
 * View基类（布局）
 */
public abstract class BaseLayout extends RelativeLayout {
    /**
     * Holds child 0 of the inflated layout and is set to null by release.
     */
    protected View contentView;

    public BaseLayout(Context context) {
        super(context);
        initView();
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setContentView(getLayoutId());
        onInit();
    }


    protected abstract int getLayoutId() ;//抽象方法,布局ID必须实现

    protected void onInit() {}

    private void setContentView(int layoutId) {
        // Passing this as root attaches the inflated views here, so child 0 is the layout's top
        // view when the layout has a single root.
        inflate(getContext(), layoutId, this);
        contentView = getChildAt(0);
    }


    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Applies the background to the inflated content, not to this layout itself.
        contentView.setBackgroundResource(resId);
    }

    /**
     * 获取简单的类名，不包括包名
     */
    public String getLogTag() {
        return getClass().getSimpleName();
    }

    public void release() {
        removeAllViews();
        if (contentView != null) {
            try {
                // Resource 0 clears the background drawable. A failure is only logged, so release
                // still clears the reference below.
                contentView.setBackgroundResource(0);
            } catch (Exception e) {
                AppLogger.getInstance().logError("BaseLayout onDestroy exception");
            }
        }
        contentView = null;
    }
}
