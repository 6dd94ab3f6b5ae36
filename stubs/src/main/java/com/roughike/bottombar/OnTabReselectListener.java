// Stand-in for roughike BottomBar's OnTabReselectListener.
package com.roughike.bottombar;

public interface OnTabReselectListener {
  void onTabReSelected(int tabId);
}
