// Stand-in for the bottom bar library com.moos.navigation (no reachable registry serves it):
// a row of tabs of which one is current; a click or setCurrentTab makes a tab current.
package com.moos.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Tabs are numbered in addTab order; create() adds them as equal-width clickable children and
 * stores the listener, which setCurrentTab needs, telling it of the deselected, selected or
 * reselected tab.
 */
public class BottomBarLayout extends LinearLayout {
    private final ArrayList<BottomTabView> tabs = new ArrayList<BottomTabView>();
    private OnTabSelectedListener listener;
    private boolean animation;
    private int current = -1;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBarLayout addTab(BottomTabView tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        return this;
    }

    public void create(OnTabSelectedListener listener) {
        this.listener = listener;
        for (final BottomTabView tab : tabs) {
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tab.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    setCurrentTab(tab.position);
                }
            });
        }
    }

    public void animationEnable(boolean enable) {
        animation = enable;
    }

    public void setCurrentTab(int position) {
        BottomTabView tab = tabs.get(position);
        if (position == current) {
            listener.onTabReselected(tab);
            return;
        }
        if (current >= 0) {
            tabs.get(current).setSelected(false);
            listener.onTabUnselected(tabs.get(current));
        }
        current = position;
        tab.setSelected(true);
        if (animation) {
            tab.setScaleX(0.8f);
            tab.setScaleY(0.8f);
            tab.animate().scaleX(1).scaleY(1).setDuration(150);
        }
        listener.onTabSelected(tab);
    }

    public int getCurrentTab() {
        return current;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(BottomTabView tabView);

        void onTabUnselected(BottomTabView tabView);

        void onTabReselected(BottomTabView tabView);
    }
}
