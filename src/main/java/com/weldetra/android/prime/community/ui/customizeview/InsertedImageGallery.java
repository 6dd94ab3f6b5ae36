/*
 * Keeps a growing list of image paths, shown as removable thumbnails in a linear layout. addImages
 * appends paths and calls refresh. refresh binds each path to the child view at the same index,
 * inflating children as needed, and loads the thumbnail with Picasso. A path and its view are
 * dropped when the user taps the remove button or when the image fails to load, and both routes
 * call refresh again so the rest are rebound.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InsertedImageGallery extends LinearLayout {

  /**
   * Paths in the same order as the child views, so item i of the list belongs to child i.
   */
  private final List<String> images;
  private final LayoutInflater inflater;
  private final int thumbnailSize;

  public InsertedImageGallery(Context context, AttributeSet attrs) {
    super(context, attrs);
    images = new ArrayList<String>();
    inflater = LayoutInflater.from(context);
    // Thumbnails are decoded at 50dp square, converted to pixels.
    thumbnailSize = new ResourceUtil(context).dpToPx(50);
  }

  public final void addImages(String... imagePaths) {
    Collections.addAll(images, imagePaths);
    refresh();
  }

  private void refresh() {
    final Context context = getContext();
    for (int i = 0; i < images.size(); i++) {
      final View view;
      // A new child is inflated only while there are fewer children than paths. Otherwise the
      // existing child at this index is reused.
      if (i > getChildCount() - 1) {
        view = inflater.inflate(R.layout.community_gallery_image_item, this, false);
        addView(view);
      } else {
        view = getChildAt(i);
      }

      final View removeButton = view.findViewById(R.id.remove_button);
      // Captured so the click handler removes the path and child at this index.
      final int position = i;
      ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
      // The remove button shows only after a successful load. On failure, this child and its path
      // are both taken out, and the rest are rebound to their new positions.
      Picasso.with(context).load(images.get(i)).resize(thumbnailSize, thumbnailSize).centerCrop().into(imageView,
          new Callback() {
            @Override public void onSuccess() {
              removeButton.setVisibility(VISIBLE);
            }

            @Override public void onError() {
              int index = indexOfChild(view);
              // A child that was already taken out has no path left to drop.
              if (index >= 0) {
                removeViewAt(index);
                images.remove(index);
                refresh();
              }
            }
          });

      removeButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Removes the child and path at the captured index, then refresh rebinds the remaining
          // paths to the children that are left.
          removeView(getChildAt(position));
          images.remove(position);
          refresh();
        }
      });
    }
  }

  /**
   * Returns a new array, so later changes to the list do not show in it.
   */
  public String[] getImages() {
    return images.toArray(new String[images.size()]);
  }
}
