/*
 * Binds a Group to a row view and handles taps on it. The constructor takes its three services
 * from the application's members injector, looks up the views, shows or hides the divider and sets
 * a row listener that opens the bound group. bind fills in the text, the image, the optional
 * category color line and the action button. join subscribes the viewer. On rc 0 it clears the
 * GroupServiceProxy cache, marks the group subscribed and rebinds, so the button turns into
 * invite. The group field is the state shared by the row tap, join and invite handlers.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.GroupServiceProxy;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.android.trion.utils.RXUtils;
import com.squareup.picasso.Picasso;

import dagger.Lazy;

/**
 * A group row: image, name, description, member count and an action button (join, or invite
 * friends). A tap on the row opens the group.
 */
public class GroupItemViewHolder {
  /** What the row's button does. */
  public enum ActionBtnType {
    JOIN, INVITE_FRIENDS
  }

  /**
   * Package-private and non-final so the members injector can set them; they are null until the
   * constructor's injection call.
   */
  GroupService groupService;
  Lazy<AccountMissingHandler> accountMissingHandlerLazy;
  Lazy<UserInfo> userInfoLazy;

  private final Fragment fragment;
  private final Context context;
  private final View rootView;
  private final ImageView imageView;
  private final TextView nameView;
  private final TextView descView;
  private final TextView membersView;
  private final TextView actionView;
  private final View colorLine;
  /**
   * Fixed for the holder's lifetime; when it is false the color line stays hidden whatever the
   * group's color.
   */
  private final boolean showGroupColorLine;
  /**
   * The group last passed to bind. It stays null until then, so a row tap before binding does
   * nothing.
   */
  private Group group;

  /**
   * Shows both the color line and the divider.
   */
  public GroupItemViewHolder(View rootView, Fragment fragment) {
    this(rootView, fragment, true, true);
  }

  public GroupItemViewHolder(View rootView, Fragment fragment, boolean showGroupColorLine,
      boolean showDivider) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.context = rootView.getContext();
    this.showGroupColorLine = showGroupColorLine;
    // Injection runs before any bind, so the services are set by the time a button can be tapped.
    BabyApplication.get(context).groupItemViewHolderMembersInjector.injectMembers(this);
    imageView = (ImageView) rootView.findViewById(R.id.group_image);
    nameView = (TextView) rootView.findViewById(R.id.group_name);
    descView = (TextView) rootView.findViewById(R.id.group_desc);
    membersView = (TextView) rootView.findViewById(R.id.group_members);
    actionView = (TextView) rootView.findViewById(R.id.group_action);
    colorLine = rootView.findViewById(R.id.group_color_line);
    // The layout must contain a view with id divider, or findViewById returns null and this line
    // throws.
    rootView.findViewById(R.id.divider).setVisibility(showDivider ? View.VISIBLE : View.GONE);
    // Reads the field at tap time, so the tap opens whichever group was bound last.
    rootView.setOnClickListener(v -> {
      if (group != null) {
        fragment.startActivity(GroupDetailActivity.createIntent(context, group.getId()));
      }
    });
  }

  /** Joined groups get the invite button, the others the join button. */
  public final void bind(Group group) {
    // Derives the button from membership: a subscribed group gets INVITE_FRIENDS. group must not
    // be null, because it is dereferenced here.
    bind(group, group.isSubscribed() ? ActionBtnType.INVITE_FRIENDS : ActionBtnType.JOIN);
  }

  public final void bind(final Group group, final ActionBtnType type) {
    this.group = group;
    nameView.setText(group.getName());
    descView.setText(group.getDescription());
    membersView.setText(context.getString(R.string.community_group_members, group.getMembersDisplay()));
    // With no image the old drawable is cleared, so the row does not keep a picture set by an
    // earlier bind.
    if (TextUtils.isEmpty(group.getImage())) {
      imageView.setImageDrawable(null);
    } else {
      Picasso.with(context).load(group.getImage()).fit().centerCrop().into(imageView);
    }
    String color = group.getCategoryColor();
    // The line shows only when it is enabled and the color is non-empty, which also keeps the
    // parse below from seeing null.
    colorLine.setVisibility(showGroupColorLine && !TextUtils.isEmpty(color) ? View.VISIBLE : View.GONE);
    if (colorLine.getVisibility() == View.VISIBLE) {
      // Accepts a color with or without the leading "#", so "ff8800" becomes "#ff8800".
      // Color.parseColor throws IllegalArgumentException on any other malformed value.
      colorLine.setBackgroundColor(Color.parseColor(color.startsWith("#") ? color : "#" + color));
    }
    // The listener is replaced on every bind, so only the current type's action runs.
    if (type == ActionBtnType.INVITE_FRIENDS) {
      actionView.setText(R.string.community_group_invite_friends);
      actionView.setOnClickListener(v -> inviteFriends());
    } else {
      actionView.setText(R.string.community_group_join);
      actionView.setOnClickListener(v -> join());
    }
  }

  private void join() {
    accountMissingHandlerLazy.get();
    groupService.subscribe(group.getId())
        .compose(RXUtils.ioToMainThread())
        .subscribe(response -> {
          // Only rc 0 changes anything. Other answers leave the row unchanged, and request errors
          // go to WebFailAction.
          if (response.getRc() == 0) {
            GroupServiceProxy.invalidateCache();
            group.setSubscribed(true);
            // The one-argument bind now sees isSubscribed() as true and switches the button to
            // invite.
            bind(group);
          }
        }, new WebFailAction(context));
  }

  private void inviteFriends() {
    // A plain-text share through the system chooser. The template gets, in order, the group's
    // name, its URI and the viewer's display name.
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.community_group_share_title));
    intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.community_group_share_content,
        group.getName(), group.getUri().toString(), userInfoLazy.get().getDisplayName()));
    fragment.startActivity(Intent.createChooser(intent,
        context.getString(R.string.share_to_friends_chooser_title)));
  }
}
