/*
 * Receives the result of an Rx subscription as an Action1 and applies it to a ProfileFragment. The
 * constructor's action code decides how the untyped value is cast and handled. A baby list
 * rebuilds the bio text on three cards and the baby row container. A logout stops the timer
 * service, clears notifications and restarts at RootActivity. Any other code treats the value as
 * an ad unit response for the fragment's ad view. Each path reads the fragment's activity, binding
 * and card helper directly, so those must be set when the callback runs.
 */
package com.weldetra.android.baby.ui.profile

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ProfileBabyItemBinding
import com.weldetra.android.baby.service.TimerService
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.RootActivity
import com.weldetra.android.baby.ui.binding.FrescoBindingAdapter
import java.util.UUID
import rx.functions.Action1

class ProfileCallback(
  private val fragment: ProfileFragment,
  private val action: Int
) : Action1<Any> {

  /**
   * The casts are not checked against the action code, so a value of the wrong type fails with
   * ClassCastException here, or for the list when its elements are read.
   */
  override fun call(`object`: Any) {
    // 0: babies loaded, 1: logged out, otherwise: ad unit id loaded
    when (action) {
      0 -> {
        @Suppress("UNCHECKED_CAST") showBabies(`object` as MutableList<Baby>)
      }
      1 -> logOut()
      else -> {
        showAdUnit(`object` as DFPAdUnitIdResponse)
      }
    }
  }

  private fun showAdUnit(response: DFPAdUnitIdResponse) {
    // The random UUID makes each request id distinct even for the same ad unit, as in
    // profile_<unitId>_<uuid>.
    val adRequestId = "profile_" + response.adUnitId + "_" + UUID.randomUUID().toString()
    if (fragment.activity != null) {
      val adRequestConfig = response.createAdRequestConfig(adRequestId, true)
      fragment.binding.adView.setData(adRequestConfig)
    }
  }

  private fun logOut() {
    // Stopping TimerService and cancelling every notification of the app means no timer or
    // notification outlives the logout.
    if (fragment.activity != null) {
      val activity = fragment.activity!!
      activity.stopService(Intent(activity, TimerService::class.java))
      (activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }
    val intent = Intent(fragment.activity, RootActivity::class.java)
    // NEW_TASK with CLEAR_TASK drops the whole back stack, so Back from RootActivity cannot return
    // to the logged-out profile.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    fragment.startActivity(intent)
    fragment.activity!!.finish()
  }

  private fun showBabies(babies: MutableList<Baby>) {
    // Results that arrive after the fragment has detached or while the activity is finishing are
    // ignored, because the views below would no longer be shown.
    if (fragment.activity == null || fragment.activity!!.isFinishing) {
      return
    }
    val babyName = fragment.babyPref.getFirstName("")
    var appBarText: String
    // With no babies and no stored first name, the user's bio is shown instead of a generated
    // title.
    if (babies.isEmpty() && babyName.isEmpty()) {
      appBarText = fragment.cardHelper!!.userPref.bio
    } else {
      // Each name gets " & " appended, and the substring then drops the last three characters.
      // Example: stored name Ann and babies Bo and Cy give "Ann & Bo & Cy & ", which becomes "Ann
      // & Bo & Cy" followed by "'s " and the relation.
      appBarText = if (babyName.isNotEmpty()) "$babyName & " else ""
      for (baby in babies) {
        appBarText += "${baby.firstName} & "
      }
      appBarText = "${appBarText.substring(0, appBarText.length - 3)}'s ${fragment.relation}"
    }
    // All three card variants get the same text, so whichever card is visible shows it.
    fragment.cardHelper!!.normalCard.bioText.text = appBarText
    fragment.cardHelper!!.premiumCard.bioText.text = appBarText
    fragment.cardHelper!!.premiumOnlyCard.bioText.text = appBarText

    val babyCount = babies.size
    if (babyCount == 0) {
      fragment.binding.babyContainer.visibility = View.GONE
    } else {
      fragment.binding.babyContainer.visibility = View.VISIBLE
      // Old rows are cleared first, so repeated loads do not duplicate babies.
      fragment.binding.babyContainer.removeAllViews()

      if (fragment.activity != null) {
        val inflater = fragment.activity!!.layoutInflater
        for (baby in babies) {
          // attachToParent is true, so each inflated row is added to babyContainer at once, in
          // list order.
          val profileBabyItemBinding = DataBindingUtil.inflate<ProfileBabyItemBinding>(inflater, R.layout.profile_baby_item, fragment.binding.babyContainer, true)
          profileBabyItemBinding.setBaby(baby)
          val babyImage = baby.babyImage
          FrescoBindingAdapter.setImageUrl(profileBabyItemBinding.avatarView, babyImage, 250, 250)
          profileBabyItemBinding.root.setOnClickListener(ChooseBabyClickListener(fragment, baby))
        }
      }
    }
  }
}
