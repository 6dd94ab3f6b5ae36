/*
 * Popup window listing babies so the user can switch between them. The adapter shows one row per
 * baby plus a trailing add-baby row. Baby rows load a resized Thumbor avatar through Picasso and
 * mark the baby whose id matches currentBabyId. Each row's click goes to a listener object built
 * with the popup, and actionListener is the BabySelectedListener supplied by the caller.
 */
package com.weldetra.android.baby.ui.newhome.dialog

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.android.trion.utils.ImageHelper.RoundTransformation
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor
import com.squareup.pollexor.ThumborUrlBuilder

class SwitchBabyPopup(
  val actionListener: SwitchBabyPopup.BabySelectedListener,
  val thumbor: Thumbor
) : PopupWindow() {

  inner class BabyItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val avatarView: ImageView = itemView.findViewById<View>(R.id.avatar) as ImageView
    val nameView: TextView = itemView.findViewById<View>(R.id.name) as TextView
    val currentBabyIndicator: ImageView =
      itemView.findViewById<View>(R.id.currentBabyIndicator) as ImageView
  }

  inner class BabyListAdapter(context: Context, val babies: List<Baby>, val currentBabyId: Long) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val inflater: LayoutInflater

    override fun getItemCount(): Int {
      // One extra row after the babies holds the add-new-baby entry, so an empty list still shows
      // one row.
      return babies.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val babyHolder = holder as BabyItemViewHolder
      if (position >= babies.size) {
        // Holders are recycled, so any pending avatar load is cancelled before the add icon is
        // set; otherwise a late load could overwrite the icon.
        Picasso.with(babyHolder.avatarView.context).cancelRequest(babyHolder.avatarView)
        babyHolder.avatarView.setImageResource(R.drawable.ic_add_purple)
        babyHolder.currentBabyIndicator.visibility = View.GONE
        babyHolder.nameView.setText(R.string.profile_add_new_baby)
        babyHolder.itemView.setOnClickListener(AddNewBabyClickListener(this@SwitchBabyPopup))
        return
      }
      val baby = babies[position]
      val currentBabyId = this.currentBabyId
      if (!TextUtils.isEmpty(baby.avatarUrl)) {
        // The pixel value of 1 dp is truncated to an Int before multiplying, so at a density of
        // 2.625 this gives 2 × 24 = 48 px.
        val diameterInPx = PixelUtils.dpToPx(babyHolder.avatarView.resources, 1).toInt() * 24
        val builder = thumbor.buildImage(baby.avatarUrl)
        builder.resize(diameterInPx, diameterInPx)
        // Asks Thumbor for a smart crop to the square size with WebP output, all encoded into the
        // image URL.
        builder.smart()
        builder.filter(ThumborUrlBuilder.format(ThumborUrlBuilder.ImageFormat.WEBP))
        val URL = builder.toUrl()

        val creator = Picasso.with(babyHolder.avatarView.context).load(URL)
        creator.placeholder(R.drawable.ic_baby_placeholder)
        creator.noFade()
        creator.transform(RoundTransformation())
        creator.fit()
        creator.into(babyHolder.avatarView, null)
      } else {
        Picasso.with(babyHolder.avatarView.context).cancelRequest(babyHolder.avatarView)
        babyHolder.avatarView.setImageResource(R.drawable.ic_baby_placeholder)
      }
      babyHolder.nameView.text = baby.name
      babyHolder.nameView.setTextColor(Color.BLACK)
      // Only the row matching currentBabyId shows the indicator and gets the current-baby
      // listener; every other row gets a switch listener that carries its baby.
      if (currentBabyId != baby.babyId) {
        babyHolder.currentBabyIndicator.visibility = View.GONE
        babyHolder.itemView.setOnClickListener(SwitchToBabyClickListener(this@SwitchBabyPopup, baby))
      } else {
        babyHolder.currentBabyIndicator.visibility = View.VISIBLE
        babyHolder.itemView.setOnClickListener(CurrentBabyClickListener(this@SwitchBabyPopup))
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val v = inflater.inflate(R.layout.home_switch_baby_dialog_baby_item, parent, false)
      return BabyItemViewHolder(v)
    }

    init {
      inflater = LayoutInflater.from(context)
    }
  }

  interface BabySelectedListener {
    fun onBabySelected(baby: Baby)
    fun onAddBabyRequested()
  }
}
