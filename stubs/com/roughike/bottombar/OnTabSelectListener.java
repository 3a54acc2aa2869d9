/*
 * Stand-in for the BottomBar library, which no registry serves (see BottomBar).
 */
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnTabSelectListener {
    void onTabSelected(@IdRes int tabId);
}
