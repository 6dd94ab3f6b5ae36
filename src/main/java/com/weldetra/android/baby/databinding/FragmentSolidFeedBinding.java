/*
 * Binds the solid-food feed layout, which has a RelativeLayout root and thirty views in total.
 * Among them are note input, several RecyclerView lists, date and time pickers, a reaction picker,
 * a loading view and the moment milestone controls. bind looks up each required view by id in a
 * fixed order and builds the binding only when all of them are found. Otherwise it throws a
 * NullPointerException naming the first missing id. inflate creates the tree and hands its root to
 * bind, and getRoot returns that root.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.dailyLog.ReactionPicker;
import com.weldetra.android.baby.ui.newhome.SyncLoadingView;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;

/**
 * Every field is final and non-null once bind returns, so callers can use any view without null
 * checks.
 */
public final class FragmentSolidFeedBinding implements ViewBinding {
  @NonNull
  public final ImageView attachImage;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView emptyLabel;

  /**
   * One of five RecyclerView fields. Because they share a type, a swapped constructor argument
   * would not be caught at compile time.
   */
  @NonNull
  public final RecyclerView feedList;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final ImageView leftIcon;

  /**
   * Its resource id is loading_view, unlike the camelCase ids of the other views, so renaming the
   * field does not rename the id.
   */
  @NonNull
  public final SyncLoadingView loadingView;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final EditText noteInput;

  @NonNull
  public final LinearLayout optionsLayout;

  /**
   * A project view class; a view with this id of another class fails with ClassCastException in
   * bind.
   */
  @NonNull
  public final ReactionPicker reactionPicker;

  @NonNull
  public final Button button;

  @NonNull
  public final RecyclerView reactionList;

  @NonNull
  public final ImageView rightIcon;

  /**
   * The root is not looked up by id; it is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final MaterialDatePicker datePicker;

  @NonNull
  public final MaterialTimePicker timePicker;

  @NonNull
  public final TextView selectedFoodTitle;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final RecyclerView extraPics;

  /**
   * A plain View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View solidsNoteNewTag;

  @NonNull
  public final View solidIngredientNewTag;

  /**
   * The milestone controls below are looked up from the layout root, not from inside this view.
   */
  @NonNull
  public final View momentMilestone;

  @NonNull
  public final ImageView momentMilestoneAdd;

  @NonNull
  public final ImageView momentMilestoneDelete;

  @NonNull
  public final TextView momentMilestoneText;

