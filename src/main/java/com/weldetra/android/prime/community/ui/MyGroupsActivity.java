/*
 * Shows the user's subscribed groups in a drag-sortable list where they can reorder them or leave
 * a group, and keeps the chosen order between visits. onCreate adds two header rows, wires the
 * drop listener and adapter, then fetches the subscribed groups and sorts them by the id list
 * saved in groupPrefs. Drops and OnLeaveGroupEvent both change adapter.items, refresh the list,
 * set RESULT_OK for the caller and rewrite the saved order through saveGroupOrder. Leaving a group
 * also calls the unsubscribe endpoint and clears the GroupServiceProxy cache once that succeeds.
 */
package com.weldetra.android.prime.community.ui;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.adapter.MyGroupsAdapter;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.event.OnLeaveGroupEvent;
import com.weldetra.android.prime.community.prefs.GroupPrefs;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.GroupServiceProxy;
import com.weldetra.android.prime.community.rest.MyGroupsResponse;
import com.weldetra.android.prime.community.ui.utils.SwipableItem;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.android.prime.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

public class MyGroupsActivity extends PrimeBaseActivity {

  GroupService groupService;
  DragSortListView groupList;
  View headerView;
  TextView headerTextView;
  ActionBar actionBar;
  MyGroupsAdapter adapter;
  GroupPrefs groupPrefs;

