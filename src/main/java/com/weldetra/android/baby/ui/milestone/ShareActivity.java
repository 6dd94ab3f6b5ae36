/*
 * Lets the user post a milestone photo with a title to a community group. onCreate reads the image
 * URL and caption from the intent. It then loads the user's subscribed groups on an IO thread,
 * merges them with the bundled default groups and preselects the group last shared to. The save
 * button checks the title and runs MilestoneShareCall with code 0 through a deferred observable,
 * tied to the activity until STOP, and ShareResultCallback receives the outcome.
 * MilestoneShareCall reads photoStore, groupService, shareUrl and adapter.selectedGroupId straight
 * from this activity, so these public fields must be set before a share runs.
 */
package com.weldetra.android.baby.ui.milestone;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.auto.pref.BasePrefs;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.databinding.MilestoneShareBinding;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.baby.ui.widget.BindingHolder;
import com.weldetra.android.baby.ui.widget.SimpleListRecyclerViewAdapter;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.GroupsResponse;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.utils.IOUtils;
import com.weldetra.android.prime.utils.RXUtils;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.log.Blaster;
import com.google.common.collect.Lists;
import com.google.gson.Gson;

import dagger.android.AndroidInjection;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShareActivity extends BaseActivity {

  public static final int defaultCode = 0;
  @Inject
  public Context context;
  @Inject
  public GroupService groupService;
  @Inject
  public PhotoStore photoStore;
  public MilestoneShareBinding binding;

  public String shareUrl;

  public Adapter adapter;

  @Override public void onCreate(Bundle savedInstanceState) {
    // Injection comes before super.onCreate, the usual order for dagger-android activities, so
    // context, groupService and photoStore are set before anything below reads them.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.milestone_share, null, false);

    setContentView(binding.getRoot());

    Intent intent = getIntent();
    final String caption = intent.getStringExtra("com.weldetra.android.baby.title");
    shareUrl = intent.getStringExtra("com.weldetra.android.baby.url");
    // Without an image there is nothing to share, so the screen closes at once. A missing caption
    // is allowed and is then left unset on the binding.
    if (TextUtils.isEmpty(shareUrl)) {
      finish();
      return;
    }

    if (!TextUtils.isEmpty(caption)) {
      binding.setCaption(caption);
    }
    binding.setImageUrl(shareUrl);

    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new Adapter();
    binding.recyclerView.setAdapter(adapter);

    getSupportActionBar().setTitle(R.string.milestone_share_page_title);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    UserPref userPref = new UserPref(context);
    // 0L is the fallback user id when none is stored. The map step runs on Schedulers.io() and
    // sets adapter.selectedGroupId and selectedIndex there, before the list reaches setItems on
    // the main thread.
    groupService.getSubscribedGroups(userPref.getUserId(0L)).map(
        new Func1<GroupsResponse, List<Group>>() {
          @Override public List<Group> call(GroupsResponse jsonResponse) {
            ArrayList<Group> groups = Lists.newArrayList(jsonResponse.getData());
            AssetManager assetManager = context.getAssets();
            try {
              BasePrefs localUserPref = new LocalUserPref(context);
              // The last shared group id is the initial choice. selectedIndex -1 means that id has
              // not yet been found in the merged list.
              adapter.selectedGroupId = localUserPref.getLong("com.weldetra.android.last_share_group_id", 0);
              adapter.selectedIndex = -1;
              InputStream inputStream = assetManager.open("default_groups.json");
              String json = IOUtils.readString(inputStream);
              Group[] defaultGroups = new Gson().fromJson(json, Group[].class);
              List<Group> allGroups = new ArrayList<>();
              // Default groups come first, followed by subscribed groups that are not defaults
              for (Group defaultGroup : defaultGroups) {
                allGroups.add(defaultGroup);
                if (defaultGroup.getId() == adapter.selectedGroupId) {
                  adapter.selectedIndex = allGroups.size() - 1;
                }
              }

              // A subscribed group whose id matches any default is skipped, so each id appears
              // once. Example: defaults {1, 2} and subscribed {2, 7} give the order 1, 2, 7, and a
              // stored id of 7 sets selectedIndex to 2.
              for (Group group : groups) {
                boolean inDefault = false;
                for (Group defaultGroup : defaultGroups) {
                  if (defaultGroup.getId() == group.getId()) {
                    inDefault = true;
                    break;
                  }
                }
                if (!inDefault) {
                  allGroups.add(group);
                  if (group.getId() == adapter.selectedGroupId) {
                    adapter.selectedIndex = allGroups.size() - 1;
                  }
                }
              }
              // When the stored id matched nothing, the first group is chosen. If both lists are
              // empty, get(0) throws and the error action below finishes the activity.
              if (adapter.selectedIndex == -1) {
                adapter.selectedGroupId = allGroups.get(0).getId();
                adapter.selectedIndex = 0;
              }

              return allGroups;

            } catch (IOException e) {
              // A missing or unreadable asset returns null, which the subscriber treats as a
              // reason to close the screen.
              return null;
            }
          }
        }
    ).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<Group>>() {
          @Override public void call(List<Group> groups) {
            if (groups == null) {
              finish();
              return;
            }

            adapter.setItems(groups);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            finish();
          }
        });

    binding.saveButton.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        String content = binding.editText.getText().toString().trim();
        // Length is counted after trim, so "  hi  " counts as 2 characters and is refused; 5 or
        // more characters pass.
        if (TextUtils.isEmpty(content) || content.length() < 5) {
          postPairOnUiThread(R.string.error_share_milestone_title_too_short, 0);
        } else {
          final ProgressDialog progress = ProgressDialog.show(ShareActivity.this, null, getString(R.string.common_loading_server), false);
          Observable observable = RXUtils.applySchedulers()
              .call(Observable.defer(new MilestoneShareCall(0, ShareActivity.this, content)));
          // The chain is unsubscribed at STOP, and doOnUnsubscribe dismisses the progress dialog
          // then as well as when the chain ends normally.
          BaseActivity.bindUntilEvent(ShareActivity.this, ActivityLifeCycleEvent.STOP, observable)
              .doOnUnsubscribe(new Action0() {
                @Override
                public void call() {
                  progress.dismiss();
                }
              })
              .subscribe(new ShareResultCallback(ShareActivity.this, progress, 0),
                  new ShareResultCallback(ShareActivity.this, progress,
                      1));
        }
        // Logged on every tap, including taps whose title is refused.
        Blaster.logEvent("button_click_milestone_detail_share_to_community", null);
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onResume() {
    super.onResume();
    Blaster.logEvent("page_impression_milestone_view_auto_share_pop", null);
  }

  /**
   * Shows one row per group plus a trailing footer row. selectedIndex and selectedGroupId hold the
   * current choice and are filled in by the loading step in onCreate.
   */
  public class Adapter extends SimpleListRecyclerViewAdapter {

    public final LayoutInflater inflater;
    public int selectedIndex = 0;
    public long selectedGroupId = 0;

    public Adapter() {
      super();
      inflater = getLayoutInflater();
    }

    @Override public int getItemViewType(int position) {
      // The footer sits just past the last group: with 3 groups, position 3 gets type 1.
      return position == super.getItemCount() ? 1:0;
    }


    @Override
    public int getItemCount() {
      // One extra row is reserved for the footer.
      return super.getItemCount() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      final BindingHolder bindingHolder = (BindingHolder) holder;

      if (position == super.getItemCount()) {
        // The footer row binds nothing.
        return;
      }

      final Group group = (Group) items.get(position);
      bindingHolder.binding.setVariable(13, group);
      // The selected id goes to every row, so each row can compare it with its own group.
      bindingHolder.binding.setVariable(41, selectedGroupId);
      bindingHolder.binding.getRoot().setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          // Tapping the group that is already selected does nothing. Otherwise both the old row
          // and the new row are refreshed. For example, with selectedIndex 2, tapping row 4
          // refreshes row 2, then sets selectedIndex to 4 and refreshes row 4.
          if (selectedGroupId == group.getId()) return;
          selectedGroupId = group.getId();
          notifyItemChanged(selectedIndex);
          notifyItemChanged(selectedIndex = position);
        }
      });
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      final ViewDataBinding binding;
      // Type 0 rows are groups, and every other type is the footer.
      if (viewType == 0) {
        binding = DataBindingUtil.inflate(inflater, R.layout.milestone_share_group, parent, false);
      } else {
        binding = DataBindingUtil.inflate(inflater, R.layout.milestone_share_group_footer, parent, false);
      }
      return new BindingHolder(binding);
    }
  }
}
