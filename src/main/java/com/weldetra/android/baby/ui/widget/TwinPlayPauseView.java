/*
 * Builds a two-button play/pause row split down the middle, in which each button's background fill
 * slides open or shut to show whether it plays. Clicks go to the click listener classes, which
 * flip the state, stop the other side when one starts, call animateBounds and then notify the
 * TwinPlayPauseListener. setIsLeftPlaying and setIsRightPlaying set the state without animating or
 * notifying. onMeasure keeps leftBounds and rightBounds at each button's full size, and every
 * change to a fill's bounds, animated or immediate, is computed from those two rects.
 */
package com.weldetra.android.baby.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.weldetra.android.baby.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TwinPlayPauseView extends LinearLayout {

  /**
   * Fired only from the click handlers, after the button's state has already changed, so
   * implementations can read isPlaying to learn the new state.
   */
  public interface TwinPlayPauseListener {

    void onLeftPlayPause();

    void onRightPlayPause();
  }

  public final PlayPauseView leftButton;

  public final PlayPauseView rightButton;

  /**
   * Full-size rect of the left button in its own coordinates, with origin 0,0, refreshed by every
   * onMeasure; all left fill bounds derive from it, and it is empty until the first measure.
   */
  public final Rect leftBounds = new Rect();

  public final Rect rightBounds = new Rect();

  /**
   * Most recently started animation; null before the first click, and kept so the next toggle can
   * end it first.
   */
  public AnimatorSet animatorSet;

  /**
   * Optional; the click handlers skip it when null.
   */
  public TwinPlayPauseListener listener;

  /**
   * Created once and attached to every new left animation, so each frame writes to this same view.
   */
  public final ValueAnimator.AnimatorUpdateListener leftUpdateListener;

  public final ValueAnimator.AnimatorUpdateListener rightUpdateListener;

  public TwinPlayPauseView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    setBackgroundResource(R.drawable.bg_round_corner_white_yellow_stroke);
    setOrientation(LinearLayout.HORIZONTAL);
    // This minimum is in pixels, not dp.
    setMinimumHeight(80);
    // Width 0 with weight 1 makes the two buttons split the row's width evenly; the same params
    // object is given to both buttons.
    LayoutParams params =
        new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.weight = 1;
    params.gravity = Gravity.CENTER;//this will center the buttons vertically.

    leftButton = new PlayPauseView(context, attrs);
    leftButton.setPlay(ContextCompat.getDrawable(context, R.drawable.play_checked_pause));
    leftButton.setLayoutParams(params);
    leftButton.getLabel().setText(R.string.feeding_breast_left);
    leftButton.setBackgroundResource(R.drawable.bg_round_corner_left_yellow);

    rightButton = new PlayPauseView(context, attrs);
    rightButton.setPlay(ContextCompat.getDrawable(context, R.drawable.play_checked_pause));
    rightButton.setLayoutParams(params);
    rightButton.getLabel().setText(R.string.feeding_breast_right);
    rightButton.setBackgroundResource(R.drawable.bg_round_corner_right_yellow);

    leftButton.setOnClickListener(new LeftPlayPauseClickListener(this));
    rightButton.setOnClickListener(new RightPlayPauseClickListener(this));
    leftUpdateListener = new LeftBackgroundUpdateListener(this);
    rightUpdateListener = new RightBackgroundUpdateListener(this);

    addView(leftButton);
    addView(rightButton);
  }

  @Override public final void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // A new listener is added on each layout pass and removes itself once the background has a
    // positive bottom, meaning the View has given it real bounds; it then narrows the fill to the
    // play state, e.g. a paused left button 200 wide gets left edge 200, an empty fill.
    leftButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        if (leftButton.getBackground().getBounds().bottom > 0) {
          leftButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          leftButton.getBackground().setBounds(
              leftButton.isPlaying() ? leftBounds.left : leftBounds.right,
              leftBounds.top,
              leftBounds.right,
              leftBounds.bottom);
          leftButton.getBackground().invalidateSelf();
        }
      }
    });

    // Mirror of the left case, but the right edge moves: playing keeps full width, while paused
    // collapses the fill onto its left edge.
    rightButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        if (rightButton.getBackground().getBounds().bottom > 0) {
          rightButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          rightButton.getBackground().setBounds(
              rightBounds.left,
              rightBounds.top,
              rightButton.isPlaying() ? rightBounds.right : rightBounds.left,
              rightBounds.bottom);
          rightButton.getBackground().invalidateSelf();
        }
      }
    });
    Timber.d("======on layout=====", new Object[0]);
    Timber.d("width :" + getWidth(), new Object[0]);
    Timber.d("height :" + getHeight(), new Object[0]);
    Timber.d("width m :" + getMeasuredWidth(), new Object[0]);
    Timber.d("height m:" + getMeasuredHeight(), new Object[0]);
    Timber.d("left  h " + leftButton.getMeasuredHeight(), new Object[0]);
    Timber.d("right h " + rightButton.getMeasuredHeight(), new Object[0]);
    Timber.d("left  w " + leftButton.getMeasuredWidth(), new Object[0]);
    Timber.d("right w " + rightButton.getMeasuredWidth(), new Object[0]);
    Timber.d("left  b " + leftButton.getBackground().getBounds(), new Object[0]);
    Timber.d("right b " + rightButton.getBackground().getBounds(), new Object[0]);
  }

  @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Copied with origin 0,0 because a drawable's bounds are in the button's own coordinates, e.g.
    // a 200 by 80 button gives (0,0,200,80).
    leftBounds.set(0, 0,
        leftButton.getMeasuredWidth(), leftButton.getMeasuredHeight());
    rightBounds.set(0, 0,
        rightButton.getMeasuredWidth(), rightButton.getMeasuredHeight());
    Timber.d("======on measure=====", new Object[0]);
    Timber.d("width :" + getWidth(), new Object[0]);
    Timber.d("height :" + getHeight(), new Object[0]);
    Timber.d("width m :" + getMeasuredWidth(), new Object[0]);
    Timber.d("height m:" + getMeasuredHeight(), new Object[0]);
    Timber.d("left  h " + leftButton.getMeasuredHeight(), new Object[0]);
    Timber.d("right h " + rightButton.getMeasuredHeight(), new Object[0]);
    Timber.d("left  w " + leftButton.getMeasuredWidth(), new Object[0]);
    Timber.d("right w " + rightButton.getMeasuredWidth(), new Object[0]);
    Timber.d("left  b " + leftButton.getBackground().getBounds(), new Object[0]);
    Timber.d("right b " + rightButton.getBackground().getBounds(), new Object[0]);
  }

  public final void animateBounds() {
    // Ending rather than cancelling jumps the old animation to its end values, so the bounds are
    // settled before the new start values are read.
    if (animatorSet != null) {
      animatorSet.end();
    }
    List<Animator> animators = new ArrayList<Animator>();
    // Starts from the fill's current left edge and heads to leftBounds.left when playing or
    // leftBounds.right when paused; e.g. width 200 starting to play animates 200 to 0, growing the
    // fill outward from the middle divider.
    final ValueAnimator leftAnimation = ValueAnimator.ofFloat(
        leftButton.getBackground().getBounds().left, leftButton.isPlaying() ? leftBounds.left :
            leftBounds.right);
    // The right fill moves its right edge instead, to rightBounds.right when playing or
    // rightBounds.left when paused, so both fills open from and close toward the centre.
    final ValueAnimator rightAnimation = ValueAnimator.ofFloat(
        rightButton.getBackground().getBounds().right, rightButton.isPlaying() ? rightBounds.right :
            rightBounds.left);

    leftAnimation.addUpdateListener(leftUpdateListener);
    rightAnimation.addUpdateListener(rightUpdateListener);

    animators.add(leftAnimation);
    animators.add(rightAnimation);

    // Played together, so when one click starts one side and stops the other, both fills move at
    // once.
    animatorSet = new AnimatorSet();
    animatorSet.playTogether(animators);
    animatorSet.start();
  }

  @Override public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // A new Paint is built on each draw; the resource stroke width sets the divider's thickness,
    // since drawLine ignores the fill style.
    Paint paint = new Paint();

    paint.setColor(ContextCompat.getColor(getContext(), R.color.widget_yellow));
    paint.setStyle(Paint.Style.FILL);
    paint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.stroke_width));
    paint.setAntiAlias(true);

    // Vertical divider at the midpoint, using integer division: a width of 301 puts it at x = 150.
    canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(), paint);
  }

  public void setTwinPlayPauseListener(TwinPlayPauseListener listener) {
    this.listener = listener;
  }

  /**
   * Passes null up instead of the given state, so this view reapplies nothing from the saved state
   * here.
   */
  @Override public final void onRestoreInstanceState(Parcelable state) {
    super.onRestoreInstanceState(null);
  }

  /**
   * Sets the left state with no animation and no listener callback, stopping the right side if
   * both would play, then snaps the left fill straight to its final bounds; before the first
   * measure leftBounds is empty, so the fill is zero-sized.
   */
  public void setIsLeftPlaying(boolean isPlaying) {
    PlayPauseView.bindIsPlaying(leftButton, isPlaying);
    if (isPlaying && rightButton.isPlaying()) {
      PlayPauseView.bindIsPlaying(rightButton, false);
    }
    leftButton.getBackground().setBounds(
        leftButton.isPlaying() ? leftBounds.left : leftBounds.right,
        leftBounds.top,
        leftBounds.right,
        leftBounds.bottom);
    // Both the button and its drawable are invalidated so the new bounds get drawn.
    leftButton.invalidate();
    leftButton.getBackground().invalidateSelf();
    Timber.d("LEFT is playing " + isPlaying, new Object[0]);
    Timber.d("LEFT : " + leftButton.getBackground().getBounds(), new Object[0]);
  }

  /**
   * Right-hand counterpart of setIsLeftPlaying: the fill's right edge snaps to rightBounds.right
   * when playing or rightBounds.left when paused.
   */
  public void setIsRightPlaying(boolean isPlaying) {
    PlayPauseView.bindIsPlaying(rightButton, isPlaying);
    if (isPlaying && leftButton.isPlaying()) {
      PlayPauseView.bindIsPlaying(leftButton, false);
    }
    rightButton.getBackground().setBounds(
        rightBounds.left,
        rightBounds.top,
        rightButton.isPlaying() ? rightBounds.right : rightBounds.left,
        rightBounds.bottom);
    rightButton.invalidate();
    rightButton.getBackground().invalidateSelf();
    Timber.d("RIGHT is playing " + isPlaying, new Object[0]);
    Timber.d("RIGHT: " + rightButton.getBackground().getBounds(), new Object[0]);
  }
}
