package com.weldetra.android.trion.utils;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/** Fresco image loading at a given size. */
public final class FrescoUtil {
  private FrescoUtil() {
  }

  /** Loads the image decoded down to about width x height pixels, to bound its memory. */
  public static void loadResizedImage(SimpleDraweeView view, String url, int width, int height) {
    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
        .setResizeOptions(new ResizeOptions(width, height))
        .build();
    view.setController(Fresco.newDraweeControllerBuilder()
        .setOldController(view.getController())
        .setImageRequest(request)
        .build());
  }
}
