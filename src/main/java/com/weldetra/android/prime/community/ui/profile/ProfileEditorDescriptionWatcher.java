/*
 * After each text change, applies InputUtil.limitLength with a limit of 200 to the editor's
 * description input.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.text.Editable;

import com.weldetra.android.prime.utils.InputUtil;

class ProfileEditorDescriptionWatcher extends ProfileEditorActivity.SimpleTextWatcher {
  final ProfileEditorActivity editor;

  ProfileEditorDescriptionWatcher(ProfileEditorActivity editor) {
    // SimpleTextWatcher is an inner class of the editor, so its constructor needs an enclosing
    // instance.
    editor.super();
    this.editor = editor;
  }

  @Override public void afterTextChanged(Editable editable) {
    InputUtil.limitLength(editor.descriptionInput, 200);
  }
}
