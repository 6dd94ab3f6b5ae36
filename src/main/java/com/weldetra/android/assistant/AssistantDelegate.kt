package com.weldetra.android.assistant

/** What the host app hands the assistant; the assistant keeps it and calls nothing on it yet. */
interface AssistantDelegate
