/*
 * Holds typed references to the views of the moment-creation layout, so callers reach each widget
 * through a field instead of searching for it by id. There are two ways in: a caller can inflate
 * R.layout.activity_moment_creation through an inflate overload, or hand an already inflated root
 * to bind, and the inflate overloads end in bind as well. bind looks up each required child id in
 * a fixed order and passes the views it finds to the constructor. If any lookup returns null, bind
 * stops at that id and throws, so a binding object exists only when every listed view was found
 * under a FrameLayout root.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the constructor, so a binding always points at the one view
 * tree it was built from; a re-inflated layout needs a new binding.
 */
public final class ActivityMomentCreationBinding implements ViewBinding {
  /**
   * Top-level view of the layout; getRoot returns it, and rootLayout refers to this same object.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View topSeparatorView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final EditText captionEditText;

  @NonNull
  public final LinearLayout attachmentLayout;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ImageView addPhotoImage;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final View bottomSeparatorView;

  @NonNull
  public final RelativeLayout emptyStateLayout;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final RecyclerView momentPics;

  @NonNull
  public final EditText momentEdit;

  @NonNull
  public final View momentMilestone;

  @NonNull
  public final TextView momentMilestoneText;

  @NonNull
  public final View momentMilestoneAdd;

  @NonNull
  public final View momentMilestoneDelete;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final View momentDelete;

  @NonNull
  public final View dateLayout;

  @NonNull
  public final View timeLayout;

  @NonNull
  public final ProgressBar progressCircular;

  /**
   * Not a separate view: the constructor copies the rootView argument into it, and bind has no
   * lookup of its own for it.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Stores the views exactly as given and checks none of them. The guarantee that no field is null
   * comes from bind, so any other caller carries that duty and must pass views from one inflated
   * tree in this parameter order.
   */
  public ActivityMomentCreationBinding(@NonNull FrameLayout rootView,
      @NonNull View dividerView, @NonNull RelativeLayout headerLayout,
      @NonNull TextView titleText, @NonNull View topSeparatorView, @NonNull TextView dateText,
      @NonNull RelativeLayout footerLayout, @NonNull TextView saveText,
      @NonNull TextView cancelText, @NonNull EditText captionEditText,
      @NonNull LinearLayout attachmentLayout, @NonNull ImageView photoImage,
      @NonNull ImageView addPhotoImage, @NonNull TextView counterText,
      @NonNull RecyclerView tagList, @NonNull ProgressBar loadingProgress,
      @NonNull LinearLayout optionsLayout, @NonNull ScrollView contentScroll,
      @NonNull View bottomSeparatorView, @NonNull RelativeLayout emptyStateLayout,
      @NonNull TextView emptyStateText, @NonNull RecyclerView momentPics, @NonNull EditText momentEdit, @NonNull View momentMilestone, @NonNull TextView momentMilestoneText, @NonNull View momentMilestoneAdd, @NonNull View momentMilestoneDelete, @NonNull TextView timeText, @NonNull TextView locationText, @NonNull View momentDelete, @NonNull View dateLayout, @NonNull View timeLayout, @NonNull ProgressBar progressCircular) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.topSeparatorView = topSeparatorView;
    this.dateText = dateText;
    this.footerLayout = footerLayout;
    this.saveText = saveText;
    this.cancelText = cancelText;
    this.captionEditText = captionEditText;
    this.attachmentLayout = attachmentLayout;
    this.photoImage = photoImage;
    this.addPhotoImage = addPhotoImage;
    this.counterText = counterText;
    this.tagList = tagList;
    this.loadingProgress = loadingProgress;
    this.optionsLayout = optionsLayout;
    this.contentScroll = contentScroll;
    this.bottomSeparatorView = bottomSeparatorView;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyStateText = emptyStateText;
    this.momentPics = momentPics;
    this.momentEdit = momentEdit;
    this.momentMilestone = momentMilestone;
    this.momentMilestoneText = momentMilestoneText;
    this.momentMilestoneAdd = momentMilestoneAdd;
    this.momentMilestoneDelete = momentMilestoneDelete;
    this.timeText = timeText;
    this.locationText = locationText;
    this.momentDelete = momentDelete;
    this.dateLayout = dateLayout;
    this.timeLayout = timeLayout;
    this.progressCircular = progressCircular;
    // Because rootLayout is aliased to rootView and not passed in, the two fields can never refer
    // to different views.
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same object that was handed to bind, so this is the view to attach to a window
    // or a parent.
    return rootView;
  }

  @NonNull
  public static ActivityMomentCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root view gets no layout params from a parent; the caller attaches
    // the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMomentCreationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only lets the inflater build layout
    // params for the root, and the addView below does the attaching. This way inflate returns the
    // layout's own root, not the parent, and bind searches the right tree.
    View root = inflater.inflate(R.layout.activity_moment_creation, parent, false);
    // Passing true together with a null parent ends in a NullPointerException on parent.addView,
    // so attaching requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads finish here, so an inflated layout goes through the same checks as
    // any view given to bind directly.
    return bind(root);
  }

  @NonNull
  public static ActivityMomentCreationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block and jumps straight to the error code
    // after it, with id still holding the id that failed. The return inside the block is reached
    // only when all 32 lookups succeed.
    missingId: {
      // id is reassigned before each lookup so the error can name the view that failed. For
      // example, if dividerView is found but headerLayout is not, id equals R.id.headerLayout when
      // the block is left, and no later view is searched.
      id = R.id.dividerView;
      // dividerView is typed as plain View, so any widget carrying this id is accepted here.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }
      id = R.id.headerLayout;
      // findChildViewById returns its result cast to the variable's type. A view that has this id
      // but is not a RelativeLayout therefore fails here with ClassCastException, not with the
      // missing-view error below.
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.topSeparatorView;
      View topSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (topSeparatorView == null) {
        break missingId;
      }
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      id = R.id.footerLayout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      id = R.id.saveText;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }
      id = R.id.cancelText;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }
      id = R.id.captionEditText;
      EditText captionEditText = ViewBindings.findChildViewById(rootView, id);
      if (captionEditText == null) {
        break missingId;
      }
      id = R.id.attachmentLayout;
      LinearLayout attachmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentLayout == null) {
        break missingId;
      }
      id = R.id.photoImage;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }
      id = R.id.addPhotoImage;
      ImageView addPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoImage == null) {
        break missingId;
      }
      id = R.id.counterText;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }
      id = R.id.tagList;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }
      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      id = R.id.optionsLayout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }
      id = R.id.contentScroll;
      ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }
      id = R.id.bottomSeparatorView;
      View bottomSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparatorView == null) {
        break missingId;
      }
      id = R.id.emptyStateLayout;
      RelativeLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }
      id = R.id.emptyStateText;
      TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }
      // momentPics and tagList are both RecyclerView, so a swapped id between the two layouts'
      // entries would still pass the type check; only the id decides which list lands in which
      // field.
      id = R.id.momentPics;
      RecyclerView momentPics = ViewBindings.findChildViewById(rootView, id);
      if (momentPics == null) {
        break missingId;
      }
      id = R.id.momentEdit;
      EditText momentEdit = ViewBindings.findChildViewById(rootView, id);
      if (momentEdit == null) {
        break missingId;
      }
      id = R.id.momentMilestone;
      View momentMilestone = ViewBindings.findChildViewById(rootView, id);
      if (momentMilestone == null) {
        break missingId;
      }
      id = R.id.momentMilestoneText;
      TextView momentMilestoneText = ViewBindings.findChildViewById(rootView, id);
      if (momentMilestoneText == null) {
        break missingId;
      }
      id = R.id.momentMilestoneAdd;
      View momentMilestoneAdd = ViewBindings.findChildViewById(rootView, id);
      if (momentMilestoneAdd == null) {
        break missingId;
      }
      id = R.id.momentMilestoneDelete;
      View momentMilestoneDelete = ViewBindings.findChildViewById(rootView, id);
      if (momentMilestoneDelete == null) {
        break missingId;
      }
      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }
      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }
      id = R.id.momentDelete;
      View momentDelete = ViewBindings.findChildViewById(rootView, id);
      if (momentDelete == null) {
        break missingId;
      }
      id = R.id.dateLayout;
      View dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }
      id = R.id.timeLayout;
      View timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }
      id = R.id.progressCircular;
      // This is the last required view; getting past this check means each of the 32 locals is
      // non-null.
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      // The FrameLayout cast is checked only at runtime. A layout whose root is another ViewGroup
      // passes every lookup and then fails here with ClassCastException. Arguments follow the
      // constructor's parameter order, so adding a view means changing the lookup list, this call
      // and the constructor together.
      return new ActivityMomentCreationBinding((FrameLayout) rootView, dividerView, headerLayout, titleText, topSeparatorView, dateText, footerLayout, saveText, cancelText, captionEditText, attachmentLayout, photoImage, addPhotoImage, counterText, tagList, loadingProgress, optionsLayout, contentScroll, bottomSeparatorView, emptyStateLayout, emptyStateText, momentPics, momentEdit, momentMilestone, momentMilestoneText, momentMilestoneAdd, momentMilestoneDelete, timeText, locationText, momentDelete, dateLayout, timeLayout, progressCircular);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form,
    // so the message shows a readable name ending in id/headerLayout, for example, rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown although nothing was dereferenced, so code that wants to
    // handle a missing view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
