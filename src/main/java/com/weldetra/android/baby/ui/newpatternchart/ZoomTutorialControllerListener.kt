/*
 * Starts the zoom gesture animation once Fresco sets the final image; a still image gives a null
 * animatable, so nothing runs.
 */
package com.weldetra.android.baby.ui.newpatternchart

import android.graphics.drawable.Animatable
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

class ZoomTutorialControllerListener : BaseControllerListener<ImageInfo>() {
  override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
    animatable?.start()
  }
}
