/*
 * RxJava mapping step that returns the Author carried in a JSON response.
 */
package com.weldetra.android.prime.community.ui.profile;

import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.trion.rest.JsonDataResponse;

import rx.functions.Func1;

final class UpdateBasicInfoResponseFunc implements
    Func1<JsonDataResponse<Author>, Author> {

  /**
   * Holds no state, so one instance is shared, separate from ProfileEditorResponseDataFunc's;
   * create() always returns it.
   */
  private static final UpdateBasicInfoResponseFunc INSTANCE =
      new UpdateBasicInfoResponseFunc();

  private UpdateBasicInfoResponseFunc() {
  }

  public static Func1<JsonDataResponse<Author>, Author> create() {
    return INSTANCE;
  }

  @Override public Author call(JsonDataResponse<Author> response) {
    return response.getData();
  }
}
