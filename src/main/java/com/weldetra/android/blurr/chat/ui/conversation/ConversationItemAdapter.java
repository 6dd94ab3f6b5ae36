/*
 * Adapts a list of conversation items to RecyclerView rows, each showing an avatar, name, preview
 * text, time, unread dot and lock icon. Each bind wires a delete button and a swipeable main view
 * to the click listener. Callers set the public items, picasso and onItemClickListener fields
 * directly. Preview and unread state depend on the request status first, and only then on the
 * Layer conversation.
 */
package com.weldetra.android.blurr.chat.ui.conversation;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.android.blurr.chat.model.ChatRequest;
import com.weldetra.android.blurr.chat.model.ChatVendorHelper;
import com.weldetra.android.blurr.chat.ui.BlurrAvatar;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.ui.widget.SwipeableViewHolder;
import com.layer.atlas.util.Util;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class ConversationItemAdapter extends RecyclerView.Adapter {

  public interface OnConversationItemClickListener {
    void onConversationClick(BlurrUiConversationItem item);
    void onConversationDelete(BlurrUiConversationItem item, ConversationItemAdapter.ViewHolder holder);
  }

  /**
   * Holds the row views so binding avoids repeated lookups; position is updated on every bind.
   */
  public static class ViewHolder extends SwipeableViewHolder {
    private static final int LAYOUT_RES = R.layout.blurr_chat_conv_item;

    TextView name;
    TextView preview;
    BlurrAvatar avatar;
    View unreadIndicator;
    TextView time;
    View main;
    View container;
    int position;
    TextView delete;
    ImageView chatLock;

    public ViewHolder(View view) {
      super(view);
      container = view;
      name = (TextView) view.findViewById(R.id.name);
      preview = (TextView) view.findViewById(R.id.preview);
      avatar = (BlurrAvatar) view.findViewById(R.id.avatar);
      unreadIndicator = view.findViewById(R.id.unread_indicator);
      time = (TextView) view.findViewById(R.id.time);
      main = view.findViewById(R.id.main);
      delete = (TextView) view.findViewById(R.id.delete);
      chatLock = (ImageView) view.findViewById(R.id.chat_lock);
    }
  }

  /**
   * Public and replaced or mutated by callers; getItemCount and binding read it directly.
   */
  public List<BlurrUiConversationItem> items;
  public Picasso picasso;
  /**
   * Must be set before any delete tap or row tap arrives, since the callbacks call it without a
   * null check.
   */
  public OnConversationItemClickListener onItemClickListener;
  private Context context;
  private DateFormat dateFormat, timeFormat;

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    return new ViewHolder(inflater.inflate(ViewHolder.LAYOUT_RES, parent, false));
  }

  /**
   * Listeners, the gesture detector and swipe limits are set fresh on every bind, because holders
   * are recycled and the lambdas capture this item and holder.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder rvHolder, int position) {
    final ConversationItemAdapter.ViewHolder holder = (ConversationItemAdapter.ViewHolder) rvHolder;
    // Guards against a bind after the list shrank, leaving the row's old content in place.
    if (position >= items.size()) {
      // position no longer backed by an item
      return;
    }

    final BlurrUiConversationItem item = items.get(position);

    boolean unread = shouldShowUnread(item);

    String timeDisplay = "";
    // Time is shown only for accepted requests whose last message has been sent; every other case
    // shows an empty string.
    if (item.request.getStatus() == ChatRequest.Status.STATUS_ACCEPTED &&
        item.conversation != null && item.conversation.getLastMessage() != null &&
        item.conversation.getLastMessage().getSentAt() != null) {
      timeDisplay = Util.formatTime(context, item.conversation.getLastMessage().getSentAt(), timeFormat, dateFormat);
    }

    holder.position = position;
    holder.unreadIndicator.setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
    holder.avatar.setParticipant(item.participant);
    holder.name.setText(item.participant.getName());
    holder.preview.setText(getPreviewText(item));
    holder.time.setText(timeDisplay);
    holder.chatLock.setVisibility(item.participant.isLockChat() ? View.VISIBLE : View.GONE);
    holder.delete.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        onItemClickListener.onConversationDelete(item, holder);
      }
    });
    // make the main view swipeable and clickable
    holder.swipeView = holder.main;
    holder.swipeCallback = (v) -> onItemClickListener.onConversationClick(item);
    // gestureListener comes from SwipeableViewHolder and routes taps to swipeCallback.
    holder.gestureDetector = new GestureDetector(context, holder.gestureListener);
    holder.swipeView.setOnTouchListener((v, event) -> holder.gestureDetector.onTouchEvent(event));
    holder.rightLimit = (int) context.getResources().getDimension(R.dimen.blurr_conv_swipe_r);
    // Right limit is positive and left is negative, giving the swipe range around the rest
    // position in pixels.
    holder.leftLimit = -(int) context.getResources().getDimension(R.dimen.blurr_conv_swipe_l);
  }

  public ConversationItemAdapter(Context context) {
    this.context = context;
    this.items = new ArrayList<>();
    // Date and time formats follow the device's locale and 12/24-hour setting.
    this.dateFormat = android.text.format.DateFormat.getDateFormat(context);
    this.timeFormat = android.text.format.DateFormat.getTimeFormat(context);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  /**
   * Pending requests read differently by direction, rejected ones show a fixed string, and
   * accepted ones show the last message. An accepted request with no conversation gives "".
   */
  public String getPreviewText(BlurrUiConversationItem item) {
    String preview = "";

    ChatRequest cr = item.request;
    if (ChatRequest.Status.STATUS_PENDING == cr.getStatus()) {
      preview = cr.isFromMe() ?
          context.getString(R.string.chat_preview_req_pending_on_counterpart, item.participant.getName()) :
          context.getString(R.string.chat_preview_req_pending_on_me);
    } else if (ChatRequest.Status.STATUS_REJECTED == cr.getStatus()) {
      preview = context.getString(R.string.chat_preview_req_rejected);
    } else if (item.conversation != null) {
      preview = ChatVendorHelper.messagePreview(item.conversation.getLastMessage());
    }

    return preview;
  }

  public boolean shouldShowUnread(BlurrUiConversationItem item) {
    boolean unread;
    // An incoming pending request always counts as unread, whatever its conversation holds.
    if (item.request.getStatus() == ChatRequest.Status.STATUS_PENDING && !item.request.isFromMe()) {
      unread = true;
    } else {
      unread = item.conversation != null && ChatVendorHelper.hasUnreadMessages(item.conversation);
    }
    return unread;
  }

}
