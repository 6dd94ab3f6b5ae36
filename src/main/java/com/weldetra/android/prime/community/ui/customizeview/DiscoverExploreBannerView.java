/*
 * Shows a rotating banner of image slides on the community discover screen, and each slide opens a
 * different screen when tapped. The constructor injects dependencies, inflates the layout and
 * builds three slides once (explore, premium offer, sticker topic). None of them shows until setup
 * is called with an author. setup then fills the slider with two or three of the prebuilt slides,
 * depending on whether the author is a premium user, and rebuilds only when that status changes.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.ui.ExploreActivity;
import com.weldetra.android.prime.community.ui.TopicDetailActivity;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.swerve.Constants;
import com.weldetra.android.swerve.Swerve;

import javax.inject.Inject;

import dagger.Lazy;

public class DiscoverExploreBannerView extends FrameLayout {

  private ImageView singleImage;
  private SliderLayout sliderLayout;
  private DefaultSliderView exploreSlider;
  private DefaultSliderView stickerSlider;
  private DefaultSliderView premiumSlider;

  private Context context;
  @Inject BuildInfo buildInfo;
  /**
   * The Lazy wrappers put off creating these objects until get() is first called.
   */
  @Inject Lazy<UserInfo> userInfo;
  @Inject Lazy<AccountMissingHandler> accountMissingHandler;
  /**
   * The last author applied by setup. It stays null until the first call that gets past the early
   * returns, and it lets setup skip rebuilding when premium status has not changed.
   */
  private Author author;

  public DiscoverExploreBannerView(Context context) {
    this(context, null);
  }

  public DiscoverExploreBannerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DiscoverExploreBannerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;

    // Injection has to run before the sliders are built, because their image URLs read
    // buildInfo.forumBaseUrl().
    CommunityComponentGetter.get(context).inject(this);

    // inflate layout
    inflate(this.context, R.layout.community_discover_banner, this);

    singleImage = (ImageView) findViewById(R.id.single_image);
    sliderLayout = (SliderLayout) findViewById(R.id.slider_holder);
    // Auto cycling starts here, before any slide is added, and slides that setup adds later join
    // the cycle.
    sliderLayout.startAutoCycle();

    // explore slider
    exploreSlider = new DefaultSliderView(this.context);
    exploreSlider.setScaleType(BaseSliderView.ScaleType.CenterCrop);
    // The image URL comes from a string resource formatted with the forum base URL and this app's
    // package name. All three slides use the same pattern.
    exploreSlider.image(
        this.context.getString(R.string.community_discover_banner_explore_image_url,
            buildInfo.forumBaseUrl(),
            this.context.getPackageName()));
    exploreSlider.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
      @Override
      public void onSliderClick(BaseSliderView slider) {
        // A tap opens the explore screen using the context the view was created with.
        Intent exploreIntent = ExploreActivity.newIntent(context);
        context.startActivity(exploreIntent);
      }
    });

    // premium slider
    premiumSlider = new DefaultSliderView(this.context);
    premiumSlider.setScaleType(BaseSliderView.ScaleType.CenterCrop);
    premiumSlider.image(
        this.context.getString(R.string.community_discover_banner_premium_image_url,
            buildInfo.forumBaseUrl(),
            this.context.getPackageName()));
    premiumSlider.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
      @Override
      public void onSliderClick(BaseSliderView slider) {
        // swerve to premium : forum_group_discover
        userInfo.get();
        accountMissingHandler.get();
        getContext();
        Constants.Plans plan = Constants.Plans.PREMIUM;
        // A tap launches the Swerve purchase flow with the messaging feature tag and a fixed
        // source label.
        Intent premiumIntent =
            Swerve.createPurchaseIntent(context, Constants.FeatureTag.MESSAGING,
                "forum group discover");
        context.startActivity(premiumIntent);
      }
    });

    // sticker slider
    stickerSlider = new DefaultSliderView(this.context);
    stickerSlider.setScaleType(BaseSliderView.ScaleType.CenterCrop);
    stickerSlider.image(
        this.context.getString(R.string.community_discover_banner_sticker_image_url,
            buildInfo.forumBaseUrl(),
            this.context.getPackageName()));
    stickerSlider.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
      @Override
      public void onSliderClick(BaseSliderView slider) {
        // show topic detail for sticker
        context.startActivity(
            TopicDetailActivity.createIntentForId(context, 72057594039052500L));
      }
    });
  }

  public void setup(Author author) {
    // Returns early when there is no slider layout or the author is null, and any slides already
    // shown stay as they are.
    if (sliderLayout == null) return;
    if (author == null) return;

    // Rebuilds only for the first author or when premium status flips. For example, two premium
    // authors in a row leave the slides untouched.
    if (this.author == null || this.author.isPremiumUser() != author.isPremiumUser()) {
      this.author = author;

      boolean isPremiumUser = this.author.isPremiumUser();

      // The single image is hidden whenever the slides are rebuilt, so the slider takes its place.
      singleImage.setVisibility(View.GONE);
      sliderLayout.setVisibility(View.VISIBLE);

      // Premium users get two slides and skip the purchase slide. Others see three, with the
      // purchase slide between explore and sticker. Removing all sliders first keeps a slide from
      // being added twice when the status flips.
      if (isPremiumUser) {
        // explore slider, sticker slider
        sliderLayout.removeAllSliders();
        sliderLayout.addSlider(exploreSlider);
        sliderLayout.addSlider(stickerSlider);
      } else {
        // explore slider, premium slider, sticker slider
        sliderLayout.removeAllSliders();
        sliderLayout.addSlider(exploreSlider);
        sliderLayout.addSlider(premiumSlider);
        sliderLayout.addSlider(stickerSlider);
      }
    }
  }
}
