/*
 * Logs an analytics event each time the button it listens to is toggled, passing the new checked
 * state as parameters. Editor state is left unchanged.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.widget.CompoundButton;

import com.weldetra.log.Blaster;

class ProfileEditorDiscoverableCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final ProfileEditorActivity editor;

  ProfileEditorDiscoverableCheckedListener(ProfileEditorActivity editor) {
    this.editor = editor;
  }

  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    Blaster.log("button_click_forum_click_switch_discoverable",
        new ProfileEditorDiscoverableParams(this, isChecked));
  }
}
