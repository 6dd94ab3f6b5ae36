// Replaces the removed Kotlin Android Extensions synthetic accessors for layout time_line_tab_fragment.
package kotlinx.android.synthetic.main.time_line_tab_fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R

// As with the removed accessors, a fragment without a view gives null, so safe calls on these keep working.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.dailyList: RecyclerView get() = find(R.id.dailyList)
val Fragment.addMyBabyButton: View get() = find(R.id.addMyBabyButton)
val Fragment.hoveredYearTextView: TextView get() = find(R.id.hoveredYearTextView)
val Fragment.containerHeader: View get() = find(R.id.containerHeader)
val Fragment.btnFilter: TextView get() = find(R.id.btnFilter)
