/*
 * Binds member rows from the parent's recycled or inflated view. Each bind sets the badge avatar
 * and the first name, plus a click that opens that member's profile with the source tag fixed at
 * construction.
 */
package com.weldetra.android.prime.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.ui.customizeview.AuthorWithBadgeImageView;
import com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import javax.inject.Inject;

/** Members (followers, followings, blocked people): avatar and name; a tap opens the profile. */
public class UserListAdapter extends IdentifiableListAdapter<Author> {
  @Inject UserInfo userInfo;
  @Inject AccountMissingHandler accountMissingHandler;
  private final String source;

  public UserListAdapter(Context context, String source) {
    super(context, R.layout.community_user_list_item);
    this.source = source;
    // Fills the @Inject fields through the application's members injector; until this runs they
    // are null.
    BabyApplication.get(context).userListAdapterMembersInjector.injectMembers(this);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // No holder is kept, so the views are looked up by id on every bind.
    View rowView = super.getView(position, convertView, parent);
    final Author author = getItem(position);
    ((AuthorWithBadgeImageView) rowView.findViewById(R.id.user_image)).setup(author);
    ((TextView) rowView.findViewById(R.id.user_name)).setText(author.getFirstName());
    // The listener is replaced on each bind, so a recycled row opens the author it shows now.
    rowView.setOnClickListener(
        v -> ProfileDispatchActivity.startProfileByAuthor(context, author, source));
    return rowView;
  }
}
