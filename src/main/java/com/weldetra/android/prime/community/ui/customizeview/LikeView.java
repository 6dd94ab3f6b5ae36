/*
 * An upvote and downvote control that keeps two flags, like and dislike, toggles them on clicks
 * and reports the changes to a listener. Each click updates the flags, redraws both buttons
 * through updateViews and then passes the clicked side's new value to the listener. setState sets
 * both flags directly and notifies no one.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import javax.inject.Inject;

import dagger.Lazy;

public class LikeView extends FrameLayout implements Button.OnClickListener {
  public Button upvoteButton;
  public View downvoteButton;
  public OnLikeListener listener;

  public Context context;

  /**
   * After any click at most one of these is true. setState stores both exactly as given.
   */
  private boolean like;
  private boolean dislike;

  @Inject Lazy<UserInfo> userInfo;
  @Inject Lazy<AccountMissingHandler> accountMissingHandler;

  public LikeView(Context context, AttributeSet attrs) {
    super(context, attrs);

    CommunityComponentGetter.get(getContext()).inject(this);

    inflate(context, R.layout.community_like_view, this);
    this.context = context;
    upvoteButton = (Button) findViewById(R.id.vote_up);
    downvoteButton = findViewById(R.id.vote_down);
    upvoteButton.setOnClickListener(this);
    downvoteButton.setOnClickListener(this);
  }

  public final void setState(boolean like, boolean disLike) {
    this.like = like;
    this.dislike = disLike;
    updateViews();
  }

  private void updateViews() {
    // The upvote button's selection, label and typeface all follow like. The downvote view shows
    // only its selected state.
    upvoteButton.setSelected(like);
    upvoteButton.setText(like ? context.getResources().getString(R.string.community_upvoted)
        : context.getResources().getString(R.string.community_upvote));
    // Bold when liked, otherwise a medium sans-serif face.
    Typeface typeface = like ? Typeface.DEFAULT_BOLD :
        Typeface.create("sans-serif-medium", Typeface.NORMAL);
    upvoteButton.setTypeface(typeface);
    downvoteButton.setSelected(dislike);
  }

  public void setOnLikeListener(OnLikeListener listener) {
    this.listener = listener;
  }

  @Override public void onClick(View v) {
    userInfo.get();
    accountMissingHandler.get();
    getContext();

    // Clicking a side that is on turns it off, and clicking a side that is off turns it on and
    // clears the other. For example, if the item is liked and the user taps downvote, like becomes
    // false, dislike becomes true, and only onDisliked(true) is called.
    if (v.getId() == R.id.vote_up) {
      if (like) {
        like = false;
      } else {
        like = true;
        dislike = false;
      }
      updateViews();
      // The listener is optional, and without one the view still updates.
      if (listener != null) {
        listener.onLiked(like);
      }
    } else if (v.getId() == R.id.vote_down) {
      if (dislike) {
        dislike = false;
      } else {
        dislike = true;
        like = false;
      }
      updateViews();
      if (listener != null) {
        listener.onDisliked(dislike);
      }
    }
  }

  public boolean getLike() {
    return this.like;
  }

  public boolean getDisLike() {
    return this.dislike;
  }

  public interface OnLikeListener {
    void onLiked(boolean isLike);

    void onDisliked(boolean isDisliked);
  }
}
