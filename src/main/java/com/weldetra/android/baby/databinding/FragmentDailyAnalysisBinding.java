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

/**
 * This class has no bind method either. Instances come only from the constructor, which takes
 * thirteen views including four separate DetailCards.
 */
public final class FragmentDailyAnalysisBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DetailCard detailCard;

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

  /**
   * Assigns each reference once without checks. The DetailCard arguments are distinct parameters,
   * so passing them in a different order binds the wrong card to each field.
   */
  public FragmentDailyAnalysisBinding(@NonNull FrameLayout rootView,
      @NonNull DetailCard detailCard, @NonNull SummaryCard summaryCard,
      @NonNull AppCompatSpinner spinner, @NonNull TextView title, @NonNull LinearLayout container,
      @NonNull RelativeLayout header, @NonNull ImageView icon,
      @NonNull DetailCard secondDetailCard, @NonNull DetailCard thirdDetailCard,
      @NonNull TextView subtitle, @NonNull ImageView secondIcon,
      @NonNull DetailCard fourthDetailCard) {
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
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
