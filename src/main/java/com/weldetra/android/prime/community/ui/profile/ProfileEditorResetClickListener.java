/*
 * Forwards every click on the attached view to the editor's reset().
 */
package com.weldetra.android.prime.community.ui.profile;

import android.view.View;

class ProfileEditorResetClickListener implements View.OnClickListener {
  final ProfileEditorActivity editor;

  ProfileEditorResetClickListener(ProfileEditorActivity editor) {
    this.editor = editor;
  }

  @Override public void onClick(View view) {
    editor.reset();
  }
}
