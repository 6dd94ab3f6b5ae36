/*
 * Forwards every click on the attached view to the editor's handleClick with the fixed code 500.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.view.View;

class ProfileEditorClick500Listener implements View.OnClickListener {
  final ProfileEditorActivity editor;

  ProfileEditorClick500Listener(ProfileEditorActivity editor) {
    this.editor = editor;
  }

  @Override public void onClick(View view) {
    editor.handleClick(500);
  }
}
