/*
 * Styles a sliding tab strip for the community home screen. The constructor installs a colorizer
 * and a tab factory on the base SlidingTabLayout, which then calls the factory for each tab it
 * builds.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.ui.widget.SlidingTabLayout;

public class CommunityHomeTabLayoutAthena extends SlidingTabLayout {

  public CommunityHomeTabLayoutAthena(Context context) {
    this(context, null);
  }

  public CommunityHomeTabLayoutAthena(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommunityHomeTabLayoutAthena(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Every tab gets an opaque white indicator, since 0xffffffff is ARGB with full alpha. The
    // divider color is 0, which is fully transparent, so dividers do not show.
    setCustomTabColorizer(new TabColorizer() {
      @Override
      public int getIndicatorColor(int position) {
        return 0xffffffff;
      }

      @Override
      public int getDividerColor(int position) {
        return 0;
      }
    });
    setupTabView(context);
  }

  private void setupTabView(final Context context) {
    setTabInflater(new TabInflater() {
      @Override public View createTabView() {
        TextView tabTitle = new TextView(context);
        tabTitle.setGravity(Gravity.CENTER);
        tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The text color comes from a color state list, so it can change with the tab's state,
        // such as selection.
        tabTitle.setTextColor(context.getResources().getColorStateList(R.color.tab_text_color_athena));
        tabTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
        tabTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tabTitle.setAllCaps(true);
        // Horizontal padding is 16dp in pixels. At density 2.0 that is 32 px per side, and the int
        // cast truncates any fraction.
        int paddingH = (int) (16 * getResources().getDisplayMetrics().density);
        tabTitle.setPadding(paddingH, 0, paddingH, 0);
        return tabTitle;
      }
    });
  }
}
