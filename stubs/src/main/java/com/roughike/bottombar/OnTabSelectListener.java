// Stand-in for roughike BottomBar's OnTabSelectListener.
package com.roughike.bottombar;

public interface OnTabSelectListener {
  void onTabSelected(int tabId);
}
