/*
 * Picks one popup to show from a list of configs. The children are sorted by ascending priority
 * once, and resolvePopup walks them in that order. It returns the first Popup whose shouldShow
 * passes, or descends into a nested ControlGroup and moves on if that group yields nothing.
 * Skipped children and picked Popups are reported through Blaster.
 */
package com.weldetra.android.baby.popup

import com.weldetra.log.Blaster
import timber.log.Timber

open class SimpleControlGroup(
    list: List<PopupConfig>,
    protected val groupName: String,
    final override val priority: Int,
) :
    ControlGroup {

    /**
     * sortedBy is stable, so priorities 3, 1, 1 are tried as both 1s in their given order, then 3.
     */
    private val popups: List<PopupConfig> = list.sortedBy { it.priority }

    final override val children: List<PopupConfig>
        get() = popups

    final override val constraints: List<PopupConstraint>
        get() = listOf()

    override fun getKey(popupContext: PopupContext): String {
        // No state is cleared for a group; the fixed string only labels it.
        return "Nothing to reset"
    }

    final override val name: String
        get() = groupName

    override suspend fun shouldShow(context: PopupContext): Boolean {
        return super.shouldShow(context)
    }

    override suspend fun resolvePopup(context: PopupContext): Popup? {
        return runPickPopup(context)
    }

    // Returns the first child popup that may be shown, or null if none can
    private suspend fun runPickPopup(context: PopupContext): Popup? {
        Timber.d("*$groupName pickPopup **********************")
        for (child in popups) {
            if (!child.shouldShow(context)) {
                Timber.d("**$groupName-${child.name}: pass")
                logPickPopup(child, context, false)
            } else if (child is ControlGroup) {
                val group = (child as ControlGroup).resolvePopup(context)
                if (group != null) {
                    Timber.d("**$groupName-${(child as ControlGroup).name}: picked")
                    return group
                }
                Timber.d("**$groupName-${(child as ControlGroup).name}: pass")
            } else if (child is Popup) {
                Timber.d("**$groupName-${(child as Popup).name}: picked")
                logPickPopup(child, context, true)
                return child
            }
        }
        Timber.d("*$groupName: pass **********************")
        return null
    }

    suspend fun logPickPopup(child: PopupConfig, context: PopupContext, success: Boolean) {
        val map = mutableMapOf(
            "number_value" to child.priority.toString(),
            "session_name" to context.sessionName,
            "success" to if (success) "1" else "0",
            "page_type" to child.name,
        )

        // Computed for failed and picked children alike, so a picked popup carries a reason only
        // if findFailedConstraint still reports one.
        var reason = child.findFailedConstraint(context)
        if (reason != null) {
            map["reason"] = reason.name
        }

        // A note is added only for a successful pick of a ServerPremiumPopupImp when its pending
        // popup has a non-null key.
        if (success && child is ServerPremiumPopupImp) {
            ServerPremiumPopupImp.pendingPopup?.key?.let {
                map["note"] = it
            }
        }

        Blaster.logEvent("APP_LAUNCH_POPUP", map)
    }

    final override suspend fun findFailedConstraint(context: PopupContext): PopupConstraint? {
        return super.findFailedConstraint(context)
    }
}
