package com.weldetra.android.baby.popup

/**
 * A stateless single instance, so the same object serves every click.
 */
@Suppress("REDUNDANT_GETTER")
object FreetrialDialogFragmentFreetrialButton1 : Function0<Unit> {
    // Click handler that intentionally does nothing
    override fun invoke() { }
}
