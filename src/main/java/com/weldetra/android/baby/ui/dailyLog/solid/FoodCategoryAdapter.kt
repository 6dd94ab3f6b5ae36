/*
 * Shows food categories in a RecyclerView, each row with a name and an icon, and reports taps as
 * the category id through onItemClickListener. An icon with an image URL is loaded by Picasso;
 * otherwise a bundled drawable is shown. The inflater and Picasso instance are built once from the
 * activity in init. The category array is fixed at construction.
 */
package com.weldetra.android.baby.ui.dailyLog.solid

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.dailyLog.solid.model.Category
import com.squareup.picasso.Picasso

class FoodCategoryAdapter(activity: FragmentActivity, dataList: Array<Category>)
  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private var layoutInflater: LayoutInflater? = null
  private var categories: Array<Category>
  private var picasso: Picasso? = null

  interface OnItemClickListener {
    fun onItemClick(categoryId: String)
  }

  /**
   * Read at click time, so a listener set after binding still takes effect; while it is null, taps
   * do nothing.
   */
  var onItemClickListener: OnItemClickListener? = null

  init {
    layoutInflater = LayoutInflater.from(activity)
    categories = dataList
    picasso = Picasso.with(activity)
  }

  override fun getItemCount(): Int {
    return categories.size
  }

  override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    val holder = viewHolder as FoodCategoryHolder
    val data = categories[position]
    holder.nameView.text = data.name
    // Holders are recycled, so any pending load is cancelled in both branches. Otherwise an
    // earlier image could arrive after the placeholder was set.
    if (TextUtils.isEmpty(data.image)) {
      picasso?.cancelRequest(holder.iconView)
      holder.iconView.setImageResource(R.drawable.ic_puree)
    } else {
      picasso?.cancelRequest(holder.iconView)
      // fit() scales to the ImageView's measured size and delays loading until the view has been
      // laid out. noFade() shows the image without a fade-in.
      picasso?.load(data.image)?.apply {
        fit()
        noFade()
        into(holder.iconView, null)
      }
    }
    holder.getView().setOnClickListener({ _ -> onItemClickListener?.onItemClick(data.id) })
  }

  /**
   * viewType is ignored: every row uses one layout, inflated without attaching because
   * RecyclerView adds it itself.
   */
  override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
    val holder = FoodCategoryHolder(layoutInflater!!.inflate(R.layout.item_food_category,
      viewGroup, false))
    return holder
  }

  class FoodCategoryHolder(view: View) : RecyclerView.ViewHolder(view) {

    val iconView: ImageView
    val nameView: TextView

    /**
     * The views are looked up once per inflated row, not on every bind.
     */
    init {
      iconView = itemView.findViewById(R.id.categoryIcon) as ImageView
      nameView = itemView.findViewById(R.id.categoryTextView) as TextView
    }

    fun getView(): View {
      return itemView
    }
  }

}
