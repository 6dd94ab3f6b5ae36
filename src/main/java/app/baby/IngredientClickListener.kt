/*
 * Handles clicks on ChooseIngredientActivity, with caseIndex choosing the action. Case 0 confirms
 * the selection: it stores up to five recent ingredient IDs in localPrefs and returns the feed
 * records as JSON through the activity result. The other cases show the custom-food dialog or
 * change the bottom sheet state.
 */
package app.baby

import android.content.Intent
import android.view.View
import com.weldetra.android.baby.ui.dailyLog.solid.ChooseIngredientActivity
import com.google.gson.Gson

class IngredientClickListener(private val activity: ChooseIngredientActivity, private val caseIndex: Int): View.OnClickListener {
    public override fun onClick(view: View?) {
        when(caseIndex) {
            0 ->  {
                // With no feed records, the confirm click does nothing and the screen stays open.
                if (activity.viewModel.feedRecords.isNotEmpty()) {
                    val list = ArrayList<String?>()
                    val records = activity.viewModel.feedRecords
                    val list2 = ArrayList<String?>(records.size)
                    for(record in records) list2.add(record.ingredient.id)
                    list.addAll(list2)
                    // Stored recent IDs are appended only when there are fewer than five new
                    // records, since only the first five entries are kept.
                    if (list2.size < 5) {
                        val localPrefs = activity.localPrefs
                        list.addAll(localPrefs.getRecentIngredients())
                    }
                    val list3 = ArrayList<String?>()
                    for(s in list) {
                        val str = s as String?
                        if (str != null && str.isNotEmpty()) {
                            list3.add(s)
                        }
                    }
                    val s = list3.take(5).joinToString(",")
                    val prefs = activity.localPrefs
                    prefs.putString("ingredients.recent", s)
                    val intent = Intent()
                    intent.putExtra("ChooseIngredientActivity.KEY_SELECTED_ITEMS", Gson().toJson(activity.viewModel.feedRecords))
                    // -1 is Activity.RESULT_OK. The extra key matches the one IngredientObserver
                    // reads back from the launching intent.
                    activity.setResult(-1, intent)
                    activity.finish()
                }
            }
            1 -> {
                activity.showAddCustomizeFoodDialog()
            }
            2 -> {
                val behavior = activity.bottomSheetBehavior
                // Cases 2 and 4 both set state 4, and case 3 sets state 3, so 2 and 4 act the
                // same.
                behavior.setState(4)
            }
            3 -> {
                val behavior = activity.bottomSheetBehavior
                behavior.setState(3)
            }
            4 -> {
                val behavior = activity.bottomSheetBehavior
                behavior.setState(4)
            }
            else -> {
                // Any caseIndex other than 0 to 4 acts like case 1.
                activity.showAddCustomizeFoodDialog()
            }
        }
    }
}
