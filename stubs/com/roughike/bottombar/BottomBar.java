/*
 * Stand-in for the BottomBar library, which no registry serves: a small working bar with only the
 * members that the app calls. Its tabs are the child views that the layout puts in it.
 */
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {
    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;
    /** -1 while no tab has been selected. */
    private int currentPosition = -1;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTabAtPosition(position);
                }
            });
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        onTabReselectListener = listener;
    }

    /** Selects the tab and calls the select listener, or the reselect one if it was selected. */
    public void selectTabAtPosition(int position) {
        int tabId = getChildAt(position).getId();
        if (position == currentPosition) {
            if (onTabReselectListener != null) {
                onTabReselectListener.onTabReSelected(tabId);
            }
            return;
        }
        if (currentPosition >= 0) {
            getChildAt(currentPosition).setSelected(false);
        }
        currentPosition = position;
        getChildAt(position).setSelected(true);
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tabId);
        }
    }

    /** The tab to start on: it takes effect only while no tab has been selected yet. */
    public void setDefaultTabPosition(int position) {
        if (currentPosition < 0) {
            selectTabAtPosition(position);
        }
    }

    public int getCurrentTabId() {
        return getChildAt(currentPosition).getId();
    }
}
