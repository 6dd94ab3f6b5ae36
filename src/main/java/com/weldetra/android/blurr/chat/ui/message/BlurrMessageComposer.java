/*
 * Handles the chat input: sending text, opening the image picker after a storage-permission check,
 * showing or hiding the sticker picker, and sending image messages. Most methods use the public
 * view and service fields without null checks; setEnabled is the exception and skips views that
 * are still null. Image sending is split in two: uploadImage returns the push, and onImageSent and
 * onImageSendFailed are the two handlers for its outcome. Both handlers re-enable the attachment
 * button and hide the progress bar.
 */
package com.weldetra.android.blurr.chat.ui.message;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.weldetra.android.baby.R;
import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.chat.data.Message;
import com.weldetra.android.prime.community.ui.widget.ImageSourceChooser;
import com.weldetra.android.prime.sticker.PackPickerView;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

import rx.Observable;
import timber.log.Timber;

/**
 * The input row of a chat: text, photo attachment and sticker picker. The owning activity sets
 * the fields before use; messages go to the room roomId.
 */
public class BlurrMessageComposer extends FrameLayout {
  public static final int DEFAULT_VALUE = 0;
  /**
   * Request codes for the permission dialog and the picker screen. The results come back to the
   * activity under these numbers.
   */
  public static final int REQUEST_GALLERY_PERMISSION = 23;
  public static final int REQUEST_PICK_IMAGE = 301;

  public String roomId;
  public PhotoStore photoStore;
  public ChatService chatService;
  public View progressBar;
  /**
   * sendText logs the targetUid it is given as an argument, not this field.
   */
  public long targetUid;
  public ImageView sendButton;
  public EditText editText;
  public ImageView attachmentButton;
  public ImageView emojiButton;
  public PackPickerView packPicker;

  public BlurrMessageComposer(Context context) {
    super(context);
  }

  public BlurrMessageComposer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Disabling the composer also disables the input and each button, which FrameLayout alone would
   * not do. The null checks allow this call before the views are assigned.
   */
  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    if (editText != null) editText.setEnabled(enabled);
    if (sendButton != null) sendButton.setEnabled(enabled);
    if (attachmentButton != null) attachmentButton.setEnabled(enabled);
    if (emojiButton != null) emojiButton.setEnabled(enabled);
  }

  /** Sends the typed text to the room and clears the input. */
  public void sendText(long targetUid) {
    String text = editText.getText().toString();
    // Input that is only whitespace is ignored. Other text is sent untrimmed, so " hi " goes out
    // with its spaces.
    if (TextUtils.isEmpty(text.trim())) {
      return;
    }
    // The event is logged before the push, so it counts each attempt whether or not the message
    // arrives. photos is always "0" for text.
    Blaster.logEvent("button_click_forum_click_conversation_msg_send",
        ImmutableMap.of("tgt_user_id", "" + targetUid, "photos", "0"));
    // The push is subscribed to here and its result is ignored. Only a failure is reported, with a
    // toast.
    new Message(roomId, text, "text/plain").push()
        .subscribe(o -> { }, e -> {
          Timber.e(e, "#MsgCps send text");
          Toast.makeText(getContext(), R.string.common_network_error, Toast.LENGTH_LONG).show();
        });
    // The input is cleared and the send button hidden right after subscribing, without waiting for
    // the send to finish.
    editText.setText("");
    sendButton.setVisibility(View.GONE);
  }

  /** Opens the gallery, asking for the storage permission first when it is missing. */
  public void onAttachmentClick() {
    // The cast works only when the composer sits in an Activity context.
    Activity activity = (Activity) getContext();
    // Without READ_EXTERNAL_STORAGE this only asks for it, so the gallery does not open on this
    // tap.
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(activity,
          new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_GALLERY_PERMISSION);
      return;
    }
    openGallery();
  }

  public void openGallery() {
    Activity activity = (Activity) getContext();
    // The chosen image goes back to the activity's onActivityResult under REQUEST_PICK_IMAGE, not
    // to this view.
    activity.startActivityForResult(new Intent(activity, ImageSourceChooser.class),
        REQUEST_PICK_IMAGE);
  }

  public void showEmojiKeyboard() {
    // Shows or hides the picker: VISIBLE becomes GONE, and any other state, INVISIBLE included,
    // becomes VISIBLE.
    packPicker.setVisibility(packPicker.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
  }

  /** Sends the scaled photo as an image message of the room. */
  public Observable<Object> uploadImage(PhotoStore.PhotoInfo photo) {
    // An image message has empty text and the image/jpeg type. The photo's URI string goes into
    // imageS3Path.
    Message message = new Message(roomId, "", "image/jpeg");
    message.imageS3Path = photo.uri.toString();
    // Unlike sendText, this hands the push back to the caller to subscribe to and handle.
    return message.push();
  }

  public void onImageSent(Object result) {
    attachmentButton.setEnabled(true);
    progressBar.setVisibility(View.GONE);
  }

  /**
   * Clears the same sending state as onImageSent, then also logs the error and shows a failure
   * toast.
   */
  public void onImageSendFailed(Throwable error) {
    Timber.e(error, "#MsgCps send image");
    attachmentButton.setEnabled(true);
    progressBar.setVisibility(View.GONE);
    Toast.makeText(getContext(), R.string.image_upload_failed, Toast.LENGTH_LONG).show();
  }
}
