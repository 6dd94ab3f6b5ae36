/*
 * Shows a dialog, 80% of the screen wide, listing the time-range options from the key.option_list
 * argument. A row is checked when its option appears in the key.select_list argument. onCreateView
 * reads the selection and builds the view binding by hand, and it must run before onViewCreated.
 * onViewCreated sizes the window, wires the close and save controls, and attaches the adapter.
 * Every row receives the same selectedList instance, and dismissals are passed on to the host
 * activity when it listens for them.
 */
package com.weldetra.android.baby.ui.report

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.DialogReportTimeRangeBinding
import com.weldetra.android.baby.ui.report.ReportOptionActivity.ReportOptionData
import com.weldetra.android.baby.ui.report.ReportOptionActivity.ReportOptionView
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.log.Blaster
import app.report.ReportOptionClickListener
import app.report.ReportTimeRangeClickListener

/**
 * Time range dialog
 */
class ReportTimeRangeSelect : BaseDialogFragment() {

  /**
   * This is set in onCreateView from key.select_list, or to an empty list when that argument is
   * missing. Reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var selectedList: ArrayList<ReportOptionData>
  /**
   * The binding is non-null only between onCreateView and onDestroyView. It is cleared so the
   * fragment does not keep the destroyed views.
   */
  private var binding: DialogReportTimeRangeBinding? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val args = requireArguments()
    val tmp = args.getParcelableArrayList<ReportOptionData>("key.select_list")
    val list = if (tmp == null) ArrayList() else tmp
    selectedList = list
    val view: View = inflater.inflate(R.layout.dialog_report_time_range, container, false)
    // Bind the required child views, reporting the first one that is missing
    var id = R.id.closeButton
    val closeButton = ViewBindings.findChildViewById<View>(view, R.id.closeButton)
    if (closeButton != null) {
      id = R.id.saveBtn
      val saveBtn = ViewBindings.findChildViewById<TextView>(view, R.id.saveBtn)
      if (saveBtn != null) {
        id = R.id.timeRangeList
        val timeRangeList = ViewBindings.findChildViewById<ListView>(view, R.id.timeRangeList)
        if (timeRangeList != null) {
          // The cast expects the layout root to be a LinearLayout.
          val root = view as LinearLayout
          binding = DialogReportTimeRangeBinding(root, closeButton, saveBtn, timeRangeList)
          return root
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    // Failing here means onViewCreated can use binding!! without null checks.
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    val activity = activity
    // The host activity learns the dialog closed, whether through close, save or any other
    // dismissal.
    if (activity is DialogInterface.OnDismissListener) {
      (activity as DialogInterface.OnDismissListener).onDismiss(dialog)
    }
  }

  override fun onResume() {
    super.onResume()
    Blaster.logEvent("export_report_time_range", null)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val window: Window? = dialog?.window
    val activity = activity
    if (window != null && activity != null) {
      // The default window background is removed, so only what the layout draws is visible.
      window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      val metrics = DisplayMetrics()
      activity.windowManager.defaultDisplay.getMetrics(metrics)
      val layoutParams = window.attributes
      val width = metrics.widthPixels
      // Example: on a display 1080 pixels wide the dialog is 864 pixels wide, and its height
      // follows the content.
      layoutParams.width = (width * 0.8f).toInt()
      layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
      window.attributes = layoutParams
    }
    // Code 0 means close and 1 means save, both handled by ReportTimeRangeClickListener.
    // The binding holds closeButton, saveBtn and timeRangeList, in that order, as divider,
    // titleText and listView.
    binding!!.divider.setOnClickListener(ReportTimeRangeClickListener(this, 0))
    binding!!.titleText.setOnClickListener(ReportTimeRangeClickListener(this, 1))
    val args = requireArguments()
    val tmp = args.getParcelableArrayList<ReportOptionData>("key.option_list")
    // With a missing or empty option list no adapter is set, and the list stays empty.
    if (tmp != null && (!tmp.isEmpty())) {
      val apt = TimeRangeAdapter(tmp.toList())
      binding!!.listView.setAdapter(apt)
    }
  }

  inner class TimeRangeAdapter(private val items: List<ReportOptionData>) :
      BaseAdapter() {

    /**
     * convertView is ignored, so each call builds a new ReportOptionView with an empty string and
     * the PDF format as fixed arguments.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
      val context: Context = requireContext()
      val item = items[position]
      return ReportOptionView(
        context,
        item,
        selectedList,
        "",
        ReportOptionActivity.Format.PDF
      ).apply {
        // contains uses ReportOptionData equality, so a row is checked only when an element of
        // selectedList equals its option.
        setCheck(selectedList.contains(items[position]))
        setOnClickListener(ReportOptionClickListener(this, 2))
        this.binding.divider.setVisibility(View.GONE)
      }
    }

    override fun getCount(): Int {
      return items.size
    }

    override fun getItem(position: Int): Any {
      return items[position]
    }

    /**
     * Ids are positions, which stays consistent because items is never replaced after
     * construction.
     */
    override fun getItemId(position: Int): Long {
      return position.toLong()
    }
  }

  companion object
}
