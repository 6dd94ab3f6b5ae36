/*
 * Decides whether a server-configured premium popup should appear, then shows it as a free-trial
 * dialog, a product dialog or a launched link. shouldShow loads free-trial data and the plan
 * config through two RequestLiveData holders. It checks a per-key last-show time kept as JSON in
 * LocalUserPref and leaves its choice in the pending fields of this singleton object. show reads
 * those fields, so it must follow a shouldShow that returned true, and it reports the display to
 * the server afterwards.
 */
package com.weldetra.android.baby.popup

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.baby.data.RequestLiveData
import com.weldetra.android.baby.rest.FreetrialData
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.LinkDispatcher
import com.weldetra.android.network.unwrapData
import com.weldetra.android.swerve.rest.response.PlanConfig
import com.weldetra.android.swerve.rest.response.PremiumPopup
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.rest.JsonDataResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

object ServerPremiumPopupImp : Popup {

  /**
   * Both holders start with a loader that returns null and a five-minute timeout (300000 ms);
   * shouldShow installs the real loaders before it reads them.
   */
  private val _cachePlanConfig =
    RequestLiveData<JsonDataResponse<PlanConfig>?>({ null }, timeoutMillis = 5 * 60 * 1000)
  private val _cacheFreeTrialData =
    RequestLiveData<FreetrialData?>({ null }, timeoutMillis = 5 * 60 * 1000)

  override val name: String = "server_premium"

  override val constraints: List<PopupConstraint> = emptyList()

  override val priority: Int = 2

  /**
   * Written by shouldShow and read by show: the free-trial branch sets pendingIntent to null, and
   * the other branch clears pendingFreetrialData.
   */
  private var pendingFreetrialData: FreetrialData? = null
  private var pendingIntent: Intent? = null
  var pendingPopup: PremiumPopup? = null

  override suspend fun findFailedConstraint(popupContext: PopupContext): PopupConstraint? {
    return super.findFailedConstraint(popupContext)
  }

  // Clears the stored discount popup history
  override fun getKey(popupContext: PopupContext): String {
    // Overwrites the map with an empty JSON object, so shouldShow next treats every popup key as
    // unseen.
    LocalUserPref(popupContext.context).putString(
      "baby:premiumDiscountMap",
      "{}"
    )
    return "set partial"
  }

  override suspend fun shouldShow(popupContext: PopupContext): Boolean {
    if (!checkConstraints(popupContext)) {
      Timber.d("ServerPremiumPopupImp unsatisfied")
      return false
    }

    val context = popupContext.context

    // The loader is reassigned on each call so that it uses this popupContext's API.
    _cacheFreeTrialData.loader = {
      popupContext.bryoApi.getFreetrialTest().unwrapData()
    }
    val freetrialData = _cacheFreeTrialData.getResult()

    _cachePlanConfig.loader = {
      withContext(Dispatchers.IO) {
        runCatching {
          // Blocks on the first emission of the Rx call on the IO dispatcher; any thrown error
          // becomes null, and shouldShow then returns false.
          popupContext.iapApi.getPlanConfig(context.packageName).toBlocking().first()
        }.getOrElse { null }
      }
    }
    val planConfigResponse = _cachePlanConfig.getResult()

    if (planConfigResponse == null) {
      Timber.d("ServerPremiumPopupImp planConfigResponse null")
      return false
    }
    // A nonzero rc is treated as a failure even when data is present.
    if (planConfigResponse.rc != 0) {
      Timber.d("ServerPremiumPopupImp planConfigResponse rc != 0")
      return false
    }

    val premiumPopup = planConfigResponse.data.premiumPopup

    if (premiumPopup == null) {
      Timber.d("ServerPremiumPopupImp planConfigResponse.data.premiumPopup == null")
      return false
    }

    val localUserPref = LocalUserPref(popupContext.context)

    val gson = Gson()
    // The map is keyed by popup key and stored under the same pref key that getKey resets.
    val premiumDiscountMap = gson.fromJson<MutableMap<String, DiscountPopupItem>>(
      localUserPref.getString2("baby:premiumDiscountMap", "{}"),
      object : TypeToken<MutableMap<String, DiscountPopupItem>>() {}.type
    )

    // Times are epoch seconds. A key missing from the map is recorded with the current time and
    // shown at once. Otherwise it is shown only when the elapsed time strictly exceeds the
    // interval. With interval 86400, last show 1000 and now 90000, the gap of 89000 exceeds 86400,
    // so the time becomes 90000 and is saved. At now 50000 the gap of 49000 yields null. The time
    // is stamped here, before show runs.
    val discountItem = if (!premiumDiscountMap.containsKey(premiumPopup.key)) {
      DiscountPopupItem(premiumPopup.key, System.currentTimeMillis() / 1000).also {
        premiumDiscountMap[premiumPopup.key] = it
        localUserPref.putString("baby:premiumDiscountMap", gson.toJson(premiumDiscountMap))
        Timber.d("ServerPremiumPopupImp no ${premiumPopup.key}: should pop")
      }
    } else {
      checkNotNull(premiumDiscountMap[premiumPopup.key]).let {
        if (System.currentTimeMillis() / 1000 - it.lastShowTimeSec > premiumPopup.interval) {
          it.lastShowTimeSec = System.currentTimeMillis() / 1000
          localUserPref.putString("baby:premiumDiscountMap", gson.toJson(premiumDiscountMap))
          Timber.d("ServerPremiumPopupImp has ${premiumPopup.key}: should pop")
          it
        } else {
          Timber.d("ServerPremiumPopupImp has ${premiumPopup.key}: should not pop")
          null
        }
      }
    }

    if (discountItem == null) {
      Timber.d("ServerPremiumPopupImp no discountItem")
      return false
    }

    // The free-trial path applies only when the popup key equals the campaign and the data reports
    // itself available; no intent is built then.
    if (premiumPopup.key == freetrialData?.discountInfo?.campaign &&
      freetrialData != null &&
      freetrialData.isAvailable()
    ) {
      pendingFreetrialData = freetrialData
      pendingIntent = null
      pendingPopup = premiumPopup
    } else {
      pendingFreetrialData = null
      val url = Uri.parse(premiumPopup.url)
      pendingIntent = LinkDispatcher.createIntent(context, url, false)
      pendingPopup = premiumPopup
    }

    // Written on every true result.
    localUserPref.putString("premiumLastPopTime", SimpleDate.now().toString())
    return true
  }

