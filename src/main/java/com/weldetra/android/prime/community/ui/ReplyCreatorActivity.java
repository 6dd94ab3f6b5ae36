/*
 * Lets the user write a reply to a topic, with text, picked images and an optional sticker, and
 * posts it as a multipart request. onCreate wires the sticker wrapper to the pack picker and
 * restores any saved text, images and sticker. Every text or sticker change runs
 * updateRemainCount, which sets the counter and whether Done is enabled. Done builds the final
 * content and starts AddReplyTask, which uploads in the background and finishes the screen with
 * RESULT_OK only on rc 0. onPause cancels a running task, and touches outside a visible pack
 * picker close it.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.base.SafeLoadingAsyncTask;
import com.weldetra.android.prime.community.bean.StickerInfo;
import com.weldetra.android.prime.community.data.CommunityConstants;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.trion.rest.JsonResponse;
import com.weldetra.android.prime.community.ui.customizeview.InsertedImageGallery;
import com.weldetra.android.prime.sticker.DeleteStrategy;
import com.weldetra.android.prime.sticker.PackPickerView;
import com.weldetra.android.prime.sticker.StickerWrapperView;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.DeviceUtil;
import com.weldetra.android.prime.utils.HtmlUtil;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.log.Blaster;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ReplyCreatorActivity extends PrimeBaseActivity implements TextWatcher {

  @Inject GroupService groupService;
  @Inject PhotoStore photoStore;
  @Inject UserInfo userInfo;
  @Inject AccountMissingHandler accountMissingHandler;

  EditText replyText;
  private TextView remainCountView;
  private View doneButton;
  private InsertedImageGallery imageGallery;
  private StickerWrapperView stickerWrapper;
  PackPickerView packPicker;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CommunityComponentGetter.getComponent(this).inject(this);

    setContentView(R.layout.community_add_reply);
    TextView titleLabel = (TextView) findViewById(R.id.reply_title);
    replyText = (EditText) findViewById(R.id.reply_text);
    remainCountView = (TextView) findViewById(R.id.remain_count);
    doneButton = findViewById(R.id.tool_bar_done);
    imageGallery = (InsertedImageGallery) findViewById(R.id.gallery);

    stickerWrapper = (StickerWrapperView) findViewById(R.id.sticker_holder);
    // DeleteStrategy is given the wrapper it acts on.
    stickerWrapper.setHandleStrategy(new DeleteStrategy(stickerWrapper));
    stickerWrapper.setCallback(new StickerWrapperView.StickerWarpperCallback() {
      @Override
      public final void onPlaceholderClick() {
        // A placeholder tap only toggles the picker while no sticker is set.
        if (stickerWrapper.stickerInfo == null) {
          if (packPicker.getVisibility() != View.VISIBLE) {
            DeviceUtil.hideKeyboard(ReplyCreatorActivity.this);

            // The picker appears 150 ms after the keyboard is asked to hide. clearFocus then
            // triggers the focus listener, whose else branch keeps the keyboard hidden while the
            // picker is open.
            packPicker.getHandler().postDelayed(new Runnable() {
              @Override
              public void run() {
                packPicker.setVisibility(View.VISIBLE);
                replyText.clearFocus();
              }
            }, 150);
          } else {
            hidePackPicker();
          }
        }
      }

      @Override
      public final void onStickerShown() {
        updateRemainCount();
      }

      @Override
      public final void onStickerHidden() {
        updateRemainCount();
      }

      // Same picker toggle as the placeholder tap, but it also logs the click and does not check
      // whether a sticker is already set.
      @Override
      public void onClick(StickerInfo stickerInfo) {
        Blaster.log("button_click_sticker_plus_add_comment");
        if (packPicker.getVisibility() != View.VISIBLE) {
          DeviceUtil.hideKeyboard(ReplyCreatorActivity.this);

          packPicker.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
              packPicker.setVisibility(View.VISIBLE);
              replyText.clearFocus();
            }
          }, 150);
        } else {
          hidePackPicker();
        }
      }
    });

    packPicker = (PackPickerView) findViewById(R.id.pack_picker);
    packPicker.setSource("add reply");
    packPicker.init(null, false);
    // The picker gets the wrapper directly, so a pack choice can be placed into it.
    packPicker.stickerWrapperView = stickerWrapper;

    findViewById(R.id.insert_image_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 301 is the one onActivityResult matches to handle the picked image.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 301);
      }
    });

    Toolbar toolbar = (Toolbar) findViewById(R.id.top_tool_bar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().show();
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_white_close);
    doneButton.setOnClickListener(new OnSingleClickListener() {
      @Override
      public final void onSingleClick(View v) {
        String content = getContent();
        // A reply with no sticker needs at least MIN_CONTENT_LENGTH trimmed characters; any
        // sticker lifts this minimum.
        if (content.length() < CommunityConstants.MIN_CONTENT_LENGTH
            && stickerWrapper.stickerInfo == null) {
          ReplyCreatorActivity.this.showToast(R.string.community_content_is_too_short, Toast.LENGTH_SHORT);
        } else {
          String[] urls = imageGallery.getImages();
          // The URLs go both into the built content and to the task, which uploads each file.
          addReplyTask = new AddReplyTask(HtmlUtil.buildContent(content, urls, stickerWrapper.stickerInfo), urls);
          addReplyTask.execute();
        }
      }
    });

    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    String topicTitle = getIntent().getStringExtra("topicTitle");
    titleLabel.setText(getString(R.string.community_topic_reply_title, topicTitle));
    // Restores the keys written in onSaveInstanceState. The sticker is rebuilt from its Gson JSON,
    // and an absent or empty string means no sticker.
    if (savedInstanceState != null) {
      imageGallery.addImages(savedInstanceState.getStringArray("keyUrls"));
      replyText.setText(savedInstanceState.getString("keyContent", ""));
      String stickerJson = savedInstanceState.getString("keyCurrentStickerInfo", "");
      if (!TextUtils.isEmpty(stickerJson)) {
        stickerWrapper.setSticker(new Gson().fromJson(stickerJson, StickerInfo.class));
      }
    }

    replyText.addTextChangedListener(this);
    replyText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // if the text box holds focus and the pack picker is not shown, open the keyboard
        if (hasFocus && (packPicker == null || packPicker.getVisibility() == View.GONE)) {
          getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
              WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        } else {
          // otherwise keep the keyboard hidden
          getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshes the counter and Done state, so that restored text or sticker is taken into
    // account.
    updateRemainCount();

    HashMap<String, String> params = new HashMap<String, String>();
    params.put("topic_id", String.valueOf(getTopicId()));
    Blaster.log("page_impression_forum_add_reply", params);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putString("keyContent", getContent());
    outState.putStringArray("keyUrls", imageGallery.getImages());
    // The sticker key is written only when a sticker is set, which matches the empty-string check
    // on restore.
    if (stickerWrapper.stickerInfo != null) {
      outState.putString("keyCurrentStickerInfo", new Gson().toJson(stickerWrapper.stickerInfo));
    }
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch(requestCode) {
      case 301:
        if (resultCode == RESULT_OK && data != null) {
          Uri imageUri = data.getData();
          if (imageUri != null) {
            // The picked image is passed through photoStore.smush on the io scheduler, and the
            // resulting URI is added to the gallery on the main thread. Failures are only logged.
            photoStore.smush(imageUri, 1024)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PhotoStore.PhotoInfo>() {
                      @Override
                      public void call(final PhotoStore.PhotoInfo photoInfo) {
                        imageGallery.addImages(photoInfo.uri.toString());
                      }
                    },
                    new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {
                        Timber.d(throwable.toString());
                      }
                    }
                );
          }
        }
        break;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Cancelling on pause means a reply still uploading when the screen leaves the foreground
    // never reaches onSuccess, so the screen is not finished.
    if (addReplyTask != null) {
      addReplyTask.cancel(true);
      addReplyTask = null;
    }
  }

  /**
   * Counter and Done state both come from the trimmed text and the sticker.
   */
  private void updateRemainCount() {
    String content = getContent();
    int remain = CommunityConstants.MAX_CONTENT_LENGTH - content.length();
    // The counter stays blank while within the limit. For example, 5 characters over the limit
    // gives remain -5, which is shown as "-5" in red.
    remainCountView.setText(remain >= 0 ? "" : String.valueOf(remain));
    // Done is enabled when there is a sticker or non-empty text, and the length does not exceed
    // MAX_CONTENT_LENGTH.
    doneButton.setEnabled((stickerWrapper.stickerInfo != null || !TextUtils.isEmpty(content)) && remain >= 0);
    remainCountView.setTextColor(getResources().getColor(remain >= 0 ? R.color.dark_grey : R.color.red));
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    updateRemainCount();
  }

  private String getContent() {
    // Trimmed, so leading and trailing whitespace counts toward neither the minimum nor the
    // maximum length.
    return replyText.getText().toString().trim();
  }

  private long getTopicId() {
    // Returns -1 when the intent has no "tid" extra.
    return getIntent().getLongExtra("tid", -1);
  }

  private AddReplyTask addReplyTask;

  /**
   * Posts one reply, built from the content and image URLs captured when Done was pressed.
   */
  private class AddReplyTask extends SafeLoadingAsyncTask {

    private final String content;
    private final String[] imageUrls;

    public AddReplyTask(String content, String ...imageUrls) {
      super(ReplyCreatorActivity.this);
      this.content = content;
      this.imageUrls = imageUrls;
    }

    @Override
    protected JsonResponse doInBackground(Object... params) {
      final HashMap<String,RequestBody> map = new HashMap<String, RequestBody>();
      MediaType plainValue = MediaType.parse("text/plain");
      map.put("content", RequestBody.create(plainValue, this.content));
      // Each URL is treated as a local file path. Its last path segment becomes the file name, so
      // it needs at least one segment.
      for (int i = 0; i < imageUrls.length; ++i) {
        Uri uri = Uri.parse(imageUrls[i]);
        String photoFileName = uri.getPath();
        List<String> pathSegments = uri.getPathSegments();
        String fileName = pathSegments.get(pathSegments.size() - 1);
        RequestBody imageFile = RequestBody.create(MediaType.parse("image/jpeg"), new File(photoFileName));
        // The quotes in the key add a filename to the part named image. Two images with the same
        // last path segment share one key, and the later one replaces the earlier.
        map.put("image\"; filename=\"" + fileName, imageFile);
      }

      Response<JsonResponse> rawResponse = null;
      try {
        rawResponse = groupService.addReply(getTopicId(), map).execute();
        // Only an HTTP success with rc 0 counts. Anything else returns null, so onSuccess leaves
        // the screen open.
        if (rawResponse.isSuccessful() && rawResponse.body().getRc() == 0) {
          return rawResponse.body();
        }
      } catch (IOException e) {
        Timber.d(e, "Retrofit IOException");
        ReplyCreatorActivity.this.showToast(R.string.community_failed_post_topic, Toast.LENGTH_LONG);
      }
      return null;
    }

    @Override
    protected final void onSuccess(Object result) {
      JsonResponse response = (JsonResponse) result;
      super.onSuccess(response);
      if (response != null) {
        setResult(RESULT_OK);
        finish();
      }
    }
  }

  /**
   * "tid" and "topicTitle" are the extras that getTopicId and onCreate read back.
   */
  public static Intent createIntent(Context context, long topicId, String title) {
    Intent intent = new Intent(context, ReplyCreatorActivity.class);
    intent.putExtra("tid", topicId);
    intent.putExtra("topicTitle", title);
    return intent;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // A touch-down outside a visible pack picker closes it. Returning true swallows that touch, so
    // it does not also reach the view underneath.
    if (ev.getAction() == MotionEvent.ACTION_DOWN && packPicker != null) {
      if (packPicker.getVisibility() == View.VISIBLE) {
        Rect outRect = new Rect();
        packPicker.getGlobalVisibleRect(outRect);

        if (!outRect.contains((int)ev.getX(), (int)ev.getY())) {
          hidePackPicker();

          return true;
        }
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  private void hidePackPicker() {
    if (packPicker.getVisibility() == View.VISIBLE) {
      packPicker.setVisibility(View.GONE);
    }
  }
}
