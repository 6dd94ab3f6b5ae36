/*
 * A BaseListResponse of groups; the constructor hands the array straight to the superclass.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Group;

public class GroupsResponse extends BaseListResponse<Group> {
  public GroupsResponse(Group[] data) {
    super(data);
  }
}
