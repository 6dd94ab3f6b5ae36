/*
 * Shows the topic results page of community search: a Topic list drawn by TopicAdapter and loaded
 * by the activity's SearchTopicsLoader, with a no-result layout when the list is empty.
 * newInstance packs the loader and page info into the arguments, and onEvent logs each topic click
 * with the keyword, topic id and list position.
 */
package com.weldetra.android.prime.community.ui.search;

import android.os.Bundle;
import android.view.View;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.adapter.IdentifiableListAdapter;
import com.weldetra.android.prime.community.adapter.TopicAdapter;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.event.OnClickTopicItemEvent;
import com.weldetra.android.prime.community.loader.SearchTopicsLoader;
import com.weldetra.android.prime.community.ui.ListItemLoaderFragment;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.log.Blaster;

import java.util.HashMap;

public class SearchedTopicsPageFragment extends ListItemLoaderFragment<Topic> {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The cast below requires a SearchLoaderProvider host. Putting the activity's loader into the
    // arguments keeps the page on the object whose keyword each new search overwrites.
    setEmptyLayout(R.layout.community_search_noresult);

    // share the activity's loader with this page
    getArguments().putParcelable("keyDataLoader", ((SearchLoaderProvider) getActivity())
        .getTopicsLoader());
  }

  @Override
  protected IdentifiableListAdapter<Topic> createAdapter() {
    return new TopicAdapter(context, this, getPageInfo());
  }

  public static SearchedTopicsPageFragment newInstance(SearchTopicsLoader loader) {
    SearchedTopicsPageFragment f = new SearchedTopicsPageFragment();
    f.setArguments(ListItemLoaderFragment.createArguments(loader, new PageInfo(9, "Search")));
    return f;
  }

  public void onEvent(final OnClickTopicItemEvent event) {
    final Topic topic = event.topic;
    // Clicks that carry no topic are ignored. The keyword is taken from the loader when the click
    // happens.
    if (topic == null) return;
    final SearchTopicsLoader loader = (SearchTopicsLoader) getDataLoader();
    Blaster.log("button_click_click_result_in_search_result", new HashMap<String, String>() {
      {
        put("keyword", loader.keyword);
        put("topic_id", String.valueOf(topic.getId()));
        put("result_index", String.valueOf(event.position));
      }
    });
  }

}
