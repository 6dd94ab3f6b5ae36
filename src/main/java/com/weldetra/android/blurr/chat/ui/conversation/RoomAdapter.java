/*
 * Binds each Relation to a conversation row that shows the target user's avatar and first name, an
 * unread marker, a preview of the last message and its time. The relations list is assigned from
 * outside, and the adapter reports zero items while it is null. Rows whose user chatManager knows
 * are wired for swiping through SheetTouchListener with a ClickDispatcher callback, and for
 * deletion through DeleteClickListener. Rows whose user is unknown have those handlers cleared.
 * Because holders are recycled, every field is reset on each bind.
 */
package com.weldetra.android.blurr.chat.ui.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.baby.R;
import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.ui.BlurrAvatar;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.chat.data.Message;
import com.weldetra.android.chat.data.Relation;
import com.weldetra.android.chat.data.User;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.ui.widget.SwipeableViewHolder;

import app.ads.ClickDispatcher;

import app.mfa.SheetTouchListener;

import java.util.List;

public class RoomAdapter extends RecyclerView.Adapter {
  public final Context context;
  public final ChatManager chatManager;
  public List<Relation> relations;

  public RoomAdapter(Context context, ChatManager chatManager) {
    this.context = context;
    this.chatManager = chatManager;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final View root =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.blurr_chat_conv_item, parent,
            false);
    return new ViewHolder(root);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ViewHolder vh = (ViewHolder) holder;

    // A null list or a null entry leaves the recycled holder showing whatever it displayed before.
    final Relation relation = relations == null ? null : relations.get(position);
    if (relation == null) return;

    final String targetUserId = relation.getTargetUserId();
    final User targetUser = chatManager.getUser(targetUserId);
    // INVISIBLE rather than GONE keeps the marker's space, so row layout does not shift with
    // unread state.
    vh.unreadIndicator.setVisibility(relation.getUnread() > 0 ? View.VISIBLE : View.INVISIBLE);

    if (targetUser != null) {
      final BlurrParticipant participant =
          new BlurrParticipant().setName(targetUser.getFirstName())
              .setAvatarUrl(targetUser.getProfileImage());
      vh.avatarView.setParticipant(participant);

      String name = targetUser.getFirstName();
      vh.nameView.setText(name);

      ClickDispatcher openDialog = new ClickDispatcher(this, relation, 6, targetUser);

      OnSingleClickListener deleteDialog = new DeleteClickListener(this, targetUser, vh);
      vh.deleteView.setOnClickListener(deleteDialog);
      //swipe
      vh.swipeView = vh.mainView;
      vh.swipeCallback = openDialog;
      vh.gestureDetector = new GestureDetector(context, vh.gestureListener);
      vh.swipeView.setOnTouchListener(new SheetTouchListener(vh, 0));
      // getDimension returns pixels as a float and the cast truncates; for example 72.6 gives a
      // right limit of 72. The left limit is negated, so the row moves left up to
      // blurr_conv_swipe_l pixels.
      vh.rightLimit = (int) context.getResources().getDimension(R.dimen.blurr_conv_swipe_r);
      vh.leftLimit = -(int) context.getResources().getDimension(R.dimen.blurr_conv_swipe_l);
    } else {
      // This clears the name, avatar and handlers so a recycled row keeps nothing from a previous
      // user and cannot be swiped or deleted.
      vh.avatarView.setParticipant(new BlurrParticipant());
      vh.nameView.setText("");
      vh.deleteView.setOnClickListener(null);
      vh.mainView.setOnTouchListener(null);
      vh.swipeCallback = null;
    }

    final User relationTargetUser = chatManager.getUser(relation.getTargetUserId());
    Message lastMessage = relation.getLastMessage();

    String lastMsgPreview = "";
    // Cleared up front, so the time stays blank when there is no last message or neither timestamp
    // is positive.
    vh.timeView.setText("");
    if (lastMessage != null) {
      lastMsgPreview = lastMessage.getTextPreview();

      // Falls back to the modified time when the creation time is not positive; for example
      // created 0 and modified 1700 uses 1700, and if both are 0 no time is shown.
      long time = lastMessage.getTimeCreated();
      if (time <= 0) {
        time = lastMessage.getTimeModified();
      }
      if (time > 0) {
        String dateTime;
        // DateUtils treats the value as epoch milliseconds; messages from today show only the
        // clock time, and older ones show a numeric date.
        if (DateUtils.isToday(time)) {
          dateTime = DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME);
        } else {
          dateTime = DateUtils.formatDateTime(context, time, DateUtils.FORMAT_NUMERIC_DATE);
        }
        vh.timeView.setText(dateTime);
      }
    }
    vh.previewView.setText(lastMsgPreview);
    // An empty preview, which includes the case with no last message, is replaced by a status
    // text: status 2 shows the new-request string, and status 1 shows a waiting text with the
    // user's first name or a generic one. Any other status leaves it empty.
    if (TextUtils.isEmpty(lastMsgPreview)) {
      if (relation.getStatus() == 2) {
        vh.previewView.setText(R.string.new_chat_request);
      } else if (relation.getStatus() == 1) {
        String text;
        if (relationTargetUser == null) {
          text = vh.itemView.getResources().getString(R.string.wait_to_respond);
        } else {
          text = vh.itemView.getResources()
              .getString(R.string.wait_respond, relationTargetUser.getFirstName());
        }
        vh.previewView.setText(text);
      }
    }
  }

  @Override public int getItemCount() {
    return relations == null ? 0 : relations.size();
  }

  /**
   * Looks up the row's child views once per inflated layout; the swipe fields used in
   * onBindViewHolder are set on this holder at bind time.
   */
  public static class ViewHolder extends SwipeableViewHolder {
    public final BlurrAvatar avatarView;
    public final TextView nameView;
    public final TextView previewView;
    public final TextView timeView;
    public final View unreadIndicator;
    public final View rootView;
    public final View mainView;
    public final TextView deleteView;
    public ViewHolder(View root) {
      super(root);
      rootView = root;
      nameView = (TextView) root.findViewById(R.id.name);
      previewView = (TextView) root.findViewById(R.id.preview);
      avatarView = (BlurrAvatar) root.findViewById(R.id.avatar);
      unreadIndicator = root.findViewById(R.id.unread_indicator);
      timeView = (TextView) root.findViewById(R.id.time);
      mainView = root.findViewById(R.id.main);
      deleteView = (TextView) root.findViewById(R.id.delete);
      ImageView lockView = (ImageView) root.findViewById(R.id.chat_lock);
    }
  }
}
