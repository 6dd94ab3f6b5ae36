/*
 * Event parameter map with one entry, "value": "1" when checked, "0" otherwise. The listener and
 * flag are kept as fields.
 */
package com.weldetra.android.prime.community.ui.profile;

import java.util.HashMap;

class ProfileEditorSignatureParams extends HashMap<String, String> {
  final ProfileEditorSignatureCheckedListener listener;
  final boolean checked;

  ProfileEditorSignatureParams(ProfileEditorSignatureCheckedListener listener, boolean checked) {
    this.listener = listener;
    this.checked = checked;
    put("value", String.valueOf(checked ? 1 : 0));
  }
}
