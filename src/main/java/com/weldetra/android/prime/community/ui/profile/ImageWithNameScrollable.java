/*
 * Horizontally scrolling row with a single centered horizontal LinearLayout as its only child,
 * since HorizontalScrollView holds just one direct child. ImageWithName builds one entry: an 80x60
 * dp image with 16 dp margins above and below, stacked over a centered 14 dp name label. ViewTag
 * is a plain holder for a name, image URL, text and click listener.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.android.prime.utils.ResourceUtil;

public class ImageWithNameScrollable extends HorizontalScrollView {

  LinearLayout container;
  ResourceUtil resourceUtil;

  public ImageWithNameScrollable(Context context) {
    this(context, null);
  }

  public ImageWithNameScrollable(Context context, AttributeSet attrs) {
    super(context, attrs);
    // resourceUtil is created in the constructor because the inner ImageWithName reads it from the
    // outer instance for its dp-to-pixel conversions.
    resourceUtil = new ResourceUtil(getContext());
    container = new LinearLayout(getContext());
    container.setOrientation(LinearLayout.HORIZONTAL);
    container.setGravity(Gravity.CENTER);

    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    addView(container, params);
  }

  /**
   * This is a non-static inner class, so it can only be created through an ImageWithNameScrollable
   * instance.
   */
  class ImageWithName extends LinearLayout {
    ImageView avatarView;
    TextView nameView;

    public ImageWithName(Context context) {
      super(context);

      setOrientation(VERTICAL);
      setGravity(Gravity.CENTER_HORIZONTAL);

      avatarView = new ImageView(getContext());
      // Sizes are given in dp and converted to pixels for the current screen density.
      LayoutParams layoutParams = new LayoutParams(resourceUtil.dpToPx(80),
          resourceUtil.dpToPx(60));
      layoutParams.topMargin = resourceUtil.dpToPx(16);
      layoutParams.bottomMargin = resourceUtil.dpToPx(16);

      addView(avatarView, layoutParams);

      nameView = new TextView(getContext());
      nameView.setGravity(Gravity.CENTER);
      nameView.setTextColor(0xFF6067D2);
      nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

      // The label fills the entry's width so centered text lines up under the image.
      layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
          LayoutParams.WRAP_CONTENT);
      addView(nameView, layoutParams);
    }
  }

  public static class ViewTag {
    public String name;
    public String imageUrl;
    public String text;
    public View.OnClickListener clickListener;
  }
}
