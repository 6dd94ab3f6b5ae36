package com.weldetra.android.prime.community.ui.utils;

import android.content.Context;

import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.prefs.GroupPrefs;
import com.weldetra.android.prime.utils.Identifiable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds group preferences for filtering items of an Identifiable type T.
 */
public class BlacklistFilter<T extends Identifiable> {

  /**
   * Public; set by the Context constructor, otherwise callers must set it.
   */
  public GroupPrefs groupPrefs;

  public BlacklistFilter() {
  }

  public BlacklistFilter(Context context) {
    groupPrefs = new GroupPrefs(context);
  }

  /** Topics and replies the member hid (ids kept in the blacklist string sets). */
  public final boolean isBlacklisted(T item) {
    if (item instanceof Topic) {
      return groupPrefs.stringSetContains("topicIdBlacklist", String.valueOf(item.getId()));
    }
    if (item instanceof TopicReply) {
      return groupPrefs.stringSetContains("replyIdBlacklist", String.valueOf(item.getId()));
    }
    return false;
  }

  public final List<T> filter(List<T> items) {
    List<T> kept = new ArrayList<>();
    for (T item : items) {
      if (!isBlacklisted(item)) kept.add(item);
    }
    return kept;
  }
}
