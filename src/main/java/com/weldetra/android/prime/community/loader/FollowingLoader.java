/*
 * Pages the members that the held member follows. Each loadPage call asks
 * GroupService.getFollowings for the page at the given offset, and filterResults leaves the page
 * as it is. The user id is the only state, and it is written to and read from a Parcel as one
 * long.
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

/** The members a member follows. */
public class FollowingLoader implements ItemLoader<Author> {
  public static final Parcelable.Creator<FollowingLoader> CREATOR = new Parcelable.Creator<FollowingLoader>() {
    @Override
    public FollowingLoader createFromParcel(Parcel source) {
      // Reads the one long in the same position where writeToParcel put it.
      return new FollowingLoader(source.readLong());
    }

    @Override
    public FollowingLoader[] newArray(int size) {
      return new FollowingLoader[size];
    }
  };

  public final long userId;

  public FollowingLoader(long userId) {
    this.userId = userId;
  }

  @Override
  public final Observable<UsersResponse> loadPage(GroupService groupService, long offset) {
    return groupService.getFollowings(userId, offset);
  }

  @Override
  public final Identifiable[] filterResults(Identifiable[] items, Context context) {
    // Returns the array it was given, unchanged.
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
