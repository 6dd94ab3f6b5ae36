/*
 * Declares an empty object that is visible only inside its module.
 */
package com.weldetra.android.baby.ui.sidebar.components

internal object BabyActions {
}
