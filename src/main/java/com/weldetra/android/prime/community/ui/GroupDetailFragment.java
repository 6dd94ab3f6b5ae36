/*
 * Shows one community group as a page: a header card with the group, a list of its topics filled
 * by the inherited loader, a floating menu for creating topics, an optional disclaimer overlay,
 * and join, leave and share menu actions. onCreate reads the group id and placement from the
 * arguments, and onCreateView and onViewCreated build the views. onResume then fetches the group
 * once per view. That fetch fills the shared group field, which the header, the menu, the floating
 * buttons and the disclaimer all read. Most actions do nothing until the group has arrived.
 */
package com.weldetra.android.prime.community.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.adapter.IdentifiableListAdapter;
import com.weldetra.android.prime.community.adapter.TopicAdapter;
import com.weldetra.android.prime.community.bean.Disclaimer;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.event.DisclaimerCancelEvent;
import com.weldetra.android.prime.community.loader.GroupTopicsLoader;
import com.weldetra.android.prime.community.prefs.GroupPrefs;
import com.weldetra.android.prime.community.rest.GroupResponse;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.GroupServiceProxy;
import com.weldetra.android.prime.community.rest.MyGroupsResponse;
import com.weldetra.android.prime.community.ui.customizeview.CommunityTopicCreateFloatingActionsMenu;
import com.weldetra.android.prime.community.ui.customizeview.OnTopicCreateFabsClickListener;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.trion.base.FragmentLifeCycleEvent;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;

import dagger.Lazy;

import java.util.HashMap;

import javax.inject.Inject;

import org.joda.time.DateTimeUtils;

import rx.functions.Action1;

public class GroupDetailFragment extends ListItemLoaderFragment<Topic> {
  /**
   * Floating menu for creating a topic; it is inflated from the same layout as the disclaimer
   * overlay and is always hidden when the fragment is embedded in the community home.
   */
  CommunityTopicCreateFloatingActionsMenu topicCreateFabMenu;
  @Inject GroupService groupService;
  @Inject Lazy<AccountMissingHandler> accountMissingHandler;
  GroupPrefs groupPrefs;
  @Inject UserInfo userInfo;

  /**
   * Group id read from the arguments; onCreate rejects zero or negative values.
   */
  long groupId;
  /**
   * True when embedded in the community home; this hides the creation buttons and the menu and
   * leaves the action bar title unchanged.
   */
  private boolean inCommunityHome = false;

  private GroupItemViewHolder headerViewHolder;

  /**
   * Loaded group, or null until the fetch in onResume succeeds; the menu items, the share action
   * and topic creation check this field.
   */
  Group group;

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    CommunityComponentGetter.get(this).inject(this);
    groupPrefs = new GroupPrefs(getActivity());

    Bundle bundle = getArguments();
    // Arguments are required, so the fragment must be built through newInstance or given an
    // equivalent bundle.
    Preconditions.checkArgument(bundle != null);

    groupId = bundle.getLong(KEY_GROUP_ID);
    Preconditions.checkArgument(groupId > 0);

    // A missing flag defaults to true, which treats the fragment as embedded in the community
    // home.
    inCommunityHome = bundle.getBoolean(KEY_IN_COMMUNITY_HOME, true);

