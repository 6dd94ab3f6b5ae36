/*
 * Shows one image from a URL in a zoomable view, loaded through Fresco. The URL comes from the
 * extra set by createIntent, and the screen closes at once when that URL is missing or empty.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.trion.zoomable.ZoomableDraweeView;

public class PreviewActivity extends PrimeBaseActivity {
  private static final String KEY_URL = "keyUrl";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String url = getIntent().getStringExtra(KEY_URL);
    if (TextUtils.isEmpty(url)) {
      finish();
      return;
    }

    setContentView(R.layout.community_image_preview);
    final ZoomableDraweeView view = (ZoomableDraweeView) findViewById(R.id.image_view);

    // The display size in pixels becomes the resize target, so Fresco decodes the image at about
    // screen size rather than full size.
    Display display = getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
        .setResizeOptions(new ResizeOptions(size.x, size.y))
        .build();

    PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
    // Passing the view's current controller as the old one lets the builder reuse it.
    view.setController(controllerBuilder.setOldController(view.getController())
        .setImageRequest(request).build());
  }

  public static Intent createIntent(Context context, String url) {
    Intent intent = new Intent(context, PreviewActivity.class);
    intent.putExtra(KEY_URL, url);
    return intent;
  }
}
