/*
 * Holds the rating card's two buttons and feedback text plus a bindable status; setStatus hands
 * the status to setVariable with id 18, which the implementing class handles, and bind attaches to
 * a view already inflated from the home_rating_card layout.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.home.RatingCardPresenter;
import androidx.databinding.DataBindingUtil;
import com.weldetra.android.baby.R;

public abstract class HomeRatingCardBinding extends ViewDataBinding {
    @NonNull
    public final Button noButton;
    @NonNull
    public final Button yesButton;
    @NonNull
    public final TextView feedbackText;
    @Bindable
    public RatingCardPresenter.Status status;

    /**
     * The relative layout and image view arguments are accepted but not stored; only the two
     * buttons and the feedback text are kept.
     */
    public HomeRatingCardBinding(Object object, View view, int localFieldCount, Button button, Button button2,
            RelativeLayout relativeLayout, ImageView imageView, TextView textView) {
        super(object, view, localFieldCount);
        this.noButton = button;
        this.yesButton = button2;
        this.feedbackText = textView;
    }

  public void setStatus(RatingCardPresenter.Status status) {
    setVariable(18, status);
  }

  public static HomeRatingCardBinding bind(@NonNull View view) {
    return (HomeRatingCardBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_rating_card);
  }
}
