/*
 * Shows a list of groups. In onCreate the fragment injects itself through the application's
 * injector, right after the superclass call, and reads two display flags from its arguments. The
 * inner adapter builds or reuses one GroupItemViewHolder per row and passes those flags to it.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.soloader.SysUtil;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.adapter.IdentifiableListAdapter;
import com.weldetra.android.prime.community.bean.Group;

public class GroupListFragment extends ListItemLoaderFragment<Group> {
  public boolean showGroupColorLine;
  public boolean showListviewDivider;

  public static boolean getShowGroupColorLine(GroupListFragment fragment) {
    return fragment.showGroupColorLine;
  }

  public static boolean getShowListviewDivider(GroupListFragment fragment) {
    return fragment.showListviewDivider;
  }

  class GroupAdapter extends IdentifiableListAdapter<Group> {
    public GroupAdapter(Context context) {
      super(context, R.layout.community_recommended_groups_list_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View localView;
      if (convertView != null)
        localView = convertView;
      else
        localView = layoutInflater.inflate(layoutResIds[0], parent, false);
      GroupItemViewHolder localGroupItemViewHolder;
      // A recycled view already carries its holder.
      if (localView == convertView) {
        localGroupItemViewHolder = (GroupItemViewHolder)localView.getTag();
      } else {
        // The flags are read when a holder is created, so each holder keeps the values in effect
        // at that moment.
        localGroupItemViewHolder = new GroupItemViewHolder(localView, GroupListFragment.this, GroupListFragment.getShowGroupColorLine(GroupListFragment.this), GroupListFragment.getShowListviewDivider(GroupListFragment.this));
        localView.setTag(localGroupItemViewHolder);
      }
      // Binding runs for fresh and recycled rows alike, so a reused holder always shows the item
      // at the current position.
      localGroupItemViewHolder.bind(getItem(position));
      return localView;
    }
  }

  @Override
  public IdentifiableListAdapter<Group> createAdapter() {
    return new GroupAdapter(context);
  }

  @Override
  public void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    com.weldetra.android.baby.base.BabyApplication.get(getActivity()).groupListFragmentMembersInjector.injectMembers(this);
    Bundle localBundle = getArguments();
    // With no arguments bundle, both flags keep their default of false. With a bundle that lacks a
    // key, that flag is set to true. So empty arguments give true and true, and no arguments give
    // false and false.
    if (localBundle != null) {
      this.showGroupColorLine = localBundle.getBoolean("keyShowGroupColorLine", true);
      this.showListviewDivider = localBundle.getBoolean("keyShowListviewDivider", true);
    }
  }

  @Override
  public void onNoItemsLoaded() {
  }
}
