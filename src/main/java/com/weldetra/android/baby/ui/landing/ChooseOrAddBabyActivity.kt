/*
 * Screen listing the user's existing babies with an option to create a new one. Once
 * babyInfoDataManager.load is called, each emission of babyAndRelationsView rebuilds the list of
 * rows. Tapping a row shows progress, registers a one-time observer on currentBabyView and then
 * asks the data manager to switch baby. That observer closes the screen when a baby arrives.
 * Coming back from CreateBabyActivity with RESULT_OK also finishes this screen.
 */
package com.weldetra.android.baby.ui.landing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil

import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivityChooseOrAddBabyBinding
import com.weldetra.android.baby.databinding.MainChooseFirstBabyListItemBinding
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.binding.FrescoBindingAdapter
import com.weldetra.android.baby.ui.homeredesign.isDarkMode
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.util.TimeUtil

import javax.inject.Inject

/**
 * Lets the user pick one of the existing babies or create a new one.
 */
class ChooseOrAddBabyActivity : BoardingActivity() {

  @Inject
  lateinit var babyInfoDataManager: BabyInfoDataManager

  private lateinit var binding: ActivityChooseOrAddBabyBinding

  /**
   * Returning from CreateBabyActivity with RESULT_OK means a baby was made, so this screen closes
   * too. Any other result leaves the list showing.
   */
  val launcher =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
          finish()
        }
      }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Only a boarding flow in dark mode is forced onto the light landing theme. applyStyle with
    // force set to true overwrites attributes already on the theme, and it runs before the layout
    // is inflated so the views pick the theme up.
    if (isDarkMode() && isBoardingIntent()) {
      setTheme(R.style.Theme_LandingLight_NoActionBar)
      theme.applyStyle(R.style.Theme_LandingLight_NoActionBar, true)
    }

    binding = ActivityChooseOrAddBabyBinding.inflate(layoutInflater)
    setContentView(binding.root)

    binding.messageText.text =
      getString(R.string.choose_first_baby_will_you_take_from)

    binding.addBabyButton.setOnClickListener {
      launcher.launch(Intent(this, CreateBabyActivity::class.java))
    }

    babyInfoDataManager.babyAndRelationsView.observe(this@ChooseOrAddBabyActivity) {
      val babyList = it.values.map { b -> b.baby }
      // Each emission rebuilds the list from scratch, so later updates replace the rows instead of
      // adding to them.
      binding.buttonContainer.removeAllViews()
      for (baby in babyList) {
        // The row is inflated with attachToRoot false and added by hand below, after it has been
        // filled in.
        val itemBinding = DataBindingUtil.inflate<MainChooseFirstBabyListItemBinding>(
          LayoutInflater.from(this@ChooseOrAddBabyActivity),
          R.layout.main_choose_first_baby_list_item,
          binding.buttonContainer,
          false
        )
        itemBinding.setBaby(baby)
        itemBinding.ageView.text = TimeUtil.describeAgeFromString(this@ChooseOrAddBabyActivity, baby.birthday)
        FrescoBindingAdapter.setImageUrl(itemBinding.avatarView, baby.babyImage, 75, 75)
        // If the owner has no known first name, the creator line is formatted with an empty name
        // rather than skipped.
        val creatorName = babyInfoDataManager.getFirstName(baby.ownerUserId) ?: ""
        itemBinding.ownerNameView.text =
          getString(
            R.string.choose_first_baby_list_item_baby_creator,
            creatorName
          )
        itemBinding.root.setOnClickListener { onChooseBaby(baby) }
        binding.buttonContainer.addView(itemBinding.root)
      }
    }
    // Loading starts only after the observer is registered, so the first emission is not missed.
    babyInfoDataManager.load("ChooseOrAddBabyActivity")
  }

  private fun onChooseBaby(baby: Baby) {
    showProgress()
    // Finishes once the chosen baby becomes the current one.
    babyInfoDataManager.currentBabyView.observe(this, ChooseOrAddBabyActivityOneTimeObserver(this))
    // The observer is registered before the switch is asked for, so the resulting change of the
    // current baby is caught.
    babyInfoDataManager.switchBaby(baby)
  }

  companion object
}
