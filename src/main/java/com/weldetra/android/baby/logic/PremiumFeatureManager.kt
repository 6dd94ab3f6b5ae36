/*
 * Works out whether the current user has premium access by combining a user-wide premium flag from
 * PremiumManager with a premium status fetched for the baby in babyId. Both
 * createPremiumStatusLiveData and onBabyChange end in updateBabyPremiumStatusIfNecessary. That
 * method runs under a mutex on the main thread and then records the baby's premium flag with
 * setAppOpenHasPremiumAccess. PremiumStatusLiveData emits a PremiumStatus only once both the user
 * flag and the baby status are non-null. babyId is shared mutable state, and its value 0 skips the
 * update.
 */
package com.weldetra.android.baby.logic

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import com.weldetra.android.baby.base.setAppOpenHasPremiumAccess
import com.weldetra.android.baby.data.BabyFeaturesResp
import com.weldetra.android.baby.data.BabyPremiumStatus
import com.weldetra.android.baby.data.RequestLiveData
import com.weldetra.android.baby.rest.UserApiKt
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.freeway.pubsub.RNPubSub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

class PremiumFeatureManager(
  val context: Context,
  private val appScope: CoroutineScope,
  private val userApiKt: UserApiKt,
  private val rnPubSub: RNPubSub
) {
  /**
   * After both sources have given a non-null value, each change from either source re-emits with
   * the latest value of the other. For example, a user flag of true that arrives before any baby
   * status emits nothing until the baby status arrives.
   */
  inner class PremiumStatusLiveData : MediatorLiveData<PremiumStatus>() {
    private var premiumUser: Boolean? = null
    private var babyStatus: BabyPremiumStatus? = null

    init {
      addSource(PremiumManager.premiumStatusData) {
        premiumUser = it

        if (it != null && babyStatus != null) {
          value = PremiumStatus(it, babyStatus!!)
        }
      }

      addSource(babyPremiumStatusLiveData) {
        this.babyStatus = it

        if (premiumUser != null && it != null) {
          value = PremiumStatus(premiumUser!!, it)
        }
      }
    }
  }

  companion object {
    suspend fun updateBabyPremiumStatusIfNecessary(manager: PremiumFeatureManager) {
      // The mutex keeps overlapping calls, such as two launches from createPremiumStatusLiveData,
      // from running getResult or refresh at the same time.
      manager.mutex.withLock {
        withContext(Dispatchers.Main) {
          val babyId = manager.babyId

          Timber.d("updateBabyPremiumStatusIfNecessary $babyId")

          when {
            // This return also skips setAppOpenHasPremiumAccess, so nothing is recorded while
            // babyId is 0.
            babyId == 0L -> return@withContext
            // If the cached status belongs to the current baby, getResult is used; any other
            // babyId, such as the one set by onBabyChange, forces a refresh.
            manager.babyPremiumStatusLiveData.value?.babyId == babyId -> {
              manager.babyPremiumStatusLiveData.getResult()
            }
            else -> {
              manager.babyPremiumStatusLiveData.refresh()
            }
          }

          // If there is no value or no response, false is recorded.
          setAppOpenHasPremiumAccess(
            manager.context,
            manager.babyPremiumStatusLiveData.value?.babyFeaturesResp?.isPremiumBaby ?: false
          )
        }
      }
    }

    fun hasPremiumAccess(manager: PremiumFeatureManager) = manager.getPremiumStatus().hasAccess()

    fun premiumAccessLiveData(manager: PremiumFeatureManager): LiveData<Boolean> =
      manager.createPremiumStatusLiveData().map {
        it.hasAccess()
      }
  }

  var babyId: Long = 0L
  /**
   * The fetch uses babyId at call time; a null result is replaced by a default response tagged
   * with that babyId, so the babyId check in the update still matches.
   */
  private val babyPremiumStatusLiveData = RequestLiveData<BabyPremiumStatus>(
    {
      withContext(Dispatchers.IO) {
        BabyPremiumStatus.fetchBabyPremiumStatus(userApiKt, babyId)
      } ?: BabyPremiumStatus(BabyFeaturesResp(), babyId)
    },
    onResult = { data ->
      data?.let {
        // Stores 1 or 0 under the key is_current_baby_premium.
        UserPref(context).putInt(
          if (it.babyFeaturesResp.isPremiumBaby) 1 else 0, "is_current_baby_premium"
        )

        rnPubSub.emitEvent("GLSKNotificationUserPlansUpdated", false, null)
      }
    }
  )
  private val mutex = Mutex()

  /**
   * A one-time snapshot; before any fetch, the baby part is a default response for babyId.
   */
  fun getPremiumStatus() = PremiumStatus(
    isPremiumUser = PremiumManager.isPremiumUser(),
    babyPremiumStatus = babyPremiumStatusLiveData.value ?: BabyPremiumStatus(BabyFeaturesResp(), babyId)
  )

  // The forms the callers use for the companion's helpers and getPremiumStatus.
  fun hasPremiumAccess() = hasPremiumAccess(this)

  fun premiumAccessLiveData() = premiumAccessLiveData(this)

  fun premiumStatus() = getPremiumStatus()

  /**
   * Each call launches an update and returns a new PremiumStatusLiveData instance.
   */
  fun createPremiumStatusLiveData(): PremiumStatusLiveData {
    appScope.launch {
      updateBabyPremiumStatusIfNecessary(this@PremiumFeatureManager)
    }

    return PremiumStatusLiveData()
  }

  suspend fun onBabyChange(babyId: Long) {
    withContext(Dispatchers.Main) {
      // babyId is set before the update so the cached status no longer matches and refresh is
      // called.
      this@PremiumFeatureManager.babyId = babyId
      updateBabyPremiumStatusIfNecessary(this@PremiumFeatureManager)
    }
  }
}
