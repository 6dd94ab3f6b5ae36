/*
 * Binds one forum comment row. The shared bind in ReplyViewHolder fills the common parts. This
 * class then shows a sticker parsed from the content, a count line with a clickable sub-reply
 * count, the like count and the relative time, and an inline list of visible sub-replies whose
 * author names link to profiles. A popup menu lets the viewer report or hide someone else's
 * comment, delete their own, or share. Deletion goes through groupService and tells the removal
 * listener on success. currentReply, set in bind, is what the menu and its actions work on, so the
 * menu does nothing until bind has run.
 */
package com.weldetra.android.prime.community.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.ShareActionProvider;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.SafeAsyncTask;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.bean.StickerInfo;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.trion.rest.JsonResponse;
import com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity;
import com.weldetra.android.prime.sticker.AbsStickerHandleStrategy;
import com.weldetra.android.prime.sticker.PurchasStrategy;
import com.weldetra.android.prime.sticker.StickerWrapperView;
import com.weldetra.android.prime.utils.HtmlUtil;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.android.prime.utils.RXUtils;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CommentViewHolder extends ReplyViewHolder {
  private final TextView subReplyCountView;

  /**
   * The triangle marker and the sub-reply text are shown and hidden together by
   * setSubRepliesVisible.
   */
  private final View[] subRepliesViews;

  private final View replyButton;

  private final TextView subRepliesList;



  private final long replyId;

  private StickerWrapperView stickerHolder;

  private AbsStickerHandleStrategy stickerStrategy;

  public CommentViewHolder(long topicId, Activity activity,
      final View itemView,
      OnReplyRemovedListener removedListener) {
    super(itemView, activity, topicId, removedListener);

    this.replyId = topicId;

    subReplyCountView = (TextView) itemView.findViewById(R.id.view_sub_replies);

    subRepliesList = (TextView) itemView.findViewById(R.id.sub_replies_list);

    subRepliesViews = new View[]{
        itemView.findViewById(R.id.triangle),
        itemView.findViewById(R.id.sub_replies_list)
    };

    replyButton = itemView.findViewById(R.id.reply_comment_btn);


    // The sticker view may be absent from the layout; then no strategy is created and the sticker
    // steps in bind are skipped by null checks.
    stickerHolder = (StickerWrapperView) itemView.findViewById(R.id.sticker_holder);
    if (stickerHolder != null) {
      stickerStrategy = new PurchasStrategy(stickerHolder);
      stickerStrategy.setSource("view comment");
      stickerHolder.setCallback(new StickerWrapperView.StickerWarpperCallback() {
        @Override public void onClick(StickerInfo stickerInfo) {
          // A tap on a shown sticker goes to the purchase strategy, tagged with the source "view
          // comment".
          stickerStrategy.handleClick();
        }

        @Override public void onStickerLoadStart() {}

        @Override public void onStickerLoaded() {}

        @Override public void onStickerLoadFailed() {}
      });
      stickerHolder.setHandleStrategy(stickerStrategy);
    }

    // The overflow button opens the per-comment popup menu, built from currentReply.
    itemView.findViewById(R.id.reply_menu).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showMenu(v);
      }
    });
  }

  /**
   * Every path resets the sticker and the sub-reply views, so nothing from a reply bound earlier
   * stays visible.
   */
  public final void bind(final TopicReply reply, final long replyId, final Activity activity) {
    // The popup menu and its report, hide and delete actions read this field.
    currentReply = reply;

    bind(reply, activity, "forum_comment");

    final Resources resources = activity.getResources();

    if (stickerHolder != null) {
      // The sticker is hidden first, so only a reply whose content parses to a sticker with a
      // non-empty icon shows one.
      stickerHolder.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(reply.getContent())) {
      StickerInfo stickerInfo = HtmlUtil.parseSticker(reply.getContent());
      if (!TextUtils.isEmpty(stickerInfo.getIcon()) && stickerHolder != null) {
        stickerHolder.setVisibility(View.VISIBLE);
        stickerHolder.showSticker(stickerInfo);
      }
    }

    // Nested mode follows the server's count, not the list. With a count above 0 but a null list,
    // the built text stays empty and the views end up hidden.
    boolean nestedMode = reply.getSubReplyCnt() > 0;

    bindCounts(reply, replyId, activity);

    if (nestedMode) {
      List<TopicReply> subReplies = reply.getSubReplies();
      if (subReplies == null) {
        subReplies = new ArrayList<TopicReply>();
      }

      final SpannableStringBuilder ssb = new SpannableStringBuilder();

      for (int i = 0; i < subReplies.size(); i++) {
        // Low-rated sub-replies and those hidden through groupPrefs are skipped before any
        // separator is added, so they leave no blank line.
        if (subReplies.get(i).getLowRating()) {
          continue;
        }

        if (groupPrefs.isReplyHidden(subReplies.get(i).getId())) {
          continue;
        }

        // A newline goes only between entries, so the text never starts with a blank line.
        if (ssb.length() > 0) {
          ssb.append("\n");
        }

        final TopicReply subReply = subReplies.get(i);
        final boolean hasAuthor = subReply.getAuthor() != null;
        // Without an author the name is empty and the span covers zero characters, so nothing is
        // clickable. For example, if ssb holds "Ann hi" (6 chars), the newline makes it 7,
        // fNameStart is 7, and the name "Bob" gets a span from 7 to 10.
        String fName = hasAuthor ? subReply.getAuthor().getFirstName() : "";
        String content = subReply.getContent();
        int fNameStart = ssb.length();

        ssb.append(fName)
            .append(" ")
            .append(content);

        ClickableSpan clickSpan = new ClickableSpan() {
          @Override public void onClick(View widget) {
            if (hasAuthor) {
              userInfoLazy.get();
              accountMissingHandlerLazy.get();
              ProfileDispatchActivity.startProfileByAuthor(activity,
                  subReply.getAuthor(), "forum_comment");
            }
          }

          @Override public void updateDrawState(TextPaint ds) {
            ds.setColor(resources.getColor(R.color.community_blue));
            ds.setUnderlineText(false);
            ds.setTypeface(Typeface.DEFAULT_BOLD);
          }
        };

        // The span covers the name only, not the space or the content after it.
        ssb.setSpan(clickSpan, fNameStart, fNameStart + fName.length(),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      }

      if (ssb.length() > 0) {
        setSubRepliesVisible(true);

        subRepliesList.setText(ssb);
        // A link movement method is needed for ClickableSpans in a TextView to react to taps.
        subRepliesList.setMovementMethod(HtmlUtil.LINK_MOVEMENT);
      } else {
        setSubRepliesVisible(false);
      }
    } else {
      setSubRepliesVisible(false);
    }

    replyButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent thisIntent = ReplyDetailActivity.createIntent(
            activity, replyId, reply, true);
        // Opens the reply detail with the last flag true; the count link in bindCounts passes
        // false. Both use request code 700.
        activity.startActivityForResult(thisIntent, 700);
      }
    });
  }

  /**
   * Applies one visibility to both sub-reply views, so they never disagree.
   */
  private void setSubRepliesVisible(boolean isVisible) {
    for (View v : subRepliesViews) {
      v.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * A like refresh rebuilds the whole count line, because likes share one text view with the
   * sub-reply link and the time.
   */
  @Override protected final void bindLikeCount(final TopicReply reply, final long topicId,
      final Activity activity) {
    bindCounts(reply, topicId, activity);
  }

  /**
   * Builds "sub-replies · likes · time" and leaves out each count that is zero. For example, 2
   * sub-replies and 0 likes give the sub-reply plural text, then " · ", then the time; with both
   * at zero only the time is shown.
   */
  private void bindCounts(final TopicReply reply, final long topicId, final Activity activity) {
    int likeCnt = reply.getLikesCnt();
    final int subReplyCnt = reply.getSubReplyCnt();

    final Resources resources = activity.getResources();

    SpannableStringBuilder ssb = new SpannableStringBuilder();

    if (subReplyCnt > 0) {
      ssb.append(resources.getQuantityString(
          R.plurals.community_view_sub_replies, subReplyCnt, subReplyCnt));

      // The link span is set before anything else is appended, so it covers only the sub-reply
      // text.
      ssb.setSpan(new ClickableSpan() {
        @Override public void onClick(View widget) {
          Intent intent = ReplyDetailActivity.createIntent(
              activity, topicId, reply, false);
          activity.startActivityForResult(intent, 700);
        }

        @Override public void updateDrawState(TextPaint ds) {
          ds.setColor(resources.getColor(R.color.community_blue));
          ds.setUnderlineText(false);
          ds.setTypeface(Typeface.DEFAULT_BOLD);
        }
      }, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      if (likeCnt > 0) {
        // This separator is added only when likes follow; the one before the time is added later
        // if anything comes before it.
        ssb.append(" \u00B7 ");
      }
    }

    if (likeCnt > 0) {
      ssb.append(resources.getQuantityString(
          R.plurals.community_topic_likes, likeCnt, likeCnt));
    }

    // The creation time is in seconds; multiplying by 1000L makes it milliseconds in long
    // arithmetic, with no int overflow.
    CharSequence when = TimeUtil.getRelativeTime(reply.getTimeCreatedSec() * 1000L).toString();
    if (ssb.length() > 0) {
      ssb.append(" \u00B7 ");
    }
    ssb.append(when);

    subReplyCountView.setText(ssb);
    subReplyCountView.setMovementMethod(HtmlUtil.LINK_MOVEMENT);
  }


  @Override
  final void showMenu(View anchor) {
    userInfoLazy.get();
    accountMissingHandlerLazy.get();
    // There is nothing to act on before the first bind.
    if (currentReply == null) {
      return;
    }

    Context wrapper = anchor.getContext();
    PopupMenu menu = new PopupMenu(wrapper, anchor);
    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_community_report_comment) {
          reportReply(currentReply);
        } else if (id == R.id.menu_community_delete_comment) {
          confirmDelete(currentReply);
        } else if (id == R.id.menu_community_hide_comment) {
          confirmHide(currentReply);
        } else {
          return false;
        }
        return true;
      }
    });

    Author author = currentReply.getAuthor();
    // Ownership compares the stored user id string with the author's numeric id written as text; a
    // reply with no author counts as not the viewer's.
    boolean isMine = author != null &&
        Objects.equal(userInfoLazy.get().getUserId(), String.valueOf(author.getId()));

    menu.inflate(R.menu.community_comment);

    Menu realMenu = menu.getMenu();
    // Report and hide are shown only on others' comments and delete only on the viewer's own; the
    // share item gets its intent and listener whatever the owner.
    for (int i = 0; i < realMenu.size(); i++) {
      MenuItem item = realMenu.getItem(i);
      int id = item.getItemId();
      if (id == R.id.menu_community_report_comment) {
        item.setVisible(!isMine);
      } else if (id == R.id.menu_community_delete_comment) {
        item.setVisible(isMine);
      } else if (id == R.id.menu_community_hide_comment) {
        item.setVisible(!isMine);
      } else if (id == R.id.menu_community_share_comment) {
        ShareActionProvider provider =
            (ShareActionProvider) item.getActionProvider();
        // The share intent is built when the menu opens, from the reply bound at that moment.
        provider.setShareIntent(currentReply.createShareIntent(activity));
        provider.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener() {
          @Override
          public boolean onShareTargetSelected(
              ShareActionProvider shareActionProvider, Intent intent) {
            ComponentName componentName = intent.getComponent();
            if (componentName != null) {
              componentName.getPackageName();
            }
            return false;
          }
        });
      }
    }

    menu.show();
  }

  /**
   * Deletion runs only after the user confirms; cancel does nothing.
   */
  final void confirmDelete(final TopicReply reply) {
    new AlertDialog.Builder(activity)
        .setMessage(R.string.community_delete_comment_warning)
        .setNegativeButton(R.string.normal_cancel, null)
        .setPositiveButton(R.string.normal_ok, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            deleteReply(reply);
          }
        })
        .create()
        .show();
  }

  final void deleteReply(final TopicReply reply) {
    // A null reply fails at once with NullPointerException, before any request is sent.
    Preconditions.checkNotNull(reply);

    long id = reply.getId();
    groupService.deleteReply(id)
        .compose(RXUtils.applySchedulers())
        .subscribe(new Action1<JsonResponse>() {
          @Override
          public void call(JsonResponse jsonResponse) {
            // The response may arrive after the activity is gone; then nothing is removed or
            // shown.
            if (!SafeAsyncTask.isAlive(activity)) {
              return;
            }

            // An rc of 0 is treated as success: the row goes to the removal listener and a toast
            // is shown. Otherwise the server message is shown if it is not empty, and request
            // failures go to WebFailAction.
            if (jsonResponse.getRc() == 0) {

              if (removedListener != null) {
                removedListener.onReplyRemoved(itemView, reply);
              }

              Toast.makeText(activity, R.string.community_delete_comment_success,
                  Toast.LENGTH_SHORT).show();
            } else if (!TextUtils.isEmpty(jsonResponse.getMessage())) {
              Toast.makeText(activity, jsonResponse.getMessage(), Toast.LENGTH_SHORT)
                  .show();
            }
          }
        }, new WebFailAction(activity, true));

  }

}
