/*
 * Pages the topics of the group whose id it holds. loadPage passes that id and the caller's offset
 * to GroupService.getGroupTopics, and filterResults returns each page whole. The group id is the
 * only state, and it travels through a Parcel as a single long.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.TopicsResponse;
import com.weldetra.android.prime.utils.Identifiable;

import rx.Observable;

/** The topics of one group. */
public class GroupTopicsLoader implements ItemLoader<Topic> {
  public static final Parcelable.Creator<GroupTopicsLoader> CREATOR = new Parcelable.Creator<GroupTopicsLoader>() {
    @Override
    public GroupTopicsLoader createFromParcel(Parcel source) {
      // Reads the one long that writeToParcel wrote, so the restored loader pages the same group.
      return new GroupTopicsLoader(source.readLong());
    }

    @Override
    public GroupTopicsLoader[] newArray(int size) {
      return new GroupTopicsLoader[size];
    }
  };

  public final long groupId;

  public GroupTopicsLoader(long groupId) {
    this.groupId = groupId;
  }

  @Override
  public final Observable<TopicsResponse> loadPage(GroupService groupService, long offset) {
    return groupService.getGroupTopics(groupId, offset);
  }

  @Override
  public final Identifiable[] filterResults(Identifiable[] items, Context context) {
    // Applies no filter; the same array is returned.
    return items;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(groupId);
  }
}