  override fun show(popupContext: PopupContext) {
    val freetrialData = pendingFreetrialData
    val context = popupContext.context
    // Branches are tried in order: the free-trial dialog, then the shopify-promo product dialog,
    // then the stored intent. For a context that is not a BaseActivity, the first two are skipped;
    // if free-trial data is pending, pendingIntent is null, so nothing opens.
    if (freetrialData != null && context is BaseActivity) {
      showFreetrialDialog(context, freetrialData)
    } else if ("shopify-promo-product" == pendingPopup?.popupGroup &&
      context is BaseActivity
    ) {
      pendingPopup!!.let { popup ->
        val tag = ProductDialogFragment.TAG
        val fm = context.supportFragmentManager
        // Committing a transaction after state is saved throws IllegalStateException, so the
        // dialog is skipped instead.
        if (!fm.isStateSaved) {
          val transaction = fm.beginTransaction()
          transaction.add(
            ProductDialogFragment.newInstance(
              popup.extConfig?.imgUrl ?: "",
              popup.extConfig?.ctaLink ?: ""
            ),
            tag
          )
          transaction.commit()
        }
      }
    } else {
      pendingIntent?.let { context.startActivity(it) }
    }
    Timber.d("show server premiumPopup ${pendingPopup?.key}")
    // Logging and recordShown run whichever branch was taken.
    recordShown(popupContext)
    pendingPopup?.let {
      val c = context
      if (c is AppCompatActivity) {
        // Only an AppCompatActivity context reports the display. The report runs on IO in that
        // activity's lifecycle scope, so it is cancelled if the activity is destroyed; popAt is in
        // epoch seconds.
        c.lifecycleScope.launch(Dispatchers.IO) {
          popupContext.bryoApi
            .recordPopup(
              popupType = it.popupType,
              popupGroup = it.popupGroup,
              popAt = System.currentTimeMillis() / 1000,
              popId = it.popupId
            )
        }
      }
    }
  }

  fun showFreetrialDialog(
    context: BaseActivity,
    freetrialData: FreetrialData
  ) {
    val fm = context.supportFragmentManager
    if (fm.isStateSaved) {
      return
    }
    val ft = fm.beginTransaction()

    // A missing plan gives an empty product id and a one-month term.
    val freetrialProductId = freetrialData.plan?.productId ?: ""
    ft.add(
      FreetrialDialogFragment.newInstance(
        freetrialData.freetrialDays,
        (freetrialData.plan?.months ?: 1).toInt(),
        freetrialProductId,
        freetrialData.group
      ),
      FreetrialDialogFragment.TAG
    )

    ft.commit()
  }
}
