/*
 * Sets up the article home screen: injection first, then a bare progress bar as the whole content
 * view.
 */
package com.weldetra.android.prime.healthlib;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.trion.base.BaseActivity;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/** The articles' home; its loading view shows until the article list is loaded. */
public class GlowArticleHomeActivity extends BaseActivity {
  @Inject public GroupService groupService;
  public View loadingView;

  @Override public void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so groupService is already set when the base
    // activity's setup runs.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    // The progress bar is built in code with no layout file and is the only content.
    loadingView = new ProgressBar(this);
    setContentView(loadingView);
  }
}
