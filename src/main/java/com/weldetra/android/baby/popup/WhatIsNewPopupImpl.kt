/*
 * A singleton what-is-new popup whose shouldShow is always false, so a group's pick loop passes
 * over it. show2 still opens WhatIsNewActivity and clears the local what-is-new flag, while getKey
 * sets that flag back to true.
 */
package com.weldetra.android.baby.popup

import android.content.Intent
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.ui.WhatIsNewActivity

object WhatIsNewPopupImpl : Popup {
    private const val popupName: String = "what_is_new"

    private val popupConstraints: List<PopupConstraint> = listOf()
    override suspend fun findFailedConstraint(context: PopupContext): PopupConstraint? {
        return super.findFailedConstraint(context)
    }

    override fun getKey(popupContext: PopupContext): String {
        LocalPrefs(popupContext.context).setWhatIsNew(true)
        return "reset $popupName"
    }

    override val name: String
        get() = popupName

    override val priority: Int
        get() = 0

    override suspend fun shouldShow(context: PopupContext): Boolean {
        return false
    }

    override val constraints: List<PopupConstraint>
        get() = popupConstraints

    override fun show2(popupContext: PopupContext) {
        popupContext.context.apply {
            startActivity(Intent(this, WhatIsNewActivity::class.java))
            // The flag is cleared right after the activity start is requested, before super.show2
            // runs.
            LocalPrefs(this).setWhatIsNew(false)
        }
        super.show2(popupContext)
    }
}
