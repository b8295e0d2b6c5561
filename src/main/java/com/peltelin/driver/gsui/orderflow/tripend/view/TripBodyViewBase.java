/*
 * Base for the trip-end bodies. A subclass passes its layout, the id of its bottom-button bar and
 * the button's text. attachView inflates that layout into the given parent and wires the single
 * right-side button, and release takes the layout out again. Subclasses fill their views after
 * attachView has set root.
 */
package com.peltelin.driver.gsui.orderflow.tripend.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltelin.driver.gsui.orderflow.tripend.contract.TripBodyView;
import com.peltelin.driver.gsui.orderflow.tripend.widget.BottomButtonsView;

/**
 * What the trip-end page's bodies share: their layout under the page, one button that closes the
 * page, and a line of text that hides when empty.
 */
abstract class TripBodyViewBase implements TripBodyView {
    protected final Context context;
    /**
     * Null until attachView, so every findViewById on it needs the view attached first.
     */
    protected View root;
    private final int layout;
    private final int buttons;
    private final int buttonText;
    private ViewGroup container;
    private View.OnClickListener doneListener;

    TripBodyViewBase(Context context, int layout, int buttons, int buttonText) {
        this.context = context;
        this.layout = layout;
        this.buttons = buttons;
        this.buttonText = buttonText;
    }

    public void attachView(LayoutInflater inflater, ViewGroup parent) {
        container = parent;
        // Inflated without attaching, then added by addView, so the parent is known for layout
        // params and the view is added exactly once.
        root = inflater.inflate(layout, parent, false);
        parent.addView(root);
        BottomButtonsView buttonsView = root.findViewById(buttons);
        buttonsView.setStyle(BottomButtonsView.ButtonMode.RIGHT);
        // The lambda reads doneListener on each click, so the listener can be set before or after
        // attachView, and a click with none set does nothing.
        buttonsView.setRightButton(buttonText, v -> {
            if (doneListener != null) {
                doneListener.onClick(v);
            }
        });
    }

    /** Shows the text in the view, or hides the view when there is none. */
    protected void showOptional(int viewId, String text) {
        TextView view = root.findViewById(viewId);
        view.setText(text);
        // GONE rather than INVISIBLE, so a missing line takes no space; both null and "" hide it.
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setOnDoneClickListener(View.OnClickListener listener) {
        doneListener = listener;
    }

    @Override
    public void release() {
        // Clearing container makes a second release do nothing.
        if (container != null) {
            container.removeView(root);
            container = null;
        }
    }
}
