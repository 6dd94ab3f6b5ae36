/*
 * Declares an empty public object in the sidebar components package.
 */
package com.weldetra.android.baby.ui.sidebar.components

object Actions {

}
