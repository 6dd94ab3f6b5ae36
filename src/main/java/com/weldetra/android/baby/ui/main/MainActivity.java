/*
 * Hosts the main screen: a bottom tab bar whose selections swap a fresh fragment into the
 * container, plus start-up work. onCreate saves any credential passed in the intent, injects
 * fields through the app component, inflates the layout, starts the React Native context once,
 * attaches SyncPresenter and wires the tab listeners. It then handles a deep link on first
 * creation, restores purchases, runs the GDPR and account-hold checks and schedules sync. Resume
 * callbacks and EventBus events refresh the tab state, log tab impressions and show any pending
 * insight popup held in InsightCache.
 */
package com.weldetra.android.baby.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.account.GoogleAuthManager;
import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.baby.data.LinkMatcher;
import com.weldetra.android.baby.data.SimpleDate;
import com.weldetra.android.baby.databinding.MainActivityBinding;
import com.weldetra.android.baby.di.DaggerAppComponent;
import com.weldetra.android.baby.event.EnterProfileEvent;
import com.weldetra.android.baby.job.RegistrationJob;
import com.weldetra.android.baby.job.SyncJob;
import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.InsightCache;
import com.weldetra.android.baby.logic.PremiumManager;
import com.weldetra.android.baby.pref.SyncPrefs;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.baby.sync.Puller;
import com.weldetra.android.baby.sync.Pusher;
import com.weldetra.android.baby.ui.app.PRNActivity;
import com.weldetra.android.freeway.premium.IapAgent;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.freeway.pubsub.event.CommunityRedDotEvent;
import com.weldetra.android.freeway.pubsub.event.UserProfileUpdatedEvent;
import com.weldetra.android.prima.gdpr.GDPRActivity;
import com.weldetra.android.prima.rest.GDPRApi;
import com.weldetra.android.ratchet.Ratchet;
import com.weldetra.android.swerve.IapAccountHoldActivity;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.swerve.rest.IapApi;
import com.weldetra.log.Blaster;
import com.google.android.gms.auth.api.credentials.Credential;
import com.roughike.bottombar.BottomBar;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class MainActivity extends PRNActivity {
  public MainActivityBinding binding;

  public final TabInfo[] tabs = TabInfo.values();

  public SyncPresenter syncPresenter;
  public BabyAccountManager accountManager;
  public SyncPrefs syncPrefs;
  public BabyReader babyReader;
  public InsightCache insightCache;
  public LocalUserPref localUserPref;
  public Context context;
  public RNPubSub pubSub;
  public GDPRApi gdprApi;
  public IapApi iapApi;
  public IapAgent iapManager;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saving the credential is deferred until GoogleAuthManager reports that it is connected.
    Credential credential = getIntent().getParcelableExtra("baby.credential_to_save");
    if (credential != null) {
      GoogleAuthManager googleAuthManager = new GoogleAuthManager(this);
      googleAuthManager.runWhenConnected(() -> googleAuthManager.saveCredential(this, credential));
    }
    // Must come before addPresenter and the listeners below, because they read injected fields
    // such as syncPresenter, localUserPref and pubSub, which are null until this call.
    BabyApplication.getAppComponent(this).mainActivityMembersInjector.injectMembers(this);
    binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.main_activity, null, false);
    setContentView(binding.getRoot());

    // The React context is created in the background only once; if creation has already started,
    // for example when the activity is recreated, the existing one is kept.
    if (!getReactInstanceManager().hasStartedCreatingInitialContext()) {
      Timber.d("Init react native context", new Object[0]);
      getReactInstanceManager().createReactContextInBackground();
    } else {
      Timber.d("React native already init", new Object[0]);
    }

    // Besides being registered, the presenter gets onCreate forwarded directly so it sees the same
    // saved state.
    addPresenter(syncPresenter);
    syncPresenter.onCreate(this, savedInstanceState);

    binding.bottomBar.setActiveTabColor(ContextCompat.getColor(this, R.color.heavy_yellow));
    binding.bottomBar.setBadgeBackgroundColor(ContextCompat.getColor(this, R.color.community_red_dot));
    binding.bottomBar.setOnTabSelectListener(tabId -> {
      // The listener receives a tab id, which is turned into a bar position and used to index
      // tabs, so bar positions must line up with TabInfo declaration order.
      tabId = binding.bottomBar.findPositionForTabWithId(tabId);
      TabInfo info = tabs[tabId];
      // cases are TabInfo ordinals
      switch (info.ordinal()) {
        // Ordinal 1 stores the community visit time that updateTabBadges compares against today;
        // ordinal 4 clears the new-alert flag; ordinal 3 posts EnterProfileEvent. Other tabs
        // record nothing.
        case 1:
          localUserPref.setCommunityVisitTime(System.currentTimeMillis());
          break;
        case 4:
          localUserPref.setHasNewAlert(false);
          break;
        case 3:
          EventBus.getDefault().post(new EnterProfileEvent());
      }
      trackTabImpression();
      binding.bottomBar.getTabAtPosition(tabId).removeBadge();
      // The fragment class is picked by matching TabInfo.position to the bar position, falling
      // back to HOME when none matches; if several match, the last one wins.
      info = TabInfo.HOME;
      for (TabInfo t: TabInfo.values()) {
        if (t.position == tabId) {
          info = t;
        }
      }
      String clazz = info.getFragmentClass().getName();
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();
      // The entering fragment fades in, and the exit animation of 0 means the old fragment is
      // removed without animation.
      ft.setCustomAnimations(android.R.anim.fade_in, 0);
      // A new fragment instance is created on every selection and replaces the previous one, so
      // tab fragments keep no state across switches.
      Fragment fragment = Fragment.instantiate(this, clazz);
      fragment.setArguments(null);
      ft.replace(R.id.container, fragment);
      // Allows the switch even after instance state has been saved, for example when a tab is
      // selected from an event, instead of throwing; such a transaction can be lost if the
      // activity is later restored.
      ft.commitAllowingStateLoss();
    });
    binding.bottomBar.setOnTabReselectListener(tabId -> {
      tabId = binding.bottomBar.findPositionForTabWithId(tabId);
      // Reselecting only the community tab sends a double-tap event to the React Native side
      // through pubSub.
      if (tabId == TabInfo.COMMUNITY.position) {
        pubSub.emitEvent("event_double_tap_community_tab", true, null);
      }
    });

    // The intent's link is handled only on first creation, so a recreated activity does not open
    // it again.
    if (savedInstanceState == null) {
      Intent intent = getIntent();
      if (intent != null && intent.getData() != null) {
        handleProfileLink(intent.getData());
      }
    }

    // The cast to DaggerAppComponent is what gives access to iapAgentFactory.
    iapManager = ((DaggerAppComponent) BabyApplication.getAppComponent(this)).iapAgentFactory().create();
    iapManager.queryAndRestoreAllPurchases(null);
    GDPRActivity.Companion.checkGDPRStatus(gdprApi, this, () -> kotlin.Unit.INSTANCE);
    IapAccountHoldActivity.Companion.checkAccountHold(iapApi, this);
    SyncJob.schedule(this);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Requests started from a fragment arrive with the fragment index in the upper 16 bits, so
    // masking with 0xffff restores the code; for example, 10500 sent from a fragment still matches
    // case 10500.
    switch (requestCode & 0xffff) {
      case 10500:
        // A successful 10500 result carrying data is treated as a profile link; a 10300 result of
        // any kind refreshes the tab state.
        if (resultCode == Activity.RESULT_OK && data != null) {
          handleProfileLink(data.getData());
        }
        break;
      case 10300:
        updateTabBadges();
        break;
    }
  }

  @Override public void onDestroy() {
    // Let go before super.onDestroy so the agent does not call back into the torn-down activity.
    iapManager.setEventListener(null);
    super.onDestroy();
  }

  @Override public void onResume() {
    super.onResume();

    // Refreshes when a sync finished after the last pause, or when no pause was recorded (0).
    // Example: paused at 1000 and last synced at 1500 refreshes; last synced at 900 does not.
    long lastTime = getLastPauseTime();
    if (lastTime > 0 && syncPrefs.getLastSyncTime() > lastTime) {
      updateTabBadges();
    } else if (lastTime == 0) {
      updateTabBadges();
    }
    localUserPref.setLastOpenTime(System.currentTimeMillis());
    trackTabImpression();

    // removeStickyEvent returns the pending event or null, so each sticky event is handled once
    // here and then cleared.
    if (EventBus.getDefault().removeStickyEvent(CommunityRedDotEvent.class) != null) {
      Timber.d("CommunityRedDot event", new Object[0]);
      handleCommunityRedDot();
    }
    if (EventBus.getDefault().removeStickyEvent(UserProfileUpdatedEvent.class) != null) {
      Timber.d("User Profile updated", new Object[0]);
      SyncJob.schedule(this);
    }
  }

  @Override public void onResumeFragments() {
    super.onResumeFragments();
    // Fragments have been resumed at this point, so the popup's fragment transaction can run; the
    // registration job is scheduled on every resume.
    RegistrationJob.Companion.schedule(this);
    showInsightPopup();
  }

  @Override public void onPostResume() {
    super.onPostResume();

    Swerve.refreshUserPlans();
  }

  @SuppressWarnings("unused") public void onEventMainThread(Puller.PullSuccessEvent e) {
    updateTabBadges();
  }

  @SuppressWarnings("unused") public void onEventMainThread(Pusher.NewInsightsEvent event) {
    showInsightPopup();
  }

  @SuppressWarnings("unused") public void onEventMainThread(CommunityRedDotEvent event) {
    Timber.d("CommunityRedDot event", new Object[0]);
    // Clears the sticky copy so onResume does not handle the same event a second time.
    EventBus.getDefault().removeStickyEvent(event);
    BottomBar bottomBar = binding.bottomBar;
    if (bottomBar != null) {
      int communityPosition = TabInfo.COMMUNITY.position;
      // The community tab is selected only when it is not already the current one.
      if (bottomBar.getCurrentTabPosition() != communityPosition) {
        selectTab(communityPosition);
      }
    }
  }

  public final void handleProfileLink(Uri uri) {
    if (uri == null) return;

    // Get Matched ID
    int matchedId = LinkMatcher.uriMatcher.match(uri);
    switch (matchedId) {
      case 10004:
        UserPref pref = new UserPref(context);
        Ratchet.showRatchet(getSupportFragmentManager(), "Nestling App", pref.getEmail(),
            pref.getUserId(0L), PremiumManager.INSTANCE.isPremiumUser());
        break;
    }
  }

  public final void showInsightPopup() {
    // A level of 0 means no popup is pending; level 2 shows the popup with its flag set, and any
    // other nonzero level shows it with the flag cleared. Resetting the level to 0 afterwards
    // shows each popup only once.
    int level = insightCache.level;
    if (level == 0) return;
    InsightPopup.show(getSupportFragmentManager(), level == 2);
    insightCache.level = 0;
  }

  private void handleCommunityRedDot() {
    // Compares the current position with the COMMUNITY ordinal, but selects by COMMUNITY position.
    if (binding.bottomBar != null && binding.bottomBar.getCurrentTabPosition() != TabInfo.COMMUNITY.ordinal()) {
      selectTab(TabInfo.COMMUNITY.position);
    }
  }

  public final void updateTabBadges() {
    int communityTabId = TabInfo.COMMUNITY.position;
    int alertTabId = TabInfo.ALERT.position;
    SimpleDate today = SimpleDate.today();
    // A visit counts as seen when its millisecond time is later than today's SimpleDate seconds
    // times 1000. For example, with 1,700,000,000 seconds the threshold is 1,700,000,000,000 ms,
    // so an earlier visit selects the community tab.
    boolean seenBadge = localUserPref.getCommunityVisitTime() > today.toSeconds() * 1000;
    if (!seenBadge) {
      selectTab(communityTabId);
    }
    // Runs after the community check, so when both conditions hold the alert tab ends up selected.
    if (localUserPref.hasNewAlert()) {
      selectTab(alertTabId);
    }

    final long babyId = new BabyPref(context).getBabyId(-1L);
    // The babies are read on the io thread, and the options menu is rebuilt on the main thread
    // whether the read succeeds or fails.
    Observable.defer(() -> ScalarSynchronousObservable.create(babyReader.getBabies()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((List b) -> {
          invalidateOptionsMenu();
        }, (Throwable t) -> {
          Timber.d(t.toString(), new Object[0]);
          invalidateOptionsMenu();
        });
  }

  public final void selectTab(int tabId) {
    binding.bottomBar.selectTabAtPosition(tabId);
  }

  public final void trackTabImpression() {
    // The current position indexes tabs; ordinals 0, 4 and 3 log a page impression, and other tabs
    // log nothing.
    int pos = binding.bottomBar.getCurrentTabPosition();
    TabInfo tab = tabs[pos];
    // cases are TabInfo ordinals
    switch (tab.ordinal()) {
      case 0:
        Blaster.logEvent("page_impression_home", null);
        break;
      case 4:
        Blaster.logEvent("page_impression_alert", null);
        break;
      case 3:
        Blaster.logEvent("page_impression_me", null);
        break;
    }
  }
}
