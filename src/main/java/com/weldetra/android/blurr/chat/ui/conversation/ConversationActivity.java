/*
 * Shows the user's running chat relations in a list backed by RoomAdapter and refreshes it each
 * time chatManager.observeRelations() emits. onCreate injects dependencies, inflates the binding
 * and sets up the empty-state texts; the go-premium link is hidden while the premium state is
 * true. It then shows a progress dialog and calls init, which dismisses that dialog, attaches the
 * adapter and subscribes until the activity is destroyed. The CallbackDispatcher listener is kept
 * in notificationHelper.listeners only between onResume and onPause.
 */
package com.weldetra.android.blurr.chat.ui.conversation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.weldetra.android.baby.R;
import com.weldetra.android.blurr.chat.ui.BlurrBaseActivity;
import com.weldetra.android.blurr.chat.ui.contact.ContactActivity;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.chat.data.Relation;
import com.weldetra.android.prime.databinding.ForumConversationActivityBinding;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.swerve.widget.LinkTextView;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.utils.NotificationHelper;
import com.weldetra.log.Blaster;
import com.squareup.picasso.Picasso;

import dagger.android.AndroidInjection;

import java.util.ArrayList;

import javax.inject.Inject;

import app.premium.CallbackDispatcher;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Loads list of running conversations
 */
public class ConversationActivity extends BlurrBaseActivity
    implements LinkTextView.OnLinkClickListener {

  /** The tab the conversation list opens on. */
  public static final int DEFAULT_INDEX = 0;

  @Inject public UserInfo userInfo;
  @Inject public NotificationHelper notificationHelper;
  @Inject public ChatManager chatManager;

  public ProgressDialog progressDialog;
  public ForumConversationActivityBinding binding;
  public CallbackDispatcher listener;

  @Override public void onCreate(final Bundle savedInstanceState) {
    // The @Inject fields are filled before super.onCreate, so they are already set when any
    // base-class code in onCreate runs.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    binding = ForumConversationActivityBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    binding.convList.setLayoutManager(new LinearLayoutManager(this));
    binding.convEmptyText.setText(R.string.chat_conv_empty_text);

    // Bound to this activity as owner: a true value hides the go-premium link and false shows it.
    Swerve.getInstance()
        .getPremiumState()
        .observe(this, value ->
            binding.convEmptyTextGoPremium.setVisibility(value ? View.GONE : View.VISIBLE));
    binding.convEmptyTextGoPremium.linkifyText(
        this,
        getText(R.string.chat_conv_empty_text_go_prime));
    getSupportActionBar().setTitle(R.string.chat_conv_action_title);

    showHomeUpButton();
    Blaster.logEvent("page_impression_forum_conversations_list", null);

    // Reuses an existing dialog if there is one, otherwise creates one; the last two false
    // arguments make it determinate and not cancelable by the user.
    if (progressDialog == null) {
      progressDialog = ProgressDialog
          .show(this, "", getString(R.string.chat_common_init_messenger), false, false);
    } else {
      if (!progressDialog.isShowing()) {
        progressDialog.show();
      }
    }
    init();
    // Created after init but before onResume runs, so the listener is non-null when onResume
    // registers it.
    listener = new CallbackDispatcher(2);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.blurr_conv, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home: {
        Blaster.logEvent("button_click_forum_click_conversations_close", null);
        onBackPressed();
        return true;
      }
      case R.id.menu_contact: {
        Blaster.logEvent("button_click_forum_click_conversations_contacts", null);
        // Starts ContactActivity for a result with request code 299, then falls through to the
        // shared return true below.
        startActivityForResult(new Intent(ConversationActivity.this, ContactActivity.class),
            299);
      }
      return true;
      default:
        return false;
    }
  }

  @Override public void onPause() {
    super.onPause();
    // Paired with the add in onResume, so the listener receives notifications only while the
    // activity is in the foreground.
    notificationHelper.listeners.remove(listener);
  }

  @Override public void onResume() {
    super.onResume();
    // The contains check and the add run under the helper's lock, so repeated resumes add the same
    // listener at most once among callers that also lock on it.
    synchronized (notificationHelper) {
      if (!notificationHelper.listeners.contains(listener)) {
        notificationHelper.listeners.add(listener);
      }
    }
  }

  /**
   * Call only after binding is inflated, since it sets the adapter on binding.convList and updates
   * binding views on each emission.
   */
  public final void init() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }

    new Picasso.Builder(this).build();
    final RoomAdapter adapter = new RoomAdapter(ConversationActivity.this, chatManager);

    binding.convList.setAdapter(adapter);

    Observable<?> observable = chatManager.observeRelations();
    // The subscription ends on the DESTROY lifecycle event, and results are delivered on the main
    // thread because onNext touches views.
    BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.DESTROY, observable)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber() {
          @Override public void onCompleted() {
            Timber.d("chatManager onComplete", new Object[0]);
          }

          @Override public void onError(Throwable e) {
            Timber.Forest.e(e);
          }

          // The emitted value is ignored; the current chatManager.relations list is handed to the
          // adapter by reference, and an empty list shows the empty-state view.
          @Override public void onNext(Object o) {
            ArrayList<Relation> relations = chatManager.relations;
            Timber.d("chatManager onNext " + relations.size(), new Object[0]);
            binding.convEmpty.setVisibility(relations.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.relations = relations;
            adapter.notifyDataSetChanged();
          }
        });
  }
}
