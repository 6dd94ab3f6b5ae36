/*
 * Adapts ProfileEditorActivity.bindAuthor to an RxJava Action1. Each Author the subscribed stream
 * emits is bound to the activity held here.
 */
package com.weldetra.android.prime.community.ui.profile;

import com.weldetra.android.prime.community.bean.Author;

import rx.functions.Action1;

final class ProfileEditorAuthorAction implements Action1<Author> {
  private final ProfileEditorActivity activity;

  private ProfileEditorAuthorAction(ProfileEditorActivity activity) {
    this.activity = activity;
  }

  public static Action1<Author> create(ProfileEditorActivity activity) {
    return new ProfileEditorAuthorAction(activity);
  }

  @Override public void call(Author author) {
    activity.bindAuthor(author);
  }
}
