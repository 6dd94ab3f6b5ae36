// Stand-in for roughike BottomBar's BottomBar: a horizontal LinearLayout whose tabs are the
// BottomBarTab children given in the layout (the tab's view id is its tab id). A tap selects a tab;
// the selected tab takes the active colour. No badges are drawn.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class BottomBar extends LinearLayout {
  private final Map<View, ColorStateList> inactiveColors = new HashMap<>();
  private int currentTabPosition;
  private Integer activeTabColor;
  private OnTabSelectListener onTabSelectListener;
  private OnTabReselectListener onTabReselectListener;

  public BottomBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
  }

  @Override public void onViewAdded(View child) {
    super.onViewAdded(child);
    inactiveColors.put(child, ((BottomBarTab) child).getTextColors());
    child.setOnClickListener(v -> selectTabAtPosition(indexOfChild(v)));
    updateTabs();
  }

  public void setActiveTabColor(int color) {
    activeTabColor = color;
    updateTabs();
  }

  /** No badges are drawn here. */
  public void setBadgeBackgroundColor(int color) {
  }

  /** As in BottomBar, the listener hears at once of the tab already selected. */
  public void setOnTabSelectListener(OnTabSelectListener listener) {
    onTabSelectListener = listener;
    if (listener != null && getChildCount() > 0) listener.onTabSelected(getTabAtPosition(currentTabPosition).getId());
  }

  public void setOnTabReselectListener(OnTabReselectListener listener) {
    onTabReselectListener = listener;
  }

  public int getCurrentTabPosition() {
    return currentTabPosition;
  }

  public int findPositionForTabWithId(int tabId) {
    return indexOfChild(findViewById(tabId));
  }

  public BottomBarTab getTabAtPosition(int position) {
    return (BottomBarTab) getChildAt(position);
  }

  public void selectTabAtPosition(int position) {
    int tabId = getTabAtPosition(position).getId();
    if (position == currentTabPosition) {
      if (onTabReselectListener != null) onTabReselectListener.onTabReSelected(tabId);
      return;
    }
    currentTabPosition = position;
    updateTabs();
    if (onTabSelectListener != null) onTabSelectListener.onTabSelected(tabId);
  }

  private void updateTabs() {
    for (int i = 0; i < getChildCount(); i++) {
      BottomBarTab tab = getTabAtPosition(i);
      tab.setSelected(i == currentTabPosition);
      if (i == currentTabPosition && activeTabColor != null) tab.setTextColor(activeTabColor);
      else tab.setTextColor(inactiveColors.get(tab));
    }
  }
}
