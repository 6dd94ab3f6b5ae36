/*
 * Binds one reply row and handles its actions. bind shows the author header, the reply's HTML
 * content and its like state. Like and dislike taps update the reply and its count at once, then
 * send the change to groupService without using the answer. The row menu offers report and hide
 * only on other users' replies. A successful report leads into the same hide confirmation, and
 * hiding stores the reply id in GroupPrefs and hands the row to OnReplyRemovedListener. Menu
 * actions act on currentReply, so bind must run first.
 */
package com.weldetra.android.prime.community.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.SafeAsyncTask;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.prefs.GroupPrefs;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.trion.rest.JsonResponse;
import com.weldetra.android.prime.community.ui.customizeview.LikeView;
import com.weldetra.android.prime.community.ui.customizeview.LowRatingView;
import com.weldetra.android.prime.community.ui.customizeview.PremiumAuthorProfileView;
import com.weldetra.android.prime.community.ui.utils.ReportDialogHelper;
import com.weldetra.android.prime.sticker.PackManager;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.HtmlUtil;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.android.trion.utils.ImageHelper;
import com.weldetra.android.prime.utils.RXUtils;
import com.google.common.base.Objects;

import javax.inject.Inject;

import dagger.Lazy;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ReplyViewHolder {
  private final TextView contentView;
  private final View contentMask;
  private final LowRatingView lowRatingMask;
  private final PremiumAuthorProfileView headerView;
  private final TextView likeCountView;

  protected final LikeView likeView;

  protected final View itemView;
  protected final Activity activity;
  protected final GroupPrefs groupPrefs;
  protected final OnReplyRemovedListener removedListener;
  private final long topicId;
  /**
   * Starts false and is set true only by markHidden; nothing here sets it back.
   */
  protected boolean hidden;
  /**
   * Set by the owner after construction and may stay null, which each like handler checks.
   */
  public OnLikeViewStatusListener likeStatusListener;

  public final boolean isHidden() {
    return hidden;
  }

  public final void markHidden() {
    this.hidden = true;
  }

  public ReplyViewHolder(View itemView, Activity activity, long topicId,
                         OnReplyRemovedListener removedListener) {

    // Injection comes first, so groupService and the lazy providers are ready before any listener
    // can fire.
    CommunityComponentGetter.get(activity).inject(this);

    contentView = (TextView) itemView.findViewById(R.id.reply_content);
    headerView = (PremiumAuthorProfileView) itemView.findViewById(R.id.reply_header);
    likeCountView = (TextView) itemView.findViewById(R.id.like_cnt);
    likeView = (LikeView) itemView.findViewById(R.id.reply_like_view);
    contentMask = itemView.findViewById(R.id.reply_content_mask);
    lowRatingMask = (LowRatingView) itemView.findViewById(R.id.low_ratting_mask);

    this.itemView = itemView;
    this.activity = activity;
    this.topicId = topicId;
    this.removedListener = removedListener;
    hidden = false;

    groupPrefs = new GroupPrefs(activity);

    itemView.findViewById(R.id.reply_menu).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        showMenu(v);
      }
    });
  }

  /**
   * The last reply passed to bind; it is null until then, and showMenu does nothing in that case.
   */
  protected TopicReply currentReply;

  private void bindAuthorHeader(final TopicReply reply, final Activity activity, final String source) {
    // A low-rated reply shows the low-rating mask instead of its content, with a placeholder
    // avatar. Tapping the mask clears the flag on the reply object itself and rebinds, which takes
    // the other branch. Because the flag stays cleared, later binds of the same object show the
    // content directly.
    if(reply.getLowRating()) {
      lowRatingMask.setOnLowRatingListener(new LowRatingView.OnLowRatingListener() {
        @Override
        public void onShowContent() {
          reply.setLowRating(false);
          bindAuthorHeader(reply, activity, source);
        }
      });
      lowRatingMask.setVisibility(View.VISIBLE);
      contentMask.setVisibility(View.GONE);
      headerView.bindAuthorWithAvatar(reply.getAuthor(),
          R.drawable.ic_hidden_profile, activity, new ImageHelper.RoundTransformation(), source);
    } else {
      lowRatingMask.setVisibility(View.GONE);
      contentMask.setVisibility(View.VISIBLE);
      headerView.bindAuthor(reply.getAuthor(), activity, source);
    }

  }

  public final void bind(final TopicReply reply, final Activity activity, final String source) {
    currentReply = reply;

    // The source tag gets the reply id appended: source "topic" with reply id 42 becomes
    // "topic|rid:42".
    bindAuthorHeader(reply, activity, source + "|rid:" + reply.getId());

    SpannableStringBuilder sb = HtmlUtil.toSpannable(reply.getContent(), activity, contentView);

    contentView.setText(sb);
    // LINK_MOVEMENT makes links in the converted HTML respond to taps.
    contentView.setMovementMethod(HtmlUtil.LINK_MOVEMENT);

    likeView.setState(reply.getLiked(), reply.getDisLiked());
    likeView.setOnLikeListener(new LikeView.OnLikeListener() {
      @Override
      public void onLiked(boolean wasDisLiked) {
        // Local state changes before the request, so the count updates at once. The request's
        // result and errors are both ignored, so a failed call leaves the local change in place.
        reply.updateLikeData(likeView.getLike(), likeView.getDisLike());
        bindLikeCount(reply, topicId, activity);
        if (likeStatusListener != null) {
          likeStatusListener.onLikeStatusChanged();
        }

        // The last argument is the new like state: 1 likes the reply, 0 takes the like back.
        groupService.likeReply(topicId, reply.getId(), wasDisLiked ? 1 : 0).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<JsonResponse>() {
          @Override
          public void call(JsonResponse jsonResponse) {
            // do nothing
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            // do nothing
          }
        });
      }

      @Override
      public void onDisliked(boolean wasLiked) {
        // Mirrors the like handler: the reply takes both states from likeView, then the count is
        // redrawn and the listener is notified before the request is sent.
        reply.updateLikeData(likeView.getLike(), likeView.getDisLike());
        bindLikeCount(reply, topicId, activity);
        if (likeStatusListener != null) {
          likeStatusListener.onLikeStatusChanged();
        }

        // The last argument is the new dislike state: 1 dislikes the reply, 0 takes it back.
        groupService.dislikeReply(topicId, reply.getId(), wasLiked ? 1 : 0).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<JsonResponse>() {
          @Override
          public void call(JsonResponse jsonResponse) {
            // do nothing
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            // do nothing
          }
        });
      }
    });
    bindLikeCount(reply, topicId, activity);
  }

  protected void bindLikeCount(TopicReply reply, long topicId, Activity activity) {
    int cnt = reply.getLikesCnt();
    // A count of zero or less hides the view. Otherwise the plural resource is chosen by count, so
    // 1 and 3 can get different wording, and cnt also fills the placeholder.
    if (cnt <= 0) {
      likeCountView.setVisibility(View.GONE);
    } else {
      String likeCount = activity.getResources().getQuantityString(R.plurals.community_topic_likes,
          cnt, cnt);
      likeCountView.setVisibility(View.VISIBLE);
      likeCountView.setText(likeCount);
    }
  }

  @Inject
  Lazy<UserInfo> userInfoLazy;
  @Inject
  Lazy<AccountMissingHandler> accountMissingHandlerLazy;
  @Inject GroupService groupService;
  @Inject PackManager packManager;

  void showMenu(View v) {
    // Both lazy values are obtained before the null check, so they are created even when no reply
    // is bound.
    userInfoLazy.get();
    accountMissingHandlerLazy.get();
    if (currentReply == null) {
      return;
    }
    Context context = v.getContext();
    PopupMenu popup = new PopupMenu(context, v);
    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_community_report_subreply) {
          // The handlers read currentReply when an item is tapped, not when the menu was opened.
          reportReply(currentReply);
        } else if (id == R.id.menu_community_hide_subreply) {
          confirmHide(currentReply);
        } else {
          // Returning false leaves any other item unhandled.
          return false;
        }

        return true;
      }
    });

    // Report and hide are only offered for other users' replies.
    boolean isMine = false;
    Author author = currentReply.getAuthor();
    // The user id is a string, so the author id is converted before comparing: user id "42" and
    // author id 42 count as the user's own reply. A reply with no author is never treated as the
    // user's own.
    if (author != null && Objects.equal(userInfoLazy.get().getUserId(), String.valueOf(author.getId()))) {
      isMine = true;
    }

    popup.inflate(R.menu.community_subreply);
    Menu menu = popup.getMenu();
    // Items are matched by id; any other item in the menu stays as inflated.
    for (int i = 0; i < menu.size(); i++) {
      MenuItem mi = menu.getItem(i);
      int id = mi.getItemId();
      if (id == R.id.menu_community_report_subreply) {
        mi.setVisible(!isMine);
      } else if (id == R.id.menu_community_hide_subreply) {
        mi.setVisible(!isMine);
      }
    }
    popup.show();
  }

  protected final void reportReply(TopicReply reply) {
    // Nothing opens without a topic id or a reply.
    if (topicId == 0 || reply == null) {
      return;
    }

    new ReportDialogHelper<>(
        reply,
        activity,
        R.string.community_report_reply_reason_title,
        R.array.community_report_comment_reason,
        R.string.community_input_report_reply_reason_title,
        new ReportDialogHelper.ReportActionInterface<TopicReply>() {
          @Override
          public void onReport(TopicReply o, String flagType, int flagCode, String reason) {
            // flagCode is not passed on; the request carries only the flag type and the reason.
            TopicReply r = o;
            submitReport(r, flagType, reason);
          }
        }).showReportMenu();
  }

  protected final void submitReport(
      final TopicReply reply, final String flagType, final String reason) {
    long replyId = reply.getId();
    groupService.flagReply(topicId, replyId, flagType, reason)
        .compose(RXUtils.applySchedulers())
        .subscribe(
            new Action1<JsonResponse>() {
              @Override
              public void call(JsonResponse res) {
                // The result is ignored once the activity is no longer alive. On rc 0, a success
                // toast is followed by the hide confirmation. Otherwise the server message is
                // shown if present, and nothing is shown when it is empty. Failures go to
                // WebFailAction.
                if (SafeAsyncTask.isAlive(activity)) {
                  if (res.getRc() == 0) {
                    Toast.makeText(activity, R.string.community_report_success,
                        Toast.LENGTH_SHORT).show();
                    confirmHide(reply);
                  } else if (!TextUtils.isEmpty(res.getMessage())) {
                    Toast.makeText(activity, res.getMessage(), Toast.LENGTH_SHORT).show();
                  }
                }
              }
            }, new WebFailAction(activity, true));
  }

  final void confirmHide(final TopicReply reply) {
    // Cancel only closes the dialog; the reply is hidden only on OK.
    new AlertDialog.Builder(activity)
        .setMessage(R.string.community_hide_reply_tips)
        .setNegativeButton(R.string.normal_cancel, null)
        .setPositiveButton(R.string.normal_ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            hideReply(reply);
          }
        })
        .create()
        .show();
  }

  final void hideReply(TopicReply reply) {
    // The id is saved as a string in the "replyIdBlacklist" set before the listener runs. With no
    // listener, the id is saved but the row stays on screen.
    groupPrefs.addToStringSet("replyIdBlacklist", String.valueOf(reply.getId()));

    if (removedListener != null) {
      removedListener.onReplyRemoved(itemView, reply);
    }
  }

  /**
   * Receives the row view and the reply once the user confirms hiding; ReplyDetailActivity fades
   * the view and then removes the reply.
   */
  public interface OnReplyRemovedListener {
    void onReplyRemoved(View v, TopicReply reply);
  }

  /**
   * Called after each like or dislike tap, before the server request goes out.
   */
  public interface OnLikeViewStatusListener {
    void onLikeStatusChanged();
  }
}