    setHasOptionsMenu(true);
  }


  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // The superclass creates the layout and listView, and both are needed below for attaching the
    // floating menu.
    ViewGroup view = (ViewGroup) super.onCreateView(inflater,
        container,
        savedInstanceState);

    // The view is passed as parent only to resolve layout params, not attached; the whole overlay
    // is added on top of the list at the end of this method.
    View fabs = inflater.inflate(R.layout.community_create_topic_buttons, view, false);
    topicCreateFabMenu = (CommunityTopicCreateFloatingActionsMenu) fabs
        .findViewById(R.id.topic_create_fab_menu);

    if (inCommunityHome) {
      topicCreateFabMenu.setVisibility(View.GONE);
    } else {
      topicCreateFabMenu.setupButtons();
      topicCreateFabMenu.attachToListView(listView);
      topicCreateFabMenu.setOverlayTargetView(view);
      topicCreateFabMenu.setOnTopicCreateFabsClickListener(new OnTopicCreateFabsClickListener() {
        @Override
        public final void onTopicCreateFabClick(TopicCreatorActivity.TOPIC_TYPE type) {
          accountMissingHandler.get();
          getActivity();
          switch (type) {
            case PHOTO_TOPIC:
              Blaster.logEvent("button_click_create_photo_topic", null);
              break;
            case TOPIC:
              Blaster.logEvent("button_click_create_topic_in_topic_list_page", null);
              break;
            case POLL:
              Blaster.logEvent("button_click_create_poll_in_topic_list_page", null);
              break;
            case URL:
              Blaster.logEvent("button_click_create_url_topic", null);
              break;
          }
          // The click is still logged when the group has not loaded, but no screen is opened
          // because the creator screens need the group.
          if (group == null) { return; }

          // Photo topics first go to an image source chooser; every other type opens the topic
          // creator with that type.
          if (TopicCreatorActivity.TOPIC_TYPE.PHOTO_TOPIC == type) {
            Intent intent = PhotoTopicImageSourceChooserActivity.createIntent(getActivity(), group);
            startActivityForResult(intent, REQUEST_CODE_TOPIC_CREATE);
          } else {
            Intent intent = TopicCreatorActivity.newIntent(
                getActivity(),
                group,
                type);
            startActivityForResult(intent, REQUEST_CODE_TOPIC_CREATE);
          }
        }
      });
    }

    // The disclaimer overlay and its buttons live in the same inflated layout as the floating
    // menu, so they are only reachable through fabs.
    disclaimerOverlay = fabs.findViewById(R.id.disclaimer_overlay);
    disclaimerMsg =
        (TextView) fabs.findViewById(R.id.disclaimer_msg);
    disclaimerAction =
        (Button) fabs.findViewById(R.id.disclaimer_action);
    disclaimerConfirm =
        (Button) fabs.findViewById(R.id.disclaimer_confirm);
    disclaimerCancel =
        (Button) fabs.findViewById(R.id.disclaimer_cancel);

    Preconditions.checkNotNull(view).addView(fabs);
    return view;
  }

  @SuppressLint("InflateParams") @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A null parent is used because ListView header views are given their layout params when they
    // are added.
    View headerView = LayoutInflater.from(getActivity()).inflate(
        R.layout.community_recommended_groups_list_item, null);
    headerViewHolder = new GroupItemViewHolder(headerView, this, true, true);
    listView.addHeaderView(headerView);

    // Clearing the group whenever the view is rebuilt makes onResume fetch it again and rebind the
    // new header.
    group = null;
    setEmptyLayout(R.layout.community_empty_group_message);
  }

  @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_CODE_TOPIC_CREATE:
        // Only a successful creation collapses the expanded menu; a cancelled creator leaves it as
        // it was.
        if (resultCode == Activity.RESULT_OK) {
          topicCreateFabMenu.collapse();
        }
        break;
    }
  }

  @Override public final void onResume() {
    super.onResume();

    // The impression is logged on every resume, including returns from the creator screens.
    HashMap<String, String> properties = new HashMap<String, String>();
    properties.put("group_id", String.valueOf(groupId));
    Blaster.logEvent("page_impression_forum_group_view_topics", properties);

    // The group is fetched once per view; the request is unsubscribed at STOP and its result is
    // delivered on the main thread.
    if (group == null) {
      groupService.getGroup(groupId)
          .compose(bindUntilEvent(FragmentLifeCycleEvent.STOP))
          .compose(RXUtils.ioToMainThread())
          .subscribe(new Action1<GroupResponse>() {
            @Override public void call(GroupResponse groupResponse) {
              // The response can arrive after the fragment is detached, when getActivity() would
              // be unusable; such responses are ignored.
              if (isAdded()) {
                Group group = groupResponse.getGroup();
                if (group != null) {
                  GroupDetailFragment.this.group = group;
                  headerViewHolder.bind(GroupDetailFragment.this.group,
                      GroupItemViewHolder.ActionBtnType.INVITE_FRIENDS);
                  if (!inCommunityHome) {
                    ((PrimeBaseActivity) GroupDetailFragment.this.getActivity()).setActionBarTitle(group.getName());
                  }
                  getActivity().invalidateOptionsMenu();
                  // Admin-only groups never show the creation buttons; otherwise they are shown
                  // only to subscribers.
                  if (group.getAdminOnly()) {
                    setFabVisible(false);
                  } else {
                    setFabVisible(group.isSubscribed());
                  }
                  showDisclaimer();
                }
              }
            }
          }, new WebFailAction(getActivity()));
    }
  }

  /**
   * Shows the disclaimer while the stored limit time (in seconds) for this group has passed,
   * hides it otherwise.
   */
  final void showDisclaimer() {
    if (group != null) {
      if (group.getDisclaimer() != null) {
        long limitTime = groupPrefs.getDisclaimerLimitTime(groupId);
        // The stored limit is compared in whole seconds, so the milliseconds clock is divided by
        // 1000.
        long currentTimeS = DateTimeUtils.currentTimeMillis() / 1000;
        if (currentTimeS > limitTime) {
          showDisclaimer(true);
          return;
        }
      }
      showDisclaimer(false);
    }
  }

  final void showDisclaimer(final boolean isDisclaimerPresent) {
    // Passing true requires a loaded group, because the group is dereferenced whenever the flag is
    // true.
    if (isDisclaimerPresent && group.getDisclaimer() != null) {
      disclaimerOverlay.setVisibility(View.VISIBLE);
      final Disclaimer disclaimer = group.getDisclaimer();
      disclaimerMsg.setText(disclaimer.getMsg());

      disclaimerAction.setText(disclaimer.getAlterBtnText());
      disclaimerAction.setOnClickListener(new OnSingleClickListener() {
        @Override public final void onSingleClick(View v) {
          // Only the two types below do anything; any other disclaimer type leaves the alternate
          // button without effect.
          switch (disclaimer.getType()) {
            case "rules_needed":
              long rulesTopicId = disclaimer.getRulesTopicId();
              Intent intent = TopicDetailActivity.createIntentForId(getActivity(), rulesTopicId);
              startActivity(intent);
              break;
            case "alternative":
              long alternativeGroupId = disclaimer.getAlternativeGroupId();
              intent = GroupDetailActivity.createIntent(getActivity(), alternativeGroupId);
              startActivity(intent);
              break;
          }
        }
      });

      disclaimerConfirm.setText(disclaimer.getConfirmBtnText());
      disclaimerConfirm.setOnClickListener(new OnSingleClickListener() {
        @Override public final void onSingleClick(View v) {
          showDisclaimer(false);
          // The overlay stays hidden until now plus the disclaimer duration in seconds; for
          // example, a confirm at 1000 s with a duration of 3600 stores 4600.
          groupPrefs.putLong(DateTimeUtils.currentTimeMillis() / 1000 + disclaimer.getDuration(),
              "groupDisclaimerLimitTime" + String.valueOf(groupId));
        }
      });

      disclaimerCancel.setOnClickListener(new OnSingleClickListener() {
        @Override public final void onSingleClick(View v) {
          // Cancelling only posts an event on the Train bus; this fragment does not hide the
          // overlay itself.
          Train.getInstance().post(new DisclaimerCancelEvent());
        }
      });
    } else {
      disclaimerOverlay.setVisibility(View.GONE);
    }
  }

  @Override public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    if (!inCommunityHome) {
      inflater.inflate(R.menu.community_group_detail, menu);
    }
  }

  @Override public final void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);

    // Join and leave are both hidden until the group loads, then exactly one shows according to
    // the subscription; invalidateOptionsMenu after each change re-runs this.
    for (int i = 0; i < menu.size(); i++) {
      MenuItem menuItem = menu.getItem(i);
      final int id = menuItem.getItemId();
      if (id == R.id.menu_join_group) {
        menuItem.setVisible(group != null && !group.isSubscribed());
      } else if (id == R.id.menu_leave_group) {
        menuItem.setVisible(group != null && group.isSubscribed());
      }
    }
  }

  @Override public final boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The Up button simply finishes the hosting activity.
    if (id == android.R.id.home) {
      getActivity().finish();
    } else if (R.id.menu_item_share == id) {
      // Sharing is ignored until the group has loaded, because the text needs its name and uri.
      if (group != null) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.community_group_share_title));
        intent.putExtra(Intent.EXTRA_TEXT,
            getString(R.string.community_group_share_content, group.getName(),
                group.getUri().toString(), userInfo.getDisplayName()));
        startActivity(Intent.createChooser(intent, getString(R.string.share_to_friends_chooser_title)));
      }
    } else if (id == R.id.menu_join_group) {
      accountMissingHandler.get();
      // Join is shown only when group is non-null, per onPrepareOptionsMenu; the local state
      // changes only after the server answers.
      groupService.subscribe(group.getId())
          .compose(bindUntilEvent(FragmentLifeCycleEvent.STOP))
          .compose(RXUtils.ioToMainThread())
          .subscribe(new Action1<MyGroupsResponse>() {
            @Override public void call(MyGroupsResponse response) {
              if (isAdded()) {
                // An rc of 0 counts as success; any other rc leaves the subscription state and
                // menu untouched.
                if (response.getRc() == 0) {
                  setFabVisible(true);
                  group.setSubscribed(true);
                  getActivity().invalidateOptionsMenu();
                  // RESULT_OK lets the activity that opened this page know the user's
                  // subscriptions changed.
                  getActivity().setResult(Activity.RESULT_OK);
                }
              }
            }
          }, new WebFailAction(getActivity()));
    } else if (id == R.id.menu_leave_group) {
      accountMissingHandler.get();
      // Leave mirrors join but also hides the creation buttons; its failure action is built with
      // an extra true flag.
      groupService.unsubscribe(group.getId())
          .compose(bindUntilEvent(FragmentLifeCycleEvent.STOP))
          .compose(RXUtils.ioToMainThread())
          .subscribe(new Action1<MyGroupsResponse>() {
            @Override public void call(final MyGroupsResponse response) {
              // The cache is invalidated on every response, including a non-zero rc, and before
              // isAdded() is checked.
              GroupServiceProxy.invalidateCache();
              if (isAdded()) {
                if (response.getRc() == 0) {
                  setFabVisible(false);
                  group.setSubscribed(false);
                  getActivity().invalidateOptionsMenu();
                  getActivity().setResult(Activity.RESULT_OK);
                }
              }
            }
          }, new WebFailAction(getActivity(), true));
    } else {
      return super.onOptionsItemSelected(item);
    }
    return true;
  }

  /**
   * Hiding collapses the menu at once so no expanded buttons remain; in the community home it
   * stays GONE whatever is asked.
   */
  private void setFabVisible(boolean visible) {
    if (!visible) {
      topicCreateFabMenu.collapseImmediately();
    }
    if (inCommunityHome) {
      topicCreateFabMenu.setVisibility(View.GONE);
    } else {
      topicCreateFabMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * An empty topic list needs no extra handling; the empty layout set in onViewCreated covers it.
   */
  @Override protected final void onNoItemsLoaded() { }

  @Override protected final IdentifiableListAdapter<Topic> createAdapter() {
    // The adapter gets this fragment and the page info that newInstance stored in the arguments.
    return new TopicAdapter(getActivity(), this, getPageInfo());
  }

  /**
   * Argument keys shared by newInstance and onCreate.
   */
  private static final String KEY_GROUP_ID = "keyGroupId";
  private static final String KEY_IN_COMMUNITY_HOME = "keyInCommunityHome";
  private static final String KEY_GROUP_COLOR = "keyGroupColor";

  /**
   * Request code for both creator screens, checked in onActivityResult.
   */
  private static final int REQUEST_CODE_TOPIC_CREATE = 703;

  private Button disclaimerConfirm;
  private Button disclaimerCancel;
  private View disclaimerOverlay;
  private Button disclaimerAction;
  private TextView disclaimerMsg;

  /**
   * Packs the topic loader and page info through the superclass helper, then adds the placement
   * flag, the group id and the color.
   */
  public static GroupDetailFragment newInstance(boolean inHome, long groupId,
                                                int groupColor, String source) {
    GroupDetailFragment fragment = new GroupDetailFragment();
    Bundle args = ListItemLoaderFragment
        .createArguments(new GroupTopicsLoader(groupId), new PageInfo(6, source));
    args.putBoolean(KEY_IN_COMMUNITY_HOME, inHome);
    args.putLong(KEY_GROUP_ID, groupId);
    args.putInt(KEY_GROUP_COLOR, groupColor);
    fragment.setArguments(args);
    return fragment;
  }

  public static GroupDetailFragment newInstance(long groupId) {
    // Standalone form: not in community home, color 0, and no source.
    return newInstance(false, groupId, 0, null);
  }
}
