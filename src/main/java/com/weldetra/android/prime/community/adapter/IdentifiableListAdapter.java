/*
 * List adapter for items with a long id. It drops blacklisted topics and replies and keeps ids
 * unique against what is already shown. Both addNewItems and replaceItems pass input through
 * filterBlacklisted, change the shared data list under lock, and then call notifyDataSetChanged.
 * Because getItemId returns the item's own id, the stable-id contract depends on that uniqueness.
 */
package com.weldetra.android.prime.community.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.auto.pref.BasePrefs;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.ui.utils.BlacklistFilter;
import com.weldetra.android.prime.utils.Identifiable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class IdentifiableListAdapter<T extends Identifiable> extends ArrayListAdapter<T> {
  /**
   * Set only by the Context constructor. Its groupPrefs holds the blacklists that
   * filterBlacklisted reads.
   */
  public BlacklistFilter<T> filter;

  public IdentifiableListAdapter(FragmentActivity activity) {
    super(activity);
  }

  public IdentifiableListAdapter(Context context, int... layoutResIds) {
    super(context, layoutResIds);
    filter = new BlacklistFilter<>(context);
  }

  /**
   * Returns the number of items actually appended. With shown ids {1,2} and input ids 2, 3, 4,
   * where 4 is a blacklisted topic, only 3 is added and the result is 1. Input is checked only
   * against the existing data, so two input items that share an id are both added.
   */
  public final int addNewItems(List<T> items) {
    List<Long> dataIds = new ArrayList<Long>();
    for (int i = 0; i < data.size(); i++) {
      dataIds.add(data.get(i).getId());
    }

    ArrayList<T> filteredItems = filterBlacklisted(items);
    ArrayList<T> newItems = new ArrayList<>();
    for (T filteredItem : filteredItems) {
      if (!dataIds.contains(filteredItem.getId())) {
        newItems.add(filteredItem);
      }
    }

    // lock is shared with the base class, so the append can't interleave with other writers of
    // data.
    synchronized (lock) {
      data.addAll(newItems);
    }

    notifyDataSetChanged();

    return newItems.size();
  }

  // Drops topics and replies whose ids are stored in the blacklist prefs
  public final ArrayList<T> filterBlacklisted(List<T> items) {
    // Items that are neither Topic nor TopicReply always pass. A missing set (null) blacklists
    // nothing.
    BasePrefs prefs = filter.groupPrefs;
    ArrayList<T> filteredItems = new ArrayList<>();
    for (T item : items) {
      if (item instanceof Topic) {
        String id = String.valueOf(item.getId());
        Set<String> blacklist = prefs.getStringSet("topicIdBlacklist", null);
        if (blacklist != null && blacklist.contains(id)) {
          continue;
        }
      }
      if (item instanceof TopicReply) {
        String id = String.valueOf(item.getId());
        Set<String> blacklist = prefs.getStringSet("replyIdBlacklist", null);
        if (blacklist != null && blacklist.contains(id)) {
          continue;
        }
      }
      filteredItems.add(item);
    }
    return filteredItems;
  }

  /**
   * Replaces everything after filtering. There is no id de-duplication here, unlike addNewItems.
   */
  public final void replaceItems(List<T> items) {
    ArrayList<T> filteredItems = filterBlacklisted(items);
    synchronized (lock) {
      data.clear();
      data.addAll(filteredItems);
    }
    notifyDataSetChanged();
  }

  @Override
  public final long getItemId(int position) {
    // The adapter position maps straight to the item's own id. This is what makes hasStableIds
    // true meaningful.
    return data.get(position).getId();
  }

  @Override
  public final boolean hasStableIds() {
    return true;
  }
}
