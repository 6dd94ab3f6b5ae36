/*
 * A horizontal scroller that holds its items in one horizontal LinearLayout and draws a
 * SlidePickerIndicator as its background; the item under the horizontal centre is the picked one.
 * When a touch is released, a check runs every 100 ms until the scroll position stops changing.
 * The item under the centre is then smoothly centred and passed to onItemPicked. Once
 * setItemClickable has attached listeners, clicking an item centres and reports it the same way.
 * setPickedItem jumps straight to an item and records it in pickedView, which each layout pass
 * re-centres.
 */
package com.weldetra.android.baby.ui.widget;

import util.ComposeNodeHelper;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.drawable.SlidePickerIndicator;

import app.livedata.BabyUtils;

import timber.log.Timber;

public class HorizontalSlidePicker extends HorizontalScrollView {

  public final Runnable scrollStoppedChecker;
  public final LinearLayout itemContainer;
  public View pickedView;
  public int lastScrollX;

  public HorizontalSlidePicker(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HorizontalSlidePicker(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, 0);

    context.getResources();
    final float strokeWidth = getResources().getDimensionPixelSize(
        R.dimen.slide_picker_indicator_stroke_width);
    final float arrowHeight = getResources().getDimensionPixelSize(
        R.dimen.slide_picker_indicator_arrow_height);
    final int arrowColor = ContextCompat.getColor(context, R.color.sun_yellow);
    int background;
    // In night mode the indicator gets the dark primary colour as its background; otherwise it
    // gets 0.
    if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
        == Configuration.UI_MODE_NIGHT_YES) {
      background = ContextCompat.getColor(context, R.color.dark_color_primary_dark);
    } else {
      ContextCompat.getColor(context, R.color.white);
      background = 0;
    }
    setBackground(new SlidePickerIndicator(strokeWidth, arrowHeight, arrowColor, background));
    // Reports the picked item once the scroll position stops changing
    scrollStoppedChecker = () -> {
      // Two polls 100 ms apart that see the same scrollX count as stopped. While a fling is still
      // moving, it records the new position and posts itself again.
      if (lastScrollX == getScrollX()) {
        onItemPicked(centerOnPickedView(HorizontalSlidePicker.this));
      } else {
        lastScrollX = getScrollX();
        HorizontalSlidePicker picker = HorizontalSlidePicker.this;
        picker.postDelayed(picker.scrollStoppedChecker, 100);
      }
    };

    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.MATCH_PARENT);
    itemContainer = new LinearLayout(context);
    itemContainer.setOrientation(LinearLayout.HORIZONTAL);
    itemContainer.setLayoutParams(layoutParams);
    addView(itemContainer);
  }

  /**
   * Scrolls so the centre of the item under the pointer lines up with the picker's centre, and
   * returns that item; when no item is there it returns null without scrolling. For example, an
   * item at x 800 and 200 wide, in a picker 1080 wide, gives the scroll target 800 + 100 - 540 =
   * 360.
   */
  public static View centerOnPickedView(HorizontalSlidePicker picker) {
    View v = picker.getPickedView();
    if (v != null) {
      int x = (int) v.getX();
      picker.smoothScrollTo(x + v.getWidth() / 2 - picker.getWidth() / 2, 0);
    }
    return v;
  }

  @Override
  public final void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Posted so that getWidth is known. Padding of half the width plus 40 on each side lets the
    // first and last items reach the centre.
    itemContainer.post(() -> {
      itemContainer.setPadding(getWidth() / 2 + 40, 0, getWidth() / 2 + 40, 0);
      if (pickedView != null) {
        int x = (int) pickedView.getX();
        scrollTo(x + pickedView.getWidth() / 2 - getWidth() / 2, 0);
      }
    });
  }

  @Override
  public final boolean onTouchEvent(MotionEvent ev) {
    Timber.d("MotionEvent " + ev.getAction());
    // Only the release starts the stop check; scrolling during the drag is left to the base class.
    if (ev.getAction() == MotionEvent.ACTION_UP) {
      postDelayed(scrollStoppedChecker, 100);
    }
    return super.onTouchEvent(ev);
  }

  private View getPickedView() {
    int scrollX = getScrollX();
    // pointer is the content x at the picker's centre; for example, scrollX 500 in a picker 1080
    // wide gives 1040.
    int pointer = scrollX + getWidth() / 2;
    Timber.d(ComposeNodeHelper.concat("pointer", pointer));
    if (itemContainer.getChildCount() < 1) {
      return null;
    } else if (itemContainer.getChildCount() < 2) {
      return itemContainer.getChildAt(0);
    } else {
      View first = itemContainer.getChildAt(0);
      // With two or more items, the pointer must fall inside an item's box widened by its left and
      // right margins, otherwise null, so a gap between items picks nothing. The casts need every
      // child to carry LinearLayout.LayoutParams.
      if (pointer < first.getX() - ((LinearLayout.LayoutParams) first.getLayoutParams()).leftMargin) {
        return null;
      }
      View last = itemContainer.getChildAt(itemContainer.getChildCount() - 1);
      if (pointer > last.getX() + last.getWidth() +
          ((LinearLayout.LayoutParams) last.getLayoutParams()).rightMargin) {
        return null;
      }
      for (int i = 0; i < itemContainer.getChildCount(); i++) {
        View v = itemContainer.getChildAt(i);
        // Logs the item's x, left edge and right edge
        Timber.Forest forest = Timber.Forest;
        forest.d(BabyUtils.debugBuilder(forest,
            BabyUtils.debugBuilder(forest, "viewX" + v.getX(), new Object[0], "viewXleft")
                .append(v.getX() - ((LinearLayout.LayoutParams) v.getLayoutParams()).leftMargin)
                .toString(), new Object[0], "viewXright")
            .append(v.getX() + v.getWidth()
                + ((LinearLayout.LayoutParams) v.getLayoutParams()).rightMargin)
            .toString());
        if (pointer >= v.getX() - ((LinearLayout.LayoutParams) v.getLayoutParams()).leftMargin &&
            pointer <= v.getX() + v.getWidth()
                + ((LinearLayout.LayoutParams) v.getLayoutParams()).rightMargin) {
          return v;
        }
      }
      return null;
    }
  }

  /**
   * Set the item is picked when you call this
   *
   * @param v picked item
   */
  public void setPickedItem(View v) {
    // A view that is not in the container is ignored. The scroll is immediate, and onLayout
    // re-centres pickedView once sizes are known.
    if (v != null && itemContainer.indexOfChild(v) > -1) {
      pickedView = v;
      int x = (int) pickedView.getX();
      scrollTo(x + pickedView.getWidth() / 2 - getWidth() / 2, 0);
    }
  }

  /**
   * Does nothing in this class. The scroll-stop check passes the centre item, which can be null,
   * and clicks pass the clicked item.
   */
  public void onItemPicked(View v) {
  }

  /**
   * Set callback when item is clicked
   */
  public void setItemClickable(boolean clickable) {
    // One listener is shared by all current items; items added later get no listener until this is
    // called again.
    OnClickListener onClickListener = new OnClickListener() {
      @Override
      public void onClick(View v) {
        int x = (int) v.getX();
        smoothScrollTo(x + v.getWidth() / 2 - getWidth() / 2, 0);
        onItemPicked(v);
      }
    };
    for (int i = 0; i < itemContainer.getChildCount(); i++) {
      itemContainer.getChildAt(i).setOnClickListener(onClickListener);
    }
  }

  public OnScrollStoppedListener getOnScrollStoppedListener() {
    return null;
  }

  public void setOnScrollStoppedListener(OnScrollStoppedListener o) {
  }

  public interface OnScrollStoppedListener {
  }
}
