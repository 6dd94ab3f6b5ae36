package com.weldetra.android.baby.di;

import com.weldetra.android.assistant.AssistantDelegate;

class CommunityModule$6 implements AssistantDelegate {
  CommunityModule$6() {
  }
}
