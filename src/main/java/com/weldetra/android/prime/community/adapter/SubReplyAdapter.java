/*
 * Keeps its own copy of a reply's sub-replies, identified by server id. setReplies replaces the
 * list, addReplies appends only unseen ids and removeReply drops a matching id, and the view is
 * refreshed after each change. Rows are ReplyViewHolder views bound with the "forum_sub_reply"
 * source tag.
 */
package com.weldetra.android.prime.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.ui.ReplyViewHolder;

import java.util.ArrayList;
import java.util.List;

/** The sub-replies of a reply, in the reply's detail screen. */
public class SubReplyAdapter extends BaseAdapter {
  /** Told when replies were left out by the member's age filter. */
  public interface OnReplyAgeFilteredListener {
    void onReplyAgeFiltered();
  }

  private final Activity activity;
  private final long topicId;
  private final ReplyViewHolder.OnLikeViewStatusListener likeStatusListener;
  private final ReplyViewHolder.OnReplyRemovedListener removedListener;
  private final List<TopicReply> replies = new ArrayList<>();

  public SubReplyAdapter(Activity activity, long topicId,
      OnReplyAgeFilteredListener ageFilteredListener,
      ReplyViewHolder.OnLikeViewStatusListener likeStatusListener,
      ReplyViewHolder.OnReplyRemovedListener removedListener) {
    this.activity = activity;
    this.topicId = topicId;
    this.likeStatusListener = likeStatusListener;
    this.removedListener = removedListener;
  }

  /**
   * Copies the given items, so later changes to the caller's list are not seen; an empty list
   * clears the adapter.
   */
  public final void setReplies(List<TopicReply> newReplies) {
    replies.clear();
    replies.addAll(newReplies);
    notifyDataSetChanged();
  }

  /** Appends the replies not shown yet. */
  public final void addReplies(List<TopicReply> newReplies) {
    for (TopicReply reply : newReplies) {
      // Replies added earlier in this loop also count as shown, so shown ids 1,2 plus new ids
      // 2,3,3 give 1,2,3.
      if (indexOf(reply.getId()) < 0) replies.add(reply);
    }
    notifyDataSetChanged();
  }

  public final void removeReply(TopicReply reply) {
    // A reply with an unknown id is ignored, and no refresh is made.
    int index = indexOf(reply.getId());
    if (index >= 0) {
      replies.remove(index);
      notifyDataSetChanged();
    }
  }

  /**
   * Scans the list in order by id and returns -1 when the id is absent.
   */
  private int indexOf(long replyId) {
    for (int i = 0; i < replies.size(); i++) {
      if (replies.get(i).getId() == replyId) return i;
    }
    return -1;
  }

  @Override
  public int getCount() {
    return replies.size();
  }

  @Override
  public TopicReply getItem(int position) {
    return replies.get(position);
  }

  @Override
  public long getItemId(int position) {
    return replies.get(position).getId();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View rowView = convertView;
    // Every reused row's tag must be a ReplyViewHolder; a holder marked hidden sends the row back
    // to inflation instead of reuse.
    if (rowView == null || ((ReplyViewHolder) rowView.getTag()).isHidden()) {
      rowView = LayoutInflater.from(activity).inflate(R.layout.community_reply_item, parent, false);
      ReplyViewHolder holder = new ReplyViewHolder(rowView, activity, topicId, removedListener);
      // Set on the field after construction, since the constructor takes only the removal
      // listener.
      holder.likeStatusListener = likeStatusListener;
      rowView.setTag(holder);
    }
    ((ReplyViewHolder) rowView.getTag()).bind(getItem(position), activity, "forum_sub_reply");
    return rowView;
  }
}
