/*
 * After each text change, applies InputUtil.limitLength with a limit of 100 to the editor's
 * location input.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.text.Editable;

import com.weldetra.android.prime.utils.InputUtil;

class ProfileEditorLocationWatcher extends ProfileEditorActivity.SimpleTextWatcher {
  final ProfileEditorActivity editor;

  ProfileEditorLocationWatcher(ProfileEditorActivity editor) {
    // Needed because SimpleTextWatcher is an inner class of the editor.
    editor.super();
    this.editor = editor;
  }

  @Override public void afterTextChanged(Editable editable) {
    InputUtil.limitLength(editor.locationInput, 100);
  }
}
