/*
 * Logs an analytics event for each toggle of the button it listens to. For a non-premium author it
 * first sets the editor's signature switch from that author's stored flag.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.widget.CompoundButton;

import com.weldetra.log.Blaster;

class ProfileEditorSignatureCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final ProfileEditorActivity editor;

  ProfileEditorSignatureCheckedListener(ProfileEditorActivity editor) {
    this.editor = editor;
  }

  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (!editor.author.isPremiumUser()) {
      // Non-premium users get the switch set back against the author's stored signature setting
      editor.signatureSwitch.setChecked(!editor.author.isSignatureOn());
    }
    // The logged value is the toggled state received here, not the value just set on the switch.
    Blaster.log("button_click_forum_click_switch_signature",
        new ProfileEditorSignatureParams(this, isChecked));
  }
}
