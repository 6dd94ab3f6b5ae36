/*
 * Shows one image full screen with pan and zoom. onCreate lays out the view, reads the full image
 * URI from the fullId extra and loads it into the subsampling view while the progress bar shows.
 * The static layerClient is shared by every instance.
 */
package com.weldetra.android.blurr.chat.ui.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.widget.ContentLoadingProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.weldetra.android.blurr.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.layer.sdk.LayerClient;

public class BlurrImagePopupActivity extends PrimeBaseActivity {
  /** The chat client whose message parts the popup shows; the image cell sets it before opening. */
  public static LayerClient layerClient;

  public static void setLayerClient(LayerClient client) {
    layerClient = client;
  }

  public SubsamplingScaleImageView imageView;
  public ContentLoadingProgressBar progressBar;
  public Uri imageUri;

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setBackgroundDrawableResource(R.color.blurr_image_popup_bg);
    setContentView(R.layout.blurr_activity_image_fullscreen);

    imageView = findViewById(R.id.full_screen_image);
    progressBar = findViewById(R.id.image_progress);

    imageView.setPanEnabled(true);
    imageView.setZoomEnabled(true);
    // Double tap zooms to about 160 dpi, and the 80 dpi minimum bounds how far the user can zoom
    // in.
    imageView.setDoubleTapZoomDpi(160);
    imageView.setMinimumDpi(80);

    Intent intent = getIntent();
    // Without an intent the view stays empty. With one, the fullId extra must be present or the
    // NullPointerException below is thrown.
    if (intent == null) {
      return;
    }

    imageUri = intent.getParcelableExtra("fullId");
    Uri previewIg = intent.getParcelableExtra("previewId");

    progressBar.show();
    if (imageUri == null) {
      throw new NullPointerException("Uri must not be null");
    }
    imageView.setImage(ImageSource.uri(imageUri));
  }
}
