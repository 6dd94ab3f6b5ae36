/*
 * A no-argument click callback that forwards each invocation to the fragment's buyPremium.
 */
package com.weldetra.android.baby.popup

@Suppress("REDUNDANT_GETTER")
class FreetrialDialogFragmentBottomPremiumBtn1(private val fragment: FreetrialDialogFragment) :
    Function0<Unit> {
    override fun invoke(): Unit = fragment.buyPremium()
}
