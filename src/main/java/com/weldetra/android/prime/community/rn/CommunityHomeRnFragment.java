package com.weldetra.android.prime.community.rn;

import android.os.Bundle;

import com.weldetra.android.blurr.chat.utils.ChatLifecycleManager;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.freeway.rn.BaseRNFragment;

import javax.inject.Inject;

/**
 * The React Native page in a home tab. The community feed by default; the other tabs name their
 * route in launchProps().
 */
public class CommunityHomeRnFragment extends BaseRNFragment {
  @Inject public ChatLifecycleManager chatLifecycleManager;
  @Inject public RNPubSub rnPubSub;
  @Inject public ChatManager chatManager;

  /** The launch props, with the page's own props under "initialProps"; none for the feed. */
  public Bundle launchProps() {
    Bundle props = new Bundle();
    props.putBundle("initialProps", new Bundle());
    return props;
  }

  @Override public Bundle getInitialProps() {
    return launchProps();
  }
}
