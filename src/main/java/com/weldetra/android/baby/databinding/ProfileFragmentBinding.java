/*
 * Abstract data-binding base for a profile screen layout: it exposes a large set of views as
 * public final fields and declares the bindable variables and setters that a subclass implements.
 * The constructor receives each view and stores it, and collapsingToolbar is a second name for the
 * collapsing toolbar layout rather than a separate view. The bindable state is a handler plus five
 * ObservableBoolean flags, matching the five observed-field slots reserved with ViewDataBinding.
 * Both update methods call executePendingBindings, so either one applies every pending change at
 * once.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.weldetra.android.baby.ui.profile.ProfileAdView;
import com.weldetra.android.baby.ui.profile.ProfileFragment;
import com.weldetra.android.baby.ui.widget.Avatar;

public abstract class ProfileFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final ImageView chatView;

  @NonNull
  public final ImageView chatRedDot;

  @NonNull
  public final ImageView avatarChangeIcon;

  @NonNull
  public final TextView actionBarUserName;

  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final SimpleDraweeView avatarEdit;

  @NonNull
  public final Avatar userAvatar;

  @NonNull
  public final FrameLayout babyCreatorLayout;

  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final TextView bioTextView;

  @NonNull
  public final TextView viewMoreText;

  @NonNull
  public final CardView cardInvite;

  @NonNull
  public final CardView cardNewBaby;

  @NonNull
  public final TextView caregiverCountText;

  @NonNull
  public final LinearLayout appFamilyContainer;

  @NonNull
  public final TextView babyAge;

  @NonNull
  public final TextView babyName;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout meCollapsingToolbarLayout;

  @NonNull
  public final Toolbar meToolbar;

  @NonNull
  public final TextView memberSinceTextView;

  @NonNull
  public final TextView newUserHintText;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView newTag;

  @NonNull
  public final LinearLayout otherBabies;

  @NonNull
  public final RelativeLayout othersCaregiverLayout;

  @NonNull
  public final ConstraintLayout newUserLayout;

  @NonNull
  public final ProfileAdView adView;

  @NonNull
  public final RelativeLayout userHeaderLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View testView;

  @NonNull
  public final TextView userInfoText;

  @NonNull
  public final SimpleDraweeView babyAvatar;

  @NonNull
  public final TextView premiumLabel;

  @NonNull
  public final CardView normalCard;

  @NonNull
  public final CardView premiumCard;

  @NonNull
  public final ConstraintLayout premiumOnlyView;

  @NonNull
  public final TextView tryPremiumText;

  @NonNull
  public final LinearLayout babyContainer;

  @NonNull
  public final TextView collapsedTitle;

  @NonNull
  public final View header;

  /** The collapsing toolbar under the name the profile listeners use. */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Unlike the flags below, a plain object rather than an Observable, so ViewDataBinding has no
   * field to listen on for it and changes inside it do not by themselves cause a rebind.
   */
  @Bindable
  protected ProfileFragment.Handler mHandler;

  /**
   * An ObservableBoolean lets a binding that registers on it react to later set calls on the same
   * instance, so the flag can change without calling its setter again.
   */
  @Bindable
  protected ObservableBoolean mIsPremium;

  @Bindable
  protected ObservableBoolean mIsNewUser;

  @Bindable
  protected ObservableBoolean mShowBabyHeader;

  @Bindable
  protected ObservableBoolean mHasBaby;

  @Bindable
  protected ObservableBoolean mHasCaregivers;

  protected ProfileFragmentBinding(Object _bindingComponent,
      View _root,
      ImageView avatarView,
      ImageView chatView,
      ImageView chatRedDot,
      ImageView avatarChangeIcon,
      TextView actionBarUserName,
      TextView appVersionText,
      SimpleDraweeView avatarEdit,
      Avatar userAvatar,
      FrameLayout babyCreatorLayout,
      LinearLayout bannerLayout,
      TextView bioTextView,
      TextView viewMoreText,
      CardView cardInvite,
      CardView cardNewBaby,
      TextView caregiverCountText,
      LinearLayout appFamilyContainer,
      TextView babyAge,
      TextView babyName,
      TextView locationTextView,
      AppBarLayout appBar,
      CollapsingToolbarLayout meCollapsingToolbarLayout,
      Toolbar meToolbar,
      TextView memberSinceTextView,
      TextView newUserHintText,
      TextView nameTextView,
      TextView newTag,
      LinearLayout otherBabies,
      RelativeLayout othersCaregiverLayout,
      ConstraintLayout newUserLayout,
      ProfileAdView adView,
      RelativeLayout userHeaderLayout,
      NestedScrollView scrollView,
      View testView,
      TextView userInfoText,
      SimpleDraweeView babyAvatar,
      TextView premiumLabel,
      CardView normalCard,
      CardView premiumCard,
      ConstraintLayout premiumOnlyView,
      TextView tryPremiumText,
      LinearLayout babyContainer,
      TextView collapsedTitle,
      View header) {
    // The third argument reserves five observed-field slots in ViewDataBinding, one for each
    // ObservableBoolean variable declared above.
    super(_bindingComponent, _root, 5);
    this.avatarView = avatarView;
    this.chatView = chatView;
    this.chatRedDot = chatRedDot;
    this.avatarChangeIcon = avatarChangeIcon;
    this.actionBarUserName = actionBarUserName;
    this.appVersionText = appVersionText;
    this.avatarEdit = avatarEdit;
    this.userAvatar = userAvatar;
    this.babyCreatorLayout = babyCreatorLayout;
    this.bannerLayout = bannerLayout;
    this.bioTextView = bioTextView;
    this.viewMoreText = viewMoreText;
    this.cardInvite = cardInvite;
    this.cardNewBaby = cardNewBaby;
    this.caregiverCountText = caregiverCountText;
    this.appFamilyContainer = appFamilyContainer;
    this.babyAge = babyAge;
    this.babyName = babyName;
    this.locationTextView = locationTextView;
    this.appBar = appBar;
    this.meCollapsingToolbarLayout = meCollapsingToolbarLayout;
    this.meToolbar = meToolbar;
    this.memberSinceTextView = memberSinceTextView;
    this.newUserHintText = newUserHintText;
    this.nameTextView = nameTextView;
    this.newTag = newTag;
    this.otherBabies = otherBabies;
    this.othersCaregiverLayout = othersCaregiverLayout;
    this.newUserLayout = newUserLayout;
    this.adView = adView;
    this.userHeaderLayout = userHeaderLayout;
    this.scrollView = scrollView;
    this.testView = testView;
    this.userInfoText = userInfoText;
    this.babyAvatar = babyAvatar;
    this.premiumLabel = premiumLabel;
    this.normalCard = normalCard;
    this.premiumCard = premiumCard;
    this.premiumOnlyView = premiumOnlyView;
    this.tryPremiumText = tryPremiumText;
    this.babyContainer = babyContainer;
    this.collapsedTitle = collapsedTitle;
    this.header = header;
    // Given the same object as meCollapsingToolbarLayout, so both fields refer to one view and
    // changes made through either show on it.
    this.collapsingToolbar = meCollapsingToolbarLayout;
  }

  public abstract void setHandler(@Nullable ProfileFragment.Handler handler);

  public abstract void setIsPremium(@Nullable ObservableBoolean isPremium);

  public abstract void setIsNewUser(@Nullable ObservableBoolean isNewUser);

  public abstract void setShowBabyHeader(@Nullable ObservableBoolean showBabyHeader);

  public abstract void setHasChatUnread();

  public abstract void setOthersCaregiverCount();

  public abstract void setHasBaby(@Nullable ObservableBoolean hasBaby);

  public abstract void setHasCaregivers(@Nullable ObservableBoolean hasCaregivers);

  /** Applies the pending bindings of the header views. */
  public void updateHeaderBindings() {
    // executePendingBindings synchronously runs every pending binding of the whole layout, not
    // only the header's, and must be called on the main thread; it has the same effect as
    // updateContentBindings.
    executePendingBindings();
  }

  /** Applies the pending bindings of the content views. */
  public void updateContentBindings() {
    // Same call as updateHeaderBindings, so pending changes to header views are applied here as
    // well.
    executePendingBindings();
  }

}
