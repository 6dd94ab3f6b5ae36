/*
 * Binds topic rows through a TopicItemViewHolder kept in each row's tag. Each bind gets the
 * previous row's topic (null for the first row), the page info and the owning fragment.
 */
package com.weldetra.android.prime.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.ui.TopicItemViewHolder;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.trion.base.BaseFragment;

/** Topic rows of a list screen; results of the rows' screens go back to the fragment. */
public class TopicAdapter extends IdentifiableListAdapter<Topic> {
  private final BaseFragment fragment;
  private final PageInfo pageInfo;

  public TopicAdapter(Context context, BaseFragment fragment, PageInfo pageInfo) {
    super(context, R.layout.community_topic_item);
    this.fragment = fragment;
    this.pageInfo = pageInfo;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View rowView = super.getView(position, convertView, parent);
    TopicItemViewHolder holder;
    // Relies on the parent's getView returning convertView itself when it reuses a row; any other
    // view is new and gets a fresh holder.
    if (rowView == convertView) {
      holder = (TopicItemViewHolder) rowView.getTag();
    } else {
      holder = new TopicItemViewHolder(rowView, pageInfo);
      rowView.setTag(holder);
    }
    // The context must be an Activity, or this cast throws ClassCastException.
    holder.bind(position, getItem(position), context.getResources(), (Activity) context,
        position > 0 ? getItem(position - 1) : null, fragment);
    return rowView;
  }
}
