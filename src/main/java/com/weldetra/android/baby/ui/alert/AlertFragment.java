/*
 * Shows the stored notifications that are not hidden in a RecyclerView, newest first, and lets the
 * user hide one or follow its action links. Dependencies are injected in onCreate, the list and
 * adapter are built in onViewCreated, and only then is the loader started; its result replaces the
 * adapter items and toggles the empty view. Each row binds a NotificationWrapper that parses the
 * notification's action context into primary and secondary links and handles that row's clicks.
 * Hiding writes hidden = 1 through LocalClient on an IO thread and then removes the row on the
 * main thread, and the loader's query skips such rows, so they stay gone on later loads.
 */
package com.weldetra.android.baby.ui.alert;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.baby.ui.widget.MultiClickProtector;
import com.weldetra.android.trion.utils.TouchwizUtil;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.baby.data.LoaderId;
import com.weldetra.android.baby.databinding.NotificationItemBinding;
import com.weldetra.android.baby.db.OperatorCriterion;
import com.weldetra.android.baby.db.QuerySort;
import com.weldetra.android.baby.db.TableQuery;
import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.Operation;
import com.weldetra.android.baby.logic.UserParent;
import com.weldetra.android.baby.notif.NotificationActions;
import com.weldetra.android.baby.storage.db.Notification;
import com.weldetra.android.baby.ui.LinkDispatcher;
import com.weldetra.android.baby.ui.widget.BaseListAsyncTaskLoader;
import com.weldetra.android.baby.ui.widget.BindingHolder;
import com.weldetra.android.baby.ui.widget.DividerItemDecoration;
import com.weldetra.android.baby.ui.widget.SimpleListRecyclerViewAdapter;
import com.weldetra.android.baby.util.JSONBuilder;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Displays a list of notifications.
 */
