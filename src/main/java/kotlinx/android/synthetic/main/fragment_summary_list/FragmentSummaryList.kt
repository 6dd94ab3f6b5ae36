// Replaces the removed Kotlin Android Extensions synthetic accessors for layout fragment_summary_list.
package kotlinx.android.synthetic.main.fragment_summary_list

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.widget.SummaryChartFilter

// As with the removed accessors, a fragment without a view gives null, so safe calls on these keep working.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.toolContainer: View get() = find(R.id.toolContainer)
val Fragment.recyclerView: RecyclerView get() = find(R.id.recyclerView)
val Fragment.filterLayout: SummaryChartFilter get() = find(R.id.filterLayout)
val Fragment.hint: TextView get() = find(R.id.hint)
val Fragment.placeHolder: View get() = find(R.id.placeHolder)
val Fragment.backToTodayButton: View get() = find(R.id.backToTodayButton)
val Fragment.sortByLabel: View get() = find(R.id.sortByLabel)
