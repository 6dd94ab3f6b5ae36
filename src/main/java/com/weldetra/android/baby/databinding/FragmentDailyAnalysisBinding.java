/*
 * Binds a daily analysis screen with a header, icons, a spinner, titles, a summary card, four
 * detail cards and premium-related views, including two plain Views. inflate creates the layout
 * and delegates to bind. bind searches the root for each of sixteen required children in a fixed
 * order, and the constructor receives them only when all were found. The first absent ID ends the
 * search with a NullPointerException carrying that ID's resource name.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.dailyLog.activity.analysis.DetailCard;
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.SummaryCard;

public final class FragmentDailyAnalysisBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The four DetailCard fields are distinct views under separate IDs. Each has its own lookup, so
   * the layout must contain all four.
   */
  @NonNull
  public final DetailCard detailCard;

  /**
   * Looked up under the resource ID summary_card. It is the only field whose ID is not spelled the
   * same as the field name.
   */
  @NonNull
  public final SummaryCard summaryCard;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final DetailCard secondDetailCard;

  @NonNull
  public final DetailCard thirdDetailCard;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final DetailCard fourthDetailCard;

  @NonNull
  public final TextView goPremiumButton;

  /**
   * lockMask and lockCover are typed as plain View, so bind accepts any view class under those
   * IDs.
   */
  @NonNull
  public final View lockMask;

  @NonNull
  public final View lockCover;

  @NonNull
  public final TextView premiumDesc;

  /**
   * Assigns the root and the sixteen children with no checks. Several arguments share a type
   * (TextView, ImageView, DetailCard), so an argument order in bind that did not match this
   * parameter list would still compile.
   */
  public FragmentDailyAnalysisBinding(@NonNull FrameLayout rootView,
      @NonNull DetailCard detailCard, @NonNull SummaryCard summaryCard,
      @NonNull AppCompatSpinner spinner, @NonNull TextView title, @NonNull LinearLayout container,
      @NonNull RelativeLayout header, @NonNull ImageView icon,
      @NonNull DetailCard secondDetailCard, @NonNull DetailCard thirdDetailCard,
      @NonNull TextView subtitle, @NonNull ImageView secondIcon,
      @NonNull DetailCard fourthDetailCard, @NonNull TextView goPremiumButton, @NonNull View lockMask, @NonNull View lockCover, @NonNull TextView premiumDesc) {
    this.rootView = rootView;
    this.detailCard = detailCard;
    this.summaryCard = summaryCard;
    this.spinner = spinner;
    this.title = title;
    this.container = container;
    this.header = header;
    this.icon = icon;
    this.secondDetailCard = secondDetailCard;
    this.thirdDetailCard = thirdDetailCard;
    this.subtitle = subtitle;
    this.secondIcon = secondIcon;
    this.fourthDetailCard = fourthDetailCard;
    this.goPremiumButton = goPremiumButton;
    this.lockMask = lockMask;
    this.lockCover = lockCover;
    this.premiumDesc = premiumDesc;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyAnalysisBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Delegates with no parent and with attaching turned off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyAnalysisBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching happens below, so bind always
    // receives the inflated root.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.fragment_daily_analysis, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyAnalysisBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom. If both spinner and premiumDesc are absent, the message names
    // spinner.
    missingId: {
      id = com.weldetra.android.baby.R.id.detailCard;
      DetailCard detailCard = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (detailCard == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.summary_card;
      SummaryCard summaryCard = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.spinner;
      AppCompatSpinner spinner = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.title;
      TextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.container;
      LinearLayout container = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.header;
      RelativeLayout header = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.icon;
      ImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.secondDetailCard;
      DetailCard secondDetailCard = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondDetailCard == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.thirdDetailCard;
      DetailCard thirdDetailCard = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdDetailCard == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.subtitle;
      TextView subtitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.secondIcon;
      ImageView secondIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.fourthDetailCard;
      DetailCard fourthDetailCard = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fourthDetailCard == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.goPremiumButton;
      TextView goPremiumButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (goPremiumButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.lockMask;
      View lockMask = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lockMask == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.lockCover;
      View lockCover = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lockCover == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.premiumDesc;
      TextView premiumDesc = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (premiumDesc == null) {
        break missingId;
      }
      // Reached only when all sixteen lookups succeeded. The cast requires the layout's top-level
      // view to be a FrameLayout.
      return new FragmentDailyAnalysisBinding((FrameLayout) rootView, detailCard, summaryCard, spinner, title, container, header, icon, secondDetailCard, thirdDetailCard, subtitle, secondIcon, fourthDetailCard, goPremiumButton, lockMask, lockCover, premiumDesc);
    }
    // id still holds the ID whose lookup failed, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
