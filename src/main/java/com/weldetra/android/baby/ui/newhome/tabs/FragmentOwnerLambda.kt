/*
 * Supplies the wrapped fragment as an untyped owner each time it is invoked.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import androidx.fragment.app.Fragment

internal class FragmentOwnerLambda(private val fragment: Fragment) : Function0<Any> {
  public override fun invoke(): Any {
    return fragment
  }
}
