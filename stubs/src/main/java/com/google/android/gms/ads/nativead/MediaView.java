// Stand-in for Google Mobile Ads' nativead.MediaView (play-services-ads is not served): a view that
// keeps the media content and scale type it is given and draws nothing.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
  private MediaContent mediaContent;
  private ImageView.ScaleType imageScaleType;

  public MediaView(Context context) {
    super(context);
  }

  public MediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setMediaContent(MediaContent mediaContent) {
    this.mediaContent = mediaContent;
  }

  public void setImageScaleType(ImageView.ScaleType scaleType) {
    this.imageScaleType = scaleType;
  }
}
