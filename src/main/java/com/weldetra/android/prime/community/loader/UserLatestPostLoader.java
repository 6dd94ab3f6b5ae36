/*
 * Fetches a user's latest posts page by page from the premium profile endpoint, returning nothing
 * for a premium profile that is not visible. The user id and the two flags travel through a Parcel
 * as three longs in a fixed order that CREATOR reads back in the same order.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.prime.community.rest.FeedsResponse;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.utils.Identifiable;

import rx.Observable;

public class UserLatestPostLoader implements ItemLoader<Identifiable> {
  private final long userId;

  private final boolean visible;

  private final boolean premium;

  public static final Parcelable.Creator<UserLatestPostLoader> CREATOR
      = new Parcelable.Creator<UserLatestPostLoader>() {
    @Override
    public UserLatestPostLoader createFromParcel(Parcel source) {
      long userId = source.readLong();
      // Booleans are stored as longs, 1 for true and 0 for false; any value other than 1 reads
      // back as false.
      boolean visible = source.readLong() == 1;
      boolean premium = source.readLong() == 1;
      return new UserLatestPostLoader(userId, visible, premium);
    }

    @Override
    public UserLatestPostLoader[] newArray(int size) {
      return new UserLatestPostLoader[size];
    }
  };

  public UserLatestPostLoader(long userId, boolean visible, boolean premium) {
    this.userId = userId;
    this.visible = visible;
    this.premium = premium;
  }

  @Override
  public final Observable<FeedsResponse> loadPage(GroupService groupService, long offset) {
    // Only the combination not visible and premium short-circuits to an empty feed; the other
    // three combinations, such as visible and premium, call the service with the given offset.
    return !visible && premium ? Observable.just(new FeedsResponse(new Identifiable[0])) :
        groupService.getPremiumProfileLatestPosts(userId, offset);
  }

  @Override
  public final Identifiable[] filterResults(Identifiable[] identifiables, Context context) {
    // No filtering is applied; the loaded items are returned as they are.
    return identifiables;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(userId);
    dest.writeLong(visible ? 1 : 0);
    dest.writeLong(premium ? 1 : 0);
  }
}
