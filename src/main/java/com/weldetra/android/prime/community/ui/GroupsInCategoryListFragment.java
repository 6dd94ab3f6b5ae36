/*
 * Lists the groups of one category, adding an optional description header above the list. The
 * description text and color come from the arguments that newInstance packs next to the
 * superclass's loader and page info. onCreateView lets the superclass build the list, then adds
 * the description header or removes it depending on whether the text is blank.
 */
package com.weldetra.android.prime.community.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.loader.ItemLoader;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.utils.Identifiable;

public class GroupsInCategoryListFragment extends GroupListFragment {
  protected ViewGroup categoryDescContainer;
  protected TextView categoryDescView;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
      savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    // The header is inflated with listView only for layout params; it is attached below when there
    // is text to show.
    categoryDescContainer =
        (ViewGroup) inflater.inflate(R.layout.explore_category_desc, listView, false);
    categoryDescView = (TextView) categoryDescContainer.findViewById(R.id.explore_cat_desc);
    Bundle bundle = getArguments();
    String catDesc = bundle.getString(KEY_CAT_DESC);
    int catColor = bundle.getInt(KEY_CAT_COLOR);

    // catDesc must be non-null, since trim() is called on it; whitespace-only text counts as empty
    // and leaves no header.
    if (TextUtils.isEmpty(catDesc.trim())) {
      if (listView.getHeaderViewsCount() > 0) {
        listView.removeHeaderView(categoryDescContainer);
      }
    } else {
      // The header is added only while the list has no other header, so a second view creation
      // does not add a duplicate.
      if (listView.getHeaderViewsCount() == 0) {
        listView.addHeaderView(categoryDescContainer);
      }
      categoryDescView.setText(catDesc);
      categoryDescContainer.setBackgroundColor(catColor);
    }

    return view;
  }

  private static final String KEY_CAT_DESC = "KEY_CAT_DESC";
  private static final String KEY_CAT_COLOR = "KEY_CAT_COLOR";

  public static GroupsInCategoryListFragment newInstance(
      ItemLoader<? extends Identifiable> loader,
      PageInfo pageInfo, String catDesc, int catColor) {
    GroupsInCategoryListFragment fragment = new GroupsInCategoryListFragment();
    Bundle args = ListItemLoaderFragment.createArguments(loader, pageInfo);
    // Turns off the group color line flag in the arguments for every group in this category list.
    args.putBoolean("keyShowGroupColorLine", false);
    args.putString(KEY_CAT_DESC, catDesc);
    args.putInt(KEY_CAT_COLOR, catColor);
    fragment.setArguments(args);
    return fragment;
  }
}
