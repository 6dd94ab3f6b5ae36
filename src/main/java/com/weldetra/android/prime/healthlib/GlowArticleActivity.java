/*
 * Shows one article screen. It reads the article id and page source from the launching intent,
 * requests the article through GroupService on an io thread and handles the result on the main
 * thread. Scrolling the app bar hides or shows a shadow view. The continue button starts a
 * purchase flow with request code 711. An OK result for 711 or 712 reloads the article, and 711
 * also posts AlcArticlePurchasedEvent. The click handlers and setPreviewExpanded read the article
 * field, so they need an article to be loaded first.
 */
package com.weldetra.android.prime.healthlib;

import handlers.ToggleChangeHandler;
import runnables.PostResumeRunnable;
import callbacks.ArticleResponseAction;
import callbacks.SheetClickListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.weldetra.android.freeway.premium.IapAgent;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.log.Blaster;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.collect.ImmutableMap;
import com.samskivert.mustache.DefaultCollector;
import com.samskivert.mustache.Escapers;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import dagger.android.AndroidInjection;

import de.greenrobot.event.EventBus;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class GlowArticleActivity extends BaseActivity
    implements AppBarLayout.OnOffsetChangedListener {
  /**
   * Fallback article id used when the intent has no id extra.
   */
  public static final int INITIAL_VALUE = 0;
  /**
   * Filled by AndroidInjection.inject at the start of onCreate and null before that.
   */
  @Inject public GroupService groupService;

  /**
   * All view fields are set in onCreate after setContentView and are null before it.
   */
  public AppBarLayout appBar;
  public Toolbar toolbar;
  public TextView titleView;
  public View contentView;
  public View shadowView;
  public SimpleDraweeView headerImage;
  public NestedScrollView scrollView;
  public WebView contentWebView;
  public TextView expandToggle;
  public WebView previewWebView;
  public View previewContainer;
  public View continueContainer;
  public Button continueButton;
  @Inject public IapAgent.Factory iapAgentFactory;

  /** For purchase sheet */
  public TextView priceButton;
  public TextView purchaseButton;
  public View bottomBar;
  public View progressView;

  /**
   * Taken from the intent in onCreate and also sent with the impression log in onResume.
   */
  public long articleId;
  /**
   * Screen width in pixels, used as the decode width for the header image.
   */
  public int screenWidth;
  /**
   * Stays null when the launching intent lacks the extra, and null is then passed on to logging
   * and the purchase intent as it is.
   */
  public String pageSource;
  public Article article;
  /**
   * Created in onCreate only after loadArticle has already started.
   */
  public IapAgent iapAgent;

  @Override public final void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate so injected fields exist before any later setup uses them.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_glow_article);
    setTitle(null);

    appBar = findViewById(R.id.app_bar);
    toolbar = findViewById(R.id.toolbar);
    titleView = findViewById(R.id.article_title);
    contentView = findViewById(R.id.content_layout);
    shadowView = findViewById(R.id.shadow);
    headerImage = findViewById(R.id.header_image);
    scrollView = findViewById(R.id.scroll_view);
    contentWebView = findViewById(R.id.content_web_view);
    expandToggle = findViewById(R.id.preview_toggle);
    previewWebView = findViewById(R.id.preview_content);
    previewContainer = findViewById(R.id.preview_container);
    continueContainer = findViewById(R.id.continue_container);
    continueButton = findViewById(R.id.continue_button);
    priceButton = findViewById(R.id.price_button);
    purchaseButton = findViewById(R.id.purchase_button);
    bottomBar = findViewById(R.id.bottom_sheet);
    progressView = findViewById(R.id.progress_wheel);

    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    Intent intent = getIntent();
    if (intent != null && intent.hasExtra("com.weldetra.android.prime.healthlib.article.key_page_source")) {
      pageSource = intent.getStringExtra("com.weldetra.android.prime.healthlib.article.key_page_source");
    }
    // A missing id extra gives INITIAL_VALUE, 0.
    articleId = getIntent().getLongExtra("com.weldetra.android.prime.healthlib.extra.id", INITIAL_VALUE);
    appBar.addOnOffsetChangedListener(this);

    expandToggle.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        // GONE means the preview is collapsed now, so the click expands it; otherwise the click
        // collapses it.
        final boolean expanded = previewWebView.getVisibility() == View.GONE;
        setPreviewExpanded(expanded);
      }
    });

    continueButton.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        HashMap<String, String> infoMap = new HashMap<>();
        // Both the article_id and reference_id keys get the reference id.
        infoMap.put("article_id", String.valueOf(article.getReferenceId()));
        infoMap.put("reference_id", String.valueOf(article.getReferenceId()));
        infoMap.put("alc_glow_id", article.getAlcGlowId());
        infoMap.put("page_source", pageSource);
        Blaster.logEvent("button_click_alc_article_continue", infoMap);
        // onActivityResult matches request code 711. An OK result there posts a purchase event and
        // reloads the article.
        startActivityForResult(
            Swerve.createPurchaseIntent(GlowArticleActivity.this, article.getAndroidProductId(),
                      article.getAlcGlowId(), pageSource), 711);
      }
    });

    // Focus x 0.5 and y 0 keep a cropped header image centred horizontally and anchored to its
    // top.
    PointF pointF = new PointF(0.5F, 0.0F);
    headerImage.getHierarchy().setActualImageFocusPoint(pointF);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    screenWidth = displayMetrics.widthPixels;
    loadArticle();
    iapAgent = iapAgentFactory.create();
    // The price and purchase buttons share SheetClickListener and are told apart by the second
    // argument, 0 or 1.
    priceButton.setOnClickListener(new SheetClickListener(this, 0));
    int limit = Swerve.getInstance().getCostTimes();
    // A positive count shows the cost_in_times label with that number; zero or negative shows the
    // free label.
    priceButton.setText(limit > 0 ? getString(R.string.cost_in_times, limit) : getString(R.string.free));
    purchaseButton.setOnClickListener(new SheetClickListener(this, 1));
  }

  @Override
  public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    int totalScrollRange = appBarLayout.getTotalScrollRange();
    // For example, an offset of -3 with a range of 300 gives 0.01, which passes the threshold and
    // hides the shadow. With a zero range and zero offset, the ratio is NaN, the comparison is
    // false, and the shadow is shown.
    boolean isFadeIn =
        (float) Math.abs(verticalOffset) / totalScrollRange >= 0.01f;
    if (isFadeIn) {
      // Checking the current visibility makes the fade run only on a change, not on every offset
      // callback.
      if (shadowView.getVisibility() == View.VISIBLE) {
        fadeView(View.INVISIBLE, shadowView);
        shadowView.setVisibility(View.INVISIBLE);
      }
    } else {
      if (shadowView.getVisibility() != View.VISIBLE) {
        fadeView(View.VISIBLE, shadowView);
        shadowView.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override public final void onResume() {
    super.onResume();
    // Here articleId fills both article_id and reference_id, while the continue click logs the
    // article's reference id instead.
    Blaster.logEventWithParams("page_impression_alc_article", "article_id", String.valueOf(articleId),
              "reference_id", String.valueOf(articleId), "page_source", pageSource);
  }

  @Override public final boolean onOptionsItemSelected(MenuItem item) {
    final int id = item.getItemId();
    switch (id) {
    // The up arrow in the toolbar closes the activity.
    case android.R.id.home:
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public final void setPreviewExpanded(boolean expanded) {
    // TextUtils.isEmpty also treats null as empty, so an article without a reference keeps its
    // preview state unchanged.
    if (TextUtils.isEmpty(article.getReference())) return;
    if (expanded) {
      previewWebView.setVisibility(View.VISIBLE);
      expandToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_caret_collapse, 0);
      // Posted to the scroll view's message queue, so it runs after the visibility change above
      // has been handled.
      scrollView.post(new PostResumeRunnable(this, 25));
    } else {
      previewWebView.setVisibility(View.GONE);
      expandToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_caret_expand, 0);
    }
  }

  public final void loadArticle() {
    // The progress wheel is shown on every load, including reloads after a purchase result.
    progressView.setVisibility(View.VISIBLE);
    // The request runs on the io scheduler, and results are delivered on the main thread.
    Observable<ArticleResponse> observable = groupService.getGlowArticle(articleId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    // Wraps the request with bindUntilEvent for the STOP lifecycle event and applies the same io
    // and main thread schedulers again.
    Observable lifeCycleObservable = ((Observable) this.<ArticleResponse>bindUntilEvent(ActivityLifeCycleEvent.STOP).call(observable))
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    // Runs the handler both on error and on completion
    ToggleChangeHandler handler = new ToggleChangeHandler(this, 1);
    // Success goes to ArticleResponseAction and errors go to WebFailAction.
    lifeCycleObservable.doOnTerminate(handler)
        .subscribe(new ArticleResponseAction(this, 0), new WebFailAction(getApplicationContext(), false));
  }

  public final void bindArticle() {
    setTitle(article.getTitle());
    titleView.setText(article.getTitle());
    Uri uri = Uri.parse(article.getThumbnail());
    ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
    // Limits decoding to screen width by header height, for example 1080 by 600, instead of the
    // image's full size.
    ResizeOptions resizeOptions =
        new ResizeOptions(screenWidth, headerImage.getLayoutParams().height);
    builder.setResizeOptions(resizeOptions);
    ImageRequest imageRequest = builder.build();
    Timber.d("Resize Article Large Image: " + screenWidth + "*"
        + headerImage.getLayoutParams().height, new Object[0]);
    final AbstractDraweeControllerBuilder controllerBuilder =
        Fresco.newDraweeControllerBuilder();
    // Passing the old controller lets Fresco reuse it for the new request.
    controllerBuilder.setOldController(headerImage.getController());
    controllerBuilder.setImageRequest(imageRequest);
    final AbstractDraweeController controller = controllerBuilder.build();

    headerImage.setController(controller);
    // Every bind starts with the preview collapsed.
    setPreviewExpanded(false);
    scrollView.setVisibility(View.VISIBLE);
    contentView.setVisibility(View.VISIBLE);
  }

  /**
   * The template string resource is compiled again on every call. Content placed through escaping
   * tags is HTML-escaped by Escapers.HTML.
   */
  @SuppressLint("DefaultLocale") public final String renderContent(String content) {
    Mustache.Compiler c = Mustache.compiler().withEscaper(Escapers.HTML)
        .withCollector(new DefaultCollector());
    final Template tmpl = c.compile(new StringReader(getString(R.string.article_template)));
    final ImmutableMap<String, String> data = ImmutableMap.of("content", content);
    final StringWriter out = new StringWriter();
    tmpl.execute(data, out);
    return out.toString();
  }

  /**
   * Runs a 200 ms alpha fade, in for VISIBLE and out for any other value. setFillAfter keeps the
   * final alpha after the animation ends.
   */
  public static void fadeView(int vis, View view) {
    AlphaAnimation alpha;
    if (vis == View.VISIBLE) {
      alpha = new AlphaAnimation(0f, 1f);
    } else {
      alpha = new AlphaAnimation(1f, 0f);
    }
    alpha.setDuration(200);
    alpha.setFillAfter(true);
    view.startAnimation(alpha);
  }

  @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Returning from the purchase flow with OK broadcasts the purchase and then reloads, so the
      // article shows its new access state.
      case 711:
        if (resultCode == Activity.RESULT_OK) {
          EventBus.getDefault().post(new AlcArticlePurchasedEvent());
          loadArticle();
        }
        break;
      // 712 only reloads. Other request codes and results that are not OK are ignored.
      case 712:
        if (resultCode == Activity.RESULT_OK) {
          loadArticle();
        }
        break;
    }
  }
}
