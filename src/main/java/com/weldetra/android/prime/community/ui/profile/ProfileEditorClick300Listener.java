/*
 * Forwards every click on the attached view to the editor's handleClick with the fixed code 300.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.view.View;

class ProfileEditorClick300Listener implements View.OnClickListener {
  final ProfileEditorActivity editor;

  ProfileEditorClick300Listener(ProfileEditorActivity editor) {
    this.editor = editor;
  }

  @Override public void onClick(View view) {
    editor.handleClick(300);
  }
}
