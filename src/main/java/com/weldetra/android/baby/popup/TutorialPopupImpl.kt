/*
 * A singleton tutorial popup that is eligible only while the tutorial controller's state is not
 * Done, on top of the base Popup checks. It marks the controller as authorized before the base
 * show2 runs.
 */
package com.weldetra.android.baby.popup

import com.weldetra.android.baby.ui.newhome.TutorialController

object TutorialPopupImpl : Popup {
    private const val popupName: String = "tutorial"
    private const val popupPriority: Int = 1

    private val popupConstraints: List<PopupConstraint> = listOf()

    override suspend fun findFailedConstraint(context: PopupContext): PopupConstraint? {
        return super.findFailedConstraint(context)
    }

    override fun getKey(popupContext: PopupContext): String {
        // Resetting the tutorial is a side effect of asking for the key; the returned text only
        // labels it.
        TutorialController.reset(popupContext.context)
        return "reset $popupName"
    }

    override val name: String
        get() = popupName

    override val priority: Int
        get() = popupPriority

    override suspend fun shouldShow(context: PopupContext): Boolean {
        return super.shouldShow(context) && context.tutorialController.state !== TutorialController.State.Done
    }

    override val constraints: List<PopupConstraint>
        get() = popupConstraints

    override fun show2(popupContext: PopupContext) {
        popupContext.tutorialController.authorizedByPopManager = true
        super.show2(popupContext)
    }
}
