/*
 * Exposes an observable uploading flag; the context is not kept.
 */
package com.weldetra.android.baby.ui.newhome.datamanager

import android.content.Context
import androidx.lifecycle.MutableLiveData

class PhotoUploadManager(context: Context) {


  val uploading = MutableLiveData<Boolean>()

}
