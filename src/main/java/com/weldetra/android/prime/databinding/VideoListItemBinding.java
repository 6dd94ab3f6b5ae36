/*
 * Binds the twenty-nine child views of video_list_item under one ConstraintLayout root. They are
 * of mixed types: nine plain Views, thirteen TextViews, four ImageViews, a Fresco
 * SimpleDraweeView, and one each of AdsPlayerView and CompanionNativoAds. The binding only
 * resolves and holds these views; it sets no listeners, text or images. bind runs twenty-nine
 * lookups in a fixed order and returns a binding only when every one finds a view. Otherwise the
 * first missing ID is named in a NullPointerException, and the remaining IDs are not searched.
 * Both inflate overloads end in bind, and the public constructor skips the lookups entirely.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.R;
import com.weldetra.android.video.ads.AdsPlayerView;
import com.weldetra.android.video.ads.CompanionNativoAds;

public final class VideoListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * avatar, avatarBackgroundImage and badgeFrame are typed only as View, so bind accepts any
   * widget class under those IDs, and callers get only the View methods unless they cast.
   */
  @NonNull
  public final View avatar;

  @NonNull
  public final View avatarBackgroundImage;

  /**
   * This is Fresco's SimpleDraweeView, which loads images through Fresco; the binding sets no
   * image on it.
   */
  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final View badgeFrame;

  @NonNull
  public final ImageView badgeImage;

  /**
   * blackScreen and blurView are typed as ImageView, so a view under these IDs that is not an
   * ImageView or a subclass fails the cast in bind.
   */
  @NonNull
  public final ImageView blackScreen;

  @NonNull
  public final ImageView blurView;

  /**
   * The field is typed with its exact class, so bind fails with ClassCastException, not the
   * missing-ID exception, if the layout puts another view type under R.id.companionAdsView.
   */
  @NonNull
  public final CompanionNativoAds companionAdsView;

  @NonNull
  public final TextView cornerTagText;

  @NonNull
  public final ImageView coverImage;

  /**
   * followBtn, likeBtn and replyBtn are declared as TextView, so the layout may use TextView or
   * any subclass of it, including Button, under these IDs.
   */
  @NonNull
  public final TextView followBtn;

  @NonNull
  public final TextView followerCountText;

  /**
   * hateBtn and shareBtn are plain Views, unlike the TextView buttons, so callers cannot set text
   * on them without a cast.
   */
  @NonNull
  public final View hateBtn;

  @NonNull
  public final TextView headBtnExtendText;

  @NonNull
  public final TextView headText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView likeBtn;

  /**
   * loadingCover and loadingProgressBar are both typed only as View, so ProgressBar methods on the
   * latter need a cast.
   */
  @NonNull
  public final View loadingCover;

  @NonNull
  public final View loadingProgressBar;

  @NonNull
  public final TextView nameText;

  /**
   * This playerView is an AdsPlayerView. The same R.id.playerView constant is looked up under
   * other roots with ExoPlayer's PlayerView, but each lookup searches only its own root, so the
   * uses do not clash.
   */
  @NonNull
  public final AdsPlayerView playerView;

  @NonNull
  public final TextView postCountText;

  @NonNull
  public final TextView replyBtn;

  @NonNull
  public final View shareBtn;

  @NonNull
  public final View tmiLayout;

  @NonNull
  public final TextView tmiText;

  /**
   * touchPanel is a plain View; the binding attaches no touch listener to it.
   */
  @NonNull
  public final View touchPanel;

  @NonNull
  public final TextView upvoteCountText;

  @NonNull
  public final TextView viewCountText;

  /**
   * The constructor is public, so code can assemble a binding from any twenty-nine views. None of
   * bind's ID, presence or type checks run on that path.
   */
  public VideoListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View avatar,
      @NonNull View avatarBackgroundImage,
      @NonNull SimpleDraweeView avatarImage,
      @NonNull View badgeFrame,
      @NonNull ImageView badgeImage,
      @NonNull ImageView blackScreen,
      @NonNull ImageView blurView,
      @NonNull CompanionNativoAds companionAdsView,
      @NonNull TextView cornerTagText,
      @NonNull ImageView coverImage,
      @NonNull TextView followBtn,
      @NonNull TextView followerCountText,
      @NonNull View hateBtn,
      @NonNull TextView headBtnExtendText,
      @NonNull TextView headText,
      @NonNull TextView infoText,
      @NonNull TextView likeBtn,
      @NonNull View loadingCover,
      @NonNull View loadingProgressBar,
      @NonNull TextView nameText,
      @NonNull AdsPlayerView playerView,
      @NonNull TextView postCountText,
      @NonNull TextView replyBtn,
      @NonNull View shareBtn,
      @NonNull View tmiLayout,
      @NonNull TextView tmiText,
      @NonNull View touchPanel,
      @NonNull TextView upvoteCountText,
      @NonNull TextView viewCountText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarBackgroundImage = avatarBackgroundImage;
    this.avatarImage = avatarImage;
    this.badgeFrame = badgeFrame;
    this.badgeImage = badgeImage;
    this.blackScreen = blackScreen;
    this.blurView = blurView;
    this.companionAdsView = companionAdsView;
    this.cornerTagText = cornerTagText;
    this.coverImage = coverImage;
    this.followBtn = followBtn;
    this.followerCountText = followerCountText;
    this.hateBtn = hateBtn;
    this.headBtnExtendText = headBtnExtendText;
    this.headText = headText;
    this.infoText = infoText;
    this.likeBtn = likeBtn;
    this.loadingCover = loadingCover;
    this.loadingProgressBar = loadingProgressBar;
    this.nameText = nameText;
    this.playerView = playerView;
    this.postCountText = postCountText;
    this.replyBtn = replyBtn;
    this.shareBtn = shareBtn;
    this.tmiLayout = tmiLayout;
    this.tmiText = tmiText;
    this.touchPanel = touchPanel;
    this.upvoteCountText = upvoteCountText;
    this.viewCountText = viewCountText;
  }

  /**
   * getRoot returns the ConstraintLayout type, narrower than the View that ViewBinding declares,
   * so callers can use ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container; those are set only when
    // something later adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached so inflate returns the layout root itself, and bind searches
    // that root rather than the parent; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.video_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so after any break id names the view that was not
    // found. For example, if avatar through playerView resolve but postCountText is missing, the
    // exception names postCountText, and the seven later IDs are never searched.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches the root's children and their subtrees, not the root itself. It
      // returns null when rootView is not a ViewGroup, which here ends in the missing-ID exception
      // for avatar.
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarBackgroundImage;
      View avatarBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarBackgroundImage == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.badgeFrame;
      View badgeFrame = ViewBindings.findChildViewById(rootView, id);
      if (badgeFrame == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.blackScreen;
      ImageView blackScreen = ViewBindings.findChildViewById(rootView, id);
      if (blackScreen == null) {
        break missingId;
      }

      id = R.id.blurView;
      ImageView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.companionAdsView;
      CompanionNativoAds companionAdsView = ViewBindings.findChildViewById(rootView, id);
      if (companionAdsView == null) {
        break missingId;
      }

      id = R.id.cornerTagText;
      TextView cornerTagText = ViewBindings.findChildViewById(rootView, id);
      if (cornerTagText == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.followBtn;
      TextView followBtn = ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.followerCountText;
      TextView followerCountText = ViewBindings.findChildViewById(rootView, id);
      if (followerCountText == null) {
        break missingId;
      }

      id = R.id.hateBtn;
      View hateBtn = ViewBindings.findChildViewById(rootView, id);
      if (hateBtn == null) {
        break missingId;
      }

      id = R.id.headBtnExtendText;
      TextView headBtnExtendText = ViewBindings.findChildViewById(rootView, id);
      if (headBtnExtendText == null) {
        break missingId;
      }

      id = R.id.headText;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.likeBtn;
      TextView likeBtn = ViewBindings.findChildViewById(rootView, id);
      if (likeBtn == null) {
        break missingId;
      }

      id = R.id.loadingCover;
      View loadingCover = ViewBindings.findChildViewById(rootView, id);
      if (loadingCover == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      View loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.playerView;
      // The generic lookup casts to AdsPlayerView at this assignment, so a view of another class
      // under R.id.playerView fails with ClassCastException.
      AdsPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.postCountText;
      TextView postCountText = ViewBindings.findChildViewById(rootView, id);
      if (postCountText == null) {
        break missingId;
      }

      id = R.id.replyBtn;
      TextView replyBtn = ViewBindings.findChildViewById(rootView, id);
      if (replyBtn == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      View shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.tmiLayout;
      View tmiLayout = ViewBindings.findChildViewById(rootView, id);
      if (tmiLayout == null) {
        break missingId;
      }

      id = R.id.tmiText;
      TextView tmiText = ViewBindings.findChildViewById(rootView, id);
      if (tmiText == null) {
        break missingId;
      }

      id = R.id.touchPanel;
      View touchPanel = ViewBindings.findChildViewById(rootView, id);
      if (touchPanel == null) {
        break missingId;
      }

      id = R.id.upvoteCountText;
      TextView upvoteCountText = ViewBindings.findChildViewById(rootView, id);
      if (upvoteCountText == null) {
        break missingId;
      }

      id = R.id.viewCountText;
      TextView viewCountText = ViewBindings.findChildViewById(rootView, id);
      if (viewCountText == null) {
        break missingId;
      }

      // The constructor arguments follow the same order as the lookups. The ConstraintLayout cast
      // runs only after every view is found, so a wrong root type shows up as ClassCastException
      // and not as a missing ID.
      return new VideoListItemBinding((ConstraintLayout) rootView, avatar, avatarBackgroundImage, avatarImage, badgeFrame, badgeImage, blackScreen, blurView, companionAdsView, cornerTagText, coverImage, followBtn, followerCountText, hateBtn, headBtnExtendText, headText, infoText, likeBtn, loadingCover, loadingProgressBar, nameText, playerView, postCountText, replyBtn, shareBtn, tmiLayout, tmiText, touchPanel, upvoteCountText, viewCountText);
    }
    // getResourceName gives the full resource name of the missing ID, so the message names the
    // view instead of printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
