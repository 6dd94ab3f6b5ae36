/*
 * Floating action menu for the community home that switches between two button sets by mode: a
 * group-create fab in mode 0, the superclass's own buttons in mode 1, while modes 2 and 3 animate
 * the menu out. Each set is added only when shown and removed when the other takes over, and two
 * flags stop double adds or removes. Expanding and collapsing post events on the default EventBus,
 * and the group-create tap is forwarded to a listener set from outside.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.event.ForumFabCollapsedEvent;
import com.weldetra.android.prime.community.event.ForumFabExtendedEvent;
import com.weldetra.android.prime.community.ui.customizeview.CommunityTopicCreateFloatingActionsMenu;

import de.greenrobot.event.EventBus;

/**
 * A customized floating action menu
 * Handle 2 animations:
 * 1. show/hide labels
 * 2. enter/leave
 */
public class CommunityHomeFloatingActionsMenu extends CommunityTopicCreateFloatingActionsMenu {

  /**
   * One slot per entry in hintTextIds and iconResIds. The loops in setFabsShown index all three
   * arrays with the same i, so the arrays must stay the same length.
   */
  private FloatingActionButton[] fabs = new FloatingActionButton[1];

  OnGroupCreateFabClickListener onGroupCreateFabClickListener;

  /**
   * These flags record whether each set is attached, so repeating setMode with the same mode
   * leaves the buttons alone.
   */
  private boolean actionsAdded = false, fabsAdded= false;

  public CommunityHomeFloatingActionsMenu(Context context) {
    this(context, null);
  }

  public CommunityHomeFloatingActionsMenu(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommunityHomeFloatingActionsMenu(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  // Buttons are added on demand by setLabelsShown
  @Override public final void setupButtons() {}

  @Override
  public final void onExpanded() {
    EventBus.getDefault().post(new ForumFabExtendedEvent());
  }

  @Override
  public final void onCollapsed() {
    EventBus.getDefault().post(new ForumFabCollapsedEvent());
  }


  /***
   * Set the mode of this fab menu.
   * INDEX 0 represents fabs will be shown
   * INDEX 1 represents actions will be shown
   * INDEX 2 and 3 represent menu will be hidden
   */
  public final void setMode(int modeIndex) {
    switch (modeIndex) {
      case 0:
        // The enter animation runs only from GONE; a visible menu just swaps its buttons.
        if (getVisibility() == View.GONE) {
          animateVisibility(true);
        }

        // The other set is removed before this one is added, and mode 1 does the reverse, so only
        // one set is attached at a time.
        setLabelsShown(false);
        setFabsShown(true);
        break;
      case 1:
        if (getVisibility() == View.GONE) {
          animateVisibility(true);
        }

        setFabsShown(false);
        setLabelsShown(true);
        break;
      case 2:
      // Only visibility changes here; the attached buttons and flags stay, so a later mode 0 or 1
      // swaps from that set. Any other index does nothing.
      case 3:
        animateVisibility(false);
        break;
    }
  }

  private void setFabsShown(boolean isShown) {
    if (isShown && !fabsAdded) {
      for (int i = 0; i < fabs.length; i++) {
        // Each fab is built from the hint text and icon at the same index.
        fabs[i] = addActionButton(hintTextIds[i], iconResIds[i]);

        // Index 0 is the group-create button; its taps are forwarded only if a listener is set.
        switch(i) {
          case 0:
            fabs[i].setOnClickListener(new OnClickListener() {
              @Override public void onClick(View v) {
                if (onGroupCreateFabClickListener != null) {
                  onGroupCreateFabClickListener.onGroupCreateClick();
                }
              }
            });
            break;
          default:
            break;
        }
      }

      fabsAdded = true;
    } else if (!isShown && fabsAdded){
      for (int i = 0; i < fabs.length; i++) {
        // Removal uses the references stored when the fabs were added.
        removeButton(fabs[i]);
      }

      fabsAdded = false;
    }
  }

  private void setLabelsShown(boolean isShown) {
    if (isShown && !actionsAdded) {
      // Calls the superclass version directly, since this class's own override is empty; this is
      // the only place that set is added.
      super.setupButtons();

      actionsAdded = true;
    } else if (!isShown && actionsAdded) {
      for (int i = 0; i < buttons.length; i++) {
        removeButton(buttons[i]);
      }

      actionsAdded = false;
    }
  }

  private void animateVisibility(boolean toEnter) {
    if (toEnter) {
      // A call while the same animation runs is ignored, and a running opposite animation is
      // cancelled first so the two don't overlap.
      if (!enterAnimator.isRunning()) {
        if (exitAnimator.isRunning()) exitAnimator.cancel();

        // A GONE menu is made visible at zero alpha, so it is not drawn fully opaque before
        // enterAnimator starts.
        if (getVisibility() == GONE) {
          setAlpha(0f);
          setVisibility(VISIBLE);
        }

        enterAnimator.start();
      }
    } else {
      if (!exitAnimator.isRunning()) {
        if (enterAnimator.isRunning()) enterAnimator.cancel();

        exitAnimator.start();
      }
    }
  }

  public interface OnGroupCreateFabClickListener {
    void onGroupCreateClick();
  }

  /**
   * Parallel to iconResIds and the fabs array: index i in each describes the same button.
   */
  private static final int[] hintTextIds = {
    R.string.community_create_group_hint
  };
  private static final int[] iconResIds = {
      R.drawable.ic_group_purple
  };

  public void setOnGroupCreateFabClickListener(
      OnGroupCreateFabClickListener onGroupCreateFabClickListener) {
    this.onGroupCreateFabClickListener = onGroupCreateFabClickListener;
  }
}
