/*
 * Builds and binds RecyclerView rows for a mixed list of topics and topic replies, acting as the
 * item delegate of a HeaderRecyclerViewAdapter. getItemViewType3 maps each item to a type code: 1
 * for Topic, 3 for TopicReply, 0 for anything else. createViewHolder inflates the layout for that
 * code, and bindViewHolder casts both item and holder by the same code. Topic rows are also given
 * the item just before them when it is a Topic, read through the adapter field.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.ui.TopicItemViewHolder;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.ui.widget.HeaderRecyclerViewAdapter;
import com.weldetra.android.prime.utils.Identifiable;

public class MixFeedsRecycleViewDelegate implements
    HeaderRecyclerViewAdapter.ViewDelegate<Identifiable> {

  private Activity activity;
  private PageInfo pageInfo;
  private Author author;
  /**
   * Not set by the constructor; while it stays null, every topic row is bound with no previous
   * topic.
   */
  HeaderRecyclerViewAdapter<Identifiable> adapter;

  public MixFeedsRecycleViewDelegate(Activity activity, Author author,
      PageInfo pageInfo) {
    this.activity = activity;
    this.author = author;
    this.pageInfo = pageInfo;
  }

  @Override
  public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int
      viewType) {
    LayoutInflater inflater = LayoutInflater.from(activity);
    RecyclerView.ViewHolder viewHolder;
    switch (viewType) {
      case 1: {
        View itemView = inflater.inflate(R.layout.community_topic_item, parent, false);
        viewHolder = new TopicItemViewHolder(itemView, this.pageInfo);
        break;
      }
      case 3:
        View replyView = inflater.inflate(R.layout.community_feed_reply_item, parent, false);
        viewHolder =
            new ProfileFeedsReplyViewHolder(replyView, activity, author);
        break;
      // Type 0 (neither Topic nor TopicReply) gets no holder, so null is returned.
      default:
        viewHolder = null;
    }

    return viewHolder;
  }

  @Override
  public final void bindViewHolder(RecyclerView.ViewHolder holder,
      Identifiable item, int position) {
    switch (getItemViewType3(item)) {
      case 1:
        Topic topic = (Topic) item;
        Identifiable prevItem;
        if (position > 0 && adapter != null) {
          // A negative index means nothing precedes this item in the list; with 1 header, position
          // 1 gives 1 - 1 - 1 = -1, so prevItem is null.
          if (position - adapter.getHeaderCount() - 1 >= 0) {
            // Reads adapter.items at position minus the header count, minus one. With 1 header,
            // position 3 reads items[1].
            prevItem = adapter.items.get(position - adapter.getHeaderCount() - 1);
          } else {
            prevItem = null;
          }
        } else {
          prevItem = null;
        }
        // A preceding reply, or any other non-Topic item, counts as no previous topic.
        Topic prevTopic = prevItem instanceof Topic ? (Topic) prevItem : null;
        ((TopicItemViewHolder) holder)
            .bind(position, topic, activity.getResources(), activity, prevTopic, null);
        break;
      case 3:
        TopicReply reply = (TopicReply) item;
        ((ProfileFeedsReplyViewHolder) holder).bind(reply);
        break;
    }
  }

  @Override
  public final int getItemViewType3(Identifiable item) {

    return item instanceof Topic ? 1 :
        item instanceof TopicReply ? 3 : 0;
  }

}
