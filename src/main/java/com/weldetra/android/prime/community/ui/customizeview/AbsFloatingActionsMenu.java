package com.weldetra.android.prime.community.ui.customizeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

/**
 * A floating action menu whose buttons carry a hint title and an icon. While it is expanded an
 * overlay dims the target view; tapping the overlay or touching the attached list collapses it.
 * It fades in with enterAnimator and out (then GONE) with exitAnimator.
 */
public abstract class AbsFloatingActionsMenu extends FloatingActionsMenu {
  protected final Animator enterAnimator;
  protected final Animator exitAnimator;
  private View overlay;

  public AbsFloatingActionsMenu(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    enterAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
    exitAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
    exitAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        setVisibility(View.GONE);
        setAlpha(1f);
      }
    });
    setOnFloatingActionsMenuUpdateListener(new OnFloatingActionsMenuUpdateListener() {
      @Override
      public void onMenuExpanded() {
        if (overlay != null) overlay.setVisibility(View.VISIBLE);
        onExpanded();
      }

      @Override
      public void onMenuCollapsed() {
        if (overlay != null) overlay.setVisibility(View.GONE);
        onCollapsed();
      }
    });
  }

  public abstract void onExpanded();

  public abstract void onCollapsed();

  /** Adds a button with the hint as its title and the icon. */
  public final FloatingActionButton addActionButton(int hintResId, int iconResId) {
    FloatingActionButton button = new FloatingActionButton(getContext());
    button.setTitle(getContext().getString(hintResId));
    button.setIcon(iconResId);
    button.setSize(FloatingActionButton.SIZE_MINI);
    addButton(button);
    return button;
  }

  /** Puts a dimming overlay over the target; a tap on it collapses the menu. */
  public final void setOverlayTargetView(ViewGroup target) {
    overlay = new View(getContext());
    overlay.setBackgroundColor(Color.argb(0x99, 0xff, 0xff, 0xff));
    overlay.setVisibility(isExpanded() ? View.VISIBLE : View.GONE);
    overlay.setOnClickListener(v -> collapse());
    target.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
  }

  /** Touching the list collapses an expanded menu. */
  @SuppressLint("ClickableViewAccessibility")
  public final void attachToListView(ListView listView) {
    listView.setOnTouchListener((v, event) -> {
      if (event.getAction() == MotionEvent.ACTION_DOWN && isExpanded()) {
        collapse();
      }
      return false;
    });
  }
}
