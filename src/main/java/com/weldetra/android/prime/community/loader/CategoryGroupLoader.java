/*
 * Pages the groups of the category whose id it holds. loadPage sends that id and the caller's
 * offset to GroupService.getCategoryGroups, and filterResults keeps every item. The category id is
 * the loader's only state, and it survives parceling as a single long.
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

/** The groups of one category. */
public class CategoryGroupLoader implements ItemLoader<Group> {
  public static final Parcelable.Creator<CategoryGroupLoader> CREATOR = new Parcelable.Creator<CategoryGroupLoader>() {
    @Override
    public CategoryGroupLoader createFromParcel(Parcel source) {
      // Reads back the one long that writeToParcel wrote, so the rebuilt loader asks for the same
      // category.
      return new CategoryGroupLoader(source.readLong());
    }

    @Override
    public CategoryGroupLoader[] newArray(int size) {
      return new CategoryGroupLoader[size];
    }
  };

  public final long categoryId;

  public CategoryGroupLoader(long categoryId) {
    this.categoryId = categoryId;
  }

  @Override
  public final Observable<GroupsResponse> loadPage(GroupService groupService, long offset) {
    return groupService.getCategoryGroups(categoryId, offset);
  }

  @Override
  public final Identifiable[] filterResults(Identifiable[] items, Context context) {
    // Returns the input array unchanged.
    return items;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(categoryId);
  }
}
