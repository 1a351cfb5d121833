// Stand-in for com.roughike:bottom-bar (2.x) OnTabSelectListener, which no registry serves.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
