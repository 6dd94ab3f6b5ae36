/*
 * Pages the recommended groups of one group type. loadPage passes the type and the caller's offset
 * to GroupService.getRecommendedGroups, and filterResults returns the page as is. The type is held
 * as an int, so it is parceled with writeInt and restored with readInt.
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

/** The groups recommended under a group type (featured, popular, hot...). */
public class RecommendedGroupLoader implements ItemLoader<Group> {
  public static final Parcelable.Creator<RecommendedGroupLoader> CREATOR = new Parcelable.Creator<RecommendedGroupLoader>() {
    @Override
    public RecommendedGroupLoader createFromParcel(Parcel source) {
      // readInt pairs with writeInt. Reading a long here would take eight bytes where only four
      // were written.
      return new RecommendedGroupLoader(source.readInt());
    }

    @Override
    public RecommendedGroupLoader[] newArray(int size) {
      return new RecommendedGroupLoader[size];
    }
  };

  /**
   * Not range-checked; CommunityConstants.INVALID_GROUP_TYPE (-1) would be sent to the server as
   * is.
   */
  public final int groupType;

  public RecommendedGroupLoader(int groupType) {
    this.groupType = groupType;
  }

  @Override
  public final Observable<GroupsResponse> loadPage(GroupService groupService, long offset) {
    return groupService.getRecommendedGroups(groupType, offset);
  }

  @Override
  public final Identifiable[] filterResults(Identifiable[] items, Context context) {
    return items;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(groupType);
  }
}
