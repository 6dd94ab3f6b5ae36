package com.weldetra.android.prime.community.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.weldetra.android.prime.R;

import java.io.File;
import java.util.List;

/**
 * A view to let the user pick a cover.
 */
public class CoverPickerView extends LinearLayout {

  public CoverPickerView(Context context, @Nullable AttributeSet attrs) {
    // Passes 0 as defStyleAttr, so no theme default style is applied.
    super(context, attrs, 0);
    View.inflate(context, R.layout.view_cover_picker, this);
    // Lays the inflated children out in one horizontal row.
    setOrientation(HORIZONTAL);
  }

  /** Told which cover was picked: its index in the list and its file path. */
  public interface OnSelectListener {
    void onSelect(int index, String path);
  }

  /**
   * Shows one thumbnail per frame file, side by side; tapping one picks it. The first frame is
   * picked at once, so there is always a cover once frames exist.
   */
  public void setCovers(List<String> paths, OnSelectListener listener) {
    for (int i = 0; i < paths.size(); i++) {
      final int index = i;
      final String path = paths.get(i);
      ImageView cover = new ImageView(getContext());
      cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
      cover.setImageURI(Uri.fromFile(new File(path)));
      cover.setOnClickListener(v -> listener.onSelect(index, path));
      addView(cover, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }
    if (!paths.isEmpty()) listener.onSelect(0, paths.get(0));
  }
}
