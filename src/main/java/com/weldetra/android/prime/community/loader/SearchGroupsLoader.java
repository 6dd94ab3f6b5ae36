/*
 * Carries a keyword for a group search and turns it into one page of group results fetched from
 * the group service. The keyword is its only state, and it travels through a Parcel as a single
 * string, so the loader can sit inside a Bundle and rebuild the same query later.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.GroupsResponse;
import com.weldetra.android.prime.utils.Identifiable;

import rx.Observable;

public class SearchGroupsLoader implements ItemLoader {
  public static final Parcelable.Creator<SearchGroupsLoader> CREATOR = new Parcelable.Creator<SearchGroupsLoader>() {
    @Override
    public SearchGroupsLoader createFromParcel(Parcel source) {
      return new SearchGroupsLoader(source);
    }

    @Override
    public SearchGroupsLoader[] newArray(int size) {
      return new SearchGroupsLoader[size];
    }
  };

  public String keyword;

  public SearchGroupsLoader(String keyword) {
    this.keyword = keyword;
  }

  public SearchGroupsLoader(Parcel source) {
    this.keyword = source.readString();
  }

  @Override
  public final Observable<GroupsResponse> loadPage(GroupService groupService, long offset) {
    // A null or empty keyword never reaches the service; it yields a single response holding zero
    // groups, so the caller sees an empty page rather than an error.
    if (TextUtils.isEmpty(keyword)) {
      return Observable.just(new GroupsResponse(new Group[0]));
    } else {
      return groupService.searchGroupsWithKeyword(keyword, offset);
    }
  }

  @Override
  public final Identifiable[] filterResults(Identifiable[] identifiables, Context context) {
    // The cast requires the array to be a Group[] at runtime; null and zero-length input both come
    // back as a new empty Group[].
    Group[] groups = (Group[]) identifiables;
    return groups == null || groups.length == 0 ? new Group[0] : groups;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(keyword);
  }
}
