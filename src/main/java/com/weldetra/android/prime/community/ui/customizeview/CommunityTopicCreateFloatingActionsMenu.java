/*
 * A floating action menu that adds one button per topic kind (poll, photo, text) and sends each
 * button's click, as a topic type, to a single registered listener. setupButtons must be called
 * after construction to create the buttons. A click that comes before a listener is set does
 * nothing.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.util.AttributeSet;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.ui.TopicCreatorActivity;

import java.util.HashMap;
import java.util.Map;

public class CommunityTopicCreateFloatingActionsMenu extends AbsFloatingActionsMenu {

  /**
   * Three slots, filled by setupButtons. Its loop runs over this length, so only the first three
   * hint and icon entries are used.
   */
  public FloatingActionButton[] buttons = new FloatingActionButton[3];
  private OnTopicCreateFabsClickListener listener;
  private static final int[] hintIds = {
      R.string.community_create_poll_hint,
      R.string.community_create_photo_hint,
      R.string.community_create_post_hint,
      R.string.community_create_link_hint
  };

  private static final int[] iconIds = {
      R.drawable.ic_community_poll_purple,
      R.drawable.ic_community_camera_purple,
      R.drawable.ic_community_edit_purple
  };
  /**
   * Maps a hint string id to the small code that setupButtons switches on to choose the topic
   * type.
   */
  private static final Map<Integer, Integer> hintToTopicType = new HashMap<>();

  static {
    hintToTopicType.put(hintIds[0], 1); // poll
    hintToTopicType.put(hintIds[1], 2); // photo
    hintToTopicType.put(hintIds[2], 3); // text
  }

  private Context context;

  public CommunityTopicCreateFloatingActionsMenu(Context context) {
    this(context, null);
  }

  public CommunityTopicCreateFloatingActionsMenu(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommunityTopicCreateFloatingActionsMenu(Context context, AttributeSet attrs,
                                                 int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
  }



  public void setupButtons() {
    for (int i = 0; i < buttons.length; i++) {
      // The hint and icon share an index, so the nth hint labels the nth icon.
      buttons[i] = addActionButton(hintIds[i], iconIds[i]);

      // Each code picks the TOPIC_TYPE that the click will send. For example, index 1 holds the
      // photo hint, which maps to 2 and sends PHOTO_TOPIC.
      switch (hintToTopicType.get(hintIds[i])) {
        case 1:
          buttons[i].setOnClickListener(view -> dispatchTopicType(TopicCreatorActivity.TOPIC_TYPE.POLL));
          break;
        case 2:
          buttons[i].setOnClickListener(view -> dispatchTopicType(TopicCreatorActivity.TOPIC_TYPE.PHOTO_TOPIC));
          break;
        case 3:
          buttons[i].setOnClickListener(view -> dispatchTopicType(TopicCreatorActivity.TOPIC_TYPE.TOPIC));
          break;
      }
    }
  }

  @Override public void onExpanded() {}


  @Override public void onCollapsed() {

  }

  private void dispatchTopicType(TopicCreatorActivity.TOPIC_TYPE topicType) {
    if (listener != null) {
      listener.onTopicCreateFabClick(topicType);
    }
  }

  public void setOnTopicCreateFabsClickListener(OnTopicCreateFabsClickListener listener) {
    this.listener = listener;
  }
}
