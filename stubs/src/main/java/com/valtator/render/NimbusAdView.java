// Stand-in for the Nimbus ads SDK's NimbusAdView: the view an ad renders in. No ad is rendered here,
// so it stays empty and e (the name the callers use for its AdController) stays null.
package com.valtator.render;

import android.content.Context;
import android.widget.FrameLayout;

public class NimbusAdView extends FrameLayout {
  public AdController e;

  public NimbusAdView(Context context) {
    super(context);
  }
}
