/*
 * Renders a horizontal strip of group cards for one discover category. Each card shows the group
 * image or a generated placeholder, the group name, a category color bar and a member count. A tap
 * opens the group's detail screen through the owning fragment with request code 401, and logs an
 * analytics event tagged with the section name. The list is stored as it was passed to the
 * constructor.
 */
package com.weldetra.android.prime.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.ui.GroupDetailActivity;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.android.trion.utils.ImageHelper;
import com.weldetra.log.Blaster;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscoverGroupsAdapter extends RecyclerView.Adapter {
  Context context;
  BaseFragment fragment;
  String sectionName;
  private List<Group> groups = new ArrayList<>();

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final ViewHolder vh = (ViewHolder) holder;
    final Group g = groups.get(position);
    Resources r = context.getResources();
    String url = g.getImage();
    // The placeholder is sized to the card image dimensions, and it also shows while a real image
    // URL is loading.
    Drawable placeholder =
        Group.generatePlaceholderImage(g, r.getDimensionPixelSize(R.dimen.community_discover_group_image_width),
            r.getDimensionPixelSize(R.dimen.community_discover_group_image_height), ContextCompat.getColor(context, R.color.category_discover));
    if (TextUtils.isEmpty(url)) {
      vh.photo.setImageDrawable(placeholder);
      // Cancelling the pending load stops a request made for a recycled card's previous group from
      // replacing the placeholder later.
      Picasso.with(context).cancelRequest(vh.photo);
    } else {
      ImageHelper.loadImage(context, url, placeholder, null, vh.photo);
    }
    vh.title.setText(g.getName());
    // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
    // category color must be in a form such as "#RRGGBB".
    vh.colorView.setBackgroundColor(Color.parseColor(g.getCategoryColor()));
    // The members string resource is parsed as HTML, so any markup in it is shown as styled text.
    vh.members.setText(Html.fromHtml(
        context.getResources().getString(R.string.community_group_members, g.getMembersDisplay())));
    vh.card.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = GroupDetailActivity.createIntent(context, g.getId());
        // Starting the activity from the fragment, not the context, sends the result for request
        // 401 to that fragment's onActivityResult.
        fragment.startActivityForResult(intent, 401);
        HashMap<String, String> params = new HashMap<>();
        params.put("group_id", String.valueOf(g.getId()));
        params.put("section_name", sectionName);
        Blaster.logEvent("button_click_forum_click_group_cell_in_discover", params);
      }
    });
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemLayoutView = LayoutInflater.from(context)
        .inflate(R.layout.community_discover_groups_list_item, parent, false);
    return new ViewHolder(itemLayoutView);
  }

  public DiscoverGroupsAdapter(Context context, BaseFragment fragment, List<Group> groups,
      String sectionName) {
    this.context = context;
    this.fragment = fragment;
    this.groups = groups;
    this.sectionName = sectionName;
  }

  @Override public int getItemCount() {
    // A null list yields zero cards instead of an exception.
    return groups == null ? 0 : groups.size();
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    CardView card;
    ImageView photo;
    View colorView;
    TextView title;
    TextView members;

    /**
     * Each inflated card looks up its child views once and keeps them here.
     */
    public ViewHolder(View itemView) {
      super(itemView);
      card = (CardView) itemView.findViewById(R.id.discover_category_group_card);
      photo = (ImageView) itemView.findViewById(R.id.discover_category_group_photo);
      colorView = itemView.findViewById(R.id.discover_category_group_color);
      title = (TextView) itemView.findViewById(R.id.discover_category_group_title);
      members = (TextView) itemView.findViewById(R.id.discover_category_group_members);
    }
  }
}
