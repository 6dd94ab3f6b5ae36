package com.weldetra.android.baby.popup

@Suppress("REDUNDANT_GETTER")
class FreetrialDialogFragmentFreetrialGroupA211(private val fragment: FreetrialDialogFragment) :
    Function0<Unit> {
    override fun invoke() {
        // Taps are ignored unless the fragment is cancelable. The state-loss variant lets dismissal go
        // ahead even after the fragment's state has been saved.
        if (fragment.isCancelable) fragment.dismissAllowingStateLoss()
    }
}
