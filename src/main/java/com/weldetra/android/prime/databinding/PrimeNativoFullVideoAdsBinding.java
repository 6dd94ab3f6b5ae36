/*
 * Binds the thirteen child views of prime_nativo_full_video_ads, whose root is a NativeAdView from
 * the Google Mobile Ads SDK. The binding only locates views: it sets no text or media and
 * registers no asset view with the ad view. An instance comes from inflate, which passes the new
 * root to bind, from bind on an existing root, or from the public constructor. bind checks every
 * ID in a fixed order, and it returns a binding only if all thirteen lookups find a view.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class PrimeNativoFullVideoAdsBinding implements ViewBinding {
  /**
   * The root is typed as NativeAdView, and getRoot returns that type, so callers can use the ad
   * view's own methods on it without a cast.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView adHeadline;

  /**
   * MediaView is the Mobile Ads SDK view for an ad's main image or video; here it is only found,
   * not tied to any ad.
   */
  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adsDate;

  @NonNull
  public final ImageView adsAvatar;

  /**
   * adsMore, viewSeeMore and viewShare are typed only as View, so the layout may use any widget
   * class for them, and callers get just the View methods unless they cast.
   */
  @NonNull
  public final View adsMore;

  @NonNull
  public final TextView callToAction;

  @NonNull
  public final FrameLayout videoFrame;

  @NonNull
  public final TextView viewComments;

  @NonNull
  public final View viewSeeMore;

  @NonNull
  public final View viewShare;

  @NonNull
  public final TextView viewVote;

  /**
   * The public constructor accepts any views without checking that they come from one layout or
   * from this root.
   */
  public PrimeNativoFullVideoAdsBinding(@NonNull NativeAdView rootView,
      @NonNull TextView adAdvertiser,
      @NonNull TextView adBody,
      @NonNull TextView adHeadline,
      @NonNull MediaView adMedia,
      @NonNull TextView adsDate,
      @NonNull ImageView adsAvatar,
      @NonNull View adsMore,
      @NonNull TextView callToAction,
      @NonNull FrameLayout videoFrame,
      @NonNull TextView viewComments,
      @NonNull View viewSeeMore,
      @NonNull View viewShare,
      @NonNull TextView viewVote) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adBody = adBody;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.adsDate = adsDate;
    this.adsAvatar = adsAvatar;
    this.adsMore = adsMore;
    this.callToAction = callToAction;
    this.videoFrame = videoFrame;
    this.viewComments = viewComments;
    this.viewSeeMore = viewSeeMore;
    this.viewShare = viewShare;
    this.viewVote = viewVote;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimeNativoFullVideoAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached so the returned view is the layout's root rather than the
    // parent. When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.prime_nativo_full_video_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimeNativoFullVideoAdsBinding bind(@NonNull View rootView) {
    int id;
    // The checks run top to bottom and stop at the first null. If adsDate is missing, id equals
    // R.id.adsDate when the block is left, and the seven IDs after it are never looked up.
    missingId: {
      id = R.id.adAdvertiser;
      TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.adBody;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.adHeadline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.adMedia;
      // The generic lookup casts to MediaView at this assignment, so a view of another class under
      // this ID fails with ClassCastException, not with the missing-ID exception.
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.adsDate;
      TextView adsDate = ViewBindings.findChildViewById(rootView, id);
      if (adsDate == null) {
        break missingId;
      }

      id = R.id.adsAvatar;
      ImageView adsAvatar = ViewBindings.findChildViewById(rootView, id);
      if (adsAvatar == null) {
        break missingId;
      }

      id = R.id.adsMore;
      View adsMore = ViewBindings.findChildViewById(rootView, id);
      if (adsMore == null) {
        break missingId;
      }

      id = R.id.callToAction;
      TextView callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.videoFrame;
      FrameLayout videoFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame == null) {
        break missingId;
      }

      id = R.id.viewComments;
      TextView viewComments = ViewBindings.findChildViewById(rootView, id);
      if (viewComments == null) {
        break missingId;
      }

      id = R.id.viewSeeMore;
      View viewSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (viewSeeMore == null) {
        break missingId;
      }

      id = R.id.viewShare;
      View viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      id = R.id.viewVote;
      TextView viewVote = ViewBindings.findChildViewById(rootView, id);
      if (viewVote == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a NativeAdView; any other root type fails here with
      // ClassCastException, even after every lookup has passed.
      return new PrimeNativoFullVideoAdsBinding((NativeAdView) rootView, adAdvertiser, adBody, adHeadline, adMedia, adsDate, adsAvatar, adsMore, callToAction, videoFrame, viewComments, viewSeeMore, viewShare, viewVote);
    }
    // getResourceName turns the int ID into its full resource name, so the message shows the ID's
    // name and not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
