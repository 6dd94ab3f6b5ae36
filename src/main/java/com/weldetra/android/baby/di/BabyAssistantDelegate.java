/*
 * Empty AssistantDelegate whose behaviour all comes from the interface.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.assistant.AssistantDelegate;

class BabyAssistantDelegate implements AssistantDelegate {
  BabyAssistantDelegate() {
  }
}
