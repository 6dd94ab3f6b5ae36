package com.weldetra.android.baby.ui.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weldetra.android.baby.rest.BryoAPI
import com.weldetra.android.baby.rest.FreetrialData
import com.weldetra.android.baby.rest.ProductPromoData
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.network.unwrapData
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * State of the home app bar shared by the home activity, its fragments and the profile page:
 * free-trial offer, product promotion, promo flag (app bar collapsed), unread counts and the
 * signed-in user's basic info.
 */
class HomeAppBarViewModel(application: Application, private val bryoAPI: BryoAPI) :
  AndroidViewModel(application) {

  class UserBasicInfo(val firstName: String?, val profileImage: String?)

  val userPref = UserPref(application)
  val picasso: Picasso = Picasso.with(application)
  /** One dp in pixels, as the avatar border transformation takes it. */
  val unitSizePx: Int = application.resources.displayMetrics.density.toInt()

  val freetrialDataView = MutableLiveData<FreetrialData?>()
  /** first: whether the promotion may show to a premium user too; second: the promotion. */
  val productPromoView = MutableLiveData<Pair<Boolean, ProductPromoData?>?>()
  val promoFlag = MutableLiveData<Boolean>()
  val chatUnreadCount = MutableLiveData<Int>()
  val notificationUnreadCount = MutableLiveData<Int>()
  val userBasicInfo = MutableLiveData<UserBasicInfo?>()

  private val handler = CoroutineExceptionHandler { _, e -> Timber.e(e) }

  init {
    userBasicInfo.value = UserBasicInfo(userPref.getFirstName(""), userPref.getProfileImage(""))
    loadFreetrialData()
    loadProductPromo(false)
  }

  fun loadFreetrialData() {
    viewModelScope.launch(handler) {
      val data = bryoAPI.getFreetrialTest().unwrapData()
      FreetrialData.instance = data
      freetrialDataView.value = data
    }
  }

  fun loadProductPromo(productPopup: Boolean) {
    viewModelScope.launch(handler) {
      productPromoView.value = Pair(productPopup, bryoAPI.getProductPromoBar().unwrapData())
    }
  }
}
