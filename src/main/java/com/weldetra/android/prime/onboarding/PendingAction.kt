package com.weldetra.android.prime.onboarding

data class PendingAction(
    val type: PendingActionType,
    val data: Map<String, Any?>
) {
    /**
     * For actions that carry no data; data is then an empty map.
     */
    constructor(type: PendingActionType) : this(type, emptyMap())
}
