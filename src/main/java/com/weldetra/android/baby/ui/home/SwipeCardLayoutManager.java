/*
 * Lays out a RecyclerView as a centred stack of up to five cards and lets the user swipe the top
 * card away. The layout manager also listens to its own RecyclerView's touches.
 * onInterceptTouchEvent claims a gesture that starts on the top card, and onTouchEvent then drags
 * it. On release or a fast fling, flingCard animates the card off screen. When that animation
 * ends, nextPosition is advanced and layoutCards detaches the stack, reuses views still in range,
 * fetches new ones from the stored recycler and recycles the rest. Item counts come from
 * InfiniteAdapter, whose reported size lets positions keep growing as cards are dismissed.
 */
package com.weldetra.android.baby.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.baby.ui.widget.BindingHolder;
import com.weldetra.android.baby.ui.widget.SimpleListRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class SwipeCardLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.OnItemTouchListener {
    /**
     * Reports Integer.MAX_VALUE items whenever the list is non-empty, so stack positions can grow
     * past the real list size; getRealItemCount gives the true size, which updateItemCount reads.
     */
    public static class InfiniteAdapter extends SimpleListRecyclerViewAdapter<Object, BindingHolder> {

        public int getRealItemCount() {
            return super.getItemCount();
        }

        @Override
        public int getItemCount() {
            int realItemCount = super.getItemCount();
            return realItemCount == 0 ? 0 : Integer.MAX_VALUE;
        }
    }

    /**
     * Drives the random tilt and offset given to each newly fetched card.
     */
    public final Random random = new Random();

    /**
     * Scratch rect reused for the top card's hit test and as the Gravity result that frames each
     * new card.
     */
    public final Rect hitRect = new Rect();
    /**
     * Scratch matrix that maps a touch point into the top card's untransformed coordinates.
     */
    public final Matrix inverseMatrix = new Matrix();
    public GestureDetectorCompat gestureDetector;
    /**
     * Id of the pointer dragging the top card, or INVALID_POINTER_ID when none is tracked.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public int touchSlop;
    public int minFlingVelocity;
    /**
     * Position of the tracked pointer at the last handled event; drag moves update it, so each
     * move applies only the delta since the previous event.
     */
    public float downX;
    public float downY;
    /**
     * Set once a drag passes touchSlop and cleared on release.
     */
    public boolean dragging;

    /**
     * Card at firstPosition, which is the last child and so drawn on top; null until the first
     * layout.
     */
    public View topCard;
    public RecyclerView recyclerView;

    /**
     * Recycler from the latest onLayoutChildren, kept so the fling end and scrollToPosition can
     * relayout outside a layout pass; cleared on detach.
     */
    public RecyclerView.Recycler recycler;
    /**
     * firstPosition is the adapter position of the top card; nextPosition is the position
     * layoutCards moves it to.
     */
    public int nextPosition;
    public int firstPosition;
    public final Rect bounds = new Rect();
    /**
     * Final x of the last fling; the single card added after it starts from this offset.
     */
    public float targetX;

    /**
     * Number of cards kept on screen: the real item count capped at five.
     */
    public int visibleCount;

    /**
     * True for zero or one real item, in which case flings are refused.
     */
    public boolean singleItem;

    /**
     * Real item count from InfiniteAdapter, not the count the adapter reports.
     */
    public int itemCount;

    /**
     * Set when the adapter or its items change, so the next onLayoutChildren scraps the current
     * views before laying out.
     */
    public final AtomicBoolean adapterChanged = new AtomicBoolean();

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Moves the card in steps of a tenth of the velocity, each counted as 100 ms, until it leaves
     * the view extended by 100 px on every side, then animates x there over at most 500 ms. For
     * example, from x 0 in a 1000 px wide view at velocityX 200, reaching 1100 takes 55 steps of
     * 20 px, so 5500 ms is capped to 500. Only x and alpha are animated; y is stepped just to
     * decide when the card is out of bounds.
     */
    public void flingCard(View topCard, float velocityX, float velocityY) {
        float dX = velocityX;
        float dY = velocityY;
        float x = topCard.getX();
        float y = topCard.getY();
        int padding = 100;
        final int left = 0 - topCard.getWidth() - padding;
        final int top = 0 - topCard.getHeight() - padding;
        final int right = getWidth() + padding;
        final int bottom = getHeight() + padding;
        bounds.set(left, top, right, bottom);

        long duration = 0;
        while (bounds.contains((int) x, (int) y)) {
            x += dX / 10;
            y += dY / 10;
            duration += 100;
        }

        duration = Math.min(duration, 500);

        if (this.topCard != null) {
            this.topCard.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        targetX = x;
        topCard.animate()
                .setDuration(duration)
                .alpha(0.75f)
                .setInterpolator(new LinearInterpolator())
                .x(x)
                .setListener(new AnimatorListenerAdapter() {
                    // Cancel forwards to end, so this flag keeps each fling to a single advance
                    // and relayout.
                    private boolean ended;

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Advances the stack one card past the flung one; after detach the
                        // recycler is null and nothing is relaid out.
                        if (!ended && recycler != null) {
                            ended = true;
                            nextPosition = firstPosition + 1;
                            layoutCards(recycler);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        onAnimationEnd(animation);
                    }
                });
    }

    /**
     * Rebuilds the stack for nextPosition. Children run bottom to top, so child 0 holds the
     * deepest position and the last child holds firstPosition. Views are cached by position and
     * detached, then reattached at index 0 from the top card downward, which restores that order.
     * For example, with cards at positions 0 to 4 and nextPosition 1, positions 1 to 4 are
     * reattached, position 5 is fetched from the recycler and position 0 is recycled.
     */
    public void layoutCards(RecyclerView.Recycler recycler) {
        int childCount = getChildCount();
        final SparseArray<View> childViewCache = new SparseArray<>(childCount);
        for (int i = 0, currIndex = firstPosition + childCount - 1;
             i < childCount;
             ++i, --currIndex) {
            childViewCache.put(currIndex, getChildAt(i));
        }

        for (int i = 0; i < childViewCache.size(); ++i) {
            View view = childViewCache.valueAt(i);
            detachView(view);
        }

        // From here firstPosition is the new top position, which the loop below and the animations
        // depend on.
        firstPosition = nextPosition;

        List<View> newCards = new ArrayList<>(visibleCount);
        for (int i = 0; i < visibleCount; ++i) {
            // getItemCount is the adapter's reported count, which for InfiniteAdapter is
            // Integer.MAX_VALUE whenever any item exists.
            if (firstPosition + i < getItemCount()) {
                int position = firstPosition + i;
                View view = childViewCache.get(position);
                if (view == null) {
                    final int width = getWidth();
                    final int height = getHeight();
                    bounds.set(0, 0, width, height);

                    // A position not already in the stack gets a view from the recycler, which is
                    // tilted and jittered, then measured and centred in the full layout bounds.
                    final View scrap = recycler.getViewForPosition(position);
                    view = scrap;

                    newCards.add(scrap);

                    // Random tilt, standard deviation of 6 degrees (in radians)
                    double desiredRotation = random.nextGaussian() * 0.10471975511965977;
                    view.setRotation((float) Math.toDegrees(desiredRotation));
                    view.setAlpha(1.0f);

                    // Index 0 places the new card beneath those already attached, since cards are
                    // added from the top card downward.
                    addView(view, 0);
                    measureChildWithMargins(view, 0, 0);

                    // Make sure the views aren't layed out in exactly the same spot each time.
                    final int variance = view.getMeasuredWidth() / 25;
                    // A view from the recycler can still carry an offset from an earlier use. A
                    // new offset is drawn when none is set or the old one exceeds the variance,
                    // for example 40 px for a 1000 px wide card.
                    if (view.getTranslationX() == 0.0f || Math.abs(view.getTranslationX()) > variance) {
                        view.setTranslationX((float) (random.nextGaussian() * variance));
                        view.setTranslationY((float) (random.nextGaussian() * 10.0f));
                    }

                    final int childWidth = view.getMeasuredWidth();
                    final int childHeight = view.getMeasuredHeight();

                    // Centres the measured card in the view and writes the frame into hitRect,
                    // which is then used for layout.
                    Gravity.apply(Gravity.CENTER, childWidth, childHeight, bounds, hitRect);
                    view.layout(hitRect.left, hitRect.top, hitRect.right, hitRect.bottom);
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                    // Reused views keep their tilt and offset; removing them from the cache leaves
                    // only the views that fell out of range.
                    attachView(view, 0);
                    childViewCache.remove(position);
                }

                if (i == 0) {
                    topCard = view;
                }
            }
        }

        // Views still cached are no longer among the visible positions and go back to the
        // recycler.
        for (int i = 0; i < childViewCache.size(); ++i) {
            View view = childViewCache.valueAt(i);
            recycler.recycleView(view);
        }

        // Animations
        // 1. top card
        if (topCard != null) {
            // Position 0 means a fresh stack: the top card is straightened at once and every card
            // fades in over 100 ms.
            if (firstPosition == 0) {
                topCard.setTranslationX(0);
                topCard.setTranslationY(0);
                topCard.setRotation(0);

                for (int i = 0; i < getChildCount(); ++i) {
                    View child = getChildAt(i);
                    child.setAlpha(0);
                    child.animate().setDuration(100).alpha(1);
                }
            } else {
                // After a one-card advance, the new bottom card slides from the flung card's end x
                // back to its own random offset over 200 ms.
                if (newCards.size() == 1) {
                    for (View card : newCards) {
                        float translationX = card.getTranslationX();
                        card.setTranslationX(targetX);

                        card.animate()
                                .setInterpolator(new LinearInterpolator())
                                .setDuration(200)
                                .translationX(translationX);
                    }
                }
                // The new top card straightens, centres and becomes fully opaque over 100 ms.
                topCard.animate().setDuration(100)
                        .rotation(0)
                        .translationX(0)
                        .translationY(0)
                        .alpha(1);
            }
        }
    }

    /**
     * Casts to InfiniteAdapter, so any other adapter type throws ClassCastException; null gives
     * zero items. With seven real items, visibleCount is 5 and singleItem is false.
     */
    public void updateItemCount(RecyclerView.Adapter adapter) {
        adapterChanged.set(true);
        InfiniteAdapter infiniteAdapter = (InfiniteAdapter) adapter;
        itemCount = infiniteAdapter == null ? 0 : infiniteAdapter.getRealItemCount();
        singleItem = itemCount <= 1;

        visibleCount = Math.min(itemCount, 5);
    }

    /**
     * Clears the previous adapter's views before reading the new count.
     */
    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);

        removeAllViews();
        updateItemCount(newAdapter);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        recyclerView = view;

        view.addOnItemTouchListener(this);
        Context context = view.getContext();
        gestureDetector = new GestureDetectorCompat(context, new GestureListener());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView.removeOnItemTouchListener(this);
        recyclerView = view;
        this.recycler = null;
    }

    /**
     * Claims the gesture, so onTouchEvent receives the rest of it, when the detector reports a
     * fling or when a pointer that went down on the top card moves beyond touchSlop.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (topCard == null) return false;

        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        if (MotionEventCompat.getPointerCount(event) > 1) {
            // Multi touch, clear the active pointer and let the regular callbacks in.
            activePointerId = MotionEvent.INVALID_POINTER_ID;
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A press outside the top card's hit rect is not tracked.
                topCard.getHitRect(hitRect);

                final int activeIndex = MotionEventCompat.getActionIndex(event);

                final float x = event.getX(activeIndex);
                final float y = event.getY(activeIndex);

                if (!hitRect.contains((int) x, (int) y)) {
                    return false;
                }

                // Now track the pointer
                downX = x;
                downY = y;
                activePointerId = MotionEventCompat.getPointerId(event, activeIndex);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    // With no tracked pointer this returns true, so the move is still claimed.
                    return true;
                }

                final int activeIndex = event.findPointerIndex(activePointerId);
                final float x = event.getX(activeIndex);
                final float y = event.getY(activeIndex);

                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    // Maps the touch through the inverse of the card's matrix into its own
                    // coordinates, so the pivot for its transforms lies under the finger.
                    float touchCoords[] = {x - topCard.getLeft(), y - topCard.getTop()};
                    Matrix viewMatrix = topCard.getMatrix();
                    viewMatrix.invert(inverseMatrix);
                    inverseMatrix.mapPoints(touchCoords);
                    topCard.setPivotX(touchCoords[0]);
                    topCard.setPivotY(touchCoords[1]);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each change to the adapter's items refreshes the count and flags the next layout to scrap
     * views.
     */
    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsAdded(recyclerView, positionStart, itemCount);
        updateItemCount(recyclerView.getAdapter());
    }

    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount);
        updateItemCount(recyclerView.getAdapter());
    }

    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount, Object payload) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount, payload);
        updateItemCount(recyclerView.getAdapter());
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        super.onItemsChanged(recyclerView);
        updateItemCount(recyclerView.getAdapter());
    }

    @Override
    public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {
        super.onItemsMoved(recyclerView, from, to, itemCount);
        updateItemCount(recyclerView.getAdapter());
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount);
        updateItemCount(recyclerView.getAdapter());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.recycler = recycler;
        if (getItemCount() == 0 || state.isPreLayout()) {
            removeAndRecycleAllViews(recycler);
            return;
        } else if (adapterChanged.get()) {
            detachAndScrapAttachedViews(recycler);
            adapterChanged.set(false);
        }
        if (getChildCount() == 0) {
            firstPosition = nextPosition = 0;
        }
        layoutCards(recycler);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // No-op
    }

    /**
     * Drives the drag once the gesture is intercepted. A press on the top card first clears the
     * tracked pointer, and release or cancel clears it too. Events the gesture detector does not
     * consume as a fling then reach the drag handling below.
     */
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (topCard == null) return;

        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN: {
                topCard.getHitRect(hitRect);

                final int activeIndex = MotionEventCompat.getActionIndex(event);

                final float x = event.getX(activeIndex);
                final float y = event.getY(activeIndex);

                if (!hitRect.contains((int) x, (int) y)) {
                    return;
                }
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }

        if (!gestureDetector.onTouchEvent(event)) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    topCard.getHitRect(hitRect);

                    final int activeIndex = MotionEventCompat.getActionIndex(event);

                    final float x = event.getX(activeIndex);
                    final float y = event.getY(activeIndex);

                    if (!hitRect.contains((int) x, (int) y)) {
                        return;
                    }

                    // Now track the pointer
                    downX = x;
                    downY = y;
                    activePointerId = event.getPointerId(activeIndex);

                    // Puts the pivot under the finger, as onInterceptTouchEvent does.
                    float touchCoords[] = {x - topCard.getLeft(), y - topCard.getTop()};
                    Matrix viewMatrix = topCard.getMatrix();
                    viewMatrix.invert(inverseMatrix);
                    inverseMatrix.mapPoints(touchCoords);
                    topCard.setPivotX(touchCoords[0]);
                    topCard.setPivotY(touchCoords[1]);

                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                        return;
                    }

                    final int activeIndex = event.findPointerIndex(activePointerId);
                    final float x = event.getX(activeIndex);
                    final float y = event.getY(activeIndex);

                    final float dX = x - downX;
                    final float dY = y - downY;

                    if (Math.abs(dX) > touchSlop || Math.abs(dY) > touchSlop) {
                        dragging = true;
                    }

                    if (!dragging) return;

                    // Horizontal movement follows the finger one to one.
                    topCard.setTranslationX(topCard.getTranslationX() + dX);

                    final int parallax = 2;
                    final int height = topCard.getMeasuredHeight();
                    float translationY = topCard.getTranslationY();
                    // Vertical movement is damped as the card moves from centre and stops at half
                    // its height. For example, with height 400 and translationY 100, maxDelta is 1
                    // - 100/200 = 0.5, so a 10 px move shifts it 5 px. At 200 or more, maxDelta is
                    // 0 and vertical moves are ignored in either direction.
                    float maxDelta = Math.max(1.0f - (Math.abs(translationY) / (height / parallax)), 0.0f);

                    topCard.setTranslationY(translationY + (dY * maxDelta));

                    // The next move is measured from here.
                    downX = x;
                    downY = y;
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    // If the tracked pointer lifts, tracking moves to the other of the first two
                    // pointers and restarts from its position.
                    final int upIndex = event.getActionIndex();
                    final int pointerId = event.getPointerId(upIndex);

                    if (pointerId == activePointerId) {
                        final int newIndex = upIndex == 0 ? 1 : 0;
                        downX = event.getX(newIndex);
                        downY = event.getY(newIndex);
                        activePointerId = event.getPointerId(newIndex);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;

                    if (!dragging) return;

                    // A card released beyond half its width with more than one item is flung
                    // toward the side it is on. Otherwise it springs back to centre over 250 ms,
                    // straightened, with its pivot returned to the middle.
                    dragging = false;
                    //noinspection NumericCastThatLosesPrecision
                    if (Math.abs(topCard.getTranslationX()) > (topCard.getMeasuredWidth() / 2) && itemCount > 1) {
                        flingCard(topCard, Math.signum(topCard.getTranslationX()) * 200, 200);
                    } else {
                        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);
                        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0);
                        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofFloat(View.ROTATION, 0);
                        PropertyValuesHolder pvhPX = PropertyValuesHolder.ofFloat("pivotX", topCard.getWidth() / 2f);
                        PropertyValuesHolder pvhPY = PropertyValuesHolder.ofFloat("pivotY", topCard.getHeight() / 2f);
                        ValueAnimator reset = ObjectAnimator.ofPropertyValuesHolder(topCard, pvhX, pvhY, pvhRotation, pvhPX, pvhPY)
                                .setDuration(250);
                        reset.setInterpolator(new AccelerateInterpolator());
                        reset.start();
                    }
                    break;
            }
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Sets the target top position; layoutCards runs now only if a layout pass has already
        // stored a recycler.
        nextPosition = position;
        if (recycler != null) {
            layoutCards(recycler);
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velX, float velY) {
            if (singleItem) {
                return false;
            }

            if (e1 == null || e2 == null) {
                return false;
            }

            Timber.d("Fling with " + velX + ", " + velY, new Object[0]);

            float dX = e2.getX() - e1.getX();
            float dY = e2.getY() - e1.getY();

            if (Math.max(Math.abs(dX), Math.abs(dY)) > touchSlop &&
                    Math.max(Math.abs(velX), Math.abs(velY)) > minFlingVelocity * 3) {
                // dX > 0 - right, else left
                // dY > 0 - bottom, else top

                flingCard(topCard, velX, velY);
                return true;
            }
            return false;
        }
    }
}
