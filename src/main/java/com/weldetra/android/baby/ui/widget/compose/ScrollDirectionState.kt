/*
 * Two flags: whether a list is scrolling up, and whether it scrolls.
 */
package com.weldetra.android.baby.ui.widget.compose

data class ScrollDirectionState(val isScrollingUp: Boolean = false, val isScrolling: Boolean = false)
