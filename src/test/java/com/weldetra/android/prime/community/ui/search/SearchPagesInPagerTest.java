/*
 * Robolectric test that the search screen's result pages sit directly in its pager. The screen's
 * column of toolbar, tabs and pager is read from the content view, and the topics page's view must
 * have the pager as its parent.
 */
package com.weldetra.android.prime.community.ui.search;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** COMM-SEARCH-PAGES: the result pages of a search show in the screen's pager, under its tabs (not inside a tab). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class SearchPagesInPagerTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void resultPagesAreInTheScreensPager() throws Exception {
    SignedIn.signIn("pages@example.com");
    Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "nap")
        .setClass(SignedIn.app(), CommunitySearchActivity.class);
    CommunitySearchActivity page = Robolectric.buildActivity(CommunitySearchActivity.class, search)
        .setup().visible().get();
    // The screen's column: toolbar, tabs, pager.
    ViewGroup column = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    // The third child of the column is taken as the pager.
    View pager = column.getChildAt(2);
    // The topics page is added in the background, so fragments are polled until one has a view.
    View topics = AppStart.waitFor(() -> {
      for (Fragment f : page.getSupportFragmentManager().getFragments()) {
        if (f instanceof SearchedTopicsPageFragment && f.getView() != null) return f.getView();
      }
      return null;
    });
    assertNotNull("no topics page", topics);
    // The page's view must be a direct child of the pager, not nested further inside the layout.
    assertSame(pager, topics.getParent());
  }
}
