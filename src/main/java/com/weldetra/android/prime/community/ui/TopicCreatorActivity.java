/*
 * Composes a community post of one of four kinds (plain, poll, single photo or link), either new
 * or editing an existing topic, and uploads it as a multipart request. onCreate reads JSON-encoded
 * extras, share intents or saved state, settles topicType and arranges the layout for it. Text
 * watchers, poll changes and onResume keep the done button's enabled state current. onDoneClicked
 * validates, asks for a subscribed group when none is known, then runs AddTopicTask, which posts
 * through GroupService off the main thread and finishes with RESULT_OK on success. topicType,
 * group, existingTopic and photoTopicUri are shared by the UI code and the task and are read when
 * the task runs.
 */
package com.weldetra.android.prime.community.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.base.SafeLoadingAsyncTask;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.bean.StickerInfo;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.data.CommunityConstants;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.trion.rest.JsonResponse;
import com.weldetra.android.prime.community.rest.MyGroupsResponse;
import com.weldetra.android.prime.community.ui.customizeview.InsertedImageGallery;
import com.weldetra.android.prime.community.ui.customizeview.PollCreationForm;
import com.weldetra.android.prime.mime.TypedImage;
import com.weldetra.android.prime.sticker.DeleteStrategy;
import com.weldetra.android.prime.sticker.PackPickerView;
import com.weldetra.android.prime.sticker.StickerWrapperView;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.ui.widget.UrlSummaryCard;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.DeviceUtil;
import com.weldetra.android.prime.utils.HtmlUtil;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.android.prime.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Receives sticker picks from the pack picker: a picked sticker goes into stickerWrapper, and
 * unpicking changes nothing.
 */
public class TopicCreatorActivity extends PrimeBaseActivity implements PackPickerView.PackPickerCallback {
  CheckBox anonymousCheck;
  CheckBox photoTmiCheck;
  /**
   * Its options feed the button rule, the done checks, the saved state and the poll_options part
   * of the upload.
   */
  PollCreationForm pollForm;
  /**
   * Holds image URI strings from share intents, the picker result, restored state or an edited
   * topic's content; for all types except PHOTO_TOPIC they become the upload list.
   */
  InsertedImageGallery imageGallery;
  @Inject PhotoStore photoStore;
  EditText titleEditor;
  UrlSummaryCard urlSummaryCard;

  @Inject GroupService groupService;
  @Inject UserInfo userInfo;
  @Inject AccountMissingHandler accountMissingHandler;

  Topic existingTopic;       // Not null when edit mode
  Group group;               // Not null when owner group / topic subject group is known
  TOPIC_TYPE topicType;      // Initial topic type
  /**
   * Only PHOTO_TOPIC uses it, as the single uploaded image; it is kept across recreation as a
   * string.
   */
  Uri photoTopicUri;

  /**
   * Kept so onPause can cancel a running upload; each submit replaces it.
   */
  AddTopicTask addTopicTask;
  private ImageView photoTopicImageView;
  private EditText contentEditor;
  private View titleEditorSeparator;
  private View doneButton;
  private View insertImageButton;
  View bottomBar;
  PackPickerView packPicker;
  StickerWrapperView stickerWrapper;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection has to come first because userInfo is read a few lines below.
    CommunityComponentGetter.get(this).inject(this);

    setContentView(R.layout.community_create_topic);
    titleEditor = (EditText) findViewById(R.id.title_editor);
    titleEditorSeparator = findViewById(R.id.title_editor_separator);
    contentEditor = (EditText) findViewById(R.id.content_editor);
    anonymousCheck = (CheckBox) findViewById(R.id.anonymous_check);
    photoTmiCheck = (CheckBox) findViewById(R.id.photo_topic_tmi_check);
    doneButton = findViewById(R.id.tool_bar_done);
    insertImageButton = findViewById(R.id.insert_image_button);
    photoTopicImageView = (ImageView) findViewById(R.id.photo_topic_image_view);
    imageGallery = (InsertedImageGallery) findViewById(R.id.gallery);
    pollForm = (PollCreationForm) findViewById(R.id.vote_form);
    urlSummaryCard = (UrlSummaryCard) findViewById(R.id.url_summary_card);

