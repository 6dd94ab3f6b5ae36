/*
 * Handles a click on a dialog for one of two screens, picked by caseIndex. Case 0 removes a chosen
 * ingredient on ChooseIngredientActivity, and any other value saves the sex picked in a
 * single-choice list on BabyProfileActivity. Each branch casts activity to its own screen type, so
 * passing the wrong activity for a case throws ClassCastException.
 */
package app.baby

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.weldetra.android.baby.ui.dailyLog.solid.ChooseIngredientActivity
import com.weldetra.android.baby.ui.profile.BabyProfileActivity
import com.weldetra.android.baby.ui.profile.BabyProfileItem
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.trion.base.BaseActivity

class DialogClickListener(
    private val activity: BaseActivity,
    private val position: Int,
    private val caseIndex: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dia: DialogInterface, i: Int) {
        when(caseIndex) {
            0 -> {
                val ingredientActivity = activity as ChooseIngredientActivity
                val viewModel = ingredientActivity.viewModel
                // position is the index in selectedIngredients given at construction. It must
                // still be in range when the click happens, or removeAt throws.
                viewModel.selectedIngredients.removeAt(position)
                ingredientActivity.updateSelectionCount()
                ingredientActivity.gridAdapter.notifyDataSetChanged()
                dia.dismiss()
            }
            else ->  {
                val babyActivity = activity as BabyProfileActivity
                val listView = (dia as AlertDialog).listView
                val previousPosition = position
                // A save is only sent when the checked row differs from the row passed in as
                // position, so confirming the same choice makes no change.
                if (previousPosition != listView.checkedItemPosition) {
                    val jsonBuilder = JSONBuilder.create()
                    jsonBuilder.putLong(babyActivity.babyId, "baby_id")
                    // Checked row 0 maps to "F" and any other row, including -1 when nothing is
                    // checked, maps to "M".
                    jsonBuilder.putString("gender", if (listView.checkedItemPosition == 0) "F" else "M")
                    babyActivity.saveChanges(BabyProfileItem.SEX, jsonBuilder.json)
                }
            }
        }
    }
}
