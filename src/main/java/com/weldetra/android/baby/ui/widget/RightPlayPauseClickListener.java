/*
 * Click handler for the right button, mirroring the left one: it toggles that button, stops the
 * left side if both now play, animates both fills, then notifies the optional listener after the
 * state change.
 */
package com.weldetra.android.baby.ui.widget;

import android.view.View;

class RightPlayPauseClickListener implements View.OnClickListener {
  public final TwinPlayPauseView view;

  public RightPlayPauseClickListener(TwinPlayPauseView view) {
    super();
    this.view = view;
  }

  public void onClick(View v) {
    this.view.rightButton.setPlaying(!this.view.rightButton.isPlaying());
    if((this.view.rightButton.isPlaying()) && (this.view.leftButton.isPlaying())) {
      this.view.leftButton.setPlaying(!this.view.leftButton.isPlaying());
    }

    this.view.animateBounds();
    if(this.view.listener != null) {
      this.view.listener.onRightPlayPause();
    }
  }
}
