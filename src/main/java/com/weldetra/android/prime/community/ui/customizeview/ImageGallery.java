/*
 * Shows a row of square thumbnails from an array of image URLs inside a horizontal scroll view,
 * and a tap opens a larger preview. setImages reuses the image views already present, adding or
 * removing just enough to match the URL count. It then loads each URL into the view at the same
 * index.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldetra.android.prime.community.ui.PreviewActivity;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * A view to preview posted images in horizontal scroll view. When an image is clicked, a {@link
 * PreviewActivity} will be launched to show image in greater version.
 */
public class ImageGallery extends HorizontalScrollView {

  /**
   * The only direct child of the scroll view, and all thumbnails are added to it.
   */
  private final LinearLayout imageContainer;

  private final float density;

  public ImageGallery(Context context, AttributeSet attrs) {
    super(context, attrs);
    imageContainer = new LinearLayout(context);
    addView(imageContainer, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    // Screen density, used to turn dp sizes into pixels.
    density = getResources().getDisplayMetrics().density;
  }

  public void setImages(final String[] imageUrls) {
    // A null or empty array hides the whole gallery but leaves the old children in place.
    if (imageUrls == null || imageUrls.length == 0) {
      setVisibility(View.GONE);
    } else {
      setVisibility(View.VISIBLE);
      // add new children if there isn't enough
      for (int i = imageUrls.length - imageContainer.getChildCount(); i > 0; i--) {
        ImageView newImageView = new ImageView(getContext());
        final int size = (int) (80 * density);
        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(size, size);
        int margin = (int) (4 * density);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        imageContainer.addView(newImageView, layoutParams);
      }
      // remove useless children if there are too many
      for (int i = imageContainer.getChildCount() - imageUrls.length; i > 0; i--) {
        imageContainer.removeViewAt(0);
      }

      for (int i = 0; i < imageUrls.length; i++) {
        ImageView imageView = (ImageView) imageContainer.getChildAt(i);
        final String imageUrl = imageUrls[i];
        RequestCreator creator = Picasso.with(getContext())
            .load(imageUrl);
        // fit() sizes the image to the view's measured size, and centerCrop fills the square by
        // cropping what is left over.
        creator.fit();
        creator.centerCrop()
            .into(imageView, null);
        // Each reused view gets a new listener bound to its current URL, so a tap opens the image
        // now shown there.
        imageView.setOnClickListener(new OnSingleClickListener() {
          @Override public void onSingleClick(View v) {
            Context context = getContext();
            context.startActivity(
                PreviewActivity.createIntent(context, imageUrl)
            );
          }
        });
      }
    }
  }
}
