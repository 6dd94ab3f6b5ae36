/*
 * Pages the topics created by the member whose id it holds. For each offset the caller passes, it
 * asks GroupService.getCreatedTopics for that page, and filterResults returns the page as fetched.
 * The user id is the only state, and it crosses a Parcel as one long.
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

/** The topics a member created. */
public class CreatedTopicsLoader implements ItemLoader<Topic> {
  public static final Parcelable.Creator<CreatedTopicsLoader> CREATOR = new Parcelable.Creator<CreatedTopicsLoader>() {
    @Override
    public CreatedTopicsLoader createFromParcel(Parcel source) {
      // Must read exactly what writeToParcel writes, which is one long. A new field has to be
      // added to both methods, in the same order.
      return new CreatedTopicsLoader(source.readLong());
    }

    @Override
    public CreatedTopicsLoader[] newArray(int size) {
      return new CreatedTopicsLoader[size];
    }
  };

  public final long userId;

  public CreatedTopicsLoader(long userId) {
    this.userId = userId;
  }

  @Override
  public final Observable<TopicsResponse> loadPage(GroupService groupService, long offset) {
    return groupService.getCreatedTopics(userId, offset);
  }

  @Override
  public final Identifiable[] filterResults(Identifiable[] items, Context context) {
    // Acts as an identity filter: the same array comes back.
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
