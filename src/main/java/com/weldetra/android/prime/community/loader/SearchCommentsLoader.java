/*
 * Pages the replies that match a keyword. A null or empty keyword makes loadPage return one
 * ready-made response with no replies. Any other keyword goes to
 * GroupService.searchCommentsWithKeyword with the caller's offset. filterResults keeps every
 * result, and the keyword travels through a Parcel as a string.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.RepliesResponse;
import com.weldetra.android.prime.utils.Identifiable;

import rx.Observable;

/** Replies whose text holds the keyword; a blank keyword gives one empty page. */
public class SearchCommentsLoader implements ItemLoader<TopicReply> {
  public static final Parcelable.Creator<SearchCommentsLoader> CREATOR = new Parcelable.Creator<SearchCommentsLoader>() {
    @Override
    public SearchCommentsLoader createFromParcel(Parcel source) {
      return new SearchCommentsLoader(source.readString());
    }

    @Override
    public SearchCommentsLoader[] newArray(int size) {
      return new SearchCommentsLoader[size];
    }
  };

  /**
   * Not final, so it can change between pages; the next loadPage uses whatever value the field
   * holds at that moment.
   */
  public String keyword;

  public SearchCommentsLoader(String keyword) {
    this.keyword = keyword;
  }

  @Override
  public final Observable<RepliesResponse> loadPage(GroupService groupService, long offset) {
    // TextUtils.isEmpty is true for both null and "", so a keyword that arrives as null from a
    // Parcel also gives the empty page. A keyword of only spaces is not empty and is sent to the
    // server.
    if (TextUtils.isEmpty(keyword)) {
      return Observable.just(new RepliesResponse(new TopicReply[0]));
    }
    return groupService.searchCommentsWithKeyword(keyword, offset);
  }

  @Override
  public final Identifiable[] filterResults(Identifiable[] items, Context context) {
    // Returns the search results unfiltered.
    return items;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(keyword);
  }
}
