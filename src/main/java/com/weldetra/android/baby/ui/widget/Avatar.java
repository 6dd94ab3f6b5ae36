/*
 * Shows a circular profile picture loaded through Fresco, or the name's text when there is no
 * picture URI. The constructor reads text size, border color and border width from styled
 * attributes. It then builds a centered text view capped at two characters and a drawee view with
 * circle rounding and that border, and stacks the text above the image. update stores a
 * capitalized name and a normalized URI. It then either shows the text over a background drawable
 * or starts an image request resized to sizeDp.
 */
package com.weldetra.android.baby.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.facebook.common.internal.Preconditions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.weldetra.android.baby.R;
import com.weldetra.android.prime.utils.ResourceUtil;

import java.util.Arrays;

/**
 * An avatar is a group of views that show user profile image.
 *
 * If the picture is available, a simple drawee view is displayed.
 * Otherwise, a text view will replace that drawee view.
 */
public class Avatar extends FrameLayout {

  @ColorInt
  public final int borderColor;
  public final int textSize;

  public final SimpleDraweeView imageView;

  public final TextView initialsText;

  public String imageUri;
  public String name;

  public final int borderWidth;

  /**
   * The dimensions of an {@link Avatar} in dp, used to resize the loaded image.
   * Values of 0 or less fall back to 100.
   */
  public int sizeDp;

  public Avatar(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.Avatar);

    if (styledAttributes != null) {
      // Indices are positions in R.styleable.Avatar: 0 is border color (default white), 1 is
      // border width (default 0 px) and 2 is text size (default avatar_text_size).
      textSize = styledAttributes
          .getDimensionPixelSize(2, getResources()
          .getDimensionPixelSize(R.dimen.avatar_text_size));

      borderColor = styledAttributes.getColor(0,
          ContextCompat.getColor
              (context, R.color.white));

      borderWidth = styledAttributes.getDimensionPixelSize(1,
          0);

      // The TypedArray is released after all three reads and is not touched again.
      styledAttributes.recycle();
    } else {
      textSize = getResources().getDimensionPixelSize(R.dimen.avatar_text_size);
      borderColor = ContextCompat.getColor(context, R.color.white);
      borderWidth = 0;
    }

    LayoutParams params = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
        .LayoutParams.MATCH_PARENT);

    // Built from the same attrs, so layout attributes given to the avatar also reach this child.
    initialsText = new TextView(context, attrs);
    initialsText.setLayoutParams(params);
    initialsText.setGravity(Gravity.CENTER);
    initialsText.setTextColor(ContextCompat.getColor(context, R.color.white));
    // textSize is already in pixels, so the PX unit stops it from being scaled a second time.
    initialsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    initialsText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    initialsText.setVisibility(INVISIBLE);

    InputFilter[] filters = new InputFilter[1];
    // setText passes through this filter, so the name "Alice" shows as "Al".
    filters[0] = new InputFilter.LengthFilter(2);
    initialsText.setFilters(filters);

    RoundingParams roundingParams = new RoundingParams();
    // Arrays.fill would throw on a null array, so an 8-entry radii array is created first.
    if (roundingParams.getCornersRadii() == null) {
      roundingParams.setCornersRadii(new float[8]);
    }
    Arrays.fill(roundingParams.getCornersRadii(), 5f);
    roundingParams.setRoundAsCircle(true);
    float width = borderWidth;
    // A negative border width from the layout makes this throw IllegalArgumentException.
    Preconditions.checkArgument(width >= 0f, "the border width cannot be < 0");
    roundingParams.setBorderWidth(width);
    roundingParams.setBorderColor(borderColor);

    imageView = new SimpleDraweeView(context, attrs);
    imageView.getHierarchy().setRoundingParams(roundingParams);

    // The order of addition puts the text view on top of the image.
    addView(imageView);
    addView(initialsText);
  }

  public final void update(String name, String imageUri) {
    int size = this.sizeDp;
    if (TextUtils.isEmpty(name)) {
      this.name = null;
    } else {
      // Only the first character is uppercased, in the default locale: "bob" becomes "Bob".
      this.name = name.substring(0, 1).toUpperCase() + name.substring(1);
    }

    // An empty URI or the literal string "null" counts as having no picture.
    this.imageUri = TextUtils.isEmpty(imageUri) || imageUri.equals("null") ? null : imageUri;

    if (this.imageUri == null) {
      // no avatar image is available
      if (this.name != null) {
        initialsText.setVisibility(VISIBLE);
        initialsText.setText(this.name);
      } else {
        initialsText.setVisibility(INVISIBLE);
      }
      // Dropping the controller stops showing any earlier picture, and the bg_avatar drawable is
      // shown instead.
      imageView.setController(null);
      imageView.setBackgroundResource(R.drawable.bg_avatar);
    } else {
      initialsText.setVisibility(INVISIBLE);

      // A sizeDp of 0 or less makes the request resize the image to a 100 dp square.
      if (size <= 0) {
        size = 100;
      }

      ResourceUtil ru = new ResourceUtil(getContext());
      ImageRequestBuilder requestBuilder =
          ImageRequestBuilder.newBuilderWithSource(Uri.parse(this.imageUri));
      requestBuilder.setResizeOptions(new ResizeOptions(ru.dpToPx(size), ru.dpToPx(size)));
      ImageRequest request = requestBuilder.build();
      AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
      // Passing the old controller lets Fresco reuse it instead of building a new one for each
      // update. Fresco must be initialized before this runs.
      controllerBuilder.setOldController(imageView.getController());
      controllerBuilder.setImageRequest(request);
      imageView.setController(controllerBuilder.build());
    }

  }

  public String getImageUri() {
    return imageUri;
  }

  public String getName() {
    return name;
  }

  public int getSizeDp() {
    return sizeDp;
  }

  public void setSizeDp(int sizeDp) {
    this.sizeDp = sizeDp;
  }
}
