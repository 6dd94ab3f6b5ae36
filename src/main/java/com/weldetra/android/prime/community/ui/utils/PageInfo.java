package com.weldetra.android.prime.community.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.Map;

/**
 * Which community page a list or topic was opened from: its page type (also its id in the source
 * tables) and a tab or label. The tables name the pages whose replies the server may link to;
 * none is known here, so every page uses CommunityConstants.DEFAULT_REPLY_SOURCE.
 */
public class PageInfo implements Parcelable {
  public static final Map<Integer, String> PAGE_SOURCES = Collections.emptyMap();
  public static final Map<Integer, String> OWN_REPLY_PAGE_SOURCES = Collections.emptyMap();
  /** Page types whose topic rows open at the newest reply. */
  public static final Map<Integer, Boolean> replyTypes = Collections.emptyMap();

  public static final Parcelable.Creator<PageInfo> CREATOR = new Parcelable.Creator<PageInfo>() {
    @Override public PageInfo createFromParcel(Parcel source) {
      return new PageInfo(source.readInt(), source.readString());
    }

    @Override public PageInfo[] newArray(int size) {
      return new PageInfo[size];
    }
  };

  public final int type;
  public final int pageId;
  public final String tab;

  public PageInfo(int type, String tab) {
    this.type = type;
    this.pageId = type;
    this.tab = tab;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(type);
    dest.writeString(tab);
  }
}
