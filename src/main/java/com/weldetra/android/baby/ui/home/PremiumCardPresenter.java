/*
 * Drives the home premium card, which shows the account's premium state and, for non-premium
 * users, a server-supplied promotion that opens the premium screen. onViewCreated must run first:
 * it stores the fragment, the card views and the data binding that later steps use. Each onResume
 * subscribes to the account manager's premium flag. A premium value restyles the action text and
 * background; a non-premium value also requests a promotion config from UserAPI. That config is
 * kept in featureConfig, which the card's click listener turns into a feature tag through
 * resolveFeatureTag.
 */
package com.weldetra.android.baby.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.data.FeatureConfig;
import com.weldetra.android.baby.databinding.HomePremiumCardBinding;
import com.weldetra.android.baby.logic.PremiumManager;
import com.weldetra.android.baby.rest.BaseResponse;
import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.baby.ui.app.StubFragmentPresenter;
import com.weldetra.android.baby.ui.widget.RightCropImageView;
import com.weldetra.android.freeway.premium.Constants;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.swerve.rest.response.PlanFeature;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.android.trion.base.FragmentLifeCycleEvent;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.log.Blaster;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

import timber.log.Timber;

public class PremiumCardPresenter extends StubFragmentPresenter {

  public final Context context;
  public final UserAPI userApi;
  public BabyAccountManager accountManager;
  public Fragment fragment;
  public TextView actionText;
  public View cardView;
  /**
   * Holds the last config from homePremiumPrompt. While it is still null, a card click resolves to
   * the GENERAL tag.
   */
  public FeatureConfig featureConfig;
  public HomePremiumCardBinding binding;

  public PremiumCardPresenter(Context context, UserAPI userApi,
      BabyAccountManager accountManager) {
    this.context = context;
    this.userApi = userApi;
    this.accountManager = accountManager;
  }

  /**
   * Maps the feature hashtag to a FeatureTag by exact, case-sensitive match. A null config,
   * feature or hashtag, or any unknown text, gives GENERAL. For example, "articles" gives
   * ARTICLES, but "Articles" falls to the default.
   */
  public final Constants.FeatureTag resolveFeatureTag(FeatureConfig featureConfig) {
    if (featureConfig == null || featureConfig.getFeature() == null) {
      return Constants.FeatureTag.GENERAL;
    }

    String tag = featureConfig.getFeature().getHashtag();
    // Switching on a null String throws NullPointerException, so null is mapped to the empty
    // string, which reaches the default case.
    switch (tag == null ? "" : tag) {
      case "insights":
        return Constants.FeatureTag.INSIGHTS;
      case "articles":
        return Constants.FeatureTag.ARTICLES;
      case "messaging":
        return Constants.FeatureTag.MESSAGING;
      case "customization":
        return Constants.FeatureTag.CUSTOMIZATION;
      case "general":
        return Constants.FeatureTag.GENERAL;
      case "baby caregivers":
        return Constants.FeatureTag.BABY_CAREGIVERS;
      default:
        return Constants.FeatureTag.GENERAL;
    }
  }

