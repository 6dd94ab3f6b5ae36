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

/** What an onboarding pending action asks its screen to do. */
enum class PendingActionType {
  EMAIL_ALREADY_IN_USE, EXIT, FINISH, HANDLE_ERROR, SIGNUP_FAIL, SIGNUP_SUCCESS, START_NEW_PAGE,
  SHOW_RN_COMPOSE_SHEET, COMPLETED
}
