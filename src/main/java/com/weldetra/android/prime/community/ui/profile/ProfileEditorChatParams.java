/*
 * Event parameter map with one entry, "value", set to "1" when checked and "0" otherwise. The
 * listener and flag are also kept.
 */
package com.weldetra.android.prime.community.ui.profile;

import java.util.HashMap;

class ProfileEditorChatParams extends HashMap<String, String> {
  final ProfileEditorChatCheckedListener listener;
  final boolean checked;

  ProfileEditorChatParams(ProfileEditorChatCheckedListener listener, boolean checked) {
    this.listener = listener;
    this.checked = checked;
    put("value", String.valueOf(checked ? 1 : 0));
  }
}
