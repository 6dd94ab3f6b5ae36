/*
 * Logs an analytics event on each toggle of the button it listens to, with the new state. Editor
 * state is left unchanged.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.widget.CompoundButton;

import com.weldetra.log.Blaster;

class ProfileEditorHidePostsListener implements CompoundButton.OnCheckedChangeListener {
  final ProfileEditorActivity editor;

  ProfileEditorHidePostsListener(ProfileEditorActivity editor) {
    this.editor = editor;
  }

  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    Blaster.log("button_click_profile_hide_posts", new ProfileEditorHidePostsParams(this, isChecked));
  }
}
