/*
 * Reacts to a popup closing in one of two ways, chosen by kind. With kind 0 the owner is a
 * TMLFragment and its first text view gets its drop-down arrow back. Any other kind treats the
 * owner as CustomFilters and hands the current selection to its listener.
 */
package app.dashboard

import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.newhome.tabs.TMLFragment
import com.weldetra.android.baby.ui.newpatternchart.chartui.CustomFilters

class PopupDismissHandler(val owner: Any, val kind: Int) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        when (kind) {
            0 -> {
                val tMLFragment = owner as TMLFragment
                // The !! throws if the fragment's binding is already null when the popup closes.
                val binding = tMLFragment.binding!!
                val drawable = ContextCompat.getDrawable(tMLFragment.requireContext(), R.drawable.ic_arrow_drop_down_blue_24dp)
                binding.firstTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            }
            else -> {
                val customFilters = owner as CustomFilters
                // Reporting on dismiss means the selection is committed when the popup closes, not
                // on each tap.
                val collection = customFilters.selectedFilters
                customFilters.listener.onFiltersSelected(collection)
            }
        }
    }
}
