package com.weldetra.android.baby.di

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.weldetra.android.freeway.di.MeditationImpl

/**
 * clear and refresh do nothing; getEmptyArray returns a new empty array each call.
 */
class FreewayMeditation : MeditationImpl {
  override fun clear() {

  }

  override fun refresh() {

  }

  override fun getEmptyArray(): WritableArray {
    return Arguments.createArray()
  }
}
