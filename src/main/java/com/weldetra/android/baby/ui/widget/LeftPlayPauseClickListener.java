/*
 * Click handler for the left button: it toggles that button, stops the right side if both now
 * play, animates both fills, and only then notifies the optional listener, so the listener sees
 * the new state.
 */
package com.weldetra.android.baby.ui.widget;

import android.view.View;

class LeftPlayPauseClickListener implements View.OnClickListener {
  public final TwinPlayPauseView view;

  public LeftPlayPauseClickListener(TwinPlayPauseView view) {
    super();
    this.view = view;
  }

  public void onClick(View v) {
    this.view.leftButton.setPlaying(!this.view.leftButton.isPlaying());
    // E.g. right playing, tap left: left starts and right is stopped.
    if((this.view.leftButton.isPlaying()) && (this.view.rightButton.isPlaying())) {
      this.view.rightButton.setPlaying(!this.view.rightButton.isPlaying());
    }

    this.view.animateBounds();
    if(this.view.listener != null) {
      this.view.listener.onLeftPlayPause();
    }
  }
}
