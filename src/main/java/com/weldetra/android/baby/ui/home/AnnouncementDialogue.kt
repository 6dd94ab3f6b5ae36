/*
 * Shows an announcement dialog whose title and body come from string resources chosen by an
 * announcement type and filled in from fragment arguments. The companion factory puts the type's
 * ordinal, an info string, a number and a vertical offset into the arguments bundle. onCreateView
 * reads them back to build the text. onResume logs an impression and places the window. onDismiss
 * logs the title and posts a JumpAnalysisEvent on the shared bus.
 */
package com.weldetra.android.baby.ui.home

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.event.JumpAnalysisEvent
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster
import javax.annotation.Resource

@SuppressLint("ValidFragment")
class AnnouncementDialogue : BaseDialogFragment() {

  /**
   * Assigned in onCreateView and read by both log calls, so it must be set before onResume or
   * onDismiss runs.
   */
  lateinit var title: String

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_TITLE, R.style.Theme_DialogNoBg)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.dialogue_announcement, container)
    // The type travels as its ordinal, so reordering the enum constants changes which type stored
    // arguments resolve to.
    val announceType = AnnounceType.values()[requireArguments().getInt("key.type")]
    val info = requireArguments().getString("key.info")
    val num = requireArguments().getInt("key.num")

    // Only the special-times title takes format arguments: the info string first, then the number.
    title = if (announceType == AnnounceType.SPECIAL_TIMES) {
      getString(announceType.title, info, num)
    } else {
      getString(announceType.title)
    }

    val titleView = view!!.findViewById<TextView>(R.id.announceTitle)
    titleView.text = title

    val contentView = view.findViewById<TextView>(R.id.announceContent)
    val content = when(announceType) {
      // The first-log body passes the same info string for two format arguments.
      AnnounceType.FIRST_LOG -> getString(announceType.content, info, info)
      AnnounceType.WEEKLY_UPDATE -> getString(announceType.content, info)
      else -> getString(announceType.content)
    }
    contentView.text = content
    return view
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    Blaster.log("button_click_log_feedback_popup", "type", title)
    Train.getInstance().bus.post(JumpAnalysisEvent())
  }

  override fun onResume() {
    super.onResume()
    dialog?.setCanceledOnTouchOutside(true)
    Blaster.log("page_impression_log_feedback_popup", "type", title)
    adjustWindowSize()
  }

  private fun adjustWindowSize() {
    val window = dialog?.window
    // A missing offset falls back to -1; that, like any negative value, leaves the window at its
    // default size and position.
    val y = arguments?.getInt("key.y") ?: -1
    if (window == null || y < 0) return
    val layoutParams = window.attributes
    layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
    // With TOP gravity, y is an offset down from the top of the screen, e.g. 200 places the dialog
    // 200 pixels below the top edge.
    layoutParams.y = y
    layoutParams.gravity = Gravity.TOP
    window.attributes = layoutParams
  }

  companion object {
    fun newInstance(type: AnnounceType, extraInfo: String, num: Int, y: Int):
      AnnouncementDialogue {
      val dialogue = AnnouncementDialogue()
      val bundle = Bundle()
      bundle.putInt("key.type", type.ordinal)
      bundle.putString("key.info", extraInfo)
      bundle.putInt("key.num", num)
      bundle.putInt("key.y", y)
      dialogue.arguments = bundle

      return dialogue
    }
  }

  enum class AnnounceType constructor(@Resource val title: Int, @Resource val content: Int) {
    FIRST_LOG(R.string.title_for_first_log, R.string.content_for_first_log),
    WEEKLY_UPDATE(R.string.title_for_weekly_update, R.string.content_for_weekly_update),
    SPECIAL_TIMES(R.string.title_for_special_times, R.string.content_for_special_times)
  }

}
