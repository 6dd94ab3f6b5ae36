/*
 * Runs later to act on a stored element: kind 0 clicks an ImageView, kind 1 selects a TabLayout
 * tab, and any other kind clicks a plain View.
 */
package app.listeners

import android.view.View
import android.widget.ImageView
import com.google.android.material.tabs.TabLayout
import kotlin.jvm.internal.Ref

class SelectViewRunnable(val kind: Int, val ref: Ref.ObjectRef<*>) : Runnable {
  override fun run() {
    when (kind) {
      // A null element is skipped by the safe call.
      0 -> (ref.element as ImageView?)?.performClick() //DebugForecastActivity
      1 -> (ref.element as TabLayout.Tab?)?.select() // ChooseIngredientActivity
      else -> (ref.element as View?)?.performClick() // ForecastActivity
    }
  }
}
