/*
 * Renders one list that mixes section header bars and group rows. setCategories turns the
 * per-section counts into header positions, where each section reserves one slot for its header
 * followed by its groups. getItemViewType reports 0 at those header slots and 1 everywhere else.
 * Group rows are bound from the constructor's list at the same flat position, so that list is
 * indexed with the header slots included. setCategories must run before the list is drawn, because
 * getItemViewType reads sectionStarts.
 */
package com.weldetra.android.prime.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Category;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.ui.CategoryActivity;
import com.weldetra.android.prime.community.ui.GroupItemViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Array adapter responsible for rendering groups.
 */
public class RecommendedGroupArrayAdapter extends ArrayAdapter<Group> {
  private final Activity activity;
  private final Context context;
  private final Fragment fragment;
  /**
   * Keyed by header position, this gives the category whose name and color that header bar shows.
   */
  private HashMap<Integer, Category> categoryByPosition;
  private List<Integer> sectionStarts;
  private List<Group> groups;
  private GroupService groupService;

  public RecommendedGroupArrayAdapter(Activity activity, Context context,
      List<Group> groupsToBeRenderAdapter, Fragment fragment, GroupService groupService) {
    super(context, R.layout.community_group_item, groupsToBeRenderAdapter);
    this.activity = activity;
    this.context = context;
    this.groups = groupsToBeRenderAdapter;
    this.fragment = fragment;
    this.groupService = groupService;
  }

  /**
   * Sets the section header counts. It allows to add the groups into different categories.
   *
   * @param countEachSession shows the count of each session
   * @param categoriesEachSession shows the category(which includes category name and color) of
   * each section
   */
  public final void setCategories(Integer[] countEachSession, Category[] categoriesEachSession) {
    // Worked example: counts {3, 2} give header positions 0 and 4, with groups at 1 to 3 and 5 to
    // 6, because each step adds the section size plus one for its header. The two arrays are read
    // in pairs, so categoriesEachSession must be at least as long as countEachSession, and a null
    // count element throws when it is unboxed.
    sectionStarts = new ArrayList<>();
    categoryByPosition = new HashMap<>();
    int position = 0;
    for (int i = 0; i < countEachSession.length; i++) {
      sectionStarts.add(position);
      categoryByPosition.put(position, categoriesEachSession[i]);
      Integer currentSize = countEachSession[i];
      position += currentSize + 1;
    }
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(activity);
    View rowView = convertView;
    Object tag;
    if (getItemViewType(position) == 1) {
      // A recycled view with no tag is inflated anew. The two view types ensure that any recycled
      // view matches this row's type.
      if (convertView == null || convertView.getTag() == null) {
        rowView = inflater.inflate(R.layout.community_group_item, parent, false);
        rowView.setTag(new GroupItemViewHolder(rowView, fragment));
      }
      GroupItemViewHolder holder = (GroupItemViewHolder) rowView.getTag();
      tag = holder;
      int firstSessionStart = sectionStarts.get(0);
      if (position < firstSessionStart) {
        categoryByPosition.get(firstSessionStart);
      }
      // The list is indexed by flat position, so groups.get uses the same position as the header
      // layout.
      holder.bind(groups.get(position));
    } else {
      if (convertView == null || convertView.getTag() == null) {
        rowView = inflater.inflate(R.layout.community_group_section_bar, parent, false);
        rowView.setTag(new SectionBarViewHolder(rowView, context));
      }
      SectionBarViewHolder holder = (SectionBarViewHolder) rowView.getTag();
      tag = holder;
      // A section whose category is null shows the fixed title "Recommended" with the default
      // color and no see-all link.
      if (categoryByPosition.get(position) == null) {
        holder.bind("Recommended", null, false, null);
      } else {
        Category category = categoryByPosition.get(position);
        holder.bind(category.getName(), category.getColor(), true, category);
      }
    }
    // Sets the same holder again, so the tag stays the holder for this row type.
    rowView.setTag(tag);
    return rowView;
  }

  @Override public int getViewTypeCount() {
    return 2;
  }

  @Override public int getItemViewType(int position) {
    if (sectionStarts.contains(position)) {
      return 0;
    } else {
      return 1;
    }
  }

  static class SectionBarViewHolder {
    Context context;
    TextView title;
    TextView seeAll;
    View root;

    SectionBarViewHolder(View v, Context context) {
      this.root = v;
      this.context = context;
      title = (TextView) v.findViewById(R.id.section_title);
      seeAll = (TextView) v.findViewById(R.id.see_all);
      seeAll.setText(Html.fromHtml(context.getString(R.string.community_group_list_expand_hint)));
    }

    final void bind(String title, String colorStr, boolean showSeeAll, final Category category) {
      this.title.setText(title);
      // Purple is the fallback when no color string is given.
      int color = context.getResources().getColor(R.color.purple);
      if (!TextUtils.isEmpty(colorStr)) {
        color = Color.parseColor(colorStr);
      }
      // The background is the same hue at alpha 16 of 255, about 6%. For example, "#FF0000" gives
      // red text over a 0x10FF0000 background.
      int backgroundColor = Color.argb(16, Color.red(color), Color.green(color), Color.blue(color));
      this.title.setTextColor(color);
      this.root.setBackgroundColor(backgroundColor);

      if (!showSeeAll) {
        seeAll.setVisibility(View.GONE);
        return;
      }

      seeAll.setVisibility(View.VISIBLE);
      seeAll.setTextColor(color);
      seeAll.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          // The click uses the view's own context, which must be an Activity for this cast to
          // succeed.
          Activity activity = (Activity) view.getContext();
          if (activity != null) {
            activity.startActivity(
                CategoryActivity.createIntent(activity, category.getId(), category.getName()));
          }
        }
      });
    }
  }
}
