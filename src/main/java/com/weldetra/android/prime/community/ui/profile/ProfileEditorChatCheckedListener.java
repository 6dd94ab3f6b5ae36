/*
 * Logs an analytics event each time the button it listens to is toggled, with the new state in the
 * parameters. Editor state is left unchanged.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.widget.CompoundButton;

import com.weldetra.log.Blaster;

class ProfileEditorChatCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final ProfileEditorActivity editor;

  ProfileEditorChatCheckedListener(ProfileEditorActivity editor) {
    this.editor = editor;
  }

  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    Blaster.log("button_click_forum_click_switch_chat_off",
        new ProfileEditorChatParams(this, isChecked));
  }
}
