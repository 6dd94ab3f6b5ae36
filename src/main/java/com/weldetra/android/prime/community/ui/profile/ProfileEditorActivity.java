/*
 * Lets the member edit their community profile on one screen. onCreate injects the services, binds
 * the views, wires the watchers and listeners, and then requests the user whose id came in the
 * intent; the reply is mapped and handed to ProfileEditorAuthorAction on the main thread. The
 * author field is the shared state: it stays null until that reply arrives, and save and reset do
 * nothing before then. On a successful save the listener hears the update and the result is set
 * before ProfileEditorFinishAction runs.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.android.trion.utils.RXUtils;

import dagger.Lazy;

/**
 * The member's own community profile: name, title, location, description and the signature, chat
 * and hide-posts switches. Saving sends them, tells OnUserInfoUpdateListener and closes the
 * screen; reset puts back what was loaded. The photo (300) and background (500) are picked from
 * the gallery and shown.
 */
public class ProfileEditorActivity extends PrimeBaseActivity {
  /**
   * Intent extra keys written by createIntent; onCreate reads the user id back with 0 as its
   * default.
   */
  private static final String KEY_USER_ID = "keyUserId";
  private static final String KEY_SOURCE = "keySource";

  /**
   * Lazy, so the listener is only built when a save succeeds and get() is called.
   */
  Lazy<OnUserInfoUpdateListener> onUserInfoUpdateListener;
  /**
   * These services are filled by the injector call in onCreate, not by a constructor.
   */
  GroupService groupService;
  UserInfo userInfo;
  PhotoStore photoStore;

  EditText nameInput;
  EditText titleInput;
  EditText locationInput;
  EditText descriptionInput;
  SwitchCompat signatureSwitch;
  SwitchCompat chatSwitch;
  SwitchCompat discoverableSwitch;
  SwitchCompat hidePostsSwitch;
  ImageView profileImage;
  ImageView backgroundImage;
  /**
   * Profile from the last getUser reply; null until it arrives.
   */
  Author author;

  public static Intent createIntent(Context context, long userId, String source) {
    return new Intent(context, ProfileEditorActivity.class).putExtra(KEY_USER_ID, userId)
        .putExtra(KEY_SOURCE, source);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must run before the getUser call below, or groupService is still null.
    BabyApplication.get(this).profileEditorActivityMembersInjector.injectMembers(this);
    setContentView(R.layout.community_profile_editor);
    showHomeUpButton();
    nameInput = (EditText) findViewById(R.id.name_input);
    titleInput = (EditText) findViewById(R.id.title_input);
    locationInput = (EditText) findViewById(R.id.location_input);
    descriptionInput = (EditText) findViewById(R.id.description_input);
    signatureSwitch = (SwitchCompat) findViewById(R.id.signature_switch);
    chatSwitch = (SwitchCompat) findViewById(R.id.chat_switch);
    discoverableSwitch = (SwitchCompat) findViewById(R.id.discoverable_switch);
    hidePostsSwitch = (SwitchCompat) findViewById(R.id.hide_posts_switch);
    profileImage = (ImageView) findViewById(R.id.profile_image);
    backgroundImage = (ImageView) findViewById(R.id.background_image);

    nameInput.addTextChangedListener(new ProfileEditorNameWatcher(this));
    titleInput.addTextChangedListener(new ProfileEditorTitleWatcher(this));
    locationInput.addTextChangedListener(new ProfileEditorLocationWatcher(this));
    descriptionInput.addTextChangedListener(new ProfileEditorDescriptionWatcher(this));
    profileImage.setOnClickListener(new ProfileEditorClick300Listener(this));
    backgroundImage.setOnClickListener(new ProfileEditorClick500Listener(this));
    findViewById(R.id.reset_button).setOnClickListener(new ProfileEditorResetClickListener(this));
    findViewById(R.id.save_button).setOnClickListener(v -> save());

    // A missing user id extra becomes 0. bindUntilEvent drops the request when the activity is
    // destroyed, ioToMainThread delivers on the main thread, and failures go to WebFailAction.
    groupService.getUser(getIntent().getLongExtra(KEY_USER_ID, 0))
        .map(ProfileEditorResponseDataFunc.create())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.DESTROY))
        .compose(RXUtils.ioToMainThread())
        .subscribe(ProfileEditorAuthorAction.create(this), new WebFailAction(this));
  }

  /** Shows the author; the switches' listeners are set after, so loading logs nothing. */
  final void bindAuthor(Author author) {
    this.author = author;
    nameInput.setText(author.getFirstName());
    titleInput.setText(author.getBrief1());
    locationInput.setText(author.getLocation());
    descriptionInput.setText(author.getBio());
    // setChecked fires any attached listener, and on a reset the listeners from the previous bind
    // are still attached, so they are detached first.
    signatureSwitch.setOnCheckedChangeListener(null);
    chatSwitch.setOnCheckedChangeListener(null);
    discoverableSwitch.setOnCheckedChangeListener(null);
    hidePostsSwitch.setOnCheckedChangeListener(null);
    signatureSwitch.setChecked(author.isSignatureOn());
    // A checked chat switch means chat is off; save sends that same state back as 1.
    chatSwitch.setChecked(author.isChatOff());
    hidePostsSwitch.setChecked(author.shouldHidePosts());
    signatureSwitch.setOnCheckedChangeListener(new ProfileEditorSignatureCheckedListener(this));
    chatSwitch.setOnCheckedChangeListener(new ProfileEditorChatCheckedListener(this));
    discoverableSwitch.setOnCheckedChangeListener(new ProfileEditorDiscoverableCheckedListener(this));
    hidePostsSwitch.setOnCheckedChangeListener(new ProfileEditorHidePostsListener(this));
  }

  /** Picks an image from the gallery: 300 the profile photo, 500 the background. */
  final void handleClick(int requestCode) {
    // Any app offering images may answer; its result returns to onActivityResult with this
    // requestCode.
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    startActivityForResult(intent, requestCode);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled pick or one without a URI leaves both images unchanged; the chosen image is only
    // shown here.
    if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
      if (requestCode == 300) profileImage.setImageURI(data.getData());
      if (requestCode == 500) backgroundImage.setImageURI(data.getData());
    }
  }

  /** Puts back the profile as loaded. */
  final void reset() {
    // Rebinding the stored author overwrites the edited texts and switches.
    if (author != null) bindAuthor(author);
  }

  private void save() {
    // A tap before the profile loads is ignored.
    if (author == null) return;
    // Arguments go in this order: trimmed name, title, location, description, then signature, chat
    // and hide-posts as 1 or 0; for example signature on, chat unchecked and hide posts on send 1,
    // 0, 1.
    groupService.updateBasicInfo(nameInput.getText().toString().trim(),
        titleInput.getText().toString().trim(), locationInput.getText().toString().trim(),
        descriptionInput.getText().toString().trim(), signatureSwitch.isChecked() ? 1 : 0,
        chatSwitch.isChecked() ? 1 : 0, hidePostsSwitch.isChecked() ? 1 : 0)
        .map(UpdateBasicInfoResponseFunc.create())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.DESTROY))
        .compose(RXUtils.ioToMainThread())
        .doOnNext(updated -> {
          // doOnNext sits after the main-thread switch and before the finish action, so the
          // listener hears the updated author and RESULT_OK is set before the screen closes.
          onUserInfoUpdateListener.get().onUserInfoUpdated(updated);
          setResult(Activity.RESULT_OK);
        })
        .subscribe(ProfileEditorFinishAction.create(this), new WebFailAction(this));
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow closes the screen without saving.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /** A TextWatcher that only acts after a change. */
  abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  }
}
