package com.weldetra.android.prime.community.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * A view to let the user pick a cover.
 */
public class CoverPickerView extends LinearLayout {

  public CoverPickerView(Context context, @Nullable AttributeSet attrs) {
    // Passes 0 as defStyleAttr, so no theme default style is applied.
    super(context, attrs, 0);
    // cover picker layout
    View.inflate(context, 2131558635, this);
    // Lays the inflated children out in one horizontal row.
    setOrientation(HORIZONTAL);
  }
}
