/*
 * A BaseListResponse of authors; the constructor hands the array straight to the superclass.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Author;

public class UsersResponse extends BaseListResponse<Author> {
  public UsersResponse(Author[] data) {
    super(data);
  }
}
