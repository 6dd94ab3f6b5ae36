/*
 * Adapts activity.finish() to an RxJava Action1 that ignores its value, so the editor closes as
 * soon as the subscribed stream emits.
 */
package com.weldetra.android.prime.community.ui.profile;

import rx.functions.Action1;

final class ProfileEditorFinishAction implements Action1<Object> {
  private final ProfileEditorActivity activity;

  private ProfileEditorFinishAction(ProfileEditorActivity activity) {
    this.activity = activity;
  }

  public static Action1<Object> create(ProfileEditorActivity activity) {
    return new ProfileEditorFinishAction(activity);
  }

  @Override public void call(Object o) {
    activity.finish();
  }
}
