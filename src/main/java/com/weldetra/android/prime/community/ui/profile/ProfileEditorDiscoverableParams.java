/*
 * Event parameter map with one entry, "value": "1" when checked, "0" otherwise. The listener and
 * flag are stored as fields too.
 */
package com.weldetra.android.prime.community.ui.profile;

import java.util.HashMap;

class ProfileEditorDiscoverableParams extends HashMap<String, String> {
  final ProfileEditorDiscoverableCheckedListener listener;
  final boolean checked;

  ProfileEditorDiscoverableParams(ProfileEditorDiscoverableCheckedListener listener,
      boolean checked) {
    this.listener = listener;
    this.checked = checked;
    put("value", String.valueOf(checked ? 1 : 0));
  }
}
