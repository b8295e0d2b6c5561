/*
 * Shows at most one child at a time and queues the other requests. Every added child starts
 * hidden, and a parallel list of flags records which children are currently requested. Requested
 * indexes sit in a priority queue, so the lowest index is the one shown, and a higher index waits
 * until the ones before it are hidden. For example, show(2) displays child 2; show(0) then
 * displays 0 and hides 2; hide(0) removes 0 from the queue, and because flag 2 is still true,
 * child 2 is shown again.
 */
package com.peltelin.driver.gsui.orderflow.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.sdk.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 在布局中负责做互斥显示（屏障）
 * 基于 FrameLayout 的基本实现
 */

public class BarrierGroupLayout extends FrameLayout {
    /**
     * One flag for each child, at the same position as the child. True means shown or waiting to
     * be shown.
     */
    private List<Boolean> visibilityFlags = new ArrayList<>();
    /**
     * This queue uses natural Integer order, so peek always returns the smallest queued index.
     * Each index is queued at most once.
     */
    private PriorityBlockingQueue<Integer> pendingQueue = new PriorityBlockingQueue<>();

    public BarrierGroupLayout(@NonNull Context context) {
        super(context);
    }

    public BarrierGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrierGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Every child starts hidden and is shown only through the queue.
        child.setVisibility(View.GONE);
        // An index of -1 means append. The flag is inserted at the same position so that the flags
        // stay aligned with the children.
        if (index >= 0) {
            visibilityFlags.add(index, false);
        } else {
            visibilityFlags.add(false);
        }
    }

    public boolean requestViewShow(int childIndex) {
        if (getChildCount() == 0 || childIndex >= getChildCount() || childIndex < 0) {
            return false;
        }

        try {
            AppLogger.getInstance().info("BarrierGroupLayout setViewVisible() --> setViewVisible childIndex = " + childIndex);
            // A repeat request is not queued again, but its flag is still set to true below.
            if (!pendingQueue.contains(childIndex)) {
                pendingQueue.offer(childIndex);
                // The child is shown only if it is now at the head of the queue. Otherwise it
                // waits, and the lower index stays visible.
                if (pendingQueue.peek().equals(childIndex)) {
                    setViewShowAndOthersVanish(childIndex);
                }
            }
            // A waiting child keeps a true flag, so hideCurrentAndShowNext will display it once it
            // reaches the head.
            visibilityFlags.set(childIndex, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean requestViewHide(int childIndex) {
        if (getChildCount() == 0 || childIndex >= getChildCount() || childIndex < 0 || pendingQueue.isEmpty() || pendingQueue.peek() == null) {
            return false;
        }

        try {
            // If the child is not at the head, only its flag is cleared. Its index stays in the
            // queue and is skipped later.
            if (pendingQueue.contains(childIndex) && pendingQueue.peek().equals(childIndex)) {
                hideCurrentAndShowNext();
            }
            visibilityFlags.set(childIndex, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean hideCurrentAndShowNext() {
        if (getChildCount() == 0 || pendingQueue.isEmpty() || pendingQueue.peek() == null) {
            return false;
        }

        try {
            // Removes the head, meaning the currently shown child, and hides it.
            int firstViewIndex = pendingQueue.poll();
            visibilityFlags.set(firstViewIndex, false);
            getChildAt(firstViewIndex).setVisibility(View.GONE);

            if (!pendingQueue.isEmpty() && pendingQueue.peek() != null) {
                int secondViewIndex = pendingQueue.peek();
                // A queued index whose flag was cleared by requestViewHide is dropped by
                // recursing, until a requested child is found or the queue is empty.
                if (visibilityFlags.get(secondViewIndex)) {
                    setViewShowAndOthersVanish(secondViewIndex);
                } else {
                    hideCurrentAndShowNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void setViewShowAndOthersVanish(int childIndex) {
        try {
            // Makes exactly one child visible by hiding every other child.
            for (int i = 0; i < getChildCount(); i++) {
                if (i == childIndex) {
                    getChildAt(i).setVisibility(View.VISIBLE);
                } else {
                    getChildAt(i).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for both a shown child and a waiting child.
     */
    public boolean isChildRequested(int childIndex) {
        if (getChildCount() == 0 || childIndex >= getChildCount() || childIndex < 0) {
            return false;
        }

        try {
            return visibilityFlags.get(childIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void clearAll() {
        if (getChildCount() == 0) {
            return;
        }

        try {
            // Empties the queue and resets every flag so that no stale request comes back later.
            pendingQueue.clear();
            for (int i = 0; i < getChildCount(); i++) {
                visibilityFlags.set(i, false);
                getChildAt(i).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
