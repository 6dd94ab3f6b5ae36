/*
 * Wraps a single callback that receives each ClickEvent value.
 */
package com.weldetra.android.freeway.onboarding

class ClickEventHandler(
    val onClick: (ClickEvent) -> Unit
)
