/*
 * Binds chat messages to a RecyclerView, one cell per Message in messages. isFromMe picks the
 * layout for my messages or the friend's, and onBindViewHolder fills in the body, avatar, time
 * header, link spans and colours. It then shows text, an image or an upload-failed notice. Images
 * take two steps: ChatService turns the S3 path into a URL on the io scheduler, the URL is cached
 * in imageUrlCache, and Picasso loads it sized to the list. recyclerView must be set, which
 * BlurrMessagesRecyclerView.attachAdapter does, before any image message is bound.
 */
package com.weldetra.android.blurr.chat.ui.message;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.blurr.R;
import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.blurr.chat.ui.BlurrAvatar;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.chat.data.Message;
import com.weldetra.android.chat.data.User;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlurrMessagesAdapter extends RecyclerView.Adapter {
  /**
   * Holds Message objects; each position is cast to Message when it is bound.
   */
  public final ArrayList messages = new ArrayList();
  public final LayoutInflater inflater;
  public final ChatService chatService;
  public final ChatManager chatManager;
  public final Picasso picasso;
  public final UserInfo userInfo;
  public final AccountMissingHandler accountMissingHandler;
  public final DisplayMetrics displayMetrics;
  /**
   * Maps an image's S3 path to its fetched URL and keeps up to 999 entries, evicting the least
   * recently used. A path is added only after a fetch succeeds.
   */
  public final LruCache<String, String> imageUrlCache = new LruCache<>(999);
  public OnMessageAppendListener appendListener;

  public RecyclerView recyclerView;

  public BlurrMessagesAdapter(Context context, ChatService chatService,
      ChatManager chatManager, Picasso picasso, UserInfo userInfo,
      AccountMissingHandler accountMissingHandler) {

    new HashMap<>();
    this.chatService = chatService;
    this.chatManager = chatManager;
    this.picasso = picasso;
    inflater = LayoutInflater.from(context);
    new Handler(Looper.getMainLooper());
    DateFormat.getDateFormat(context);
    DateFormat.getTimeFormat(context);

    final Resources resources = context.getResources();
    displayMetrics = resources.getDisplayMetrics();
    this.userInfo = userInfo;
    this.accountMissingHandler = accountMissingHandler;

    setHasStableIds(false);
  }

  @Override public int getItemViewType(int position) {
    // 1 marks my messages and 2 the counterpart's; onCreateViewHolder and the colour choice in
    // binding both depend on these two values.
    if (((Message) messages.get(position)).isFromMe()) {
      return 1;
    } else {
      return 2;
    }
  }

  @Override public int getItemCount() {
    return messages == null ? 0 : messages.size();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    int layout = viewType == 1 ? R.layout.blurr_chat_conversation_me :
        R.layout.blurr_chat_conversation_friend;
    return new CellViewHolder(inflater.inflate(layout, parent, false));
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    ViewHolder holder = (ViewHolder) viewHolder;

    Message message = (Message) messages.get(position);
    CellViewHolder cellHolder = (CellViewHolder) holder;

    cellHolder.bodyView.setText(((Message) messages.get(position)).getBody());

    String senderId = message.getUserId();
    User sender = chatManager.getUser(senderId);
    // When ChatManager does not know the sender, the avatar is not updated.
    if (sender != null) {
      cellHolder.avatar.setParticipant(new BlurrParticipant().setAvatarUrl(sender.getProfileImage()).setName(sender.getFirstName()));
    }

    boolean isFromCounterPart = getItemViewType(position) == 2;

    Message previous = position == 0 ? null : (Message) messages.get(position - 1);
    Message current = (Message) messages.get(position);
    View bubbleView = cellHolder.bubbleView;

    // Show the time header only when more than five minutes passed since the previous message
    if (previous == null || current.getTimeCreated() - previous.getTimeCreated() > 1000 * 60 * 5) {
      bubbleView.setVisibility(View.VISIBLE);
      long timeCreated = current.getTimeCreated();
      // Only a positive creation time is formatted. Messages from today show the time alone; older
      // ones show the full date with a 12-hour clock and an English AM/PM marker.
      if (timeCreated > 0) {
        Context context = cellHolder.itemView.getContext();
        String timeText;
        if (DateUtils.isToday(timeCreated)) {
          timeText = DateUtils.formatDateTime(context, timeCreated, DateUtils.FORMAT_SHOW_TIME);
        } else {
          Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
          calendar.setTimeInMillis(timeCreated);
          timeText = DateFormat.format("dd-MM-yyyy hh:mm a", calendar).toString();
        }
        cellHolder.timestampView.setText(timeText);
      }
    } else {
      bubbleView.setVisibility(View.GONE);
    }

    Resources resources = cellHolder.itemView.getResources();
    int contentColor = isFromCounterPart ? resources.getColor(R.color.chat_text_color_friend)
        : resources.getColor(R.color.chat_text_color_me);
    TextView bodyView = cellHolder.bodyView;
    bodyView.setTextColor(contentColor);

    int linkColor = isFromCounterPart ? resources.getColor(R.color.chat_link_color_friend)
        : resources.getColor(R.color.chat_link_color_me);
    bodyView.setLinkTextColor(linkColor);

    CharSequence text = bodyView.getText();
    // The body's link spans are swapped for OpenUrlClickableSpan at the same bounds. clearSpans
    // drops every other span from the copy, and EXCLUSIVE_INCLUSIVE lets a span grow with text
    // added at its end.
    if (text instanceof Spannable) {
      int end = text.length();
      Spannable spannable = (Spannable) text;
      URLSpan[] spans = spannable.getSpans(0, end, URLSpan.class);
      SpannableStringBuilder ssb = new SpannableStringBuilder(text);
      ssb.clearSpans();
      for (URLSpan span : spans) {
        OpenUrlClickableSpan clickableSpan = new OpenUrlClickableSpan(span, cellHolder);
        int spanStart = spannable.getSpanStart(span);
        int spanEnd = spannable.getSpanEnd(span);
        ssb.setSpan(clickableSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      }
      bodyView.setText(ssb);
    }

    bodyView.setBackgroundResource(message.isFromMe() ? R.drawable.chat_my_bubble_bg : R.drawable.chat_friend_bubble_bg);
    ImageView imageView = cellHolder.itemView.findViewById(R.id.image_view);
    // The view is tagged with the S3 path so the asynchronous callbacks below can tell whether
    // this recycled cell still shows the same message, and do nothing if it does not.
    imageView.setTag(R.id.image_view, message.getImageS3Path());
    View contentContainer = cellHolder.contentContainer;
    ImageView failedIndicator = cellHolder.failedIcon;

    if (message.isImage()) {
      imageView.setVisibility(View.VISIBLE);
      bodyView.setVisibility(View.GONE);
      failedIndicator.setVisibility(View.INVISIBLE);

      setProgressVisible(cellHolder, true);
      if (!TextUtils.isEmpty(message.getImageS3Path())) {
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
        int containerPadding =
            cellHolder.container.getPaddingLeft() + cellHolder.container.getPaddingRight();
        int imageMargins =
            contentParams.leftMargin + contentParams.rightMargin + (int) (128 * displayMetrics.density);
        // At density 2 the fixed margin is 256 pixels. A 1080-pixel-wide list with 32 pixels of
        // padding and 16 of margins leaves 1080 - 32 - 16 - 256 = 776 pixels.
        int imgWidthCap = recyclerView.getWidth() - containerPadding - imageMargins;

        // The height cap is 80 percent of the list height, for example 1536 for 1920. With
        // onlyScaleDown, the resize applies only to images larger than the caps.
        int imageHeightCap = (int) Math.round(recyclerView.getHeight() * 0.8);

        HideProgressCallback callback = new HideProgressCallback(this, cellHolder);

        String cachedUrl = imageUrlCache.get(message.getImageS3Path());
        // On a cache miss, ChatService is asked for the URL on the io scheduler and the load runs
        // on the main thread; on a hit, the cached URL goes straight to Picasso.
        if (TextUtils.isEmpty(cachedUrl)) {
          chatService.getImageUrl(message.getImageS3Path()).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(s3Url ->
                  {
                    if (!message.getImageS3Path().equals(imageView.getTag(R.id.image_view))) {
                      return;
                    }
                    RequestCreator requestCreator = picasso.load(s3Url);
                    requestCreator.placeholder(R.drawable.chat_image_placeholder);
                    requestCreator.resize(imgWidthCap, imageHeightCap).onlyScaleDown();
                    requestCreator.into(imageView, callback);
                    imageUrlCache.put(message.getImageS3Path(), s3Url);
                  }
                  , thr -> {
                    if (!message.getImageS3Path().equals(imageView.getTag(R.id.image_view))) {
                      return;
                    }
                    // When the URL lookup fails, the cell hides the image and progress bar and
                    // shows a text notice instead.
                    imageView.setVisibility(View.GONE);
                    setProgressVisible(cellHolder, false);
                    bodyView.setVisibility(View.VISIBLE);
                    bodyView.setText(R.string.no_internet);
                  });
        } else {
          RequestCreator requestCreator = picasso.load(cachedUrl);
          requestCreator.placeholder(R.drawable.chat_image_placeholder);
          requestCreator.resize(imgWidthCap, imageHeightCap).onlyScaleDown();
          requestCreator.into(imageView, callback);
        }
      }
    } else if (message.isText()) {
      // Each branch sets the visibility of every view, because holders are reused for messages of
      // other kinds.
      imageView.setVisibility(View.GONE);
      bodyView.setVisibility(View.VISIBLE);
      failedIndicator.setVisibility(View.INVISIBLE);
      setProgressVisible(cellHolder, false);
    } else {
      // A message that is neither image nor text is shown as a failed upload, with the failure
      // icon and notice.
      imageView.setVisibility(View.GONE);
      failedIndicator.setVisibility(View.VISIBLE);
      setProgressVisible(cellHolder, false);
      bodyView.setVisibility(View.VISIBLE);
      bodyView.setText(R.string.image_upload_failed);
    }

    cellHolder.avatar.setOnClickListener(view -> {
    });

    // Messages of mine that have no server time yet are still being sent
    if (message.isFromMe() && message.getTimeCreated() == 0) {
      contentContainer.setAlpha(0.5f);
      failedIndicator.setAlpha(0.5f);
    } else {
      // Full opacity is restored here because a reused cell may still carry the dimmed alpha of a
      // pending message.
      contentContainer.setAlpha(1.0f);
      failedIndicator.setAlpha(1.0f);
    }
  }

  /**
   * Shared with HideProgressCallback, which hides the bar once Picasso finishes.
   */
  public static void setProgressVisible(CellViewHolder holder, boolean visible) {
    if (visible) {
      holder.imageProgress.setVisibility(View.VISIBLE);
      holder.imageProgress.show();
    } else {
      holder.imageProgress.setVisibility(View.GONE);
      holder.imageProgress.hide();
    }
  }

  public interface OnMessageAppendListener {
    void onMessageAppend();
  }

  /**
   * Base holder that finds messages_cell_container, whose horizontal padding is subtracted from
   * the image width cap.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    public final ViewGroup container;

    public ViewHolder(View itemView) {
      super(itemView);
      container = itemView.findViewById(R.id.messages_cell_container);
    }
  }

  public static class CellViewHolder extends ViewHolder {
    public final TextView senderView;
    public final View bubbleView;
    public final TextView timestampView;
    public final TextView readView;
    public final ViewGroup contentContainer;
    public final TextView statusView;
    public final ImageView failedIcon;
    public final BlurrAvatar avatar;
    public final TextView dateView;
    public final TextView bodyView;
    public static final int INITIAL_VALUE = 0;
    public final ContentLoadingProgressBar imageProgress;

    /**
     * Both conversation layouts must supply the ids that binding dereferences, such as the body,
     * avatar, bubble, timestamp, content container, failure icon and progress bar.
     */
    public CellViewHolder(View itemView) {
      super(itemView);
      senderView = itemView.findViewById(R.id.sender);
      bubbleView = itemView.findViewById(R.id.bubble);
      dateView = itemView.findViewById(R.id.date);
      readView = itemView.findViewById(R.id.read);
      Space spacerView = itemView.findViewById(R.id.spacer);
      contentContainer = itemView.findViewById(R.id.content_container);
      statusView = itemView.findViewById(R.id.status);
      failedIcon = itemView.findViewById(R.id.failed_icon);
      avatar = itemView.findViewById(R.id.avatar);
      bodyView = itemView.findViewById(R.id.chat_message_body);
      timestampView = itemView.findViewById(R.id.message_timestamp);
      imageProgress = itemView.findViewById(R.id.message_image_progress);
    }
  }
}
