/*
 * Builds a vertical list of discover categories, where each row holds a title, a horizontal
 * RecyclerView and a "see all" link. The caller assigns the public categories field, and until it
 * does the count is zero. Row 0 shows recommended people through DiscoverPeopleAdapter, and every
 * other row shows groups through DiscoverGroupsAdapter. Each row's see-all link opens the matching
 * full-list activity. Row 1 collapses to a zero-size view when its group list is empty, which
 * keeps later positions aligned with category indexes.
 */
package com.weldetra.android.prime.community.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.rest.DiscoverCategories;
import com.weldetra.android.prime.community.ui.RecommendedGroupActivity;
import com.weldetra.android.prime.community.ui.RecommendedPeopleActivity;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.log.Blaster;

public class DiscoverCategoryAdapter extends BaseAdapter {
  /**
   * The caller sets this field directly, and getCount, getItemViewType and getView all read it, so
   * the list only reflects a new value after the adapter reports a data change.
   */
  public DiscoverCategories categories;
  private Context context;
  private BaseFragment fragment;
  private UserInfo userInfo;

  public DiscoverCategoryAdapter(Context context, BaseFragment fragment, UserInfo userInfo) {
    this.context = context;
    this.fragment = fragment;
    this.userInfo = userInfo;
  }

  @Override public int getCount() {
    // A null categories field gives zero rows, so getView never runs before data arrives.
    return categories == null ? 0 : categories.getCategoryCount();
  }

  @Override public Object getItem(int i) {
    return null;
  }

  @Override public long getItemId(int i) {
    return i;
  }

  @Override public View getView(final int position, View convertView, ViewGroup viewGroup) {
    // Type 1 is the hidden placeholder row described in getItemViewType.
    int type = getItemViewType(position);
    if (type == 1) {
      if (convertView == null) {
        FrameLayout frameLayout = new FrameLayout(context);
        // A zero-by-zero layout size makes the placeholder take no space, which hides the row
        // without shifting the positions of the other categories.
        frameLayout.setLayoutParams(new AbsListView.LayoutParams(0, 0));
        convertView = frameLayout;
      }
    } else {
      DiscoverCategoryViewHolder holder;
      if (convertView == null) {
        convertView =
            LayoutInflater.from(context).inflate(R.layout.community_discover_category_item, null);
        holder = new DiscoverCategoryViewHolder();
        holder.title = (TextView) convertView.findViewById(R.id.discover_category_title);
        holder.list = (RecyclerView) convertView.findViewById(R.id.discover_category_list);
        holder.seeAll = (TextView) convertView.findViewById(R.id.discover_category_see_all);
        holder.myGroupCount =
            (TextView) convertView.findViewById(R.id.discover_category_my_group_count);
        holder.titleContainer =
            (ViewGroup) convertView.findViewById(R.id.discover_category_title_container);
        holder.divider = convertView.findViewById(R.id.discover_category_divider);
        // The holder is cached on the view, so a recycled row skips the findViewById lookups.
        convertView.setTag(holder);
      } else {
        holder = (DiscoverCategoryViewHolder) convertView.getTag();
      }
      final String title = context.getString(DiscoverCategories.getCategoryTitleByIndex(position));
      holder.title.setText(title);
      // The layout manager is set only once for each inflated row, while the inner adapter is
      // replaced on every bind.
      if (holder.list.getLayoutManager() == null) {
        holder.list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
            false));
      }
      OnSingleClickListener seeAll;
      // Position 0 is the people category, and every other position is treated as a group category
      // looked up by the same index.
      if (position == 0) {
        holder.list.setAdapter(
            new DiscoverPeopleAdapter(context, categories.getRecommendedPeoples(),
                context.getString(DiscoverCategories.getCategoryTitleByIndex(position)), userInfo));
        seeAll = new OnSingleClickListener() {
          @Override public void onSingleClick(View view) {
            context.startActivity(new Intent(context, RecommendedPeopleActivity.class));
            Blaster.logEvent("button_click_forum_click_see_all_recommended_people");
          }
        };
      } else {
        holder.list.setAdapter(new DiscoverGroupsAdapter(context, fragment,
            categories.getGroupsByIndex(position),
            context.getString(DiscoverCategories.getCategoryTitleByIndex(position))));
        seeAll = new OnSingleClickListener() {
          @Override public void onSingleClick(View view) {
            Intent intent = RecommendedGroupActivity.createIntent(context,
                categories.getCategoryTypeByIndex(position), title);
            context.startActivity(intent);
          }
        };
      }
      holder.seeAll.setOnClickListener(seeAll);
      // Position 4 shows a count text in place of the see-all link. The count text is still set on
      // every row, even where it stays hidden.
      final boolean isMyGroups = position == 4;
      holder.seeAll.setVisibility(isMyGroups ? View.GONE : View.VISIBLE);
      holder.myGroupCount.setVisibility(isMyGroups ? View.VISIBLE : View.GONE);
      holder.myGroupCount.setText(categories.getMyGroupCreatCountRadio());
    }
    return convertView;
  }

  @Override public int getItemViewType(int position) {
    // Worked example: when categories is loaded and the list at index 1 is empty, position 1
    // returns 1 (placeholder), while positions 0 and 2 return 0 whatever their list sizes. When
    // categories is null, every position returns 1.
    return (categories == null || (position == 1 && categories.getGroupsByIndex(position).size() == 0)) ? 1 : 0;
  }

  @Override public int getViewTypeCount() {
    // Two view types make the ListView recycle placeholder rows and category rows separately, so
    // the holder cast in getView only ever sees a category row.
    return 2;
  }

  /**
   * Caches the child views of one category row so they are looked up once for each inflated view.
   */
  static class DiscoverCategoryViewHolder {
    TextView title;
    RecyclerView list;
    TextView seeAll;
    TextView myGroupCount;
    ViewGroup titleContainer;
    View divider;
  }
}