  /**
   * Moves the dragged item from index from to index to. Removing it first shifts later items down,
   * so inserting at to puts it at its final slot: from 0 to 2 on [A, B, C] gives [B, C] and then
   * [B, C, A].
   */
  private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
    @Override
    public final void drop(int from, int to) {
      // A drop back onto the same index is ignored, so a no-op drag neither marks the result nor
      // rewrites the saved order.
      if (from != to) {
        SwipableItem<Group> item = adapter.getSwipableItem(from);
        adapter.removeItem(item);
        adapter.items.add(to, item);
        adapter.notifyDataSetChanged();
        // Tells the calling screen that the group list changed.
        setResult(RESULT_OK);
        saveGroupOrder();
      }
    }
  };


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.community_my_groups);
    CommunityComponentGetter.getComponent(this).inject(this);
    groupList = ButterKnife.findById(this, R.id.group_list);
    View divider = LayoutInflater.from(this).inflate(R.layout.community_divider, null);
    // The divider is added before the text header, so it sits at the top of the list.
    groupList.addHeaderView(divider);

    headerView = LayoutInflater.from(this).inflate(R.layout.community_my_groups_list_header, null);
    headerTextView = ButterKnife.findById(headerView, R.id.text);

    String dragHandleSrcResStr = getString(R.string.community_drag_handle_escape);
    // The drag-handle placeholder is the resource string with its first and last characters
    // removed; it is then formatted into the header sentence.
    final String dragHandle = dragHandleSrcResStr.substring(1, dragHandleSrcResStr.length() - 1);
    String headerText = getResources().getString(R.string.community_my_groups_list_header,
        dragHandle);
    final SpannableStringBuilder spannalbleHeaderText = new SpannableStringBuilder(headerText);
    // The placeholder is compiled as a regex, and only its first match in the header gets the
    // drag-handle drawable span.
    Matcher matcher = Pattern.compile(dragHandle).matcher(headerText);
    if (matcher.find()) {
      int start = matcher.start(0);
      int end = matcher.end(0);
      ImageSpan icon = new ImageSpan(this, R.drawable.ic_drag_handle, ImageSpan.ALIGN_BASELINE);
      spannalbleHeaderText.setSpan(icon, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    // The spanned text is set in a posted Runnable, so it is applied on the view's next turn of
    // the UI message loop.
    headerTextView.post(new Runnable() {
      @Override public void run() {
        headerTextView.setText(spannalbleHeaderText);
      }
    });
    groupList.addHeaderView(headerTextView);

    groupList.setDropListener(dropListener);

    final Train train = Train.getInstance();
    adapter = new MyGroupsAdapter(this, train, new ArrayList<SwipableItem<Group>>());
    groupList.setAdapter(adapter);

    // The group list is fetched only when injection supplied a GroupService; otherwise the list
    // stays empty.
    if (groupService != null) {
      groupService.list()
          .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP)).compose(RXUtils.<MyGroupsResponse>applySchedulers())
          .subscribe(new Action1<MyGroupsResponse>() {
        @Override public void call(MyGroupsResponse groups) {
          // Example: saved order [7, 3] and server groups with ids [3, 5, 7]. The first loop adds
          // 7 and then 3, and the second loop appends 5, giving [7, 3, 5]. Saved ids that match no
          // current group are skipped.
          final Group[] allGroups = groups.getSubscribed();
          MyGroupsAdapter adapter = MyGroupsActivity.this.adapter;
          // Groups in the saved order first, then the ones not yet in the saved order.
          final ArrayList<Group> subscribedGroups = new ArrayList<>();
          // Parallel to allGroups: findGroup sets a flag for each group already placed, so the
          // second loop adds only the rest.
          boolean[] itemAdded = new boolean[allGroups.length];
          for (long id : groupPrefs.getMyGroupsOrder()) {
            Group group = findGroup(allGroups, itemAdded, id);
            if (group != null) {
              subscribedGroups.add(group);
            }
          }

          for (int i = 0; i < allGroups.length; i++) {
            if (!itemAdded[i]) {
              subscribedGroups.add(allGroups[i]);
            }
          }

          // The adapter's list is replaced outright, so repeated fetches do not pile up
          // duplicates.
          adapter.items = new ArrayList<>();
          for (Group group : subscribedGroups) {
            adapter.items.add(new SwipableItem<>(group));
          }
          MyGroupsActivity.this.adapter.notifyDataSetChanged();
        }
      }, new WebFailAction(this));
    }

    actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setTitle(R.string.setting_subscribed_groups);

    groupPrefs = new GroupPrefs(this);
  }

  @Override protected void onResume() {
    super.onResume();
    // Redraws rows that may have changed while the screen was paused, then logs the page
    // impression.
    adapter.notifyDataSetChanged();
    Blaster.logEvent("page_impression_forum_my_group", null);
  }

  /**
   * Linear scan that returns the first group with a matching id and marks its slot in itemAdded;
   * it returns null when no group has that id.
   */
  static Group findGroup(Group[] allGroups, boolean[] itemAdded, long id) {
    for (int i = 0; i < allGroups.length; i++) {
      if (allGroups[i].getId() == id) {
        itemAdded[i] = true;
        return allGroups[i];
      }
    }
    return null;
  }

  /**
   * Writes the ids in current adapter order as a JSON array under "myGroupsOrder", e.g. groups
   * with ids 5 and 2 in that order are stored as "[5,2]".
   */
  private void saveGroupOrder() {
    if (adapter != null) {
      long[] idsToSave = new long[adapter.getCount()];
      for (int i = 0; i < adapter.getCount(); i++) {
        idsToSave[i] = adapter.getSwipableItem(i).data.getId();
      }

      groupPrefs.putString("myGroupsOrder", groupPrefs.gson.toJson(idsToSave));
    }
  }

  /**
   * event.position is used as the adapter index, and the event is ignored when that index is past
   * the end of the list.
   */
  @SuppressWarnings("unused") public void onEvent(OnLeaveGroupEvent event) {
    int id = event.position;
    if (id < adapter.getCount()) {
      SwipableItem<Group> item = adapter.getSwipableItem(id);
      // The row is removed right away, before the server replies to the unsubscribe call; a failed
      // call is passed to WebFailAction.
      adapter.removeItem(item);

      final Group group = item.data;
      groupService.unsubscribe(group.getId())
          .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP)).compose(RXUtils.applySchedulers())
          .subscribe(new Action1<Object>() {
        @Override public void call(Object response) {
          // Runs only on success, so a failed unsubscribe leaves the proxy cache as it was.
          GroupServiceProxy.clearCache();
        }
      }, new WebFailAction(this, true));

      adapter.notifyDataSetChanged();
      setResult(RESULT_OK);
      saveGroupOrder();

      // The leave click is logged with the group's id as the only extra.
      Blaster.logEvent("button_click_forum_group_leave", new HashMap<String, String>() {
        {
          put("group_id", String.valueOf(group.getId()));
        }
      });
    }
  }

  /**
   * The up arrow behaves like Back; every other menu item is left unhandled.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
      default:
        return false;
    }
    return false;
  }
}
