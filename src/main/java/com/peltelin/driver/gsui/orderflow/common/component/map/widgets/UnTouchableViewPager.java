/*
 * Provides a ViewPager that ignores all touch input, so pages change only through code such as
 * setCurrentItem. Two adapters come with it: one pages over a list of ready-made Views and the
 * other over a list of Fragments. Because both touch methods return false, touches are not
 * consumed here and go back to the parent.
 */
package com.peltelin.driver.gsui.orderflow.common.component.map.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class UnTouchableViewPager extends ViewPager {

    public UnTouchableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnTouchableViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    public static class ViewListPagerAdapter extends PagerAdapter {

        private List<View> views;

        public ViewListPagerAdapter(List<View> views) {
            // A null list becomes an empty one, so getCount returns 0 instead of failing.
            this.views = views == null ? new ArrayList<View>() : views;
        }

        public void setViews(List<View> views) {
            this.views = views == null ? new ArrayList<View>() : views;
            // Makes the pager call getItemPosition for each live page.
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each View serves as its own page key, which is why isViewFromObject compares by
            // identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // A page whose view left the list after setViews is destroyed; the others move.
            int position = views.indexOf(object);
            return position >= 0 ? position : POSITION_NONE;
        }
    }

    public static class FragmentListAdapter extends FragmentPagerAdapter {

        private List<? extends Fragment> fragments;


        public FragmentListAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
            super(fm);
            // The list is stored as given and read on each getItem and getCount call, so later
            // changes to it show once the pager refreshes.
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

	}
}
