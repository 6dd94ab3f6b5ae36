/*
 * Shows a participant's avatar by handing the avatar URL to Picasso, which loads it into this
 * view. The participant is kept in a public field.
 */
package com.weldetra.android.blurr.chat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.squareup.picasso.Picasso;

/** A chat participant's round picture, loaded from the participant's avatar URL. */
public class BlurrAvatar extends AppCompatImageView {
  public BlurrParticipant participant;

  public BlurrAvatar(Context context) {
    super(context);
  }

  public BlurrAvatar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setParticipant(BlurrParticipant participant) {
    this.participant = participant;
    // A null participant or an empty URL clears the image and returns before Picasso is called, so
    // no earlier picture is left set by this method.
    if (participant == null || TextUtils.isEmpty(participant.getAvatarUrl())) {
      setImageDrawable(null);
      return;
    }
    // The picture appears once Picasso finishes loading. Until then the view shows whatever it
    // already held.
    Picasso.with(getContext()).load(participant.getAvatarUrl()).into(this);
  }
}
