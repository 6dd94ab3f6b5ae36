/*
 * Event parameter map with one entry, keyed "switch_on" rather than "value": "1" when checked, "0"
 * otherwise.
 */
package com.weldetra.android.prime.community.ui.profile;

import java.util.HashMap;

class ProfileEditorHidePostsParams extends HashMap<String, String> {
  final ProfileEditorHidePostsListener listener;
  final boolean checked;

  ProfileEditorHidePostsParams(ProfileEditorHidePostsListener listener, boolean checked) {
    this.listener = listener;
    this.checked = checked;
    put("switch_on", String.valueOf(checked ? 1 : 0));
  }
}