public class AlertFragment extends BaseFragment
    implements LoaderManager.LoaderCallbacks<List<Notification>> {

  /**
   * babyReader, context and localClient are filled by the injector in onCreate, so they can be
   * used from onViewCreated on, which already reads context for the divider color.
   */
  public BabyReader babyReader;
  public Context context;
  public LocalClient localClient;

  /**
   * Both are assigned in onViewCreated before the loader is started, because the loader callbacks
   * and updateEmptyState write to them directly.
   */
  public View emptyView;
  public Adapter adapter;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection runs before any view exists, so every later lifecycle step can rely on the
    // injected fields.
    BabyApplication.getAppComponent(getActivity())
        .alertFragmentMembersInjector.injectMembers(this);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.notification_fragment, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    emptyView = view.findViewById(R.id.empty_view);
    RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

    adapter = new Adapter();
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(ContextCompat.getColor(context, R.color.divider_light));
    recyclerView.addItemDecoration(dividerItemDecoration);
    recyclerView.setAdapter(adapter);

    // Started last, after the adapter is attached, because onLoadFinished and onLoaderReset write
    // straight into adapter and emptyView.
    LoaderId.initOrRestart(this, getLoaderManager());
  }

  @Override public void onResume() {
    super.onResume();
    TouchwizUtil.setup(getActivity(), 0);
  }

  // LoaderManager.LoaderCallbacks<List<Notification>>

  @Override public Loader<List<Notification>> onCreateLoader(int id, Bundle args) {
    // Built with the injected context and reader; the query itself runs later in loadInBackground.
    return new NotificationLoader(context, babyReader);
  }

  @Override
  public void onLoadFinished(Loader<List<Notification>> loader, List<Notification> data) {
    // Replaces the whole list with the latest query result, which leaves out rows hidden since the
    // previous load.
    adapter.setItems(data);
    updateEmptyState();
  }

  @Override public void onLoaderReset(Loader<List<Notification>> loader) {
    // Drops the loader's data from the adapter so the list no longer shows it.
    adapter.setItems(null);
    updateEmptyState();
  }

  /**
   * Shows the empty view only when the adapter has no rows, for example after the last row is
   * hidden, and hides it otherwise.
   */
  public final void updateEmptyState() {
    emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
  }

  /**
   * Sends one UPDATE change for the Notification table to LocalClient.handleBlocking;
   * onHideClicked calls this on the IO scheduler rather than the main thread. For a notification
   * with id 42, the data sent is {"id":42,"hidden":1}.
   */
  public void hideNotification(Notification notification) {
    LocalClient client = localClient;
    Change[] changes = new Change[1];
    UserParent parent = new UserParent(context);
    Operation operation = Operation.UPDATE;
    JSONBuilder builder = JSONBuilder.create();
    builder.putLong(notification.getId(), "id");
    builder.putInt(1, "hidden");
    JSONObject data = builder.json;
    Preconditions.checkNotNull(data, "Data cannot be empty");
    Preconditions.checkNotNull("Notification", "Key cannot be empty");
    changes[0] = new Change(operation, parent, data, "Notification");
    client.handleBlocking(changes);
  }

  //region Inner classes

  class Adapter extends SimpleListRecyclerViewAdapter {

    public final LayoutInflater inflater;

    public Adapter() {
      inflater = getActivity().getLayoutInflater();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      BindingHolder bindingHolder = (BindingHolder) holder;
      TextView subtitleView = ((NotificationItemBinding) bindingHolder.binding).subtitleView;
      // OR-ing keeps the paint flags the view already has and only adds underline.
      subtitleView.setPaintFlags(subtitleView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
      // A new wrapper is made on every bind, so the action context JSON is parsed again each time
      // a row is bound, and a malformed context throws from here.
      bindingHolder.binding.setVariable(8, new NotificationWrapper((Notification) items.get(position)));
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      ViewDataBinding binding =
          DataBindingUtil.inflate(inflater, R.layout.notification_item, parent, false);
      // Wrapped in BindingHolder so onBindViewHolder can cast back and reach the binding.
      return new BindingHolder(binding);
    }
  }

  /**
   * Per-row model that holds the notification and its parsed actions and provides the click
   * handlers for hide and for the two action buttons.
   */
  public class NotificationWrapper implements NotificationInterface {
    public final Notification notification;
    public final NotificationActions actions;

    public NotificationWrapper(Notification notification) {
      this.notification = notification;

      String linkStr = notification.getActionContext();

      NotificationActions actions;
      // A null or empty context skips parsing and hands null links to NotificationActions.
      if (!TextUtils.isEmpty(linkStr)) {
        JSONObject actionContext;
        try {
          actionContext = new JSONObject(linkStr);
        } catch (JSONException e) {
          // Malformed JSON is not tolerated: the IllegalStateException is raised from
          // onBindViewHolder instead of showing the row without actions.
          throw new IllegalStateException("Wrong action context: " + linkStr);
        }
        // optJSONArray returns null when android_links is missing or is not an array, so that case
        // reaches NotificationActions the same way as having no context.
        JSONArray linksJson = actionContext.optJSONArray("android_links");
        actions = new NotificationActions(linksJson);
      } else {
        actions = new NotificationActions(null);
      }
      this.actions = actions;
    }

    public void onHideClicked(View v) {
      HashMap<String, String> props = new HashMap<>();
      props.put("ntf_type", String.valueOf(notification.getType()));
      // Logged before the multi-click check, so a tap that is then blocked is still counted; the
      // two button handlers log only after the check.
      Blaster.log("button_click_notification_hide", props);

      if (!MultiClickProtector.isClickAllowed(v)) return;

      // defer runs hideNotification only on subscription, on the IO scheduler, and the result is
      // delivered on the main thread, where the adapter may be changed.
      Observable.defer(() -> {
        hideNotification(notification);
        return Observable.just(null);
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
        @Override
        public void call(Object result) {
          Adapter adapter = AlertFragment.this.adapter;
          // The notification is looked up again because positions may have shifted since the
          // click; if a reload replaced the list in the meantime it may not be found, and then
          // nothing is removed.
          int index = adapter.items.indexOf(notification);
          if (index == -1) {
            Timber.d("The item to delete is not in the list");
          } else {
            adapter.items.remove(index);
            // Notifying with the same index keeps the removal animation in step with the list.
            adapter.notifyItemRemoved(index);
          }
          updateEmptyState();
        }
      });
    }

    public void onPrimaryButtonClick(View v) {
      if (!MultiClickProtector.isClickAllowed(v)) return;

      HashMap<String, String> props = new HashMap<>();
      props.put("ntf_type", String.valueOf(notification.getType()));
      // Index 0 marks the primary button in the log; the secondary handler sends 1.
      props.put("ntf_index", String.valueOf(0));
      Blaster.log("button_click_notification_button", props);

      JSONObject payload = actions.primaryAction;
      // Without a primary action the URI is null, and it is still passed on to openLink.
      Uri uri = payload == null ? null : Uri.parse(payload.optString("url"));
      openLink(uri);
    }

    public void onSecondaryButtonClick(View v) {
      if (!MultiClickProtector.isClickAllowed(v)) return;

      HashMap<String, String> props = new HashMap<>();
      props.put("ntf_type", String.valueOf(notification.getType()));
      props.put("ntf_index", String.valueOf(1));
      Blaster.log("button_click_notification_button", props);

      JSONObject payload = actions.secondaryAction;
      Uri uri = payload == null ? null : Uri.parse(payload.optString("url"));
      openLink(uri);
    }

    public final void openLink(Uri uri) {
      // The activity, not the fragment, starts the request with code 10500, so the result is
      // delivered to the activity's onActivityResult.
      Intent intent = LinkDispatcher.createIntent(getActivity(), uri, true);
      getActivity().startActivityForResult(intent, 10500);
    }
  }

  /**
   * Has no members; NotificationWrapper implements it.
   */
  public interface NotificationInterface {

  }

  //endregion

  public static class NotificationLoader extends BaseListAsyncTaskLoader {

    public final BabyReader babyReader;

    public NotificationLoader(Context context, BabyReader babyReader) {
      super(context);
      this.babyReader = babyReader;
    }

    /**
     * Reads rows of the Notification table whose hidden column is not 1, sorted newest
     * time_created first, and maps the cursor to Notification objects; this filter keeps rows
     * hidden by hideNotification out of the list.
     */
    @Override public Object loadInBackground() {
      SQLiteDatabase db = babyReader.getDatabase();
      TableQuery query = new TableQuery();
      query.database = db;
      query.table = "Notification";
      query.criteria.add(OperatorCriterion.notEqual("hidden", 1));
      query.sorts = new QuerySort[] {new QuerySort("time_created", QuerySort.Order.DESC)};
      return Notification.listFromCursor(query.execute());
    }
  }
}
