/*
 * When the BottomSheetDialog shows, this looks up the sheet's design_bottom_sheet view. It
 * attaches a ViewTouchListener built from the state value and opens the sheet fully expanded.
 */
package app.forecast.ui

import android.content.DialogInterface
import android.view.View
import app.baby.ViewTouchListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.karumi.dexter.R

class BottomSheetShowListener(private val state: Int) : DialogInterface.OnShowListener {
  override fun onShow(di: DialogInterface) {
    when (state) {
      0 -> {
        val view = (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
        view?.setOnTouchListener(ViewTouchListener(1))
        // The sheet view must exist. If the lookup returns null, the touch listener is skipped and
        // the !! here throws.
        BottomSheetBehavior.from(view!!).state = BottomSheetBehavior.STATE_EXPANDED
      }
      else -> {
        val view = (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
        view?.setOnTouchListener(ViewTouchListener(2))
        BottomSheetBehavior.from(view!!).state = BottomSheetBehavior.STATE_EXPANDED
      }
    }
  }

}
