/*
 * Wraps the native-ad MediaView to log its geometry on layout, measure and size changes, including
 * every descendant's bounds and measured size. Each requestLayout also posts an explicit measure
 * and layout pass that keeps the view's current size.
 */
package com.weldetra.android.freeway.rn.ads

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.nativead.MediaView
import timber.log.Timber

class MediaViewWrapper(context: Context) : MediaView(context) {

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    Timber.d("${hashCode()} onLayout: $changed $left $top $right $bottom")
    "onLayout".run {
      logViewTree(this@MediaViewWrapper, 0, this)
    }
  }

  @SuppressLint("BinaryOperationInTimber")
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    "onMeasure".run {
      logViewTree(this@MediaViewWrapper, 0, this)
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    Timber.d("${hashCode()} onSizeChanged: $w $h $oldw $oldh")
  }

  override fun requestLayout() {
    super.requestLayout()
    // Re-run measure and layout after the current frame
    post {
      // Exact specs equal to the current width and height keep the view's own size while its
      // children are measured and laid out again. Before the first layout, both are 0.
      measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
      )
      layout(left, top, right, bottom)
    }
  }

  companion object {
    /**
     * Walks the tree depth-first, logging a child's descendants before the child's own line. level
     * is the parent's depth, so direct children log at level 0.
     */
    private fun logViewTree(view: View, level: Int, tag: String) {
      if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
          val child = view.getChildAt(i)
          logViewTree(child, level + 1, tag)
          Timber.d("$tag child@level$level: $child\n${child.left} ${child.top} ${child.right} ${child.bottom} ${child.measuredWidth} ${child.measuredHeight}")
        }
      }
    }
  }
}
