/*
 * Pages the followers of the member whose id it holds. Each loadPage call asks
 * GroupService.getFollowers for the page at the given offset, and filterResults returns that page
 * whole. The user id is the only state, and it is parceled as one long.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.UsersResponse;
import com.weldetra.android.prime.utils.Identifiable;

import rx.Observable;

/** The members who follow a member. */
public class FollowerLoader implements ItemLoader<Author> {
  public static final Parcelable.Creator<FollowerLoader> CREATOR = new Parcelable.Creator<FollowerLoader>() {
    @Override
    public FollowerLoader createFromParcel(Parcel source) {
      // Reads back the single long that writeToParcel wrote, which restores the same member.
      return new FollowerLoader(source.readLong());
    }

    @Override
    public FollowerLoader[] newArray(int size) {
      return new FollowerLoader[size];
    }
  };

  public final long userId;

  public FollowerLoader(long userId) {
    this.userId = userId;
  }

  @Override
  public final Observable<UsersResponse> loadPage(GroupService groupService, long offset) {
    return groupService.getFollowers(userId, offset);
  }

  @Override
  public final Identifiable[] filterResults(Identifiable[] items, Context context) {
    // Returns the same array, with no items removed.
    return items;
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