  /**
   * The thirty parameters run in an order unlike the field declarations, and bind must pass its
   * arguments in exactly this order. With eight ImageView, five RecyclerView, four TextView and
   * three plain View parameters, a misplaced argument still compiles and wires the wrong view.
   */
  public FragmentSolidFeedBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView attachImage, @NonNull ImageView backButton,
      @NonNull EditText noteInput, @NonNull RecyclerView feedList,
      @NonNull RecyclerView historyList, @NonNull ConstraintLayout bottomBar,
      @NonNull SyncLoadingView loadingView, @NonNull ConstraintLayout contentContainer,
      @NonNull ImageView leftIcon, @NonNull ImageView micIcon, @NonNull TextView emptyLabel,
      @NonNull LinearLayout optionsLayout, @NonNull ReactionPicker reactionPicker,
      @NonNull Button button, @NonNull RecyclerView reactionList, @NonNull TextView timeLabel,
      @NonNull ImageView rightIcon, @NonNull ImageView closeButton,
      @NonNull MaterialDatePicker datePicker, @NonNull MaterialTimePicker timePicker, @NonNull TextView selectedFoodTitle, @NonNull RecyclerView categoryList, @NonNull RecyclerView extraPics, @NonNull View solidsNoteNewTag, @NonNull View solidIngredientNewTag, @NonNull View momentMilestone,
      @NonNull ImageView momentMilestoneAdd, @NonNull ImageView momentMilestoneDelete, @NonNull TextView momentMilestoneText) {
    // The assignments carry no runtime null checks; @NonNull only records what bind guarantees.
    this.attachImage = attachImage;
    this.backButton = backButton;
    this.bottomBar = bottomBar;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.emptyLabel = emptyLabel;
    this.feedList = feedList;
    this.historyList = historyList;
    this.leftIcon = leftIcon;
    this.loadingView = loadingView;
    this.micIcon = micIcon;
    this.noteInput = noteInput;
    this.optionsLayout = optionsLayout;
    this.reactionPicker = reactionPicker;
    this.button = button;
    this.reactionList = reactionList;
    this.rightIcon = rightIcon;
    this.rootLayout = rootLayout;
    this.timeLabel = timeLabel;
    this.datePicker = datePicker;
    this.timePicker = timePicker;
    this.selectedFoodTitle = selectedFoodTitle;
    this.categoryList = categoryList;
    this.extraPics = extraPics;
    this.solidsNoteNewTag = solidsNoteNewTag;
    this.solidIngredientNewTag = solidIngredientNewTag;
    this.momentMilestone = momentMilestone;
    this.momentMilestoneAdd = momentMilestoneAdd;
    this.momentMilestoneDelete = momentMilestoneDelete;
    this.momentMilestoneText = momentMilestoneText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the RelativeLayout root handed to the constructor.
    return rootLayout;
  }

  @NonNull
  public static FragmentSolidFeedBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // A null parent means the layout's top-level layout_* attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSolidFeedBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The parent is used only to type the LayoutParams; attachToRoot stays false here.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.fragment_solid_feed, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it. The view
    // stays added even if bind then fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSolidFeedBinding bind(@NonNull View rootView) {
    // id keeps the id of the lookup in progress, so after a break it identifies the missing view.
    int id;
    // Any failed lookup jumps past the return to the exception code below.
    missingId: {
      // Lookups run from attachImage to momentMilestoneText in this order, so only the first
      // absent view is reported.
      id = com.weldetra.android.baby.R.id.attachImage;
      ImageView attachImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (attachImage == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.backButton;
      ImageView backButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.noteInput;
      // A view with this id must be an EditText, or the assignment throws ClassCastException.
      EditText noteInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.feedList;
      RecyclerView feedList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (feedList == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.historyList;
      RecyclerView historyList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.bottomBar;
      ConstraintLayout bottomBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // This lookup uses the snake_case id loading_view, matching the layout rather than the field
      // name.
      id = com.weldetra.android.baby.R.id.loading_view;
      SyncLoadingView loadingView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.contentContainer;
      ConstraintLayout contentContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.leftIcon;
      ImageView leftIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.micIcon;
      ImageView micIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.emptyLabel;
      TextView emptyLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emptyLabel == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.optionsLayout;
      LinearLayout optionsLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.reactionPicker;
      // The generic lookup is cast on assignment, so a wrongly typed view fails here with
      // ClassCastException rather than with the missing-view exception.
      ReactionPicker reactionPicker = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reactionPicker == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.button;
      Button button = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.reactionList;
      RecyclerView reactionList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reactionList == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.timeLabel;
      TextView timeLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.rightIcon;
      ImageView rightIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.closeButton;
      ImageView closeButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.datePicker;
      // Custom picker type; the same cast rule applies as for the reaction picker.
      MaterialDatePicker datePicker = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.timePicker;
      MaterialTimePicker timePicker = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.selectedFoodTitle;
      TextView selectedFoodTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (selectedFoodTitle == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.categoryList;
      RecyclerView categoryList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.extraPics;
      RecyclerView extraPics = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (extraPics == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.solidsNoteNewTag;
      // Plain View lookups accept any view class with the matching id.
      View solidsNoteNewTag = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (solidsNoteNewTag == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.solidIngredientNewTag;
      View solidIngredientNewTag = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (solidIngredientNewTag == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.momentMilestone;
      // momentMilestone and its three controls are each searched from the root, so the controls
      // are found even if they are not inside this view.
      View momentMilestone = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (momentMilestone == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.momentMilestoneAdd;
      ImageView momentMilestoneAdd = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (momentMilestoneAdd == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.momentMilestoneDelete;
      ImageView momentMilestoneDelete = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (momentMilestoneDelete == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.momentMilestoneText;
      TextView momentMilestoneText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (momentMilestoneText == null) {
        break missingId;
      }
      // The root must be a RelativeLayout. The arguments follow the constructor's parameter order,
      // not the field order.
      return new FragmentSolidFeedBinding((RelativeLayout) rootView, attachImage, backButton, noteInput, feedList, historyList, bottomBar, loadingView, contentContainer, leftIcon, micIcon, emptyLabel, optionsLayout, reactionPicker, button, reactionList, timeLabel, rightIcon, closeButton, datePicker, timePicker, selectedFoodTitle, categoryList, extraPics, solidsNoteNewTag, solidIngredientNewTag, momentMilestone, momentMilestoneAdd, momentMilestoneDelete, momentMilestoneText);
    }
    // getResourceName gives the full name of the last id tried, such as
    // com.weldetra.android.baby:id/button.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no partly filled binding ever reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
