package com.weldetra.android.blurr.chat.ui.contact;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.rest.ConversationsResponse;
import com.weldetra.android.blurr.chat.ui.BlurrBaseActivity;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The current user's chat contacts, by name. */
public class ContactActivity extends BlurrBaseActivity {
  public ArrayAdapter<String> adapter;

  @Override public void onCreate(Bundle savedInstanceState) {
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    ListView list = new ListView(this);
    adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
    list.setAdapter(adapter);
    setContentView(list);
    showHomeUpButton();
    chatService.getContacts()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<ConversationsResponse>bindUntilEvent(ActivityLifeCycleEvent.DESTROY))
        .subscribe(this::showContacts, e -> handleError("#CntctAct load contacts", e));
  }

  public void showContacts(ConversationsResponse response) {
    List<String> names = new ArrayList<>();
    for (BlurrParticipant p : response.getTokenParticipantMap().values()) {
      if (!p.getId().equals(response.getMyClientToken())) {
        names.add(p.getName());
      }
    }
    adapter.clear();
    adapter.addAll(names);
  }
}
