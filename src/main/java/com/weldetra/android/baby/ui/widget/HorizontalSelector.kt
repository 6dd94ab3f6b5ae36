/*
 * A horizontally scrolling row of SelectItem views in which one item at a time is shown as
 * checked. setSelectItems fills the inner LinearLayout and itemList, which selectIndex and
 * setDefaultIndex index into, so it must run first. selectedIndex is shared by all of these
 * methods.
 */
package com.weldetra.android.baby.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.ClickDispatcher
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType

class HorizontalSelector(
    context: Context,
    attrs: AttributeSet?
) : HorizontalScrollView(context, attrs, 0) {

  val itemContainer = LinearLayout(context).apply {
    orientation = LinearLayout.HORIZONTAL
  }

  private val itemList = ArrayList<SelectItem>()
  val items: List<SelectItem>
    get() = itemList
  var selectedIndex = 0

  init {
    addView(itemContainer)
  }

  fun selectIndex(index: Int) {
    if (index == selectedIndex) {
      return
    }

    // If the item's isPicked is false, selection is skipped, but the scroll below still runs.
    selectItem(itemList[index], itemList, true)

    // Scroll so that the selected item is in view
    val left = itemList[index].right
    // left holds the item's right edge. With width 400 and an edge at 600, the view scrolls to
    // 400. An item that starts left of scrollX is scrolled back, clamped at 0.
    if (left > width) {
      scrollTo(left - width/2, 0)
    } else if (left - itemList[index].width < scrollX) {
      scrollTo(Math.max(left - width/2, 0), 0)
    }
  }

  fun selectItem(item: SelectItem, picks: List<SelectItem>, animated: Boolean) {
    if (!item.isPicked) {
      return
    }

    // Every item is first unchecked without animation, so only the chosen one ends up checked.
    selectedIndex = picks.indexOf(item)
    picks.forEach {
      it.applyState(false, false)
    }

    item.applyState(true, animated)
  }

  fun setDefaultIndex(index: Int) {
    if (index == selectedIndex) {
      return
    }

    // Scroll so that the item is in view
    val left = itemList[index].right
    if (left > width) {
      scrollTo(left - width/2, 0)
    } else if (left - itemList[index].width < scrollX) {
      scrollTo(Math.max(left - width/2, 0), 0)
    }
  }

  fun setSelectItems(items: List<SelectItem>) {
    itemContainer.removeAllViews()
    for (item in items) {
      itemContainer.addView(item)

      item.setOnClickListener(ClickDispatcher(this, item, 5, items))
    }

    itemList.clear()
    itemList.addAll(items)

    // selectedIndex is kept from earlier calls and must be a valid index into the new list.
    selectItem(items[selectedIndex], items, true)
  }

  abstract class SelectItem(context: Context) : ConstraintLayout(context) {
    var type: ComparativeDataType? = null
    abstract val isPicked: Boolean
    abstract fun applyState(checked: Boolean, animated: Boolean)
  }
}
