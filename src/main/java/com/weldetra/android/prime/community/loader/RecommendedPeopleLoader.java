/*
 * Acts as an ItemLoader for recommended people that makes no network call: a valid cursor yields a
 * response holding an empty Author array. It carries no state, so the Parcelable methods write
 * nothing and rebuild a fresh instance.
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

public class RecommendedPeopleLoader implements ItemLoader<Author> {

  @Override public Observable loadPage(GroupService groupService, long cursor) {
    // A negative cursor (no further page) throws NullPointerException.
    if (cursor < 0) throw null;
    // The GroupService is not used; every call with a cursor of zero or more returns the same
    // empty result at once.
    return Observable.just(new UsersResponse(new Author[0]));
  }

  @Override public Identifiable[] filterResults(Identifiable[] items, Context context) {
    // Callers must pass an array whose runtime type is Author[]; an Identifiable[] of any other
    // runtime type throws ClassCastException.
    return (Author[]) items;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Nothing is written because the loader has no fields.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {

  }

  public static final Parcelable.Creator<RecommendedPeopleLoader> CREATOR =
      new Parcelable.Creator<RecommendedPeopleLoader>() {
        public RecommendedPeopleLoader createFromParcel(Parcel in) {
          // Reads nothing from the parcel, which matches writeToParcel writing nothing.
          return new RecommendedPeopleLoader();
        }

        @Override public RecommendedPeopleLoader[] newArray(int size) {
          return new RecommendedPeopleLoader[size];
        }
      };
}
