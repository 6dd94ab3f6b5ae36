/*
 * Declares the injection entry points of the community feature: one provision method exposing
 * GroupService and a set of inject overloads, one per screen, view holder, custom view or strategy
 * class. Nothing here runs on its own. Each target has to call its matching inject before it reads
 * its injected fields.
 */
package com.weldetra.android.prime.community.di;

import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.ui.BookmarkTopicActivity;
import com.weldetra.android.prime.community.ui.ExploreActivity;
import com.weldetra.android.prime.community.ui.GroupDetailFragment;
import com.weldetra.android.prime.community.ui.GroupDiscoverFragment;
import com.weldetra.android.prime.community.ui.MyGroupsActivity;
import com.weldetra.android.prime.community.ui.PhotoTopicImageSourceChooserActivity;
import com.weldetra.android.prime.community.ui.RecommendedGroupArraysFragment;
import com.weldetra.android.prime.community.ui.ReplyCreatorActivity;
import com.weldetra.android.prime.community.ui.ReplyDetailActivity;
import com.weldetra.android.prime.community.ui.ReplyViewHolder;
import com.weldetra.android.prime.community.ui.TopicCreatorActivity;
import com.weldetra.android.prime.community.ui.TopicDetailActivity;
import com.weldetra.android.prime.community.ui.TopicItemViewHolder;
import com.weldetra.android.prime.community.ui.customizeview.DiscoverExploreBannerView;
import com.weldetra.android.prime.community.ui.customizeview.LikeView;
import com.weldetra.android.prime.community.ui.customizeview.PremiumAuthorProfileView;
import com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity;
import com.weldetra.android.prime.community.ui.profile.ProfileFeedsReplyViewHolder;
import com.weldetra.android.prime.community.ui.profile.UserProfileActivity;
import com.weldetra.android.prime.community.ui.profile.UserProfilePremiumActivity;
import com.weldetra.android.prime.community.ui.search.SearchedCommentItemViewHolder;
import com.weldetra.android.prime.sticker.PurchasStrategy;

/**
 * What the community screens take from the app component.
 */
public interface CommunityComponent {
  /**
   * As a provision method, it lets code that is not itself injected still obtain the GroupService
   * this component binds.
   */
  GroupService groupService();

  /**
   * The overload is picked by the argument's static type at compile time. A subclass passed under
   * its parent's type therefore gets only the parent's injectable fields.
   */
  void inject(BookmarkTopicActivity target);

  void inject(ExploreActivity target);

  void inject(GroupDetailFragment target);

  void inject(GroupDiscoverFragment target);

  void inject(MyGroupsActivity target);

  void inject(PhotoTopicImageSourceChooserActivity target);

  void inject(RecommendedGroupArraysFragment target);

  void inject(ReplyCreatorActivity target);

  void inject(ReplyDetailActivity target);

  /**
   * View holders and custom views have no framework hook for injection, so whichever code
   * constructs them has to call this method itself.
   */
  void inject(ReplyViewHolder target);

  void inject(TopicCreatorActivity target);

  void inject(TopicDetailActivity target);

  void inject(TopicItemViewHolder target);

  void inject(DiscoverExploreBannerView target);

  void inject(LikeView target);

  void inject(PremiumAuthorProfileView target);

  void inject(ProfileDispatchActivity target);

  void inject(ProfileFeedsReplyViewHolder target);

  void inject(UserProfileActivity target);

  void inject(UserProfilePremiumActivity target);

  void inject(SearchedCommentItemViewHolder target);

  /**
   * PurchasStrategy comes from the sticker package, yet it is injected through this community
   * component.
   */
  void inject(PurchasStrategy target);
}
