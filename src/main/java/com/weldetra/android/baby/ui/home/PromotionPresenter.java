/*
 * Controls two dismissible promotion cards on the home screen, each of which opens a store page
 * for another app when tapped. onViewCreated finds both cards, sets their visibility through
 * refreshNurturePromo and refreshMainAppPromo, and wires close and click listeners. Those
 * listeners write dismissal or click state into LocalUserPref, and the refresh methods read it
 * back. While started, the presenter is registered on the default EventBus, so a successful pull
 * or a baby selection recomputes both cards.
 */
package com.weldetra.android.baby.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.weldetra.android.baby.util.AppInstallUtil;
import com.weldetra.android.prima.PrimaIntentUtils;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.data.SimpleDate;
import com.weldetra.android.baby.event.BabySelectedEvent;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.sync.Puller;
import com.weldetra.android.baby.ui.app.StubFragmentPresenter;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class PromotionPresenter extends StubFragmentPresenter {
    public final Context context;

    /**
     * Both prefs are built from the context rather than injected, so the factory passes only the
     * context.
     */
    public final BabyPref babyPref;

    public final LocalUserPref userPref;

    /**
     * This is the hosting activity cast to BaseActivity; onViewCreated throws ClassCastException
     * if the activity is some other type.
     */
    public BaseActivity activity;

    public View nurturePromoCard;

    public View nurtureCardButton;

    public View nurtureCloseButton;

    public View mainAppPromoCard;

    public View mainAppCardButton;

    public View mainAppCloseButton;

    public PromotionPresenter(Context context) {
        this.context = context;
        babyPref = new BabyPref(this.context);
        userPref = new LocalUserPref(this.context);
    }

    @Override
    public void onViewCreated(Fragment fragment, View root, Bundle savedInstanceState) {
        activity = (BaseActivity) fragment.getActivity();

        nurturePromoCard = root.findViewById(R.id.nurture_promo);
        // This call needs only nurturePromoCard, which is set just above, so it must stay after
        // that lookup.
        refreshNurturePromo();
        nurtureCardButton = nurturePromoCard.findViewById(R.id.nurture_promo_button);
        nurtureCloseButton = nurturePromoCard.findViewById(R.id.nurture_promo_close_button);
        // Closing only records the dismissal. Because refreshNurturePromo checks that flag, one
        // close hides the card for good.
        nurtureCloseButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                userPref.setNurturePromoDismissed(true);
                nurturePromoCard.setVisibility(View.GONE);
            }
        });

        // The card and its button share one listener, so a tap on either also marks the card
        // dismissed before the store page opens.
        OnSingleClickListener nurturePromoClickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                userPref.setNurturePromoDismissed(true);
                nurturePromoCard.setVisibility(View.GONE);
                PrimaIntentUtils.openPlayStore(activity, "com.weldetra.android.nurture");
            }
        };
        nurturePromoCard.setOnClickListener(nurturePromoClickListener);
        nurtureCardButton.setOnClickListener(nurturePromoClickListener);

        mainAppPromoCard = root.findViewById(R.id.main_app_promo);
        refreshMainAppPromo();
        mainAppCardButton = mainAppPromoCard.findViewById(R.id.main_app_promo_button);
        mainAppCloseButton = mainAppPromoCard.findViewById(R.id.main_app_promo_close_button);
        mainAppCloseButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Each close stores the time and increments the count. refreshMainAppPromo then
                // waits 40 days from that time. After a fourth close the count is 4, which exceeds
                // 3, so the card never returns.
                userPref.setMainAppPromoDismissTime(System.currentTimeMillis());
                userPref.increaseMainAppPromoDismissCount();
                mainAppPromoCard.setVisibility(View.GONE);
            }
        });

        OnSingleClickListener mainAppPromoClickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A tap sets the clicked flag, and that flag alone keeps the card hidden on every
                // later refresh, unlike a close.
                userPref.setMainAppPromoClicked(true);
                mainAppPromoCard.setVisibility(View.GONE);
                PrimaIntentUtils.openPlayStore(activity, "com.weldetra.android");
            }
        };
        mainAppPromoCard.setOnClickListener(mainAppPromoClickListener);
        mainAppCardButton.setOnClickListener(mainAppPromoClickListener);
    }

    /**
     * Visible only when a birthday parses, no due date parses, the relation is exactly "Mother",
     * the card is not dismissed and AppInstallUtil.isInstalled(context, "com.weldetra.android.nurture") is false.
     */
    public void refreshNurturePromo() {
        SimpleDate dob = SimpleDate.parse(babyPref.getBirthday(""));
        SimpleDate due = SimpleDate.parse(babyPref.getBirthDueDate());

        // A parsed due date hides this card, while refreshMainAppPromo requires one, so for the
        // same parse result the two cards are never shown together.
        if (due == null && dob != null && !AppInstallUtil.isInstalled(context, "com.weldetra.android.nurture")
                && babyPref.getRelation("").equals("Mother") && !userPref.isNurturePromoDismissed()) {
            nurturePromoCard.setVisibility(View.VISIBLE);
        } else {
            nurturePromoCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume(Fragment fragment) {
        // This relies on visibility already set by onViewCreated or an event. It logs one event
        // per visible card on every resume, so each return to the screen counts again.
        if (mainAppPromoCard.getVisibility() == View.VISIBLE) {
            HashMap<String, String> data = new HashMap<>();
            data.put("tgt_app", "lumen");
            Blaster.logEvent("page_impression_home_promote_app", data);
        }

        if (nurturePromoCard.getVisibility() == View.VISIBLE) {
            HashMap<String, String> data = new HashMap<>();
            data.put("tgt_app", "nurture");
            Blaster.logEvent("page_impression_home_promote_app", data);
        }
    }

    /**
     * EventBus delivers onEventMainThread on the main thread, so these visibility changes happen
     * on the UI thread.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(Puller.PullSuccessEvent event) {
        refreshNurturePromo();
        refreshMainAppPromo();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BabySelectedEvent event) {
        refreshNurturePromo();
        refreshMainAppPromo();
    }

    @Override
    public void onStart(Fragment fragment) {
        // Registration lasts only until onStop. Pull and baby-selection events fired while the
        // presenter is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    /**
     * Also needs relation "Mother", no earlier click, AppInstallUtil.isInstalled(context, "com.weldetra.android") false and a dismiss count
     * of at most 3. A count of 0 skips the wait; from 1 to 3 the 40 days, 40L*24*3600*1000 =
     * 3,456,000,000 ms, must have passed. The L keeps this in long arithmetic, as the int product
     * would overflow.
     */
    public void refreshMainAppPromo() {
        SimpleDate dueDate = SimpleDate.parse(babyPref.getBirthDueDate());
        SimpleDate today = SimpleDate.today();

        // Shown at most a few times; after a dismissal it waits 40 days before showing again.
        if (dueDate != null && !dueDate.plusDays(85).localDate.isAfter(today.localDate)
                && !AppInstallUtil.isInstalled(context, "com.weldetra.android") && babyPref.getRelation("").equals("Mother")
                && !userPref.isMainAppPromoClicked() && userPref.getMainAppPromoDismissCount() <= 3L && (
                System.currentTimeMillis() - userPref.getMainAppPromoDismissTime() >= 40L * 24 * 3600 * 1000
                        || userPref.getMainAppPromoDismissCount() <= 0)) {
            mainAppPromoCard.setVisibility(View.VISIBLE);
        } else {
            mainAppPromoCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop(Fragment fragment) {
        EventBus.getDefault().unregister(this);
    }

}
