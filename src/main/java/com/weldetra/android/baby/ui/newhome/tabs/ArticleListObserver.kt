package com.weldetra.android.baby.ui.newhome.tabs

import androidx.lifecycle.Observer
import kotlinx.android.synthetic.main.resource_tab_fragment.categoryList

/** Shows the resource page's cards: each card's span and spacing by its position type, then the cards. */
class ArticleListObserver(private val fragment: ResourceTabFragment) :
  Observer<MutableList<ResourceTabViewModel.CardItemWithType>> {
  override fun onChanged(value: MutableList<ResourceTabViewModel.CardItemWithType>) {
    val positions = value.map { it.type }
    fragment.gridLayoutManager.spanSizeLookup = ResourceTabFragment.ArticleSpanLookUp(positions)
    val list = fragment.categoryList
    while (list.itemDecorationCount > 0) list.removeItemDecorationAt(0)
    list.addItemDecoration(fragment.GridSpacingItemDecoration(positions))
    fragment.adapter.setCardItems(value.map { it.cardItem })
  }
}
