/*
 * Pages one explore category's groups in a chosen sort order. loadPage sends the category id, the
 * sort field and the caller's offset to GroupService.getExploredGroups, and filterResults keeps
 * the page whole. Both values survive parceling, the category id first and the sort field second.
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

/** The groups of an explore category; sort field 0 is popular first, 1 newest first. */
public class ExploredGroupsLoader implements ItemLoader<Group> {
  public static final Parcelable.Creator<ExploredGroupsLoader> CREATOR = new Parcelable.Creator<ExploredGroupsLoader>() {
    @Override
    public ExploredGroupsLoader createFromParcel(Parcel source) {
      // Java evaluates arguments left to right, so readLong runs before readInt. This is the same
      // order in which writeToParcel writes them. Reversing either side would pair the bytes with
      // the wrong fields.
      return new ExploredGroupsLoader(source.readLong(), source.readInt());
    }

    @Override
    public ExploredGroupsLoader[] newArray(int size) {
      return new ExploredGroupsLoader[size];
    }
  };

  public final long categoryId;
  public final int sortField;

  public ExploredGroupsLoader(long categoryId, int sortField) {
    this.categoryId = categoryId;
    this.sortField = sortField;
  }

  @Override
  public final Observable<GroupsResponse> loadPage(GroupService groupService, long offset) {
    return groupService.getExploredGroups(categoryId, sortField, offset);
  }

  @Override
  public final Identifiable[] filterResults(Identifiable[] items, Context context) {
    // Does no filtering; the page is returned as given.
    return items;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(categoryId);
    dest.writeInt(sortField);
  }
}
