/*
 * Moves the activity's tabs view vertically between 0 and the toolbar height as the user drags
 * inside this layout, by setting the tabs' RelativeLayout topMargin. On attach it finds the
 * toolbar and tabs in the activity and the list inside itself, and canDrag records whether all
 * three exist. Touches are intercepted only while the list is at its top. On release or cancel,
 * snapToEdge animates the tabs to whichever edge is nearer. The animating flag blocks both
 * interception and dragging until that animation ends.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.weldetra.android.prime.R;

public class PullPushView extends FrameLayout {
  /**
   * Minimum travel in pixels from the down point before a drag that starts from the top edge
   * counts.
   */
  private int touchSlop;

  private View toolBar;
  private View tabs;
  private View listView;
  /**
   * A copy of the ACTION_DOWN event, recycled and cleared on up or cancel so that stray moves are
   * ignored.
   */
  private MotionEvent downEvent;
  private float lastY;
  private boolean canDrag;
  /**
   * Set true in snapToEdge and cleared when the animation ends.
   */
  private volatile boolean animating;

  private GestureDetector.OnGestureListener gestureListener =
      new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
            float distanceX, float distanceY) {
          if (isTabsBelowToolBar() || isTabsMidway()) {
            float translationY = tabs.getTranslationY();
            int toolBarHeight = toolBar.getHeight();
            float target = translationY - distanceY;
            if (target < 0) {
              target = 0;
            } else if (target > toolBarHeight) {
              target = toolBarHeight;
            }

            if (translationY != target) {
              tabs.setTranslationY(target);
              return true;
            }
          }
          return false;
        }
      };

  public PullPushView(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // getContext() must itself be an Activity, or this cast throws ClassCastException.
    Activity activity = (Activity) getContext();
    toolBar = activity.findViewById(R.id.community_tool_bar);
    tabs = activity.findViewById(R.id.tabs);
    // Prefers item_list and falls back to scroll_view.
    listView = findViewById(R.id.item_list);
    if (listView == null) {
      listView = findViewById(R.id.scroll_view);
    }

    // If any of the three views is missing, every drag check returns false and touches pass
    // straight through.
    canDrag = toolBar != null && tabs != null && listView != null;
  }

  /**
   * Includes top 0, so with a 56 px toolbar it is true for tops 0 to 55.
   */
  private boolean isTabsBelowToolBar() {
    return canDrag && tabs.getTop() < toolBar.getHeight();
  }

  /**
   * With a 56 px toolbar it is true for tops 1 to 56, so it excludes 0 but includes the full
   * height.
   */
  private boolean isTabsMidway() {
    return canDrag && tabs.getTop() <= toolBar.getHeight() && tabs.getTop() > 0;
  }

  /**
   * Ignoring children's requests keeps this layout able to steal the drag even after a scrolling
   * child asks it not to.
   */
  @Override
  public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    // intentionally left empty
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Intercepts only when the tabs are at 0 or midway, no snap is running and the list cannot
    // scroll further up. The same event then goes to onTouchEvent, and its result decides the
    // steal. Since ACTION_DOWN returns false, children still receive the down.
    if (canDrag && (isTabsMidway()
        || (canDrag && tabs.getTop() == 0))
        && !animating
        && !ViewCompat.canScrollVertically(listView, -1)) {
      return onTouchEvent(ev);
    } else {
      return super.onInterceptTouchEvent(ev);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Becomes true only when the tabs actually moved on this event.
    boolean cahead = false;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Remember where we started
        downEvent = MotionEvent.obtain(event);
        lastY = downEvent.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        if (downEvent != null && !animating) {
          // The slop is measured from the down point; the tabs move by the change since lastY.
          // For example, with a 56 px toolbar, top 40 and a change of 30, the target of 70 is
          // clamped to 56.
          float yDiff = event.getY() - downEvent.getY();
          // From the top edge, the move must first exceed the slop. Once the tabs are midway,
          // every move applies without the slop check.
          if ((Math.abs(yDiff) > touchSlop && isTabsBelowToolBar()) || isTabsMidway()) {
            float top = tabs.getTop();
            int toolBarHeight = toolBar.getHeight();
            // lastY advances only when the tabs move, so clamped motion builds up. With a 56 px
            // toolbar, top 56 and lastY 100, a finger at 130 and then 120 gives targets 86 and 76,
            // both clamped to 56. The tabs move only once the finger passes back above 100.
            float target = top + (event.getY() - lastY);
            if (target < 0) {
              target = 0;
            } else if (target > toolBarHeight) {
              target = toolBarHeight;
            }

            if (top != target) {
              RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabs.getLayoutParams();
              params.topMargin = (int) target;
              tabs.setLayoutParams(params);
              lastY = event.getY();
              cahead = true;
            }
          }
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        // Cleared so that moves arriving without a new down are ignored.
        if (downEvent != null) {
          downEvent.recycle();
          downEvent = null;
        }
        // Runs on every up or cancel, even when nothing was dragged; snapToEdge returns early at
        // either edge.
        snapToEdge();
        break;
    }
    return cahead;
  }

  /**
   * Picks the nearer edge. With a height of 56, top 30 exceeds 28 and goes to 56, while top 28
   * goes to 0.
   */
  private synchronized void snapToEdge() {
    if (animating) {
      return;
    }

    int top = tabs.getTop();
    final int height = toolBar.getHeight();
    if (top == 0 || top == height) {
      return;
    }
    // Set before the animation starts, so touches cannot fight it.
    animating = true;
    int target = top > height / 2 ? height : 0;
    ValueAnimator tabAnimator = ValueAnimator.ofInt(top, target);
    // The same params object is changed and reapplied on each frame.
    final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabs.getLayoutParams();

    tabAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        params.topMargin = (Integer) valueAnimator.getAnimatedValue();
        tabs.setLayoutParams(params);
      }
    });
    tabAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        // ValueAnimator also calls onAnimationEnd after a cancel, so this flag is cleared in both
        // cases.
        animating = false;
      }

      @Override
      public void onAnimationCancel(Animator animator) {
      }

      @Override
      public void onAnimationRepeat(Animator animator) {
      }
    });
    tabAnimator.setDuration(100).start();
  }

}