  @Override
  public void onViewCreated(Fragment fragment, View root, Bundle savedInstanceState) {
    this.fragment = fragment;
    cardView = root.findViewById(R.id.card_view);
    binding = HomePremiumCardBinding.bind(root.findViewById(R.id.premium_card));
    // The listener reads featureConfig when clicked, not when set, so a promotion that arrives
    // later changes the tag sent with the "home premium card" source.
    binding.getRoot().setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        Blaster.logEvent("button_click_home_promote_premium", null);
        Constants.FeatureTag featureTag = resolveFeatureTag(featureConfig);
        Intent intent = PremiumManager.INSTANCE
            .createPremiumIntent(context, featureTag.value, "home premium card");
        fragment.startActivity(intent);
      }
    });
    actionText = (TextView) root.findViewById(R.id.action_text);
  }

  /**
   * Pushes the config into binding variable 12. When the feature has an image, it also loads that
   * image into the right-crop image view. config and its feature must be non-null here.
   * TextUtils.isEmpty treats both null and "" as empty, and in that case the image view keeps its
   * previous URL.
   */
  public void bindPremiumConfig(FeatureConfig config) {
    final PlanFeature freewayFeaturePlan = config.getFeature();
    binding.setVariable(12, config);
    if (!TextUtils.isEmpty(freewayFeaturePlan.getImage())) {
      // The {{host_url}} placeholder in the image path is replaced with a fixed host; a path
      // without the placeholder is used as given.
      String url = freewayFeaturePlan.getImage()
          .replace("{{host_url}}", "https://account.example");
      ((RightCropImageView) binding.getRoot().findViewById(R.id.premium_image_view)).setPremiumImageUrl(url);
    }
  }

  @Override
  public void onResume(Fragment fragment) {
    // Variable 43 starts each resume as false. Only an enabled promotion from the request below
    // sets it true again, so premium users and failed requests leave it false.
    binding.setVariable(43, false);
    // The cast uses this.fragment, not the fragment argument, so onViewCreated must have run
    // before the first resume, and the host must be a BaseFragment.
    accountManager.observePremium()
        .compose(RXUtils.<Boolean>ioToMainThread())
        .compose(((BaseFragment) this.fragment).<Boolean>bindUntilEvent(FragmentLifeCycleEvent.STOP))
        .subscribe(new Action1<Boolean>() {
          @Override
          public void call(Boolean isPremium) {
            // Every emission replaces the action text's listener, since setOnClickListener keeps
            // only the last one. A premium change while resumed therefore swaps the button's
            // behaviour in place.
            if (isPremium) {
              actionText.setText(R.string.home_fragment_my_premium);
              actionText.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                  HashMap<String, String> map = new HashMap<>();
                  map.put("is_premium", "1");
                  Blaster.logEvent("button_click_home_nav_go_premium", map);
                  Intent intent = PremiumManager.INSTANCE
                      .createPremiumIntent(context, Constants.FeatureTag.GENERAL.value, "home");
                  PremiumCardPresenter.this.fragment.startActivity(intent);
                }
              });
              cardView.setBackgroundResource(R.drawable.bg_profile_premium_gradient);
            } else {
              cardView.setBackgroundResource(R.color.grey_50);
              actionText.setText(R.string.home_fragment_go_premium);
              actionText.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                  HashMap<String, String> map = new HashMap<>();
                  map.put("is_premium", "0");
                  Blaster.logEvent("button_click_home_nav_go_premium", map);
                  Intent intent = PremiumManager.INSTANCE
                      .createPremiumIntent(context, Constants.FeatureTag.GENERAL.value, "home menu");
                  PremiumCardPresenter.this.fragment.startActivity(intent);
                }
              });
              // Each non-premium emission makes its own homePremiumPrompt request.
              userApi.homePremiumPrompt()
                  .compose(RXUtils.<JsonDataResponse<FeatureConfig>>ioToMainThread())
                  .compose(((BaseFragment) PremiumCardPresenter.this.fragment)
                      .<JsonDataResponse<FeatureConfig>>bindUntilEvent(FragmentLifeCycleEvent.STOP))
                  .subscribe(new Action1<JsonDataResponse<FeatureConfig>>() {
                    @Override
                    public void call(JsonDataResponse<FeatureConfig> response) {
                      // The data is stored even when it is disabled, so a later card click still
                      // resolves its hashtag.
                      featureConfig = response.getData();
                      if (featureConfig.isEnabled()) {
                        Map<String, String> fmap = new HashMap<>();
                        fmap.put("hashtag", featureConfig.getFeature().getHashtag());
                        Blaster.logEvent("page_impression_home_promote_premium", fmap);
                        binding.setVariable(43, true);
                        bindPremiumConfig(featureConfig);
                      } else {
                        binding.setVariable(43, false);
                      }
                    }
                  }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                      // Errors are only logged at debug level and hide the promotion by setting
                      // variable 43 to false; there is no retry.
                      Timber.d(throwable.toString(), new Object[0]);
                      binding.setVariable(43, false);
                    }
                  });
            }
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            Timber.d(throwable.toString(), new Object[0]);
            binding.setVariable(43, false);
          }
        });
  }
}
