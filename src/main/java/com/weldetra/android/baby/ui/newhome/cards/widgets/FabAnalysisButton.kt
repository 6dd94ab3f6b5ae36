/*
 * Shows an analysis button image loaded through Fresco from a drawable resource and plays its
 * animation a limited number of times before switching to a static image. The init block inflates
 * the layout and builds a controller, kept in controller. That controller's listener registers
 * this view as the animation listener and starts playback 300 ms after the image is set. Each stop
 * decrements repeatCount, then either restarts after another 300 ms or hides the animated view and
 * shows the static one.
 */
package com.weldetra.android.baby.ui.newhome.cards.widgets

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.facebook.imagepipeline.image.ImageInfo
import com.weldetra.android.baby.R
import rx.Observable
import timber.log.Timber
import java.util.concurrent.TimeUnit

class FabAnalysisButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    AnimationListener {
  lateinit var ivStatic: ImageView
  lateinit var ivGif: SimpleDraweeView
  var controller: AbstractDraweeController<*, *>? = null
  /**
   * Number of plays: starting at 3, the first two stops leave 2 and 1 and restart, and the third
   * reaches 0 and shows the static image.
   */
  var repeatCount = 3

  init {
    inflate(context, R.layout.view_fabanalysis_button, this)
    ivStatic = findViewById(R.id.fab_analysis_static) as ImageView
    ivGif = findViewById(R.id.fab_analysis_gif) as SimpleDraweeView

    val builder: PipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()
    val pkg = context.resources?.getResourcePackageName(R.drawable.analysis_button)
    val type = context.resources?.getResourceTypeName(R.drawable.analysis_button)
    val name = context.resources?.getResourceEntryName(R.drawable.analysis_button)
    // Builds an android.resource URI from the drawable's package, type and entry name so the
    // Fresco pipeline can load it.
    val str = "android.resource://$pkg/$type/$name"
    var uri: Uri? = null
    try {
      uri = Uri.parse(str)
    } catch (e: Exception) {
      // do nothing
    }

    controller = builder.setUri(uri)
        .setAutoPlayAnimations(false)
        .setControllerListener(object : BaseControllerListener<ImageInfo>() {
          override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
            // Returns early for a non-animated image or one already running, so a repeated
            // callback does not start it twice.
            if (animatable == null || animatable.isRunning) return
            Timber.d("FabAnalysisButton onFinalImageSet")
            val aniDr = animatable as? AnimatedDrawable2 ?: return
            aniDr.setAnimationListener(this@FabAnalysisButton)
            Observable.timer(300L, TimeUnit.MILLISECONDS).subscribe {
              // Observable.timer emits on a background scheduler by default, so start is posted
              // back to the view's thread.
              post { aniDr.start() }
            }
          }
        })
        .build()
  }

  override fun onAnimationStart(drawable: AnimatedDrawable2) {

  }

  override fun onAnimationRepeat(drawable: AnimatedDrawable2) {

  }

  // Replays the animation until repeatCount runs out, then shows the static image.
  override fun onAnimationStop(drawable: AnimatedDrawable2) {
    repeatCount--
    if (repeatCount > 0) {
      Observable.timer(300L, TimeUnit.MILLISECONDS).subscribe {
        post { ivGif.controller?.animatable?.start() }
      }
    } else {
      ivGif.controller?.animatable?.stop()
      ivStatic.visibility = View.VISIBLE
      ivGif.visibility = View.GONE
    }
  }

  override fun onAnimationReset(drawable: AnimatedDrawable2) {

  }

  override fun onAnimationFrame(drawable: AnimatedDrawable2, frameNumber: Int) {
  }
}
