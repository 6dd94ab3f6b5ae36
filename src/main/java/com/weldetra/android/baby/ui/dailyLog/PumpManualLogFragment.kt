/*
 * Fragment that edits one pumping record through a Compose form and turns it into a single Change.
 * Its arguments carry the launch mode, the record and the page source. onViewCreated seeds
 * pumpingData from an edited record, and each form callback replaces pumpingData with a modified
 * copy, so the form recomposes from that state. buildChanges converts the current state into
 * BabyFeedData JSON, and onChangesApplied closes the host activity with RESULT_OK.
 */
package com.weldetra.android.baby.ui.dailyLog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.rest.UserApiKt
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.dailyLog.widget.PumpingManualData
import com.weldetra.android.baby.ui.dailyLog.widget.SmartPumpScreen
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate
import dagger.android.support.AndroidSupportInjection
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Manual pumping log shown by the pump log screens: begin date and time, duration, left, right and
 * total amounts and a note in the SmartPumpScreen form, saved as a pumping BabyFeedData (feed type
 * 6). EDIT with a record updates that record. promoComposeView holds the promo card that
 * setPromoCard fills.
 */
class PumpManualLogFragment : Fragment(), LogInterface {

  /**
   * Only EDIT is checked here. NORMAL and NOTIFICATION both start with an empty form and build a
   * CREATE change.
   */
  enum class LaunchMode {
    NORMAL,
    EDIT,
    NOTIFICATION
  }

  /** The views of pump_manual_log_fragment. */
  class Binding(val root: View) {
    /**
     * Both views are looked up once, when onCreateView inflates the layout.
     */
    val promoComposeView: ComposeView = root.findViewById(R.id.promoComposeView)
    val formComposeView: ComposeView = root.findViewById(R.id.formComposeView)
  }

  @Inject override lateinit var localClient: LocalClient
  @Inject lateinit var userApi: UserApiKt

  /**
   * Holds the form state. setContent reads pumpingData.value, so replacing the value redraws the
   * form.
   */
  val pumpingData = mutableStateOf(PumpingManualData())
  override var pageSource: String = ""
  override val scope get() = lifecycleScope
  private var binding: Binding? = null

  /**
   * Throws if called before onCreateView or after onDestroyView, when binding is null.
   */
  fun binding() = binding!!

  /**
   * Falls back to NORMAL when the argument is missing or is not a LaunchMode.
   */
  private val launchMode
    get() = requireArguments().getSerializable(KEY_LAUNCH_MODE) as? LaunchMode ?: LaunchMode.NORMAL

  /**
   * Read from the arguments on every access, and may be null because newInstance accepts a null
   * record.
   */
  private val feedData: BabyFeedData?
    get() = requireArguments().getParcelable(KEY_FEED_DATA)

