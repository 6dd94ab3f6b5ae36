/*
 * Shows a dialog that asks whether a baby has been born, built from the baby id, name, born flag
 * and page source in its arguments. The born flag is an ObservableBoolean that the layout binds
 * to, so setting it changes what the dialog shows. Saved state restores the flag once onCreate has
 * built it. The buttons, date picker and spinner pass events to listener objects that hold this
 * fragment. Those listeners can call update, which saves a baby change and, for non-premium users,
 * may trigger the baby-born sale.
 */
package com.weldetra.android.baby.ui.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.BabyBornDialogFragmentBinding
import com.weldetra.android.baby.event.BabyBornEvent
import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.rest.BryoAPI
import com.weldetra.android.baby.ui.dailyLog.DatePickerHelper
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.freeway.pubsub.RNPubSub
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import dagger.android.support.AndroidSupportInjection
import app.profile.listeners.BabyBornDateListener
import de.greenrobot.event.EventBus
import app.baby.listeners.ForwardingListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Dialog asking parents whether their baby has been born or not
 */
class BabyBornDialogFragment : BaseDialogFragment() {

  // inject fields
  lateinit var localClient: LocalClient
  lateinit var bryoAPI: BryoAPI
  lateinit var rnPubSub: RNPubSub
  lateinit var premiumFeatureManager: PremiumFeatureManager

  /**
   * Stays 0 until onCreate reads the id argument.
   */
  var babyId: Long = 0
  var babyName: String? = null
  /**
   * Created in onCreate from the arguments and bound to the layout as selected, so set() updates
   * the view directly.
   */
  lateinit var bornState: ObservableBoolean
  lateinit var binding: BabyBornDialogFragmentBinding

  var pageSource: String? = null

  /**
   * Runs after onCreate, so bornState already exists here. The saved value wins, and the argument
   * value is used only if the key is absent.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    savedInstanceState?.let {
      bornState.set(it.getBoolean(ARG_KEY_BORN, bornState.get()))
    }
  }

  override fun onAttach(context: Context) {
    // Fills the lateinit dependencies, which must be set before any lifecycle code or listener
    // reads them.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    babyId = requireArguments().getLong(ARG_KEY_ID)
    babyName = requireArguments().getString(ARG_KEY_NAME)
    bornState = ObservableBoolean(requireArguments().getBoolean(ARG_KEY_BORN))
    // newInstance never puts a page source, so this falls back to the empty string unless the
    // arguments are filled elsewhere.
    pageSource = requireArguments().getString(ARG_KEY_PAGE_SOURCE, "")
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val root = inflater.inflate(R.layout.baby_born_dialog_fragment, container)
    binding = BabyBornDialogFragmentBinding.bind(root)

    binding.title = babyName
    binding.selected = bornState
    binding.cancelButton.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View) {
        // Switching the flag to true moves the dialog to its born state and logs the impression
        // for that page.
        bornState.set(true)
        val map = hashMapOf<String, String>()
        map["button_text"] = binding.cancelButton.text.toString()
        Blaster.logEvent("button_click_is_baby_born_dialog_born", map)
        Blaster.logEventWithParam("page_impression_dialog_baby_born", "page_source", pageSource)
      }
    })
    // Both buttons share one listener type, told apart only by the second argument.
    binding.confirmButton.setOnClickListener(BabyBornDialogClickListener(this, 0))
    binding.skipButton.setOnClickListener(BabyBornDialogClickListener(this, 1))

    DatePickerHelper.applyDateRange(binding.datePicker, null)
    binding.datePicker.setOnDateSetListener(BabyBornDateListener(this))

    val genderBoyGirl = resources.getStringArray(R.array.gender_boy_girl)
    binding.spinner.setDropDownItems(genderBoyGirl)
    val listener = ForwardingListener(this)
    binding.spinner.setOnItemSelectedListener(listener)

    return root
  }

  override fun onResume() {
    super.onResume()
    // The event name follows the current flag. For example, when bornState is true the event is
    // page_impression_dialog_baby_born, and when false it is page_impression_dialog_is_baby_born.
    Blaster.logEventWithParam(
      if (bornState.get()) "page_impression_dialog_baby_born" else "page_impression_dialog_is_baby_born",
      "page_source",
      pageSource
    )
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Uses the same key as the argument, so onActivityCreated reads this value back after
    // recreation.
    outState.putBoolean(ARG_KEY_BORN, bornState.get())
  }

  /**
   * Saves the baby change; non-premium users whose birth date is not in the future get the baby-born sale.
   */
  fun update(babyJsonBuilder: JSONBuilder, birthDate: String?) {
    // Runs on lifecycleScope, so the work is cancelled if the fragment is destroyed. A
    // BabyBornEvent is posted after the change is handled in both branches.
    lifecycleScope.launch {
      val change: Change =
        Change.Builder().apply {
          parent = BabyParent(babyId)
          key = "Baby"
          operation = Operation.UPDATE
          value = babyJsonBuilder.json
        }.build()
      localClient.handleChanges(change)
      if (!premiumFeatureManager.getPremiumStatus().isPremium()) {
        if (!birthDate.isNullOrEmpty()) {
          SimpleDate.parse(birthDate)?.let { ruleDate ->
            val today = SimpleDate.now()
            // A birth date of today is not after today, so it triggers the sale, while a date of
            // tomorrow skips it. A date that cannot be parsed also skips it.
            if (!ruleDate.date.isAfter(today.date)) {
              saleBabyBorn()
            }
          }
        }
      } else {
        // Premium users only see the dialog close; the sale path is never reached for them.
        dismiss()
      }
      EventBus.getDefault().post(BabyBornEvent())
    }
  }

  private fun saleBabyBorn() {
    lifecycleScope.launch {
      // The network call runs on the IO dispatcher, and the steps after it resume on the scope's
      // main-thread dispatcher.
      withContext(Dispatchers.IO) {
        bryoAPI.saleBabyBorn()
      }
      rnPubSub.emitEvent("PREMIUM_CLEAR_CACHE", false, null)
      PremiumManager.openPremiumNavigation(
        requireContext(),
        "baby_born",
        pageSource!!
      )
      // Allows the dismissal to go ahead even if the fragment's state has already been saved.
      dismissAllowingStateLoss()
    }
  }

  companion object {
    private const val ARG_KEY_ID = "id"
    private const val ARG_KEY_NAME = "name"
    private const val ARG_KEY_BORN = "born"
    private const val ARG_KEY_PAGE_SOURCE = "page_source"

    @JvmStatic
    fun newInstance(id: Long, name: String?, born: Boolean) = BabyBornDialogFragment().apply {
      arguments = Bundle().apply { putLong(ARG_KEY_ID, id); putString(ARG_KEY_NAME, name); putBoolean(ARG_KEY_BORN, born) }
    }
  }
}
