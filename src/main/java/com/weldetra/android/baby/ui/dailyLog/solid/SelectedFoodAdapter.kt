/*
 * Lists the chosen feed records, each row showing the ingredient name and its amount with unit.
 * records is replaced by assignment, and assigning it does not notify the RecyclerView, so the
 * display updates only after a separate notify call.
 */
package com.weldetra.android.baby.ui.dailyLog.solid

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R

class SelectedFoodAdapter(private val context: Context)
  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  var records = emptyList<SolidFeedViewModel.FeedRecord>()

  override fun getItemCount(): Int {
    return records.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as FeedRecordHolder).apply {
      val data = records[position]
      nameView.text = data.ingredient.name
      val amount = data.amount
      val unit = data.unit

      // A zero or negative amount shows the default string; amount 2 with unit "tbsp" shows "2
      // tbsp".
      if (amount <= 0) {
        amountView.text = context.resources.getString(R.string.ingreditent_unit_default)
      } else {
        amountView.text = "$amount $unit"
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return FeedRecordHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_record,
        parent, false))
  }

  /**
   * Both views are found once when the holder is created.
   */
  class FeedRecordHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val nameView: TextView = itemView.findViewById(R.id.nameTextView) as TextView
    val amountView: TextView = itemView.findViewById(R.id.amountTextView) as TextView
  }
}
