/*
 * Lists the current user's chat contacts in a RecyclerView built in code, with no layout file.
 * onCreate sets up the list and adapter, then fetches the contacts on an io thread and handles the
 * answer on the main thread. The subscription is dropped when the activity is destroyed.
 * showContacts refills the adapter from the participants and leaves out the current user.
 */
package com.weldetra.android.blurr.chat.ui.contact;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.rest.ConversationsResponse;
import com.weldetra.android.blurr.chat.ui.BlurrBaseActivity;
import com.weldetra.android.blurr.chat.ui.conversation.BlurrUiConversationItem;
import com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

import app.click.ItemClickRouter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The current user's chat contacts, by name. */
public class ContactActivity extends BlurrBaseActivity {
  public ContactAdapter adapter;

  /**
   * One row per contact; items is public and whoever changes it notifies the adapter. A tapped row
   * (ItemClickRouter) opens that contact's profile.
   */
  public static class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<BlurrUiConversationItem> items = new ArrayList<>();
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first row is
     * created. onContactClick uses it to start the profile screen.
     */
    Context context;

    public static void onContactClick(ContactAdapter adapter, int position) {
      // A glowId of 0 or less opens nothing. A participant whose JSON had no glow_id has 0, so
      // tapping it does nothing.
      long userId = adapter.items.get(position).participant.glowId;
      if (userId > 0) {
        adapter.context.startActivity(
            ProfileDispatchActivity.createIntentByUserId(adapter.context, userId, "contacts"));
      }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      context = parent.getContext();
      // simple_list_item_1's root is a TextView, which lets onBindViewHolder cast itemView
      // directly. The anonymous subclass is there because ViewHolder is abstract.
      return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
          .inflate(android.R.layout.simple_list_item_1, parent, false)) { };
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((TextView) holder.itemView).setText(items.get(position).participant.getName());
      // Each bind sets a new listener with the current position, so a reused view reports the row
      // it shows now.
      holder.itemView.setOnClickListener(new ItemClickRouter(this, position, 1));
    }

    @Override public int getItemCount() {
      return items.size();
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so chatService and buildInfo are set before the base
    // class runs.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    RecyclerView list = new RecyclerView(this);
    list.setLayoutManager(new LinearLayoutManager(this));
    adapter = new ContactAdapter();
    list.setAdapter(adapter);
    setContentView(list);
    showHomeUpButton();
    // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so an answer
    // that arrives later does not reach showContacts. A failure goes to handleError with a tag for
    // the log.
    chatService.getContacts()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<ConversationsResponse>bindUntilEvent(ActivityLifeCycleEvent.DESTROY))
        .subscribe(this::showContacts, e -> handleError("#CntctAct load contacts", e));
  }

  public void showContacts(ConversationsResponse response) {
    // The list is cleared first, so each load replaces the rows instead of adding to them.
    adapter.items.clear();
    // Rows follow the HashMap's iteration order, not the order the server sent. A token that
    // appears twice gives one row.
    for (BlurrParticipant p : response.getTokenParticipantMap().values()) {
      if (!p.getId().equals(response.getMyClientToken())) {
        BlurrUiConversationItem item = new BlurrUiConversationItem();
        item.participant = p;
        adapter.items.add(item);
      }
    }
    // notifyDataSetChanged redraws every row, since the whole list may have changed.
    adapter.notifyDataSetChanged();
  }
}
