/*
 * Shows the community discovery page: a pull-to-refresh list of group categories from the group
 * service, with an explore banner as its list header. The adapter starts empty, so onResume loads
 * the categories, and a pull to refresh or a MyGroupDataChangeEvent loads them again. One load
 * call drives the refresh spinner, the banner and the adapter data, and the spinner is cleared on
 * both success and failure.
 */
package com.weldetra.android.prime.community.ui;

import android.graphics.Color;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.adapter.DiscoverCategoryAdapter;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.event.MyGroupDataChangeEvent;
import com.weldetra.android.prime.community.rest.DiscoverCategories;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.ui.customizeview.AbsFloatingActionsMenu;
import com.weldetra.android.prime.community.ui.customizeview.DiscoverExploreBannerView;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.RXUtils;
import com.weldetra.android.trion.base.BaseFragment;

import javax.inject.Inject;

import rx.functions.Action1;

public class GroupDiscoverFragment extends BaseFragment
    implements SwipeRefreshLayout.OnRefreshListener {

  @Inject GroupService groupService;
  @Inject UserInfo userInfo;
  /**
   * Optional floating menu, attached to the list only when it is non-null by the time the view is
   * created.
   */
  AbsFloatingActionsMenu floatingActionsMenu;
  protected SwipeRefreshLayout refreshLayout;
  private ListView itemList;
  private DiscoverExploreBannerView exploreBannerView;
  private DiscoverCategoryAdapter categoryAdapter;


  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CommunityComponentGetter.get(this).inject(this);
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    ViewGroup view = (ViewGroup) inflater.inflate(R.layout.community_list, container, false);
    refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ptr_layout);
    itemList = (ListView) view.findViewById(R.id.item_list);

    // The banner is added as a header here, before onViewCreated sets the adapter.
    exploreBannerView = new DiscoverExploreBannerView(getActivity());
    itemList.addHeaderView(exploreBannerView);

    return view;
  }

  @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setColorSchemeResources(R.color.category_purple,
        R.color.category_pink, R.color.category_yellow,
        R.color.category_green, R.color.category_blue);
    int colorPrimary = getResources().getColor(R.color.purple);
    int colorPrimaryTransparent = Color
        .argb(230, Color.red(colorPrimary), Color.green(colorPrimary), Color.blue(colorPrimary));

    // The adapter receives the parent fragment rather than this one, so this fragment must be
    // nested inside a BaseFragment.
    categoryAdapter = new DiscoverCategoryAdapter(getActivity(), (BaseFragment) getParentFragment(), userInfo);
    itemList.setAdapter(categoryAdapter);

    if (floatingActionsMenu != null) {
      floatingActionsMenu.attachToListView(itemList);
    }
  }

  @Override public final void onResume() {
    super.onResume();
    // The adapter count is zero only before the first successful load, so returning to the page
    // does not refetch data it already has.
    if (categoryAdapter.getCount() == 0) {
      loadCategories();
    }
  }


  private void loadCategories() {
    // The spinner is turned on here for every load, including ones triggered by events rather than
    // by a pull.
    refreshLayout.setRefreshing(true);
    // This request is not bound to the lifecycle, so the callbacks guard with isAdded before
    // touching views.
    groupService.getDiscoverGroups()
        .compose(RXUtils.applySchedulers())
        .subscribe(new Action1<DiscoverCategories>() {
              @Override public void call(DiscoverCategories categories) {
                if (isAdded()) {
                  // Categories and banner update only on rc 0; other codes keep the previous data
                  // on screen.
                  if (categories.getRc() == 0) {
                    exploreBannerView.setup(categories.getUser());
                    categoryAdapter.categories = categories;
                    categoryAdapter.notifyDataSetChanged();
                  }
                  // The spinner stops whatever the rc was, as long as the fragment is still
                  // attached.
                  refreshLayout.setRefreshing(false);
                }
              }
            },
            new Action1<Throwable>() {
              // Errors are dropped without a message, and only the spinner is stopped.
              @Override public void call(Throwable throwable) {
                if (isAdded()) {
                  refreshLayout.setRefreshing(false);
                }
              }
            });
  }

  @Override public void onRefresh() {
    loadCategories();
  }

  /**
   * A change to the user's groups reloads the whole category list, not just the changed entries.
   */
  public void onEvent(MyGroupDataChangeEvent event) {
    loadCategories();
  }
}
