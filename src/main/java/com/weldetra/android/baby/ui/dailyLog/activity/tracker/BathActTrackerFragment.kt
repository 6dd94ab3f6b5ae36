/*
 * Backs the bath entry screen of the activity tracker. It inflates the shared manual-entry layout
 * and keeps its binding only while the view exists. When an existing log is being edited, it loads
 * that log's begin and end times. On save, createChangeData turns those times and the note text
 * into a bath change record for the log helper.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.tracker

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.FragmentActTrackerManualBinding
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.log.Blaster
import dagger.android.support.AndroidSupportInjection
import timber.log.Timber
import java.util.UUID

class BathActTrackerFragment : ActTrackerFragment() {

  companion object {
    /**
     * Type tag passed to the log helper for every bath record, both new and edited.
     */
    const val TYPE = "bath"
  }

  private var binding: FragmentActTrackerManualBinding? = null

  override val activityKey: String
    get() = "activity_bath"

  override fun onAttach(context: Context) {
    // Dagger injection runs before super.onAttach, which is the order dagger.android expects for
    // support fragments.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun reload() {
    super.reload()
    // After the inherited reload, sends the bath save analytics event tagged with the page source.
    Blaster.logEventWithParam("button_click_bath_save", "page_source", pageSource)
  }

  /**
   * With no log, a fresh random UUID and the given baby id are used with the flag false; when
   * editing, the log's own baby id and UUID are reused with the flag true. The -1 fills the slot
   * where the play tracker passes its subtype ordinal.
   */
  override fun createChangeData(babyId: Long, log: BabyLog?): ChangeData {
    return if (log == null) {
      val uuid = UUID.randomUUID().toString()
      val dataChange = babyLogHelper.createDataChange(
          TYPE, beginMillis, endMillis, binding!!.extraEdit.text.toString(), babyId, uuid, -1,
          false
      )
      ChangeData(dataChange, uuid)
    } else {
      val dataChange = babyLogHelper.createDataChange(
          TYPE, beginMillis, endMillis, binding!!.extraEdit.text.toString(),
          log.babyId, log.uuid, -1, true
      )
      ChangeData(dataChange, log.uuid)
    }
  }

  override fun discardChanges() {
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.fragment_act_tracker_manual, container, false)
    // The binding is held until onDestroyView clears it, so createChangeData's binding!! needs a
    // live view.
    binding = FragmentActTrackerManualBinding.bind(view)
    return binding?.root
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

    babyLog?.let {
      // Logs store seconds, so times are scaled to milliseconds; for example 3600 becomes 3600000.
      beginMillis = it.time * 1000L
      endMillis = it.endTimeSeconds * 1000L
    }

    // Refreshes the time views after any times have been loaded from the log.
    updateTimeViews()
  }
}
