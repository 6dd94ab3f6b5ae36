/*
 * Data-binding adapters that load images into Fresco views, either from a drawable resource id or
 * from a URL decoded within dp bounds. Both build an ImageRequest and wrap it in a new controller
 * that reuses the view's current one before installing it. A zero id or an empty URL clears the
 * image instead.
 */
package com.weldetra.android.baby.ui.binding;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.databinding.BindingAdapter;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.weldetra.android.prime.utils.ResourceUtil;

public class FrescoBindingAdapter {
  @BindingAdapter("bind:imageDrawableId")
  public static void setImageDrawableId(SimpleDraweeView imageView, @DrawableRes int drawableId) {
    // Zero is never a valid Android resource id, so it stands for no image.
    if (drawableId == 0) {
      imageView.setImageURI((String) null);
    } else {
      // The drawable id becomes the path of a local resource URI, the form Fresco uses to address
      // a resource.
      ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(
          new Uri.Builder()
              .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
              .path(String.valueOf(drawableId))
              .build())
          .build();
      DraweeController controller = Fresco.newDraweeControllerBuilder()
          .setOldController(imageView.getController())
          .setImageRequest(imageRequest)
          .build();
      imageView.setController(controller);
    }
  }

  /**
   * All three attributes must be set in a layout for this adapter to apply.
   */
  @BindingAdapter({"bind:imageUrl", "bind:maxWidthDp", "bind:maxHeightDp"})
  public static void setImageUrl(SimpleDraweeView imageView, String url, int maxWidthDp, int maxHeightDp) {

    if (TextUtils.isEmpty(url)) {
      imageView.setImageURI((String) null);
    } else {
      ResourceUtil resourceUtil = new ResourceUtil(imageView.getContext());
      // The dp bounds are turned into pixels for the current screen, so large images are scaled
      // down when decoded.
      ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
          .setResizeOptions(new ResizeOptions(resourceUtil.dpToPx(maxWidthDp), resourceUtil.dpToPx(maxHeightDp)))
          .build();
      DraweeController controller = Fresco.newDraweeControllerBuilder()
          .setOldController(imageView.getController())
          .setImageRequest(imageRequest)
          .build();
      imageView.setController(controller);
    }
  }
}
