/*
 * Provides the base view for timeline cards, whose subclasses bind a TMLItem and may react to
 * highlight changes. It also holds helpers the cards share: finding the hosting Activity, default
 * layout params, loading a drawable resource through Fresco while sizing the view to its aspect
 * ratio, and a composable round icon.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.imagepipeline.image.ImageInfo
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

abstract class TMLCard : FrameLayout {
  /**
   * A null third argument resolves to the Any? overload, so this ends with a default style
   * attribute of 0.
   */
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, null)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Any?) : super(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  /**
   * Binds the timeline item to this card.
   */
  abstract fun setData(item: TMLItem)

  open fun onHighlightChanged(highlighted: Boolean) {}

  /**
   * Walks down the ContextWrapper chain through baseContext and stops at the first Activity; a
   * null context, or a chain that ends in a non-wrapper, gives null.
   */
  fun findActivity(context: Context?): Activity? {
    var ctx = context
    while (ctx is ContextWrapper) {
      if (ctx is Activity) {
        return ctx
      }
      ctx = ctx.baseContext
    }
    return null
  }

  protected fun createLayoutParams(context: Context): MarginLayoutParams {
    return MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT)
  }

  companion object {

    /**
     * Loads a drawable resource through a res: URI whose path is the resource id, with animations
     * auto-playing.
     */
    fun loadImageRes(view: SimpleDraweeView, @DrawableRes icon: Int) {
      val uri = Uri.Builder().scheme("res")
          .path(icon.toString()).build()
      val request = Fresco.newDraweeControllerBuilder().setUri(uri)
          .setControllerListener(object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
              // The view's aspect ratio follows the loaded image, so a 200 by 100 image gives 2.0.
              // For animated images, the drawable's intrinsic size then overrides that value.
              imageInfo?.let { view.aspectRatio = it.width.toFloat() / it.height }
              anim?.let {
                (it as AnimatedDrawable2).run {
                  view.aspectRatio = intrinsicWidth.toFloat() / intrinsicHeight
                }
              }
            }
          })
          .setAutoPlayAnimations(true)
          .build()
      view.controller = request
    }
  }
}

/**
 * Draws the image at imageSize, centered in a box of the given size whose corner radius equals
 * that size and which is filled with the ARGB color passed as background. The content description
 * is the resource id.
 */
@Composable
fun IconImage(size: Dp, imageSize: Dp, id: Int, background: Int) {
    Box(
        modifier = Modifier
            .size(size)
            .background(Color(background), RoundedCornerShape(size)),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = id),
            contentDescription = "$id",
            modifier = Modifier.size(imageSize)
        )
    }
}
