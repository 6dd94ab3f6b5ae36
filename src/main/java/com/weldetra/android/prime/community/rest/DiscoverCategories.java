/*
 * Holds the discover screen response as Gson decodes it: the current user, counts of groups
 * created and in total, recommended people and four group lists. Categories are addressed by index
 * 0 to 4, and the index methods map each one to a title string resource, a group type code and its
 * list of groups.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.baby.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.bean.Group;
import com.google.gson.annotations.SerializedName;
import com.weldetra.android.trion.rest.JsonResponse;

import java.util.ArrayList;
import java.util.List;

public class DiscoverCategories extends JsonResponse {

  /**
   * Indexes 0 to 4 are fixed positions; getCategoryCount returns 5 to match them.
   */
  public static final int DISCOVER_CATEGORY_RECOMMENDED_PEOPLE_INDEX = 0;
  public static final int DISCOVER_CATEGORY_FEATURED_INDEX = 1;
  public static final int DISCOVER_CATEGORY_POPULAR_INDEX = 2;
  public static final int DISCOVER_CATEGORY_HOT_INDEX = 3;
  public static final int DISCOVER_CATEGORY_MY_INDEX = 4;

  private static final int DISCOVER_CATEGORY_TYPE_COUNT = 5;

  @SerializedName("user")
  private Author user;
  @SerializedName("created_count")
  private int createdGroupCount;
  @SerializedName("total_count")
  private int totalGroupCount;
  @SerializedName("recommended_people")
  private List<Author> recommendedPeoples;
  @SerializedName("featured")
  private List<Group> featuredGroups;
  @SerializedName("popular")
  private List<Group> popularGroups;
  @SerializedName("hot")
  private List<Group> hotGroups;
  @SerializedName("my")
  private List<Group> myGroups;

  public DiscoverCategories() {
  }

  /**
   * Returns a string resource id; any index outside 0 to 4 gets the unknown-type title.
   */
  public static int getCategoryTitleByIndex(int index) {
    switch (index) {
      case DISCOVER_CATEGORY_RECOMMENDED_PEOPLE_INDEX:
        return R.string.community_discover_group_type_recommended_people;

      case DISCOVER_CATEGORY_MY_INDEX:
        return R.string.community_discover_group_type_my;

      case DISCOVER_CATEGORY_FEATURED_INDEX:
        return R.string.community_discover_group_type_featured;

      case DISCOVER_CATEGORY_HOT_INDEX:
        return R.string.community_discover_group_type_hot;

      case DISCOVER_CATEGORY_POPULAR_INDEX:
        return R.string.community_discover_group_type_popular;

      default:
        return R.string.community_discover_group_type_unknown;
    }
  }

  public int getCategoryCount() {
    return DISCOVER_CATEGORY_TYPE_COUNT;
  }

  /**
   * @return group type or -1 if it's not a group type index, e.g., {@link
   * #DISCOVER_CATEGORY_RECOMMENDED_PEOPLE_INDEX}
   */
  public int getCategoryTypeByIndex(int index) {
    // Besides index 0, the my-groups index 4 also falls to default and gives -1; for example index
    // 3 (hot) gives 2, and index 1 (featured) gives 0.
    switch (index) {
      case DISCOVER_CATEGORY_HOT_INDEX:
        return 2;

      case DISCOVER_CATEGORY_POPULAR_INDEX:
        return 1;

      case DISCOVER_CATEGORY_FEATURED_INDEX:
        return 0;

      case DISCOVER_CATEGORY_RECOMMENDED_PEOPLE_INDEX:
      default:
        return -1;
    }
  }

  /**
   * Index 0 (recommended people) and any out-of-range index get a new empty list; the others
   * return the decoded field as it is, which is null if the JSON lacked that key.
   */
  public List<Group> getGroupsByIndex(int index) {
    switch (index) {
      case DISCOVER_CATEGORY_FEATURED_INDEX:
        return featuredGroups;

      case DISCOVER_CATEGORY_POPULAR_INDEX:
        return popularGroups;

      case DISCOVER_CATEGORY_HOT_INDEX:
        return hotGroups;

      case DISCOVER_CATEGORY_MY_INDEX:
        return myGroups;

      default:
        return new ArrayList<>();
    }
  }

  public String getMyGroupCreatCountRadio() {
    // Joins the two counts with a slash, for example 3 created out of 10 gives "3/10".
    return String.valueOf(createdGroupCount) + "/" + String.valueOf(totalGroupCount);
  }

  public List<Author> getRecommendedPeoples() {
    return recommendedPeoples;
  }

  public Author getUser() {
    return user;
  }
}
