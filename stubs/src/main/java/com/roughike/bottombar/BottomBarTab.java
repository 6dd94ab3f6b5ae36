// Stand-in for roughike BottomBar's BottomBarTab: one tab, a TextView (title in android:text, icon as
// a compound drawable) placed in the layout inside a BottomBar. The short names are the ones the
// callers use: f() selects this tab, d() removes its badge.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BottomBarTab extends TextView {
  public BottomBarTab(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void f() {
    ((BottomBar) getParent()).selectTabAtPosition(((BottomBar) getParent()).indexOfChild(this));
  }

  /** No badge is ever shown here, so there is none to remove. */
  public void d() {
  }
}
