/*
 * Shows each joined group as a row whose name opens the group's detail screen. The row's holder,
 * kept in its tag, remembers the position the row was last bound to. When an animation using the
 * holder's dismiss listener ends, the holder resets the panel and posts an OnLeaveGroupEvent with
 * that position on the train. Changing the list is left to whoever handles the event.
 */
package com.weldetra.android.prime.community.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.event.OnLeaveGroupEvent;
import com.weldetra.android.prime.community.ui.GroupDetailActivity;
import com.weldetra.android.prime.community.ui.utils.SwipableItem;
import com.weldetra.android.trion.base.Train;

import java.util.ArrayList;

/**
 * The member's groups, in the order they arrange by dragging. A row's leave button slides the row
 * away and then posts an OnLeaveGroupEvent for its position on the Train.
 */
public class MyGroupsAdapter extends BaseAdapter {
  private final Activity activity;
  private final Train train;
  /**
   * This is the caller's list itself, so changes made through either reference show here.
   */
  public ArrayList<SwipableItem<Group>> items;

  public MyGroupsAdapter(Activity activity, Train train, ArrayList<SwipableItem<Group>> items) {
    this.activity = activity;
    this.train = train;
    this.items = items;
  }

  public final SwipableItem<Group> getSwipableItem(int position) {
    return items.get(position);
  }

  /**
   * Removes by equals and does not notify the list view, so call notifyDataSetChanged afterwards.
   */
  public final void removeItem(SwipableItem<Group> item) {
    items.remove(item);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Group getItem(int position) {
    return items.get(position).data;
  }

  @Override
  public long getItemId(int position) {
    // Uses the group's server id, so a row keeps its id when the list is reordered.
    return getItem(position).getId();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View rowView = convertView;
    if (rowView == null) {
      rowView = LayoutInflater.from(activity).inflate(R.layout.community_my_groups_item, parent, false);
      rowView.setTag(new ViewHolder(rowView));
    }
    ((ViewHolder) rowView.getTag()).bind(getItem(position), position);
    return rowView;
  }

  class ViewHolder {
    final View panelView;
    final TextView nameView;
    /**
     * Rewritten by every bind, so the event carries the position this recycled row shows now.
     */
    int position;
    final Animator.AnimatorListener dismissListener = new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        // The row view is reused, so it is put back before the list drops the group.
        panelView.setTranslationY(0);
        panelView.setAlpha(1f);
        train.post(new OnLeaveGroupEvent(position));
      }
    };

    ViewHolder(View rowView) {
      panelView = rowView.findViewById(R.id.panel);
      nameView = (TextView) rowView.findViewById(R.id.group_name);
      rowView.findViewById(R.id.leave_group).setOnClickListener(new LeaveGroupClickListener(this));
    }

    void bind(final Group group, int position) {
      this.position = position;
      nameView.setText(group.getName());
      // A new listener on each bind captures the group shown now, not the one the recycled row
      // first held.
      nameView.setOnClickListener(v -> activity.startActivity(
          GroupDetailActivity.createIntent(activity, group.getId())));
    }
  }
}
