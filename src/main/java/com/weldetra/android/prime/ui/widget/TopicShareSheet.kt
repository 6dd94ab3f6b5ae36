/*
 * Lists the apps that can take a plain-text share, with one explicit copy of the send intent for
 * each app. onCreateView asks the package manager once each time the view is made and maps every
 * match to an AppItem. It then hands the list and the sheet to AppAdapter, which shows each label
 * in a one-line row. Each row's click listener gets the adapter, the row's position and the sheet.
 */
package com.weldetra.android.prime.ui.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.moment.click.MultiActionClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Share sheet of a topic: one row per app that takes a plain-text share of the text in
 * [ARG_TEXT]. A tap opens that app and closes the sheet (MultiActionClickListener kind 3).
 */
class TopicShareSheet : BottomSheetDialogFragment() {

  class AppItem(val label: CharSequence, val intent: Intent)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val context = requireContext()
    /**
     * EXTRA_TEXT is null when the sheet has no arguments or no ARG_TEXT; the intent is still built
     * and queried.
     */
    val send = Intent(Intent.ACTION_SEND).setType("text/plain")
      .putExtra(Intent.EXTRA_TEXT, arguments?.getString(ARG_TEXT))
    val pm = context.packageManager
    /**
     * No matching activity gives an empty list and so an empty sheet.
     */
    val items = pm.queryIntentActivities(send, 0).map {
      // Intent(send) copies the action, type and text, and setClassName pins the copy to that one
      // activity, so a tap goes there and not to a chooser.
      AppItem(it.loadLabel(pm), Intent(send).setClassName(it.activityInfo.packageName, it.activityInfo.name))
    }
    return RecyclerView(context).apply {
      layoutManager = LinearLayoutManager(context)
      adapter = AppAdapter(context, items, this@TopicShareSheet)
    }
  }

  class AppAdapter(val context: Context, val items: List<AppItem>, private val sheet: TopicShareSheet) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      object : RecyclerView.ViewHolder(
        LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)
      ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      (holder.itemView as TextView).text = items[position].label
      // Set on every bind, this replaces the listener a recycled row had for its earlier position.
      holder.itemView.setOnClickListener(MultiActionClickListener(this, position, sheet, 3))
    }
  }

  companion object {
    /**
     * Key under which callers put the text to share.
     */
    const val ARG_TEXT = "TopicShareSheet.text"
  }
}
