/*
 * Binds one search-result row for each TopicReply, reusing the view inflated by
 * IdentifiableListAdapter. Each row shows the author name as a clickable span joined to the
 * formatted reply time, the reply body rendered from HTML, and the author image. A tap on the row
 * is handled by ReplyClickListener. Replies with no author show the localized anonymous label.
 */
package com.weldetra.android.prime.community.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.ui.search.SearchedCommentItemViewHolder;
import com.weldetra.android.prime.community.ui.search.AuthorClickableSpan;
import com.weldetra.android.prime.community.ui.search.ReplyClickListener;
import com.weldetra.android.prime.community.ui.utils.AuthorImageHelper;
import com.weldetra.android.prime.utils.HtmlUtil;
import com.weldetra.android.prime.utils.TimeUtil;

/**
 * Searched comments adapter
 */

public class SearchedCommentsAdapter extends IdentifiableListAdapter<TopicReply> {
  private final Activity activity;

  public SearchedCommentsAdapter(final Activity activity) {
    super(activity, R.layout.community_searched_comment_item);
    this.activity = activity;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    final View rowView = super.getView(position, convertView, parent);
    SearchedCommentItemViewHolder holder;
    // A returned view equal to convertView is treated as already carrying a holder. Any other view
    // gets a new holder attached.
    if (rowView == convertView) {
      holder = (SearchedCommentItemViewHolder) rowView.getTag();
    } else {
      holder = new SearchedCommentItemViewHolder(rowView, activity);
      rowView.setTag(holder);
    }

    final TopicReply topicReply = getItem(position);
    final Activity activity = this.activity;
    Author author = topicReply.getAuthor();
    String title = (author == null ? holder.context.getString(R.string.author_anonymous)
        : author.getFirstName());
    SpannableString userNameSS = new SpannableString(title);
    // The span covers the whole name and is attached even when the author is null.
    userNameSS.setSpan(new AuthorClickableSpan(holder, activity, author), 0,
        userNameSS.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    // The creation time is in seconds, and multiplying by the long 1000L does the math in long to
    // avoid int overflow. For example, 90 s becomes 90,000 ms.
    long timestamp = topicReply.getTimeCreatedSec() * 1000L;
    SpannableStringBuilder timeSS =
        new SpannableStringBuilder().append(TimeUtil.formatTime(timestamp));

    // The row text reads as the name, a middle dot, then the time, and the name keeps its
    // clickable span inside the builder.
    SpannableStringBuilder actionStr = new SpannableStringBuilder().append(userNameSS).append(" · ").append(timeSS);
    holder.lastActionView.setText(actionStr);
    holder.replyContentView.setText(HtmlUtil.fromHtml(topicReply.getContent()));

    AuthorImageHelper.setAuthorImage(holder.userInfo, holder.accountMissingHandler,
        holder.userImageView, author, activity, "forum_search");
    holder.itemView.setOnClickListener(
        new ReplyClickListener(holder, activity, topicReply, position));
    return rowView;
  }
}
