// Stand-in for Google Mobile Ads' nativead.AdChoicesView (play-services-ads is not served): an empty
// view, as there is never an ad to mark.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdChoicesView extends FrameLayout {
  public AdChoicesView(Context context) {
    super(context);
  }

  public AdChoicesView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
