/*
 * Text view that follows or unfollows one author and shows the follow or following string.
 * setAuthor fetches the viewer's followings and derives the state through AuthorIdMatcher and
 * FollowButtonAction. A click sends the opposite request and, when the response code is 0, flips
 * the state and posts a FollowStateChangeEvent on the Train. When the holder is a BaseActivity,
 * both requests end at that activity's STOP event.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.utils.RXUtils;

import community.AuthorIdMatcher;
import community.FollowButtonAction;
import dagger.Lazy;
import javax.inject.Inject;
import rx.Observable;

/**
 * Follows or unfollows an author. The state comes from the viewer's followings; after a change a
 * FollowStateChangeEvent goes out on the Train.
 */
public class FollowButton extends AppCompatTextView implements View.OnClickListener {
  public static final int DEFAULT_STATE = 0;

  @Inject GroupService groupService;
  @Inject UserInfo userInfo;
  @Inject Lazy<AccountMissingHandler> accountMissingHandler;

  private Object holder;
  private Author author;
  boolean following;

  public FollowButton(Context context) {
    this(context, null);
  }

  public FollowButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      // Skipped under isInEditMode, so in a layout preview the injected fields stay null.
      BabyApplication.get(context).followButtonMembersInjector.injectMembers(this);
    }
    setOnClickListener(this);
    // following starts false, so the text starts as the follow string.
    refresh();
  }

  /** The screen whose lifecycle bounds the requests. */
  public final void setHolder(Object holder) {
    this.holder = holder;
  }

  /** Binds the author and asks whether the viewer follows them. */
  public final void setAuthor(Author author) {
    this.author = author;
    // userInfo.getUserId() must parse as a long, or Long.parseLong throws before any request is
    // made. The followings result is then mapped by AuthorIdMatcher for this author's id.
    bound(groupService.getFollowings(Long.parseLong(userInfo.getUserId()), 0))
        .map(new AuthorIdMatcher(author.getId()))
        .compose(RXUtils.ioToMainThread())
        .subscribe(new FollowButtonAction(this, 1), new FollowButtonAction(this, 0));
  }

  public static void updateFollowing(FollowButton button, Boolean following) {
    // A null result counts as not following, because Boolean.TRUE.equals(null) is false.
    button.following = Boolean.TRUE.equals(following);
    button.refresh();
  }

  public static void updateState(FollowButton button, boolean following) {
    updateFollowing(button, following);
  }

  @Override
  public void onClick(View v) {
    if (author == null) return;
    accountMissingHandler.get();
    // Captured before the request, so the callback applies and announces the state that was
    // requested.
    final boolean follow = !following;
    bound(follow ? groupService.followUser(author.getId()) : groupService.unfollowUser(author.getId()))
        .compose(RXUtils.ioToMainThread())
        .subscribe(response -> {
          // A non-zero code changes nothing and posts no event.
          if (response.getRc() == 0) {
            updateState(this, follow);
            Train.getInstance().post(new FollowStateChangeEvent(author.getId(), follow));
          }
        }, new FollowButtonAction(this, 0));
  }

  private <T> Observable<T> bound(Observable<T> observable) {
    // With a BaseActivity holder the request is dropped at that activity's STOP. With any other
    // holder, including none, it runs until it ends on its own.
    return holder instanceof BaseActivity
        ? observable.compose(((BaseActivity) holder).<T>bindUntilEvent(ActivityLifeCycleEvent.STOP))
        : observable;
  }

  private void refresh() {
    setText(following ? R.string.following : R.string.follow);
  }

  /** The viewer started or stopped following an author. */
  public static class FollowStateChangeEvent {
    public final long authorId;
    public final boolean following;

    public FollowStateChangeEvent(long authorId, boolean following) {
      this.authorId = authorId;
      this.following = following;
    }
  }
}
