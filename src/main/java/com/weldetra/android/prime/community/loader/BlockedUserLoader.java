/*
 * Pages the members the viewer blocked for a list screen. loadPage asks
 * GroupService.getBlockedUsers for the page that starts at the given offset, and filterResults
 * hands the answer back untouched. The loader has no fields, so writeToParcel writes nothing and a
 * parcel always rebuilds a fresh instance.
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

/** The members the viewer blocked. */
public class BlockedUserLoader implements ItemLoader<Author> {
  /**
   * Reads nothing from the Parcel, which matches writeToParcel writing nothing.
   */
  public static final Parcelable.Creator<BlockedUserLoader> CREATOR = new Parcelable.Creator<BlockedUserLoader>() {
    @Override
    public BlockedUserLoader createFromParcel(Parcel source) {
      return new BlockedUserLoader();
    }

    @Override
    public BlockedUserLoader[] newArray(int size) {
      return new BlockedUserLoader[size];
    }
  };

  public BlockedUserLoader() {
  }

  @Override
  public final Observable<UsersResponse> loadPage(GroupService groupService, long offset) {
    return groupService.getBlockedUsers(offset);
  }

  /**
   * Returns the very array it was given, with no item dropped.
   */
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
  }
}
