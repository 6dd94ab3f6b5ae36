/*
 * Binds each entry of a public items list, which the list fragment refills, to a holder that also
 * gets the page name given at construction.
 */
package com.weldetra.android.video.dailymotion

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.prime.databinding.DailyMotionVideoItemBinding

/** The rows of a daily motion play list, one video each. */
class DailyMotionVideoAdapter(private val fromPage: String) : RecyclerView.Adapter<DailyMotionVideoHolder>() {

    class DailyMotionListItem(val video: DailyMotionVideo)

    /**
     * The adapter never notifies itself, so any change here must be followed by a notify call.
     */
    val items = ArrayList<DailyMotionListItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyMotionVideoHolder =
        DailyMotionVideoHolder(DailyMotionVideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), fromPage)

    override fun onBindViewHolder(holder: DailyMotionVideoHolder, position: Int) {
        holder.bind(items[position].video, position)
    }

    override fun getItemCount(): Int = items.size
}
