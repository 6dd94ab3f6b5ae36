/*
 * Holds the views of one searched-comment row and the shared Train instance used to post click
 * events. The community component fills its UserInfo and AccountMissingHandler fields when the
 * holder is constructed.
 */
package com.weldetra.android.prime.community.ui.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.base.Train;

public class SearchedCommentItemViewHolder {

  public final TextView lastActionView;
  public final ImageView userImageView;
  public final TextView replyContentView;
  public final View itemView;
  public final Context context;
  final Train train;

  public UserInfo userInfo;
  public AccountMissingHandler accountMissingHandler;

  public SearchedCommentItemViewHolder(View convertView, Context context) {
    this.itemView = convertView;
    this.context = context;
    this.train = Train.getInstance();

    // Injection runs inside the constructor, so userInfo and accountMissingHandler are set before
    // any caller gets the holder. They stay public and non-final so the injector can assign them.
    CommunityComponentGetter.getComponent(context).inject(this);

    lastActionView = (TextView) convertView.findViewById(R.id.last_action);
    userImageView = (ImageView) convertView.findViewById(R.id.user_image);
    replyContentView = (TextView) convertView.findViewById(R.id.reply_content);
  }
}
