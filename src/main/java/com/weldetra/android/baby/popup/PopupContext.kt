/*
 * Bundles what a popup needs to decide whether to show and then show itself: the Android context,
 * the premium flag, an optional baby, and optional free-trial and product-promo data. Construction
 * gives it a fresh random session name and asks Injection.inject to fill the @Inject service
 * fields, so they are usable once the constructor returns. Callers can also set the blocked flag
 * and store extra values before handing it to PopupManager.showPopup.
 */
package com.weldetra.android.baby.popup

import android.content.Context
import com.weldetra.android.baby.logic.DFPAdsManager
import com.weldetra.android.baby.logic.LogConfManager
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.rest.BryoAPI
import com.weldetra.android.baby.rest.FreetrialData
import com.weldetra.android.baby.rest.ProductPromoData
import com.weldetra.android.baby.rest.UserApiKt
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.TutorialController
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.swerve.rest.IapApi
import com.weldetra.android.trion.di.Injection
import java.util.UUID
import javax.inject.Inject

class PopupContext(
  val context: Context,
  val isPremium: Boolean,
  val baby: Baby?,
  val freetrialData: FreetrialData?,
  val productPromoData: ProductPromoData?
) {
  /**
   * Shorter form for callers without trial or promo data; both are passed as null.
   */
  constructor(context: Context, isPremium: Boolean, baby: Baby?) : this(context, isPremium, baby, null, null)

  /**
   * A new random UUID per instance; PopupManager sends it as session_name in its analytics event.
   */
  val sessionName: String = UUID.randomUUID().toString()

  init {
    // Runs after sessionName is set. Reading any lateinit field below before it has been assigned
    // throws UninitializedPropertyAccessException.
    Injection.inject(context, this)
  }

  @Inject lateinit var dfpAdsManager: DFPAdsManager
  @Inject lateinit var userApi: UserApiKt
  @Inject lateinit var premiumFeatureManager: PremiumFeatureManager
  @Inject lateinit var bryoApi: BryoAPI
  @Inject lateinit var iapApi: IapApi
  @Inject lateinit var popStore: PopStore
  @Inject lateinit var tutorialController: TutorialController
  @Inject lateinit var logConfManager: LogConfManager
  @Inject lateinit var timeLinePageLoader: TimeLinePageLoader
  /** Set by a caller to hold back the announcement popups for this attempt. */
  var blocked: Boolean = false
  /**
   * Untyped key/value store carried with this context; it starts empty.
   */
  val extras: MutableMap<Any, Any> = mutableMapOf()
  /**
   * Returns the same Context given to the constructor. It is typed as Context, not Activity.
   */
  val activity: Context get() = context
}
