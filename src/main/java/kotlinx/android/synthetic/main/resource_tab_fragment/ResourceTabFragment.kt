// Replaces the removed Kotlin Android Extensions synthetic accessors for layout resource_tab_fragment.
package kotlinx.android.synthetic.main.resource_tab_fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R

// As with the removed accessors, a fragment without a view gives null, so safe calls on these keep working.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.categoryList: RecyclerView get() = find(R.id.categoryList)