  /** The manual form runs no timer, so pumping is never in progress here. */
  fun isPumpingInProgress() = false

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so localClient and userApi are set before any later
    // callback uses them.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    Binding(inflater.inflate(R.layout.pump_manual_log_fragment, container, false)).also { binding = it }.root

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding releases the view tree while the fragment object may outlive its view.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    pageSource = requireArguments().getString(KEY_PAGE_SOURCE, "")
    // An edited record fills the form; its begin time is kept as the offset from its day's start.
    feedData?.takeIf { launchMode == LaunchMode.EDIT }?.let {
      // Example: a startTimestamp 34,200 s after its day's start gives beginTime = 34,200,000 ms.
      // The duration is minutes truncated, so 150 s shows as 2, and a negative volume shows the
      // placeholder text instead of an amount.
      val date = SimpleDate.fromEpochSeconds(it.startTimestamp)
      pumpingData.value = PumpingManualData(
        beginDate = date,
        beginTime = it.startTimestamp * 1000 - date.toEpochMillis(),
        duration = (it.pumpDurationSec / 60).toInt(),
        leftAmount = if (it.pumpLeftVolumeMl >= 0f) "${it.pumpLeftVolumeMl} ml" else "Enter",
        rightAmount = if (it.pumpRightVolumeMl >= 0f) "${it.pumpRightVolumeMl} ml" else "Enter",
        totalAmount = if (it.pumpTotalVolumeMl >= 0f) "${it.pumpTotalVolumeMl} ml" else "Choose",
        note = it.notes ?: ""
      )
    }
    // Registered with viewLifecycleOwner, so the callback is removed when the view is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, PumpManualBackPressedCallback(this))
    // Launched in the view's lifecycle scope, so it is cancelled together with the view.
    viewLifecycleOwner.lifecycleScope.launch { setPromoCard() }
    binding().formComposeView.setContent {
      SmartPumpScreen(
        data = pumpingData.value,
        showHeader = false,
        showTimer = false,
        onPromoClick = {},
        onSaveClick = { save() },
        onTimeSelected = { pumpingData.value = pumpingData.value.copy(beginTime = it) },
        onDateSelected = { pumpingData.value = pumpingData.value.copy(beginDate = it) },
        onDurationSelected = { pumpingData.value = pumpingData.value.copy(duration = it) },
        onLeftValueChange = { v, unit -> pumpingData.value = pumpingData.value.copy(leftAmount = amountText(v, unit)) },
        onRightValueChange = { v, unit -> pumpingData.value = pumpingData.value.copy(rightAmount = amountText(v, unit)) },
        onTotalChange = { v, unit -> pumpingData.value = pumpingData.value.copy(totalAmount = amountText(v, unit)) },
        onAddNote = {},
        onChooseDateClick = {},
        onChooseTimeClick = {},
        onAmountClick = {},
        onAmountSelected = { _, note -> pumpingData.value = pumpingData.value.copy(note = note) }
      )
    }
  }

  // Amounts show as "<value> ml" or "<value> oz" (unit 0 or 1).
  private fun amountText(value: String, unit: Int) = "$value ${if (unit == 0) "ml" else "oz"}"

  // The stored volume in ml, or -1 when the field holds no amount.
  private fun amountMl(text: String): Float {
    // Parses the text before the first space. "120 ml" gives 120, "4 oz" gives 4 / 0.033814 ≈
    // 118.3 ml, and a placeholder such as "Enter" has no number and gives -1.
    val value = text.substringBefore(' ').toFloatOrNull() ?: return -1f
    return if (text.endsWith(" oz")) value / 0.033814f else value
  }

  override fun buildChanges(): Array<Change> {
    val data = pumpingData.value
    // beginTime is an offset in ms from the start of beginDate, so the sum is the absolute start
    // time. Dividing by 1000 drops any sub-second part.
    val millis = data.beginDate.toEpochMillis() + data.beginTime
    val seconds = millis / 1000L
    val edited = feedData?.takeIf { launchMode == LaunchMode.EDIT }
    // An edited record keeps its own baby, while a new record takes the baby from BabyPref.
    val babyId = edited?.babyId ?: BabyPref(requireContext()).getBabyId(0L)
    val builder = JSONBuilder.create()
    builder.putLong(babyId, "baby_id")
    builder.putLong(UserPref(requireContext()).getUserId(0L), "action_user_id")
    // Reusing the edited record's uuid points the UPDATE at that record. A new record gets a
    // random UUID.
    builder.putString("uuid", edited?.uuid ?: UUID.randomUUID().toString())
    builder.putString("date_label", SimpleDate.fromEpochSeconds(seconds).toString())
    builder.putString("start_time_label", TimeUtil.formatDateTime(millis))
    builder.putLong(seconds, "start_timestamp")
    // Left and right volumes are always written, as -1 when their field holds no amount.
    builder.putFloat(amountMl(data.leftAmount), "pump_left_volume_ml")
    builder.putFloat(amountMl(data.rightAmount), "pump_right_volume_ml")
    builder.putInt(6, "feed_type")
    builder.putString("notes", data.note)
    // Duration and total are written only when set, so a zero duration or an empty total leaves
    // those keys out of the JSON.
    if (data.duration > 0) {
      builder.putLong(data.duration * 60L, "pump_duration_sec")
    }
    if (amountMl(data.totalAmount) >= 0f) {
      builder.putFloat(amountMl(data.totalAmount), "pump_total_volume_ml")
    }
    val changeBuilder = Change.Builder()
    changeBuilder.parent = BabyParent(babyId)
    changeBuilder.value = builder.json
    // The operation follows the same EDIT check that supplied the uuid and baby above.
    changeBuilder.operation = if (edited != null) Operation.UPDATE else Operation.CREATE
    changeBuilder.key = "BabyFeedData"
    return arrayOf(changeBuilder.build())
  }

  override fun onChangesApplied(changes: Array<Change>) {
    // The host activity finishes as soon as the changes are applied, returning RESULT_OK to its
    // caller.
    requireActivity().setResult(android.app.Activity.RESULT_OK)
    requireActivity().finish()
  }

  companion object {
    private const val KEY_LAUNCH_MODE = "pump.manual.launch.mode"
    private const val KEY_FEED_DATA = "pump.manual.feed.data"
    private const val KEY_PAGE_SOURCE = "pump.manual.page.source"

    /**
     * Packs all three values into the arguments, which the getters above read back after
     * recreation.
     */
    fun newInstance(launchMode: LaunchMode, feedData: BabyFeedData?, source: String) =
      PumpManualLogFragment().apply {
        arguments = Bundle().apply {
          putSerializable(KEY_LAUNCH_MODE, launchMode)
          putParcelable(KEY_FEED_DATA, feedData)
          putString(KEY_PAGE_SOURCE, source)
        }
      }
  }
}
