/*
 * Binds a screen with a switch-to-timer text, a duration label, an edit field, a picture list, a
 * save button and two included layouts. bind checks every required child under the root in a fixed
 * order. It resolves the two includes inline, each inside its own pair of labelled blocks with a
 * separate ID variable. A missing top-level view throws with its name taken from the root's
 * resources, while a missing view inside an include throws from within its nested block and names
 * that nested ID. Only when every check passes is the constructor called, with the root cast to
 * RelativeLayout.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;

public final class FragmentActTrackerManualBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView changeToTimer;

  @NonNull
  public final TextView duration;

  @NonNull
  public final EditText extraEdit;

  @NonNull
  public final RecyclerView extraPics;

  /**
   * Built inline in bind from the children of the included play option root rather than through a
   * bind method. Every view that its constructor receives is therefore confirmed present before it
   * is built.
   */
  @NonNull
  public final LayoutPlayOptionBinding playOption;

  @NonNull
  public final Button save;

  /**
   * Built inline like playOption, from the date and time pickers inside the included header.
   */
  @NonNull
  public final LayoutTimeSetHeaderBinding timeSetHeader;

  /**
   * Keeps each reference as passed. The included layouts arrive as binding objects, so callers
   * reach their children through playOption and timeSetHeader.
   */
  public FragmentActTrackerManualBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView changeToTimer, @NonNull TextView duration, @NonNull EditText extraEdit,
      @NonNull RecyclerView extraPics, @NonNull LayoutPlayOptionBinding playOption,
      @NonNull Button save, @NonNull LayoutTimeSetHeaderBinding timeSetHeader) {
    this.rootView = rootView;
    this.changeToTimer = changeToTimer;
    this.duration = duration;
    this.extraEdit = extraEdit;
    this.extraPics = extraPics;
    this.playOption = playOption;
    this.save = save;
    this.timeSetHeader = timeSetHeader;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActTrackerManualBinding bind(@NonNull View rootView) {
    // Tracks the top-level ID being searched, so the shared error path after the missingId block
    // can name it.
    int id;
    missingId: {
      id = R.id.changeToTimer;
      TextView changeToTimer = ViewBindings.findChildViewById(rootView, id);
      if (changeToTimer == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.extraEdit;
      EditText extraEdit = ViewBindings.findChildViewById(rootView, id);
      if (extraEdit == null) {
        break missingId;
      }

      id = R.id.extraInfoLayout;
      LinearLayout extraInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoLayout == null) {
        break missingId;
      }

      id = R.id.extraPics;
      RecyclerView extraPics = ViewBindings.findChildViewById(rootView, id);
      if (extraPics == null) {
        break missingId;
      }

      id = R.id.playOption;
      View playOption = ViewBindings.findChildViewById(rootView, id);
      if (playOption == null) {
        break missingId;
      }
      // Binds the children of the included play option layout.
      LayoutPlayOptionBinding binding_playOption;
      // The outer block lets a successful nested bind skip the throw below through break
      // playOptionBound, and the inner block lets any missing child jump straight to that throw.
      // Searches here start from playOption, not rootView, so only views inside the include count.
      playOptionBound: {
        // Kept separate from id so that a nested failure reports the child's ID. At this point id
        // still holds R.id.playOption.
        int playOptionId;
        missingPlayOptionId: {
          playOptionId = R.id.indoorContainer;
          ConstraintLayout indoorContainer = ViewBindings.findChildViewById(playOption, playOptionId);
          if (indoorContainer == null) {
            break missingPlayOptionId;
          }

          playOptionId = R.id.indoorIcon;
          ImageView indoorIcon = ViewBindings.findChildViewById(playOption, playOptionId);
          if (indoorIcon == null) {
            break missingPlayOptionId;
          }

          playOptionId = R.id.indoorOption;
          TextView indoorOption = ViewBindings.findChildViewById(playOption, playOptionId);
          if (indoorOption == null) {
            break missingPlayOptionId;
          }

          playOptionId = R.id.outdoorContainer;
          ConstraintLayout outdoorContainer = ViewBindings.findChildViewById(playOption, playOptionId);
          if (outdoorContainer == null) {
            break missingPlayOptionId;
          }

          playOptionId = R.id.outdoorIcon;
          ImageView outdoorIcon = ViewBindings.findChildViewById(playOption, playOptionId);
          if (outdoorIcon == null) {
            break missingPlayOptionId;
          }

          playOptionId = R.id.outdoorOption;
          TextView outdoorOption = ViewBindings.findChildViewById(playOption, playOptionId);
          if (outdoorOption == null) {
            break missingPlayOptionId;
          }

          playOptionId = R.id.playHint;
          TextView playHint = ViewBindings.findChildViewById(playOption, playOptionId);
          if (playHint == null) {
            break missingPlayOptionId;
          }

          // The cast requires the include's root to be a ConstraintLayout.
          binding_playOption = new LayoutPlayOptionBinding((ConstraintLayout) playOption,
              indoorContainer, indoorIcon, indoorOption, outdoorContainer, outdoorIcon,
              outdoorOption, playHint);
          // Skips the throw. Without this break, execution would fall out of the inner block into
          // the error path even after every lookup had succeeded.
          break playOptionBound;
        }
        // Names the missing child using the include's resources. For example, if indoorIcon is
        // absent, the message ends in its full id/indoorIcon resource name.
        String missingNestedId = playOption.getResources().getResourceName(playOptionId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingNestedId));
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.timeSetHeader;
      View timeSetHeader = ViewBindings.findChildViewById(rootView, id);
      if (timeSetHeader == null) {
        break missingId;
      }
      // Binds the children of the included time set header layout.
      LayoutTimeSetHeaderBinding binding_timeSetHeader;
      // Same two-block pattern as the play option, with the lookups limited to views inside the
      // header include.
      timeSetHeaderBound: {
        int timeSetHeaderId;
        missingTimeSetHeaderId: {
          timeSetHeaderId = R.id.begin;
          LinearLayout begin = ViewBindings.findChildViewById(timeSetHeader, timeSetHeaderId);
          if (begin == null) {
            break missingTimeSetHeaderId;
          }

          timeSetHeaderId = R.id.end;
          LinearLayout end = ViewBindings.findChildViewById(timeSetHeader, timeSetHeaderId);
          if (end == null) {
            break missingTimeSetHeaderId;
          }

          timeSetHeaderId = R.id.end_date;
          MaterialDatePicker endDate = ViewBindings.findChildViewById(timeSetHeader, timeSetHeaderId);
          if (endDate == null) {
            break missingTimeSetHeaderId;
          }

          timeSetHeaderId = R.id.end_time;
          MaterialTimePicker endTime = ViewBindings.findChildViewById(timeSetHeader, timeSetHeaderId);
          if (endTime == null) {
            break missingTimeSetHeaderId;
          }

          timeSetHeaderId = R.id.manual_begin_date;
          MaterialDatePicker manualBeginDate = ViewBindings.findChildViewById(timeSetHeader, timeSetHeaderId);
          if (manualBeginDate == null) {
            break missingTimeSetHeaderId;
          }

          timeSetHeaderId = R.id.manual_begin_time;
          MaterialTimePicker manualBeginTime = ViewBindings.findChildViewById(timeSetHeader, timeSetHeaderId);
          if (manualBeginTime == null) {
            break missingTimeSetHeaderId;
          }

          // Passes the begin pickers before the end pickers, which is the reverse of the lookup
          // order above. Both date arguments share a type, as do both time arguments, so swapping
          // them would still compile while pairing fields with the wrong views.
          binding_timeSetHeader = new LayoutTimeSetHeaderBinding((LinearLayout) timeSetHeader,
              manualBeginDate, manualBeginTime, endDate, endTime);
          break timeSetHeaderBound;
        }
        String missingNestedId = timeSetHeader.getResources().getResourceName(timeSetHeaderId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingNestedId));
      }

      // Reached only after both includes are bound. Their bindings replace the raw include views
      // in the constructor call.
      return new FragmentActTrackerManualBinding((RelativeLayout) rootView, changeToTimer, duration,
          extraEdit, extraPics, binding_playOption, save, binding_timeSetHeader);
    }
    // Handles only top-level failures, because nested failures have already thrown inside their
    // own blocks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
