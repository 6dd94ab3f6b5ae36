/*
 * Image view that loads a remote image with Picasso and positions it with its own matrix. The
 * image is scaled to the view's inner height and pinned to the right edge. When the scaled image
 * is wider than the view, its left part fills the full width and the rest on the right is cut off.
 * When it is narrower, it sits flush right with empty space on the left. The matrix is rebuilt on
 * each size change and after each successful load, and a pending load is cancelled when the view
 * is detached.
 */
package com.weldetra.android.baby.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.weldetra.android.baby.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import timber.log.Timber;

public class RightCropImageView extends AppCompatImageView {

    public RightCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void refreshMatrix() {
        // setImageMatrix takes effect only with the MATRIX scale type; the type is set even when
        // the method returns early below.
        setScaleType(ImageView.ScaleType.MATRIX);

        Matrix matrix = new Matrix();

        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        Drawable drawable = getDrawable();

        // Nothing is computed when there is no drawable or no inner width, as before the first
        // layout.
        if (getDrawable() == null || viewWidth <= 0) {
            return;
        }

        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();


        // The scale fits the drawable's height to the view's inner height; both rectangles below
        // are derived from it.
        float scale = ((float) viewHeight) / drawableHeight;

        float viewToDrawableWidth = viewWidth /scale;
        float viewToDrawableHeight = viewHeight / scale;
        Timber.d("scale = %1$s; drawableWidth = %2$s; drawableHeight = %3$s; viewWidth = %4$s; "
                        + "viewHeight = %5$s; viewToDrawableWidth = %6$s; viewToDrawableHeight " +
                        "= %7$s"
                , scale
                , drawableWidth
                , drawableHeight
                , viewWidth
                , viewHeight
                , viewToDrawableWidth
                , viewToDrawableHeight);

        // Example, inner view 300x100: a 800x200 drawable gives scale 0.5, source 0..600 and
        // target 0..300, so 200 px are cut from the right. A 400x200 drawable gives source 0..400
        // and target 100..300.
        RectF drawableRect = new RectF(0, 0, Math.min(viewToDrawableWidth, drawableWidth),
                drawableHeight);
        float viewLeft;
        if (drawableWidth * scale >= viewWidth) {
            viewLeft = 0;
        } else {
            viewLeft = viewWidth - drawableWidth * scale;
        }
        RectF viewRect = new RectF(viewLeft, 0, viewWidth, viewHeight);
        // FILL maps the source rectangle exactly onto viewRect; both were sized with the same
        // scale, so the aspect ratio is kept.
        matrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.FILL);

        Timber.d("viewRect = " + viewRect.toString() + "; drawableRect = " + drawableRect);
        Timber.d("===========================================================");
        setImageMatrix(matrix);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Context context = getContext();
        if (context != null) {
            // Cancels any Picasso load still aimed at this view, so it does not write into a view
            // that has left the window.
            Picasso.with(context).cancelRequest(this);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The matrix depends on the view's size, so it is rebuilt whenever the size changes.
        refreshMatrix();
    }

    public void setPremiumImageUrl(String url) {
        RequestCreator creator = Picasso.with(getContext()).load(url);
        Resources resources = getContext().getResources();
        int maxWidth = resources.getDimensionPixelSize(R.dimen.premium_card_max_width);
        int height = resources.getDimensionPixelSize(R.dimen.premium_card_height);
        // resize together with centerInside scales the image to fit within maxWidth by height
        // while keeping its aspect ratio; refreshMatrix positions the result.
        creator.resize(maxWidth, height);
        creator.centerInside();
        creator.into(this, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The loaded drawable is in place only once loading succeeds, so the
                        // matrix is computed here.
                        refreshMatrix();
                    }

                    @Override
                    public void onError() {

                    }
                });
    }
}
