/*
 * Renders a horizontal strip of recommended-people cards. Each bind fills in the name, two brief
 * lines and a badge avatar. For premium authors it also shows a background photo loaded with
 * Picasso, and falls back to a bundled resource when the author has no background URL. Tapping the
 * info area or the chat area opens the author's profile through ProfileDispatchActivity with
 * source "forum_people_discover". Only the info tap also logs an analytics event, carrying the
 * author id and the list position.
 */
package com.weldetra.android.prime.community.adapter;

import android.content.Context;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.ui.customizeview.AuthorWithBadgeImageView;
import com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.log.Blaster;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class DiscoverPeopleAdapter extends RecyclerView.Adapter {
  Context context;
  private List<Author> authors;
  private String sectionName;
  private UserInfo userInfo;

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    final ViewHolder viewHolder = (ViewHolder) holder;
    final Author author = authors.get(position);
    // Non-premium cards hide the photo with INVISIBLE rather than GONE, so they keep the same
    // layout space as premium cards.
    if (author.isPremiumUser()) {
      viewHolder.premiumPhoto.setVisibility(View.VISIBLE);

      String url = author.getBackgroundImage();
      if (TextUtils.isEmpty(url)) {
        // fallback background drawable
        Picasso.with(context).load(2130837604).fit().centerCrop().into(viewHolder.premiumPhoto, null);
      } else {
        // fit() waits until the view is measured, and centerCrop() scales the image to fill the
        // view and trims the overflow.
        Picasso.with(context).load(url).fit().centerCrop().into(viewHolder.premiumPhoto, null);
      }
    } else {
      viewHolder.premiumPhoto.setVisibility(View.INVISIBLE);
    }
    viewHolder.avatar.setup(author);

    viewHolder.name.setText(author.getFirstName());
    viewHolder.brief1.setText(author.getBrief1());
    viewHolder.brief2.setText(author.getBrief2());
    viewHolder.infoContainer.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        context.startActivity(
            ProfileDispatchActivity.createIntentByAuthor(context, author, "forum_people_discover"));
        // The anonymous HashMap subclass fills the event parameters in its instance initializer.
        // The index is the position captured when the card was bound.
        Blaster.logEvent("button_click_forum_click_recommend_people_cell", new HashMap<String, String>() {
          {
            put("tgt_user_id", String.valueOf(author.getId()));
            put("source", "forum_people_discover");
            put("index", String.valueOf(position));
          }
        });
      }
    });

    // Opens the same profile screen as the info area, but without logging an event.
    viewHolder.chatView.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View view) {
        context.startActivity(
            ProfileDispatchActivity.createIntentByAuthor(context, author, "forum_people_discover"));
      }
    });
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final View itemLayoutView = LayoutInflater.from(context)
        .inflate(R.layout.community_discover_people_list_item, parent, false);
    return new ViewHolder(itemLayoutView);
  }

  public DiscoverPeopleAdapter(Context context, List<Author> authors, String sectionName,
      UserInfo userInfo) {
    this.context = context;
    this.authors = authors;
    this.sectionName = sectionName;
    this.userInfo = userInfo;
  }

  @Override public int getItemCount() {
    // A null author list yields zero cards.
    return authors == null ? 0 : authors.size();
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    CardView card;
    View infoContainer;
    ImageView premiumPhoto;
    AuthorWithBadgeImageView avatar;
    TextView name;
    TextView brief1;
    TextView brief2;
    View chatView;

    /**
     * Each inflated card looks up its child views once and keeps them here.
     */
    public ViewHolder(View itemView) {
      super(itemView);
      card = (CardView) itemView.findViewById(R.id.discover_category_people_card);
      infoContainer = itemView.findViewById(R.id.discover_people_info_container);
      premiumPhoto = (ImageView) itemView.findViewById(R.id.discover_category_people_premium_photo);
      avatar = (AuthorWithBadgeImageView) itemView.findViewById(R.id.discover_category_people_avatar);
      name = (TextView) itemView.findViewById(R.id.discover_category_people_name);
      brief1 = (TextView) itemView.findViewById(R.id.discover_category_people_brief1);
      brief2 = (TextView) itemView.findViewById(R.id.discover_category_people_brief2);
      chatView = itemView.findViewById(R.id.discover_category_people_chat_view);
    }
  }
}
