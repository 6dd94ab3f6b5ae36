/*
 * Fetches the groups a given user is subscribed to as a single page. The user id is its only
 * state, written to the Parcel as a long and read back as a long by CREATOR.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.GroupsResponse;
import com.weldetra.android.prime.utils.Identifiable;

import rx.Observable;

public class SubscribedGroupsLoader implements ItemLoader {
  private final long userId;

  public static final Parcelable.Creator<SubscribedGroupsLoader> CREATOR =
      new Parcelable.Creator<SubscribedGroupsLoader>() {
        @Override
        public SubscribedGroupsLoader createFromParcel(Parcel source) {
          // The single long read here must match the single long written in writeToParcel.
          SubscribedGroupsLoader loader = new SubscribedGroupsLoader(source.readLong());
          return loader;
        }

        @Override
        public SubscribedGroupsLoader[] newArray(int size) {
          return new SubscribedGroupsLoader[size];
        }
      };

  public SubscribedGroupsLoader(long userId) {
    this.userId = userId;
  }

  @Override
  public final Identifiable[] filterResults(Identifiable[] identifiables, Context context) {
    // Returns the same array unchanged; null passes through because casting null is allowed.
    return (Group[]) identifiables;
  }

  /**
   * Offset 0 fetches the whole list from the service; any later offset, such as 20, returns an
   * empty page, which ends paging for the caller.
   */
  @Override
  public final Observable<GroupsResponse> loadPage(GroupService groupService, long offset) {
    return offset > 0 ? // this API ignores offset, so do not repeat the same request
        Observable.just(new GroupsResponse(new Group[0])) :
        groupService.getSubscribedGroups(userId);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(userId);
  }
}
