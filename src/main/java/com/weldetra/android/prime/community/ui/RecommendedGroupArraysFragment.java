/*
 * Shows a pull-to-refresh list of group sections, with recommended groups first and then each
 * category's sampled groups, plus a create-group bar added to the layout. Each resume, pull or
 * MyGroupDataChangeEvent calls loadGroups, and its response fills recommendedGroups and
 * categories. buildSections then flattens these into three parallel lists that feed a new
 * RecommendedGroupArrayAdapter. Tapping the bar asks groupService whether the user may create a
 * group, then either shows the server's message or opens GroupCreatorActivity. A GestureDetector
 * on the list slides the bar away while scrolling down and brings it back on scrolling up or near
 * the top.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.adapter.RecommendedGroupArrayAdapter;
import com.weldetra.android.prime.community.bean.Category;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.event.MyGroupDataChangeEvent;
import com.weldetra.android.prime.community.rest.GroupCreationPrerequisite;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.MyGroupsResponse;
import com.weldetra.android.prime.community.ui.customizeview.LoadingFragment;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.android.trion.base.FragmentLifeCycleEvent;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.android.prime.utils.RXUtils;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * A fragment showing a list of recommended groups and groups by category.
 *
 */
public class RecommendedGroupArraysFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * Application context, used for toasts and handed to the adapter.
   */
  Context appContext;
  @Inject GroupService groupService;

  protected SwipeRefreshLayout refreshLayout;
  private View createButtonBar;
  ListView listView;
  /**
   * Set only by onRefresh and cleared by either loadGroups callback, so the spinner is stopped
   * just for pull-started loads.
   */
  boolean pendingRefresh = false;

  Group[] recommendedGroups;
  Category[] categories;

  /**
   * Parallel section data rebuilt on every load: groupItems holds one divider Group before each
   * section's groups, sectionSizes holds each section's group count without its divider, and
   * categoryHeaders holds each section's Category, with null for the recommended section.
   */
  ArrayList<Group> groupItems;
  ArrayList<Integer> sectionSizes;
  ArrayList<Category> categoryHeaders;

  // Injects dependencies and keeps the application context.
  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Must run before onViewCreated or loadGroups touch groupService.
    CommunityComponentGetter.getComponent(this).inject(this);
    appContext = getActivity().getApplicationContext();
  }

  // Reloads the groups.
  @Override
  public final void onResume() {
    super.onResume();
    // Reloads on every resume; bindUntilEvent(STOP) ends the subscription once the fragment stops,
    // so a late response is dropped.
    loadGroups();
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                                 Bundle savedState) {
    // Inflated with attachToRoot false, and cast to ViewGroup so that the create-button bar can be
    // appended as its last child below.
    ViewGroup rootView = (ViewGroup) layoutInflater.inflate(
      R.layout.community_list, container, false);

    refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.ptr_layout);
    createButtonBar = layoutInflater.inflate(
      R.layout.community_group_create_button_bar, rootView, false);
    listView = (ListView) rootView.findViewById(R.id.item_list);
    rootView.addView(createButtonBar);
    return rootView;
  }

  @Override
  public final void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);

    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setColorSchemeResources(
      R.color.category_purple,
      R.color.category_pink,
      R.color.category_yellow,
      R.color.category_green,
      R.color.category_blue);

    createButtonBar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The loading dialog stays up until either callback dismisses it, and only while the
        // fragment is still added.
        final LoadingFragment loadingFragment = new LoadingFragment();
        loadingFragment.show(getActivity().getSupportFragmentManager(), "LoadingFragment");
        groupService.prerequisiteGroupCreation()
            .compose(RecommendedGroupArraysFragment.this.<GroupCreationPrerequisite>bindUntilEvent(FragmentLifeCycleEvent.STOP))
            .compose(RXUtils.<GroupCreationPrerequisite>applySchedulers())
            .subscribe(new Action1<GroupCreationPrerequisite>() {
                 @Override
                 public void call(GroupCreationPrerequisite prerequisite) {
                   // Skips all UI work if the fragment has been detached before the response
                   // arrived.
                   if (isAdded()) {
                     loadingFragment.dismiss();
                     if (!prerequisite.isQualified()) {
                       Toast.makeText(appContext, prerequisite.getMessage(),
                           Toast.LENGTH_LONG).show();
                     } else {
                       RecommendedGroupArraysFragment.this
                           .startActivity(GroupCreatorActivity.createIntent(getActivity(), prerequisite.getCategories()));
                     }
                   }
                 }
               }, new Action1<Throwable>() {
                 @Override
                 public void call(Throwable throwable) {
                   if (isAdded()) {
                     loadingFragment.dismiss();
                     Timber.d(throwable, "RecommendedGroupFragment");
                     Toast.makeText(appContext, R.string.common_network_error, Toast.LENGTH_SHORT).show();
                   }
                 }
               }
            );
      }
        });

    int purple = getResources().getColor(R.color.purple);
    // Same hue as R.color.purple, but with alpha 230 of 255, so the bar is slightly see-through.
    int semiPurple = Color.argb(230, Color.red(purple), Color.green(purple), Color.blue(purple));
    createButtonBar.setBackgroundColor(semiPurple);

    final GestureDetector detector = new GestureDetector(
      listView.getContext(), gestureListener);
    listView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Every touch is fed to the detector, but false is returned so the ListView still scrolls
        // and clicks as usual.
        detector.onTouchEvent(event);
        return false;
      }
    });
  }

  private void loadGroups() {
    final WebFailAction failAction = new WebFailAction(getActivity(), true);
    groupService.allGroups()
        .compose(bindUntilEvent(FragmentLifeCycleEvent.STOP))
        .compose(RXUtils.<MyGroupsResponse>applySchedulers())
        .subscribe(new Action1<MyGroupsResponse>() {
               @Override
               public void call(MyGroupsResponse gr) {
                 if (isAdded()) {
                   // Each load replaces the previous data; the fresh lists below keep a reload
                   // from appending to the old sections.
                   recommendedGroups = gr.getRecommended();
                   categories = gr.getCategories();

                   groupItems = new ArrayList<Group>();
                   sectionSizes = new ArrayList<Integer>();
                   categoryHeaders = new ArrayList<Category>();

                   buildSections();

                   FragmentActivity fa = RecommendedGroupArraysFragment.this.getActivity();
                   // getActivity() can be null here even after the isAdded check raced; the
                   // adapter needs a live activity.
                   if (fa != null) {
                     RecommendedGroupArrayAdapter arrayAdapter
                       = new RecommendedGroupArrayAdapter(fa, appContext, groupItems,
                       RecommendedGroupArraysFragment.this, groupService);
                     arrayAdapter.setCategories(
                       sectionSizes.toArray(new Integer[0]), categoryHeaders.toArray(new
                       Category[0]));
                     listView.setAdapter(arrayAdapter);
                     // The swipe spinner is cleared only when a pull started this load. Loads from
                     // onResume() or from MyGroupDataChangeEvent leave it alone.
                     if (pendingRefresh) {
                       pendingRefresh = false;
                       refreshLayout.setRefreshing(false);
                     }
                   }
                 }
               }
             },
             new Action1<Throwable>() {
               @Override
               public void call(Throwable throwable) {
                 // Unlike success, the error path does not check isAdded before resetting the
                 // spinner and handing the error to failAction.
                 if (pendingRefresh) {
                   pendingRefresh = false;
                   refreshLayout.setRefreshing(false);
                 }
                 failAction.call(throwable);
               }
             });
  }

  /**
   * Needs recommendedGroups, categories and the three lists to be non-null. Example: 3 recommended
   * groups, category A with 2 sampled groups, B with none, and C with 1 give groupItems of 9
   * entries (divider+3, divider+2, divider+1), sectionSizes [3, 2, 1] and categoryHeaders [null,
   * A, C]. The same divider instance marks every section.
   */
  final void buildSections() {
    Group divider = new Group();
    // This is for recommended groups
    if (recommendedGroups.length > 0) {
      categoryHeaders.add(null); // null category means recommended group
      groupItems.add(divider);
      groupItems.addAll(Arrays.asList(recommendedGroups));
      sectionSizes.add(recommendedGroups.length);
    }
    // The rest of categories
    for (int i = 1; i < categories.length + 1; i++) {
      if (categories[i - 1].getSampledGroups() != null
          && categories[i - 1].getSampledGroups().length > 0) {
        categoryHeaders.add(categories[i - 1]);
        groupItems.add(divider);
        groupItems.addAll(Arrays.asList(categories[i - 1].getSampledGroups()));
        sectionSizes.add(categories[i - 1].getSampledGroups().length);
      }
    }
  }

  @Override
  public void onRefresh() {
    // Marks this load as pull-started, so that its callback turns the spinner off.
    pendingRefresh = true;
    loadGroups();
  }

  /**
   * Reloads whenever a MyGroupDataChangeEvent is delivered to this method.
   */
  public void onEvent(MyGroupDataChangeEvent event) {
    loadGroups();
  }

  private GestureDetector.OnGestureListener gestureListener
      = new GestureDetector.SimpleOnGestureListener() {
    // barHidden is the last requested state, and hideRunnable is the pending animation for it;
    // both live only inside this listener.
    private Runnable hideRunnable;
    private boolean barHidden;

    private void setBarHidden(final boolean hidden) {
      // Acts only when the state flips, so a stream of scroll events in one direction schedules a
      // single animation.
      if (barHidden != hidden) {
        barHidden = hidden;
        // Drops any animation still waiting, so that only the latest state change within 100 ms is
        // animated.
        listView.removeCallbacks(hideRunnable);
        hideRunnable = new Runnable() {
          @Override
          public void run() {
            createButtonBar.animate().cancel();
            createButtonBar.animate()
                    .setDuration(100)
                    .translationY(hidden ? createButtonBar.getHeight() : 0);
          }
        };
        listView.postDelayed(hideRunnable, 100);
      }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
      // distanceY is positive when the finger moves up. Example: 15 hides the bar, -15 shows it,
      // and 5 changes nothing. While the first row is visible, the bar is always shown.
      if (listView.getFirstVisiblePosition() > 0) {
        if (distanceY > 10) {
          setBarHidden(true);
        } else if (distanceY < -10) {
          setBarHidden(false);
        }
      } else {
        setBarHidden(false);
      }
      // Returns false so that scrolling is never consumed here.
      return false;
    }
  };
}
