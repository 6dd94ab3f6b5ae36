package com.weldetra.android.prime.community.rn;

import android.os.Bundle;

import com.weldetra.android.freeway.rn.BaseRNFragment;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.Lazy;

import javax.inject.Inject;

/** The React Native topic page; its launch props are the fragment's arguments. */
public class TopicDetailRnFragment extends BaseRNFragment {
  @Inject public UserInfo userInfo;
  @Inject public Lazy<AccountMissingHandler> accountMissingHandlerLazy;
  @Inject public Lazy<GroupService> groupServiceLazy;

  /** The topic shown, whose bookmark state the bookmark response is read against. */
  public Topic bookmark;

  @Override public Bundle getInitialProps() {
    return getArguments();
  }
}
