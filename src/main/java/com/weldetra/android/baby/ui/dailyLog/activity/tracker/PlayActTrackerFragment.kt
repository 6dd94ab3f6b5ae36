/*
 * Backs the play entry screen, which reuses the manual-entry layout and adds an indoor/outdoor
 * toggle. The choice lives in playType. setPlayType both stores it and restyles the two options.
 * On save, the enum ordinal is written into the record's int value. When a log is edited, the
 * choice is read back from valInt, so the enum order and the stored values must stay in step. The
 * save analytics event carries the lowercased label of the current choice.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.tracker

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.FragmentActTrackerManualBinding
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.log.Blaster
import dagger.android.support.AndroidSupportInjection
import timber.log.Timber
import java.util.UUID

class PlayActTrackerFragment : ActTrackerFragment() {
  companion object

  private var binding: FragmentActTrackerManualBinding? = null

  override val activityKey: String
    get() = "activity_play"

  /**
   * Defaults to indoor when there is no log. Its ordinal (INDOOR 0, OUTDOOR 1) is what gets
   * persisted.
   */
  private var playType = PlayType.INDOOR

  override fun onAttach(context: Context) {
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun reload() {
    super.reload()
    // Lowercases only the first letter, so "Indoor" becomes "indoor" and "Outdoor" becomes
    // "outdoor".
    val type = playType.label.replaceFirstChar { it.lowercase() }
    Blaster.logEventWithParams("button_click_play_save", "type", type, "page_source", pageSource)
  }

  override fun bindTimeSetListeners() {
    super.bindTimeSetListeners()

    // The left option of the toggle means indoor and the right option means outdoor; setPlayType
    // styles them in the same pairing.
    binding!!.playOption.leftOption.setOnClickListener { setPlayType(PlayType.INDOOR) }
    binding!!.playOption.rightOption.setOnClickListener { setPlayType(PlayType.OUTDOOR) }
  }

  /**
   * Same as the bath tracker except for the "play" type and the ordinal in the int slot. A new
   * entry gets a random UUID with the flag false; an edit keeps the log's baby id and UUID with
   * the flag true.
   */
  override fun createChangeData(babyId: Long, log: BabyLog?): ChangeData {
    return if (log == null) {
      val uuid = UUID.randomUUID().toString()
      val dataChange = babyLogHelper.createDataChange(
          "play", beginMillis, endMillis, binding!!.extraEdit.text.toString(), babyId,
          uuid, playType.ordinal, false
      )
      ChangeData(dataChange, uuid)
    } else {
      val dataChange = babyLogHelper.createDataChange(
          "play", beginMillis, endMillis, binding!!.extraEdit.text.toString(),
          log.babyId, log.uuid, playType.ordinal, true
      )
      ChangeData(dataChange, log.uuid)
    }
  }

  override fun discardChanges() {
  }

  /**
   * The selected option gets the solid yellow background with white text and icon. The other
   * option gets the white stroked background, black text and no icon filter. This needs a live
   * binding and an attached context for requireContext.
   */
  fun setPlayType(type: PlayType) {
    playType = type
    binding!!.run {
      val indoorContainer = playOption.leftOption
      val indoorOption = playOption.leftText
      val indoorIcon = playOption.leftIcon

      val outdoorContainer = playOption.rightOption
      val outdoorOption = playOption.rightText
      val outdoorIcon = playOption.rightIcon
      when (playType) {
        PlayType.INDOOR -> {
          indoorContainer.setBackgroundResource(R.drawable.bg_round_corner_yellow)
          indoorOption.setTextColor(Color.WHITE)
          indoorIcon.setColorFilter(Color.WHITE)

          outdoorContainer.setBackgroundResource(R.drawable.bg_round_corner_white_yellow_stroke)
          outdoorOption.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
          outdoorIcon.clearColorFilter()
        }

        PlayType.OUTDOOR -> {
          outdoorContainer.setBackgroundResource(R.drawable.bg_round_corner_yellow)
          outdoorOption.setTextColor(Color.WHITE)
          outdoorIcon.setColorFilter(Color.WHITE)

          indoorContainer.setBackgroundResource(R.drawable.bg_round_corner_white_yellow_stroke)
          indoorOption.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
          indoorIcon.clearColorFilter()
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_act_tracker_manual, container, false)
    binding = FragmentActTrackerManualBinding.bind(view)
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onResume() {
    super.onResume()
    Timber.d("onResume")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Shows the indoor/outdoor toggle within the shared manual layout.
    binding!!.playOption.root.isVisible = true

    babyLog?.let {
      beginMillis = it.time * 1000L
      endMillis = it.endTimeSeconds * 1000L
      // valInt holds the ordinal that createChangeData saved: 0 maps to INDOOR and 1 to OUTDOOR.
      playType = PlayType.values()[it.valInt.toInt()]
    }

    // Applied even without a log, so the default indoor option appears selected.
    setPlayType(playType)

    updateTimeViews()
  }

  /**
   * Records persist the ordinal, so reordering these constants would change how stored records
   * read back.
   */
  enum class PlayType(val label: String) {
    INDOOR("Indoor"), OUTDOOR("Outdoor")
  }
}