    // The sticker area uses a delete handle strategy, and the pack picker starts hidden until the
    // sticker callback toggles it.
    stickerWrapper = ButterKnife.findById(this, R.id.sticker_placeholder);
    stickerWrapper.setHandleStrategy(new DeleteStrategy(stickerWrapper));
    packPicker = ButterKnife.findById(this, R.id.pack_picker);
    bottomBar = ButterKnife.findById(this, R.id.bottom_bar);
    packPicker.init(this, false);
    packPicker.setVisibility(View.GONE);
    stickerWrapper.setCallback(stickerCallback);

    // Opens a chooser for any image type; the result comes back in onActivityResult under
    // PICK_IMAGE.
    insertImageButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"),
            TopicCreatorActivity.RequestCode.PICK_IMAGE);
      }
    });

    titleEditor.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Cuts an over-long title back to exactly the maximum and moves the cursor to the end.
        // setText fires this watcher again, but the length is then within the limit, so the second
        // pass only refreshes the button.
        if (s.length() > CommunityConstants.TITLE_MAX_LENGTH) {
          s.delete(CommunityConstants.TITLE_MAX_LENGTH, s.length());
          titleEditor.setText(s);
          titleEditor.setSelection(CommunityConstants.TITLE_MAX_LENGTH);
        }

        updateSubmitButton();
      }
    });

    contentEditor.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Same cut and cursor rule as the title, using the content limit.
        if (s.length() > CommunityConstants.CONTENT_MAX_LENGTH) {
          s.delete(CommunityConstants.CONTENT_MAX_LENGTH, s.length());
          contentEditor.setText(s);
          contentEditor.setSelection(CommunityConstants.CONTENT_MAX_LENGTH);
        }

        updateSubmitButton();
      }
    });

    // Without a token the screen closes before any editing state is set up.
    if (TextUtils.isEmpty(userInfo.getToken())) {
      finish();
    } else {
      Intent intent = getIntent();
      String action = intent.getAction();
      String type = intent.getType();
      Gson gson = new Gson();
      // Gson returns null for a missing extra, so existingTopic and group stay null unless the
      // caller passed them.
      existingTopic = gson.fromJson(intent.getStringExtra("keyExistingTopic"), Topic.class);
      group = gson.fromJson(intent.getStringExtra("keyGroup"), Group.class);
      // The type extra is an enum ordinal that defaults to 0 (TOPIC). newEditIntent passes none,
      // so edit mode starts as TOPIC and the branches below reset it from the topic.
      topicType = TOPIC_TYPE.values()[intent.getIntExtra("keyTopicType", 0)];
      photoTopicUri = intent.getParcelableExtra("keyPhotoTopicImageUri");

      // Only on a fresh start is the type taken from share intents or the edited topic; on
      // recreation the saved bundle decides it.
      if (savedInstanceState == null) {
        // Shared text becomes the content of a plain topic. A shared image is passed through smush
        // on the io thread and added to the gallery on the main thread; a failure is only logged.
        if (Objects.equal(action, Intent.ACTION_SEND)) {
          if (Objects.equal(type, "text/plain")) {
            String text = intent.getStringExtra(Intent.EXTRA_TEXT);
            contentEditor.setText(text);
            topicType = TOPIC_TYPE.TOPIC;
          } else if (type.matches("image/(.+)")) {
            Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (imageUri != null) {
              topicType = TOPIC_TYPE.TOPIC;
              photoStore.smush(imageUri, 1024)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<PhotoStore.PhotoInfo>() {
                    @Override public void call(PhotoStore.PhotoInfo photoInfo) {
                      imageGallery.addImages(photoInfo.uri.toString());
                    }
                  }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                      Timber.d(throwable.toString());
                    }
                  });
            }
          }
        } else if (Objects.equal(action, Intent.ACTION_SEND_MULTIPLE)) {
          // Each shared image gets its own subscription, so gallery order can follow completion
          // order rather than the order of the shared list.
          if (type.matches("image/(.+)")) {
            ArrayList<Uri> imageUris = getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            for (Uri imageUri : imageUris) {
              photoStore.smush(imageUri, 1024)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<PhotoStore.PhotoInfo>() {
                    @Override public void call(PhotoStore.PhotoInfo photoInfo) {
                      imageGallery.addImages(photoInfo.uri.toString());
                    }
                  }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                      Timber.d(throwable.toString());
                    }
                  });
            }
          }
        } else if (existingTopic != null) {
          if (existingTopic.isUrl()) {
            titleEditor.setText(existingTopic.getTitle());
            String urlPath = existingTopic.getUrlPath();
            contentEditor.setText(urlPath);
            topicType = TOPIC_TYPE.URL;
          } else if (existingTopic.isPoll()) {
            topicType = TOPIC_TYPE.POLL;
            titleEditor.setText(existingTopic.getTitle());
            contentEditor.setText(HtmlUtil.extractText(existingTopic.getContent()));
            anonymousCheck.setChecked(existingTopic.isAnonymous());
            pollForm.setOptions(existingTopic.getOptionsTexts());
            // Add images from photo content
            List<String> images = HtmlUtil.extractImageUrls(existingTopic.getContent());
            imageGallery.addImages(images.toArray(new String[images.size()]));
          } else {
            List<String> urls = HtmlUtil.extractImageUrls(existingTopic.getContent());
            titleEditor.setText(existingTopic.getTitle());
            anonymousCheck.setChecked(existingTopic.isAnonymous());

            // Only a photo topic whose content holds exactly one image keeps PHOTO_TOPIC. For
            // example, a photo topic with two image URLs opens as TOPIC with both images in the
            // gallery.
            if (existingTopic.isPhotoTopic() && urls.size() == 1) {
              topicType = TOPIC_TYPE.PHOTO_TOPIC;
              photoTopicUri = Uri.parse(urls.get(0));
              photoTmiCheck.setChecked(existingTopic.isPhotoTmi());
            } else {
              topicType = TOPIC_TYPE.TOPIC;
              contentEditor.setText(HtmlUtil.extractText(existingTopic.getContent()));
              imageGallery.addImages(urls.toArray(new String[urls.size()]));
            }
          }

          //add sticker to content begin
          StickerInfo stickerInfo = HtmlUtil.parseSticker(existingTopic.getContent());
          if(!TextUtils.isEmpty(stickerInfo.getIcon())) {
            stickerWrapper.setSticker(stickerInfo);
          }
          //add sticker to content end
        }
      } else {
        // The type comes back from its ordinal. A PHOTO_TOPIC with no saved Uri cannot show its
        // photo, so it drops to TOPIC.
        topicType = TOPIC_TYPE.values()[savedInstanceState.getInt("keyTopicType", 0)];
        String imageUriKey = savedInstanceState.getString("keyPhotoTopicImageUri");
        if (imageUriKey != null) {
          photoTopicUri = Uri.parse(imageUriKey);
        } else if (TOPIC_TYPE.PHOTO_TOPIC == topicType) {
          // No photo Uri to restore, fall back to a plain topic
          topicType = TOPIC_TYPE.TOPIC;
        }
      }

      // Arranges the layout for the settled type; URL changes nothing here.
      switch (topicType) {
        case TOPIC:
          photoTopicImageView.setVisibility(View.GONE);
          break;
        case POLL:
          photoTopicImageView.setVisibility(View.GONE);
          pollForm.setVisibility(View.VISIBLE);

          titleEditor.setHint(R.string.poll_creator_title_hint);
          contentEditor.setHint(R.string.poll_description_hint);
          break;
        case PHOTO_TOPIC:
          // Loads the photo without using or filling Picasso's memory cache, center-cropped to the
          // dimension resources; a load error only shows a toast.
          int imageWidth = (int) getResources().getDimension(R.dimen.topic_creation_photo_width);
          int imageHeight = (int) getResources().getDimension(R.dimen.topic_creation_photo_height);
          Picasso.with(photoTopicImageView.getContext())
              .load(photoTopicUri)
              .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
              .centerCrop().resize(imageWidth, imageHeight)
              .into(photoTopicImageView, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                  showToast(R.string.community_load_photo_fail,
                      Toast.LENGTH_LONG);
                }
              });
          photoTmiCheck.setVisibility(View.VISIBLE);
          titleEditor.setHint(R.string.community_create_photo_topic_title_hint);
          titleEditor.setPadding(0, 25, 0, 0);
          titleEditor.setSingleLine(false);
          titleEditorSeparator.setVisibility(View.GONE);
          contentEditor.setVisibility(View.GONE);
          insertImageButton.setVisibility(View.GONE);
          // Moves the sticker to the top and puts the photo below the sticker separator with the
          // multi-line title to its right. Adding BELOW with anchor 0 clears the sticker's earlier
          // BELOW rule.
          RelativeLayout.LayoutParams paramsSticker =  (RelativeLayout.LayoutParams)stickerWrapper.getLayoutParams();
          paramsSticker.addRule(RelativeLayout.ALIGN_PARENT_TOP);
          paramsSticker.addRule(RelativeLayout.BELOW, 0);
          RelativeLayout.LayoutParams paramsPhoto = (RelativeLayout.LayoutParams) photoTopicImageView.getLayoutParams();
          paramsPhoto.addRule(RelativeLayout.ALIGN_LEFT, stickerWrapper.getId());
          paramsPhoto.addRule(RelativeLayout.BELOW, R.id.sticker_separator);
          RelativeLayout.LayoutParams paramsEditor = (RelativeLayout.LayoutParams) titleEditor.getLayoutParams();
          paramsEditor.addRule(RelativeLayout.BELOW, R.id.sticker_separator);
          paramsEditor.addRule(RelativeLayout.RIGHT_OF, photoTopicImageView.getId());
          break;
        default:
          break;
      }

      // The picker source label follows the final type, so it must be set after the type is
      // settled.
      String source = "";
      switch (topicType) {
        case TOPIC:
          source = "add topic";
          break;
        case POLL:
          source = "add poll";
          break;
        case PHOTO_TOPIC:
          source = "add photo topic";
          break;
        case URL:
          source = "add url";
          break;
        default:
          break;
      }
      packPicker.setSource(source);


      // The up arrow is drawn as a close icon; onOptionsItemSelected finishes without saving.
      setSupportActionBar((androidx.appcompat.widget.Toolbar) findViewById(R.id.top_tool_bar));
      //noinspection ConstantConditions
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().show();
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_white_close);

      doneButton.setOnClickListener(new OnSingleClickListener() {
        @Override
        public final void onSingleClick(View v) {
          onDoneClicked();
        }
      });
      // These hints run after the per-type switch, so caller-supplied hints replace the type
      // hints.
      String titleHint = intent.getStringExtra("keyTitleHint");
      if (titleHint != null) {
        titleEditor.setHint(titleHint);
      }
      String contentHint = intent.getStringExtra("keyContentHint");
      if (contentHint != null) {
        contentEditor.setHint(contentHint);
      }

      // Saved text, sticker, anonymity, images and poll options are reapplied after the layout. On
      // a fresh start, title and content extras run after the edit prefill and replace it when
      // present.
      if (savedInstanceState != null) {
        titleEditor.setText(savedInstanceState.getString("keyTitle", ""));
        contentEditor.setText(savedInstanceState.getString("keyContent", ""));
        //add sticker to content begin
        String cacheStickerJson = savedInstanceState.getString("keyCurrentStickerInfo","");
        if(!TextUtils.isEmpty(cacheStickerJson)) {
          stickerWrapper.setSticker(new Gson().fromJson(cacheStickerJson,StickerInfo.class));
        }
        //add sticker to content end

        anonymousCheck.setChecked(savedInstanceState.getBoolean("keyAnonymous", false));
        imageGallery.addImages(savedInstanceState.getStringArray("keyUrls"));
        pollForm.setOptions(savedInstanceState.getStringArray("keyPollQuestion"));
      } else {
        String titleText = intent.getStringExtra("keyTitle");
        if (titleText != null) {
          titleEditor.setText(titleText);
        }
        String contentText = intent.getStringExtra("keyContent");
        if (contentText != null) {
          contentEditor.setText(contentText);
        }
      }

      // With the title focused and the picker hidden, the keyboard is forced up and the window
      // resizes. Otherwise the keyboard is kept hidden so it never stacks with the picker;
      // togglePackPicker's clearFocus lands in that branch.
      titleEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (hasFocus && (packPicker == null || packPicker.getVisibility() == View.GONE)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
          } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
          }
        }
      });
      pollForm.setOnDataChangeListener(new PollCreationForm.OnDataChangeListener() {
        @Override
        public final void onDataChanged() {
          updateSubmitButton();
        }
      });
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home, drawn as the close icon, leaves without posting.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Recomputed on resume because the restored text and type are in place by then.
    updateSubmitButton();
    Blaster.logEvent("page_impression_forum_add_topic", null);
  }

  /**
   * A picked image goes through the same smush pipeline as shared images and is appended to the
   * gallery; a cancelled pick or a null Uri is ignored.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case RequestCode.PICK_IMAGE:
        if (resultCode == RESULT_OK && data != null) {
          Uri uri = data.getData();
          if (uri != null) {
            photoStore.smush(uri, 1024)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PhotoStore.PhotoInfo>() {
                  @Override public void call(PhotoStore.PhotoInfo photoInfo) {
                    imageGallery.addImages(photoInfo.uri.toString());
                  }
                }, new Action1<Throwable>() {
                  @Override public void call(Throwable throwable) {
                    Timber.d(throwable.toString());
                  }
                });
          }
        }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Leaving the screen abandons an upload in flight, and dropping the reference lets the next
    // submit start fresh.
    if (addTopicTask != null) {
      addTopicTask.cancel(true);
      addTopicTask = null;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Keys mirror the ones read in onCreate. The sticker is written only when present, which is
    // why the restore side checks for an empty default.
    outState.putString("keyTitle", getTitleText());
    outState.putString("keyContent", getContentText());
    //add sticker to content begin
    if(stickerWrapper.stickerInfo != null) {
      outState.putString("keyCurrentStickerInfo",new Gson().toJson(stickerWrapper.stickerInfo));
    }
    //add sticker to content end
    outState.putBoolean("keyAnonymous", anonymousCheck.isChecked());
    outState.putStringArray("keyUrls", imageGallery.getImages());
    outState.putStringArray("keyPollQuestion", pollForm.getOptions());
    outState.putInt("keyTopicType", topicType.ordinal());
    if (photoTopicUri != null) {
      outState.putString("keyPhotoTopicImageUri", photoTopicUri.toString());
    }

    super.onSaveInstanceState(outState);
  }

  /**
   * Both getters trim, so whitespace-only input counts as empty in every check.
   */
  final String getTitleText() {
    return titleEditor.getText().toString().trim();
  }

  final String getContentText() {
    return contentEditor.getText().toString().trim();
  }

  /**
   * A title is required in every case. Content is required except for PHOTO_TOPIC and POLL, a poll
   * needs at least two options, and a URL needs the content to match Patterns.WEB_URL and the
   * summary card to have a title. For example, a poll titled "Lunch?" with one option stays
   * disabled until a second option is added.
   */
  private void updateSubmitButton() {
    String titleText = getTitleText();
    String contentText = getContentText();
    String[] options = pollForm.getOptions();
    doneButton.setEnabled(
        !TextUtils.isEmpty(titleText)
            && (!TextUtils.isEmpty(contentText) || topicType == TOPIC_TYPE.PHOTO_TOPIC
                || topicType == TOPIC_TYPE.POLL)
            && (topicType != TOPIC_TYPE.POLL || options.length >= 2)
            && (topicType != TOPIC_TYPE.URL || (
            !TextUtils.isEmpty(contentText) && urlSummaryCard.getTitle() != null &&
                Patterns.WEB_URL.matcher(contentText).matches())));
  }

  @Override
  public final void onStickerPicked(StickerInfo stickerInfo) {
    stickerWrapper.setSticker(stickerInfo);
  }

  @Override
  public final void onStickerUnpicked(StickerInfo stickerInfo) {

  }

  /**
   * Tapping a shown sticker toggles the picker, while the empty placeholder opens it only when no
   * sticker is set.
   */
  StickerWrapperView.StickerWarpperCallback stickerCallback = new StickerWrapperView.StickerWarpperCallback() {

    @Override
    public void onClick(StickerInfo stickerInfo) {
      Blaster.logEvent("button_click_sticker_plus_add_topic");
      togglePackPicker();
    }

    @Override
    public final void onStickerShown() {
    }

    @Override
    public final void onStickerHidden() {
    }

    @Override
    public final void onPlaceholderClick() {
      if (stickerWrapper.stickerInfo == null) {
        togglePackPicker();
      }
    }

  };

  /**
   * After hiding the keyboard, the 150 ms delay shows the picker and lifts the bottom bar above it
   * by clearing ALIGN_PARENT_BOTTOM. Clearing title focus makes the focus listener keep the
   * keyboard hidden.
   */
  private void togglePackPicker() {
    if (packPicker.getVisibility() != View.VISIBLE) {
      DeviceUtil.hideKeyboard(TopicCreatorActivity.this);
      // Show the picker once the keyboard has gone
      packPicker.getHandler().postDelayed(new Runnable() {
        @Override
        public void run() {
          packPicker.setVisibility(View.VISIBLE);
          RelativeLayout.LayoutParams params =
              (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
          params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
          params.addRule(RelativeLayout.ABOVE, packPicker.getId());
          titleEditor.clearFocus();
        }
      }, 150L);
    } else {
      hidePackPicker();
    }
  }

  /**
   * Reverses the toggle's layout rules, reattaching the bottom bar to the parent bottom; it does
   * nothing when the picker is already gone.
   */
  private void hidePackPicker() {
    if (packPicker.getVisibility() == View.VISIBLE) {
      packPicker.setVisibility(View.GONE);
      RelativeLayout.LayoutParams params =
          (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      params.addRule(RelativeLayout.ABOVE, 0);
    }
  }

  /**
   * Checks run in order: title length, content length for TOPIC only, then at least two poll
   * options. Then, for a new topic with no group, the user's groups are fetched and one must be
   * picked first.
   */
  private void onDoneClicked() {
    String title = getTitleText();
    String content = getContentText();
    String[] options = pollForm.getOptions();

    if (title.length() < CommunityConstants.MIN_TEXT_LENGTH) {
      showToast(R.string.community_title_is_too_short, Toast.LENGTH_SHORT);
    } else if (topicType == TOPIC_TYPE.TOPIC && content.length() < CommunityConstants.MIN_TEXT_LENGTH) {
      showToast(R.string.community_content_is_too_short, Toast.LENGTH_SHORT);
    } else if (topicType == TOPIC_TYPE.POLL && options.length < 2) {
      showToast(R.string.at_least_2_answers, Toast.LENGTH_LONG);
    } else if (existingTopic == null && group == null) {
      // The request ends at STOP, and doOnUnsubscribe dismisses the progress dialog then as well.
      // A non-zero rc shows nothing but still dismisses it.
      final ProgressDialog dialog = ProgressDialog.show(this, null, null, false);
      groupService.list()
          .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
          .compose(RXUtils.applySchedulers())
          .doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
              if (dialog.isShowing()) {
                dialog.dismiss();
              }
            }
          })
          .subscribe(new Action1<MyGroupsResponse>() {
            @Override
            public void call(final MyGroupsResponse myGroupsResponse) {
              if (myGroupsResponse.getRc() == 0) {
                final Group[] subscribed = myGroupsResponse.getSubscribed();
                if (subscribed == null || subscribed.length == 0) {
                  showToast(R.string.community_create_topic_no_participated_group, Toast.LENGTH_SHORT);
                  finish();
                } else {
                  // Names are listed in the response's order. Tapping the second item sets group
                  // to subscribed[1] and calls onDoneClicked again, which now reaches the upload
                  // branch.
                  AlertDialog.Builder builder = new AlertDialog.Builder(TopicCreatorActivity.this);
                  builder.setTitle(R.string.community_create_topic_select_group_hint);
                  String[] items = new String[subscribed.length];
                  for (int i = 0; i < items.length; i++) {
                    items[i] = subscribed[i].getName();
                  }
                  builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                      group = subscribed[which];
                      onDoneClicked();
                    }
                  });
                  builder.show();
                }
              }

              if (dialog.isShowing()) {
                dialog.dismiss();
              }
            }
          }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
              if (dialog.isShowing()) {
                dialog.dismiss();
              }
              showToast(R.string.generic_error_message, Toast.LENGTH_SHORT);
            }
          });
    } else {

      boolean anonymous = anonymousCheck.isChecked();
      boolean warning = photoTmiCheck.isChecked();

      // Ensure inputs' validity when submitting request
      Preconditions.checkArgument(!TextUtils.isEmpty(title));
      Preconditions.checkArgument(!TextUtils.isEmpty(content) || topicType == TOPIC_TYPE.POLL
          || topicType == TopicCreatorActivity.TOPIC_TYPE.PHOTO_TOPIC);

      // A photo topic builds content without gallery images and uploads only its one photo Uri.
      // Other types pass the gallery URLs to buildContent and also upload them.
      if (topicType == TopicCreatorActivity.TOPIC_TYPE.PHOTO_TOPIC) {
        String[] urls = new String[] {photoTopicUri.toString()};
        addTopicTask = new AddTopicTask(
            title,
            HtmlUtil.buildContent(content, null, stickerWrapper.stickerInfo),
            anonymous,
            warning,
            options,
            urlSummaryCard.getUrl(),
            urlSummaryCard.getTitle(),
            urlSummaryCard.getContent(),
            urlSummaryCard.getImageUrl(),
            urls);
      } else {
        String[] urls = imageGallery.getImages();
        addTopicTask = new AddTopicTask(
            title,
            HtmlUtil.buildContent(content, urls, stickerWrapper.stickerInfo),
            anonymous,
            warning,
            options,
            urlSummaryCard.getUrl(),
            urlSummaryCard.getTitle(),
            urlSummaryCard.getContent(),
            urlSummaryCard.getImageUrl(),
            urls);
      }

      addTopicTask.execute();
    }
  }

  /**
   * Captures every input at submit time, but it reads the outer topicType, group and existingTopic
   * when it runs.
   */
  private class AddTopicTask extends SafeLoadingAsyncTask {
    private final String title;
    private final String content;
    private final boolean anonymous;
    private final boolean warning;
    private final String[] pollOptions;
    private final String[] imageUrls;
    private final String urlPath;
    private final String urlTitle;
    private final String urlAbstract;
    private final String urlImage;

    public AddTopicTask(String title, String content, boolean anonymous, boolean warning, String[] pollOptions,
        String urlPath, String urlTitle, String urlAbstract, String urlImage, String... imageUrls) {
      super(TopicCreatorActivity.this);
      this.title = title;
      this.content = content;
      this.anonymous = anonymous;
      this.pollOptions = pollOptions;
      this.imageUrls = imageUrls;
      this.warning = warning;
      // Link title and abstract are capped at 120 characters, so a 150-character title keeps its
      // first 120; null or empty values pass through.
      this.urlTitle = (!TextUtils.isEmpty(urlTitle) && urlTitle.length() > 120)?
          urlTitle.substring(0,120): urlTitle;
      this.urlAbstract = (!TextUtils.isEmpty(urlAbstract) && urlAbstract.length() > 120)?
          urlAbstract.substring(0, 120): urlAbstract;
      this.urlImage = urlImage;
      this.urlPath = urlPath;
    }

    /**
     * Builds a map of text/plain parts keyed by form field; which extra fields go in depends on
     * topicType.
     */
    @Override
    protected Object doInBackground(Object[] params) {
      Call<? extends JsonResponse> call;
      Map<String, RequestBody> map = new HashMap<>();
      map.put("title", RequestBody.create(MediaType.parse("text/plain"), this.title));
      map.put("anonymous", RequestBody.create(MediaType.parse("text/plain"), anonymous ? "1" : "0"));
      switch (topicType) {
        case TOPIC:
          map.put("content", RequestBody.create(MediaType.parse("text/plain"), this.content));
          break;
        case POLL:
          map.put("content", RequestBody.create(MediaType.parse("text/plain"), this.content));
          map.put("poll_options", RequestBody.create(MediaType.parse("text/plain"),
              new Gson().toJson(this.pollOptions)));
          break;
        case PHOTO_TOPIC:
          map.put("content", RequestBody.create(MediaType.parse("text/plain"), this.content));
          map.put("warning", RequestBody.create(MediaType.parse("text/plain"), warning ? "1" : "0"));
          break;
        case URL:
          map.put("url_path", RequestBody.create(MediaType.parse("text/plain"), this.urlPath));
          map.put("url_title", RequestBody.create(MediaType.parse("text/plain"), this.urlTitle));
          map.put("url_abstract", RequestBody.create(MediaType.parse("text/plain"), this.urlAbstract));
          map.put("url_image", RequestBody.create(MediaType.parse("text/plain"), this.urlImage));
          break;
      }

      Picasso picasso = Picasso.with(TopicCreatorActivity.this);
      for (int i = 0; i < imageUrls.length; i++) {
        String url = imageUrls[i];
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        List<String> list = uri.getPathSegments();
        String fileName = list.get(list.size() - 1);
        map.put("image\"; filename=\"" + fileName,
            new TypedImage(picasso, url));
      }
      try {
        Response response;
        // A new topic is posted to the chosen group's id, and an edit goes to the existing topic's
        // id.
        if (existingTopic == null) {
          Preconditions.checkNotNull(group);

          call = groupService.addTopic(group.getId(), map);
        } else {
          call = groupService.updateTopic(existingTopic.getId(), map);
        }
        response = call.execute();
        // Only an HTTP success with rc 0 returns the body; anything else, including an
        // IOException, returns null.
        if (response.isSuccessful() && ((JsonResponse) response.body()).getRc() == 0) {
          return response.body();
        }
      } catch (IOException e) {
        Timber.d(e, "Retrofit IOException");
        showToast(R.string.community_failed_post_topic, Toast.LENGTH_LONG);
      }
      return null;
    }

    @Override
    protected final void onSafePostExecute(Object result) {
      JsonResponse response = (JsonResponse) result;
      super.onSafePostExecute(response);
      if (response != null) {
        String message;
        if (existingTopic != null) {
          message = getString(R.string.community_edit_topic_success);
        } else {
          Preconditions.checkNotNull(group);
          message = getString(R.string.community_create_topic_success,
              getString(topicType.labelResId), group.getName());
        }
        showToast(message, Toast.LENGTH_LONG);
        setResult(RESULT_OK);
        finish();
      }
    }
  }

  /**
   * The group travels as JSON and the type as its ordinal, matching what onCreate decodes.
   */
  public static Intent newIntent(Context context, Group group, TOPIC_TYPE topicType) {
    Intent intent = new Intent(context, TopicCreatorActivity.class);
    intent.putExtra("keyGroup", new Gson().toJson(group));
    intent.putExtra("keyTopicType", topicType.ordinal());
    return  intent;
  }

  /**
   * Same as newIntent, plus the photo Uri as a Parcelable extra that onCreate reads into
   * photoTopicUri.
   */
  public static Intent newPhotoTopicIntent(Context context, Group group,
      TOPIC_TYPE topicType, Uri uri) {
    Intent intent = new Intent(context, TopicCreatorActivity.class);
    intent.putExtra("keyGroup", new Gson().toJson(group));
    intent.putExtra("keyTopicType", topicType.ordinal());
    intent.putExtra("keyPhotoTopicImageUri", (Parcelable) uri);
    return  intent;
  }

  /**
   * Only the topic is passed; onCreate derives the type and group handling from it.
   */
  public static Intent newEditIntent(Context context, Topic editTopic) {
    Intent intent = new Intent(context, TopicCreatorActivity.class);
    intent.putExtra("keyExistingTopic", new Gson().toJson(editTopic));
    return intent;
  }

  /**
   * A press outside the visible picker hides it and returns false without dispatching, so that
   * touch does not reach the view underneath.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN &&
        packPicker != null && packPicker.getVisibility() == View.VISIBLE) {
      Rect dialog = new Rect();
      packPicker.getGlobalVisibleRect(dialog);
      if (!dialog.contains((int) event.getX(), (int) event.getY())) {
        hidePackPicker();
        return false;
      }
    }
    return super.dispatchTouchEvent(event);
  }

  /**
   * Ordinals are stored in intents and saved bundles, so reordering the constants changes how
   * those stored values are read.
   */
  public enum TOPIC_TYPE {
    TOPIC(R.string.community_create_topic_hint),
    POLL(R.string.community_create_poll_hint),
    PHOTO_TOPIC(R.string.community_create_photo_post_hint),
    URL(R.string.community_create_url_hint);

    /**
     * String resource naming the type, used in the success message after posting a new topic.
     */
    public final int labelResId;

    private TOPIC_TYPE(int labelResId) {
      this.labelResId = labelResId;
    }
  }

  /**
   * Matched in onActivityResult to tell the image pick apart from other results.
   */
  interface RequestCode {
    int PICK_IMAGE = 301;
  }
}
