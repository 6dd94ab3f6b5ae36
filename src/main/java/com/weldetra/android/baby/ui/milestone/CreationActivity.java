/*
 * Creates a new baby milestone or edits an existing one. Intent extras seed a CreationMileStone
 * whose observable fields are bound to the layout. Handlers reacts to save and date clicks, and
 * onActivityResult takes in a picked photo or the return from sharing. Saving records local
 * changes through LocalClient: a LocalPhoto change, then a BabyMilestone create or update. It then
 * enqueues the photo upload. The milestone is put in the saved instance state so edits survive
 * recreation.
 */
package com.weldetra.android.baby.ui.milestone;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.databinding.MilestoneCreationActivityBinding;
import com.weldetra.android.baby.file.MilestoneConfig;
import com.weldetra.android.baby.job.UploadPhotoJob;
import com.weldetra.android.baby.logic.BabyParent;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.Operation;
import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.baby.storage.db.MilestoneView;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.baby.util.JSONBuilder;
import com.weldetra.android.baby.util.TextWatcherAdapter;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.log.Blaster;

import com.google.common.base.Objects;

import dagger.android.AndroidInjection;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class CreationActivity extends BaseActivity {

  public static final int unsetId = 0;

  @Inject public PhotoStore photoStore;
  @Inject public Context context;
  @Inject public LocalClient localClient;
  @Inject public UserAPI userApi;
  @Inject public MilestoneHelper milestoneHelper;

  public MilestoneCreationActivityBinding binding;

  public CreationMileStone milestone;

  @Override public void onCreate(Bundle savedInstanceState) {
    AndroidInjection.inject(this);

    super.onCreate(savedInstanceState);
    // The layout is inflated with no parent, and its root then becomes the content view.
    binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.milestone_creation_activity, null, false);
    setContentView(binding.getRoot());
    BabyPref babyPref = new BabyPref(this);
    // The last name, with "" as its own default, is passed as the default for the first-name
    // lookup.
    binding.setName(babyPref.getFirstName(babyPref.getLastName("")));
    getSupportActionBar().setTitle(R.string.milestone_creation_title);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // A restored milestone takes precedence, because the seeding block below runs only when none
    // was restored, so the user's edits are not overwritten.
    if (savedInstanceState != null) {
      milestone = savedInstanceState.getParcelable("keyCreation");
    }

    MilestoneConfig.DevelopmentalMileStone sysMilestone =
        getIntent() == null ? null : (MilestoneConfig.DevelopmentalMileStone) getIntent().getParcelableExtra("keySysMilestone");
    if (sysMilestone != null) {
      binding.setDescription(milestoneHelper.replaceBabyName(sysMilestone));
    }

    MilestoneView milestoneView =
        getIntent() == null ? null : (MilestoneView) getIntent().getParcelableExtra("keyMilestone");
    // Only an existing milestone that references a catalogue entry (reference id above 0) gets a
    // catalogue title as its description. This replaces the description set from the
    // system-milestone extra if both extras are present.
    if (milestoneView != null && milestoneView.getMilestoneReferenceId() > 0) {
      binding.setDescription(milestoneHelper.getMilestoneTitle(milestoneView));
    }

    // The seeding order decides which source wins: today's date first, then the system milestone's
    // title and id, then a non-empty default_title, and last an existing milestone's date, title,
    // id and photo.
    if (milestone == null) {
      milestone = new CreationMileStone();
      milestone.date.set(SimpleDate.now());
      if (sysMilestone != null) {
        milestone.title.set(sysMilestone.getTitle());
        milestone.milestoneId.set(sysMilestone.getReferenceId());
      }

      String defaultTitle = getIntent() == null ? null :
          getIntent().getStringExtra("com.weldetra.milestone.default_title");
      if (!TextUtils.isEmpty(defaultTitle)) {
        milestone.title.set(defaultTitle);
      }

      if (milestoneView != null) {
        milestone.date.set(SimpleDate.parse(milestoneView.getDateLabel()));
        milestone.title.set(milestoneView.getTitle());
        milestone.milestoneId.set(milestoneView.getMilestoneReferenceId());
        // The server URL is preferred. When it is empty, the local URL is used instead, so a photo
        // that is not yet uploaded still shows. Width and height come from the same source as the
        // URL so they stay consistent.
        boolean isPhotoSaved = !TextUtils.isEmpty(milestoneView.getUrl());
        milestone.photoUrl.set(isPhotoSaved ? milestoneView.getUrl() : milestoneView.getLocalUrl());
        milestone.width.set(isPhotoSaved ? milestoneView.getWidth() : milestoneView.getLocalWidth());
        milestone.height.set(isPhotoSaved ? milestoneView.getHeight() : milestoneView.getLocalHeight());
      }
    }

    binding.setMilestone(milestone);
    binding.setHandlers(new Handlers());

    // The text is set before the watcher is added, so filling it in does not fire the watcher.
    // From then on, every edit is copied into milestone.title.
    binding.nameInput.setText(milestone.title.get());
    binding.nameInput.addTextChangedListener(new TextWatcherAdapter() {
      @Override public void afterTextChanged(Editable s) {
        milestone.title.set(s.toString());
      }
    });
  }

  @Override public void onResume() {
    super.onResume();
    Map<String, String> params = new HashMap<>();
    params.put("milestone_id", String.valueOf(milestone.milestoneId.get()));
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Up navigation leaves without saving.
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  public class Handlers {
    public void onSaveClick() {
      Intent intent = getIntent();
      // A null extra means a new milestone is created, and a present one means that milestone is
      // updated.
      MilestoneView milestoneView = intent == null ? null : (MilestoneView) intent.getParcelableExtra("keyMilestone");
      // defer runs the body only when subscribe is called. No scheduler is applied, so it runs on
      // the clicking thread, and the success or error callback follows directly.
      Observable.defer(() -> {

        if (milestoneView == null) {
          BabyPref babyPref = new BabyPref(context);
          long babyId = babyPref.getBabyId(0L);
          // One uuid is shared by the LocalPhoto row and the milestone request, tying the photo to
          // the milestone.
          String uuid = UUID.randomUUID().toString();

          String photoUrl = milestone.photoUrl.get();
          // A LocalPhoto change is recorded only when a photo was picked, and it is recorded
          // before the milestone itself.
          if (!TextUtils.isEmpty(photoUrl)) {
            JSONBuilder localPhotoJson = JSONBuilder.create();
            localPhotoJson.putInt(milestone.width.get(), "width");
            localPhotoJson.putInt(milestone.height.get(), "height");
            localPhotoJson.putString("url", photoUrl);
            localPhotoJson.putString("uuid", uuid);
            localPhotoJson.putLong(babyPref.getBabyId(0L), "baby_id");
            Change.Builder photoChange = new Change.Builder();
            photoChange.key = "LocalPhoto";
            photoChange.value = localPhotoJson.json;
            photoChange.operation = Operation.CREATE;
            localClient.saveChanges(new Change[] {photoChange.build()});
          }

          UserPref userPref = new UserPref(context);

          JSONObject milestoneJson = null;
          try {
            // 0 is passed as the default for both the user id and the baby id when none is stored.
            milestoneJson = milestone.toRequestJson(userPref.getUserId(0L), babyPref.getBabyId(0L), uuid);
          } catch (JSONException e) {
            // An exception thrown inside defer reaches the error callback below, which shows it as
            // a toast.
            throw new IllegalStateException("Cannot generate JSONObject from milestone");
          }

          Change.Builder milestoneChange = new Change.Builder();
          milestoneChange.key = "BabyMilestone";
          milestoneChange.value = milestoneJson;
          milestoneChange.operation = Operation.CREATE;
          milestoneChange.parent = new BabyParent(babyId);
          localClient.handleBlocking(new Change[] {milestoneChange.build()});
          UploadPhotoJob.Companion.enqueueUpload(CreationActivity.this);
        } else {

          String newPhotoUrl = milestone.photoUrl.get();
          JSONBuilder builder = JSONBuilder.create();
          // The photo counts as changed only if its URL differs from both the server URL and the
          // local URL. An untouched edit keeps the URL seeded in onCreate, so it is not changed. A
          // newly picked content URI differs from both, so it is.
          boolean photoChanged = !Objects.equal(newPhotoUrl, milestoneView.getUrl()) && !Objects.equal(newPhotoUrl, milestoneView.getLocalUrl());
          if (photoChanged) {
            // photo_uuid is cleared whenever the photo changed, whether it was replaced or
            // removed.
            builder.putString("photo_uuid", "");
            if (!TextUtils.isEmpty(newPhotoUrl)) {
              JSONBuilder localPhotoJson = JSONBuilder.create();
              localPhotoJson.putInt(milestone.width.get(), "width");
              localPhotoJson.putInt(milestone.height.get(), "height");
              localPhotoJson.putString("url", newPhotoUrl);
              // The replacement local photo reuses the milestone's uuid so it stays linked to the
              // same milestone.
              localPhotoJson.putString("uuid", milestoneView.getUuid());
              localPhotoJson.putLong(milestoneView.getBabyId(), "baby_id");
              Change.Builder photoChange = new Change.Builder();
              photoChange.key = "LocalPhoto";
              photoChange.value = localPhotoJson.json;
              photoChange.operation = Operation.CREATE;
              localClient.saveChanges(new Change[] {photoChange.build()});
            } else {
              // When the photo URL is now null or empty, the local photo with this uuid is
              // deleted.
              Change.Builder photoChange = new Change.Builder();
              photoChange.key = "LocalPhoto";
              JSONBuilder deleteJson = JSONBuilder.create();
              deleteJson.putString("uuid", milestoneView.getUuid());
              photoChange.value = deleteJson.json;
              photoChange.operation = Operation.DELETE;
              localClient.saveChanges(new Change[] {photoChange.build()});
              builder.putString("photo_uuid", "");
            }
          }
          // Only changed fields are added. For example, editing just the date yields a JSON object
          // holding only date_label.
          if (!Objects.equal(milestoneView.getTitle(), milestone.title.get())) {
            builder.putString("title", milestone.title.get());
          }
          // The comparison uses SimpleDate.toString(), the same form that is sent as date_label.
          if (!Objects.equal(milestoneView.getDateLabel(), milestone.date.get().toString())) {
            builder.putString("date_label", milestone.date.get().toString());
          }
          JSONObject json = builder.json;
          // The size is checked before uuid and action_user_id are added, since those would be
          // present every time. When nothing changed, no change is written and no upload is
          // queued, but the success path below still runs.
          if (json.length() == 0) {
            Timber.Forest.d("No update of milestone");
          } else {
            UserPref userPref = new UserPref(context);
            builder.putString("uuid", milestoneView.getUuid());
            builder.putLong(userPref.getUserId(0L), "action_user_id");
            Change.Builder milestoneChange = new Change.Builder();
            milestoneChange.key = "BabyMilestone";
            milestoneChange.value = json;
            milestoneChange.operation = Operation.UPDATE;
            milestoneChange.parent = new BabyParent(milestoneView.getBabyId());
            localClient.handleBlocking(new Change[] {milestoneChange.build()});
            UploadPhotoJob.Companion.enqueueUpload(CreationActivity.this);
          }
        }

        // A single null item is emitted, only to signal the subscriber that the save finished.
        return ScalarSynchronousObservable.create((Object) null);
      }).subscribe(result -> {
        // Nothing more happens when getResumed() reports false.
        if (!getResumed()) {
          return;
        }
        setResult(RESULT_OK);
        // A share is offered only for a new milestone that has a photo and an active network
        // connection. Otherwise the activity finishes at once.
        if (milestoneView == null) {
          ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
          NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
          boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
          boolean isShareHappyMoment = isConnected && !TextUtils.isEmpty(milestone.photoUrl.get());
          if (isShareHappyMoment) {
            // The description text is preferred as the share title, with the typed title as the
            // fallback.
            String title = binding.mDescription;
            if (TextUtils.isEmpty(title)) {
              title = milestone.title.get();
            }
            String photoUrl = milestone.photoUrl.get();
            Intent shareIntent = new Intent(CreationActivity.this, ShareActivity.class);
            shareIntent.putExtra("com.weldetra.android.baby.title", title);
            shareIntent.putExtra("com.weldetra.android.baby.url", photoUrl);
            startActivityForResult(shareIntent, 10004);
            postPairOnUiThread(R.string.milestone_share_moment_saved, Toast.LENGTH_LONG);
            // Returning here keeps this activity open until the share screen returns. That return
            // is handled under request code 10004 in onActivityResult.
            return;
          }
        }

        finish();
      }, throwable -> {
        // On failure the activity stays open, so the user can try again.
        Timber.Forest.d(throwable.getMessage());
        showOnUiThread(Toast.LENGTH_SHORT, throwable.toString());
      });

      // The event is logged on every click, whatever the outcome, because errors are handled
      // inside the subscriber.
      Map<String, String> params = new HashMap<>();
      params.put("button_text", binding.saveButton.getText().toString());
      params.put("milestone_id", String.valueOf(milestone.milestoneId.get()));
      Blaster.logEvent("button_click_milestone_detail_save", params);


    }

    public void onDateClick() {
      Map<String, String> params = new HashMap<>();
      params.put("milestone_id", String.valueOf(milestone.milestoneId.get()));
      Blaster.logEvent("button_click_milestone_detail_choose_date", params);

      SimpleDate date = milestone.date.get();
      DatePickerDialog datePickerDialog =
          new DatePickerDialog(CreationActivity.this, (view, year, month, dayOfMonth) -> {
            // DatePickerDialog months are zero-based while SimpleDate months are one-based.
            // Picking March 5 gives month 2, which becomes SimpleDate(year, 3, 5). The opposite
            // shift is applied when the dialog is opened.
            SimpleDate selectedDate =
                new SimpleDate(year, month + 1, dayOfMonth);
            SimpleDate now = SimpleDate.now();
            // A date later than today is ignored and the previous date is kept. setMaxDate below
            // also stops the picker from offering one.
            if (selectedDate.date.compareTo(now.date) > 0) {
              return;
            }
            milestone.date.set(selectedDate);
          }, date.getYear(), date.getMonth() - 1, date.getDayOfMonth());
      datePickerDialog.getDatePicker().setMaxDate(SimpleDate.now().toEpochMillis());

      datePickerDialog.show();
    }

  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 301: photo picked, 10004: returned from sharing
    switch (requestCode) {
      case 301:
        if (resultCode == RESULT_OK) {
          Uri imagePath = data.getData();
          if (imagePath != null) {
            // The picked image is processed on the io scheduler, and the result is applied on the
            // main thread so the bound views update.
            photoStore.smush(imagePath, 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(photoInfo -> {
                  milestone.height.set(photoInfo.height);
                  milestone.width.set(photoInfo.width);
                  // The content URI string becomes the photo URL that the save handler later
                  // compares against the stored URLs.
                  milestone.photoUrl.set(photoInfo.contentUri.toString());
                }, throwable -> {
                  String message = throwable.toString();
                  showOnUiThread(Toast.LENGTH_SHORT, message);
                });
          }
        }
        break;
      case 10004:
        // The milestone was already saved before sharing began, so any share result ends the
        // screen with RESULT_OK.
        setResult(RESULT_OK);
        finish();
        break;
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    // onCreate reads this back under the same key.
    outState.putParcelable("keyCreation", milestone);
    super.onSaveInstanceState(outState);
  }

  /**
   * The editable milestone state bound to the layout. Each field is observable, so setting a value
   * updates the views.
   */
  public static class CreationMileStone implements Parcelable {

    public final ObservableField<String> title;
    public final ObservableField<String> photoUrl;
    public final ObservableInt width;
    public final ObservableInt height;
    public final ObservableField<SimpleDate> date;
    public final ObservableLong milestoneId;

    public CreationMileStone() {
      title = new ObservableField<>();
      photoUrl = new ObservableField<>();
      width = new ObservableInt();
      height = new ObservableInt();
      date = new ObservableField<>();
      milestoneId = new ObservableLong();
    }

    protected CreationMileStone(Parcel in) {
      // this() must run first so the observable fields exist before they are filled. The read
      // order matches writeToParcel.
      this();
      this.title.set(in.readString());
      this.photoUrl.set(in.readString());
      this.date.set((SimpleDate) in.readParcelable(SimpleDate.class.getClassLoader()));
      this.milestoneId.set(in.readLong());
      this.width.set(in.readInt());
      this.height.set(in.readInt());
    }

    public JSONObject toRequestJson(long userId, long babyId, String uuid) throws JSONException {
      JSONObject json = new JSONObject();
      json.put("title", title.get());
      json.put("baby_id", babyId);
      // This is 0 when no catalogue milestone was set, since ObservableLong starts at 0.
      json.put("milestone_reference_id", milestoneId.get());
      // The SimpleDate object itself is stored. When the JSON is serialized, its toString() text
      // is used, the same form that the edit path sends.
      json.put("date_label", date.get());
      json.put("uuid", uuid);
      json.put("action_user_id", userId);
      return json;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.title.get());
      dest.writeString(this.photoUrl.get());
      dest.writeParcelable(this.date.get(), flags);
      dest.writeLong(this.milestoneId.get());
      dest.writeInt(this.width.get());
      dest.writeInt(this.height.get());
    }

    public static final Parcelable.Creator<CreationMileStone> CREATOR =
        new Parcelable.Creator<CreationMileStone>() {
          @Override
          public CreationMileStone createFromParcel(Parcel source) {
            return new CreationMileStone(source);
          }

          @Override
          public CreationMileStone[] newArray(int size) {
            return new CreationMileStone[size];
          }
        };
  }

}
