/*
 * LiveData observer for ChooseIngredientActivity, where caseIndex picks the data type. Case 0
 * takes a solid-food menu and rebuilds the category tabs. On first load it also restores
 * selections passed in the launching intent. Any other case takes the filtered ingredient list,
 * gives it to the grid, and shows the overlay only for a search with no results.
 */
package app.baby

import android.os.Handler
import androidx.lifecycle.Observer
import com.weldetra.android.baby.ui.dailyLog.solid.ChooseIngredientActivity
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedViewModel
import com.weldetra.android.baby.ui.dailyLog.solid.model.Category
import com.weldetra.android.baby.ui.dailyLog.solid.model.Ingredient
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory
import com.google.android.material.tabs.TabLayout
import app.listeners.SelectViewRunnable
import kotlin.jvm.internal.Ref

class IngredientObserver(private val activity: ChooseIngredientActivity, private val caseIndex: Int): Observer <Any?> {
    public override fun onChanged(value: Any?) {
        // i is used only as the tab loop index in case 0.
        var i = 0
        when(caseIndex) {
            0 -> {
                val menu = value as SolidMenuFactory.SolidMenu?
                activity.binding.tabs.removeAllTabs()
                if (menu != null) {
                    // Selections are restored from the intent only while feedRecords is empty, so
                    // later menu emissions do not add them twice.
                    if (activity.viewModel.feedRecords.isEmpty()) {
                        val stringExtra = activity.intent.getStringExtra("ChooseIngredientActivity.KEY_SELECTED_ITEMS")
                        if (stringExtra != null && stringExtra.isNotEmpty()) {
                            val collection = SolidFeedViewModel.FeedRecord.parseRecords(activity.gson, stringExtra, menu.nameToIngredient)
                            if (collection.isNotEmpty()) {
                                activity.viewModel.feedRecords.addAll(collection)
                                activity.updateSelectionCount()
                            } }
                    }
                    // The category is chosen in this order: the activity's current category, then
                    // the intent extra, then the first category. With ids fruit, veg, grain, no
                    // current category and extra "veg", the second tab is selected.
                    var categoryId = activity.currentCategory
                    if (categoryId == null) {
                        categoryId = activity.intent.getStringExtra("ChooseIngredientActivity.ARG_CATEGORY_INDEX")
                    }
                    val categories = menu.categories
                    var category: Category? = null
                    if (categoryId != null) {
                        for(candidate in categories) {
                            if (candidate.id == categoryId) {
                                category = candidate
                                break
                            }
                        }
                    }
                    if (category == null) {
                        // An empty category list makes this throw IndexOutOfBoundsException.
                        category = categories[0]
                    }
                    // Shared with the delayed runnable, which selects the tab once the tabs are laid out
                    val selectedTab = Ref.ObjectRef<TabLayout.Tab>()
                    val length = categories.size
                    while (i < length) {
                        val category1 = categories[i]
                        val tab = activity.binding.tabs.newTab().setText(category1.name).setTag(category1)
                        // If several categories share the chosen id, each is added as selected,
                        // and selectedTab keeps the last one.
                        val selected = category1.id == category.id
                        activity.binding.tabs.addTab(tab, selected)
                        if (selected) {
                            selectedTab.element = tab
                        }
                        i++
                    }
                    Handler().postDelayed(SelectViewRunnable(1, selectedTab), 200L)
                } }
            else -> {
                val list = value as MutableList<Ingredient>
                activity.ingredients = list
                activity.gridAdapter.notifyDataSetChanged()
                // 0 is View.VISIBLE and 8 is View.GONE, so the overlay shows only while searching
                // with an empty result.
                val visibility = if (activity.isSearching && list.isEmpty()) 0 else 8
                activity.binding.overlayFrame.setVisibility(visibility)
            }
        }
    }
}
