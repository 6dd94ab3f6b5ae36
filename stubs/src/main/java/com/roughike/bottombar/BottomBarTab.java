// Stand-in for roughike BottomBar's BottomBarTab: one tab, a TextView (title in android:text, icon as
// a compound drawable) placed in the layout inside a BottomBar.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BottomBarTab extends TextView {
  public BottomBarTab(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** No badge is ever shown here, so there is none to remove. */
  public void removeBadge() {
  }
}
