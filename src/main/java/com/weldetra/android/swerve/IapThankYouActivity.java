/*
 * Shows a thank-you screen after a purchase, greeting the user by first name and showing a rounded
 * cover image that opens a video when one is configured. onCreate injects dependencies before
 * super.onCreate so userInfo is set before init reads it, then binds the views, logs a page
 * impression and calls init. Tapping the cover opens the video URL in another app, logs a click
 * event and closes this screen.
 */
package com.weldetra.android.swerve;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.android.baby.R;
import com.weldetra.android.swerve.di.UserInfoForSwerve;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.utils.ImageHelper;
import com.weldetra.log.Blaster;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class IapThankYouActivity extends BaseActivity {

  public static Intent createIntent(Context context) {
    return new Intent(context, IapThankYouActivity.class);
  }

  @Inject public UserInfoForSwerve userInfo;

  public TextView titleView;
  public ImageView videoCoverView;
  public View videoPlayView;

  @Override public final void onCreate(final Bundle savedInstanceState) {
    // Injection must come first, because init dereferences userInfo, which stays unset until
    // injected.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_thank_you);

    titleView = (TextView) findViewById(R.id.thank_you_title);
    videoCoverView = (ImageView) findViewById(R.id.video_cover);
    videoPlayView = findViewById(R.id.video_play);

    Blaster.logEvent("page_impression_iap_thanks", null);
    init();
  }

  public final void init() {
    titleView.setText(getString(R.string.thank_you_title, userInfo.getFirstName()));

    // Loads a bundled drawable, fitted and center-cropped to the view and rounded with a radius of
    // 4.
    RequestCreator creator = Picasso.with(this).load(R.drawable.photo_loading);
    creator.fit();
    creator.centerCrop();
    creator.transform(new ImageHelper.RoundTransformationWithRadius(4));
    creator.into(videoCoverView, null);

    final String videoUrl = getString(R.string.swerve_thank_you_video_url);
    // An empty video URL string hides the play icon and leaves the cover without a click listener.
    if (!TextUtils.isEmpty(videoUrl)) {
      videoPlayView.setVisibility(View.VISIBLE);
      videoCoverView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
          // The extra goes to whichever app handles the view intent; this screen finishes right
          // after the launch.
          intent.putExtra("force_fullscreen", true);
          startActivity(intent);
          finish();
          Blaster.logEvent("button_click_iap_onboarding_thanks_video", null);
        }
      });
    } else {
      videoPlayView.setVisibility(View.GONE);
    }
  }
}
