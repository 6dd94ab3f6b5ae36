/*
 * After each text change, applies InputUtil.limitLength with a limit of 50 to the editor's name
 * input.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.text.Editable;

import com.weldetra.android.prime.utils.InputUtil;

class ProfileEditorNameWatcher extends ProfileEditorActivity.SimpleTextWatcher {
  final ProfileEditorActivity editor;

  ProfileEditorNameWatcher(ProfileEditorActivity editor) {
    editor.super();
    this.editor = editor;
  }

  @Override public void afterTextChanged(Editable editable) {
    InputUtil.limitLength(editor.nameInput, 50);
  }
}
