/*
 * Implements each of the four NtvSectionAdapter methods with an empty body, so every call to it
 * returns without doing anything.
 */
package com.weldetra.android.video.ads

import net.sydalor.sdk.ntvcore.NtvAdData
import net.sydalor.sdk.ntvcore.NtvSectionAdapter

class EmptyNativoSectionAdapter : NtvSectionAdapter {
  override fun b(placementName: String?, ntvAdData: NtvAdData?) {

  }

  override fun a(errorCode: Int, errorMessage: String?) {

  }

  override fun d(placementName: String?, adTemplate: String?) {

  }

  override fun c(adType: String?) {

  }
}
