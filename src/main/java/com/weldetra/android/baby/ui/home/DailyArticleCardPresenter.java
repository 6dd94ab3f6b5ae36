/*
 * Fills the home page's daily article card from articles fetched through the injected
 * DailyArticleFactory. onViewCreated binds the card, wires the all-articles and refresh buttons,
 * and triggers a first load. Between onStart and onStop the presenter listens on the default
 * EventBus and reloads on a pull success or a baby selection. loadArticles fetches on an io
 * thread, delivers on the main thread and unsubscribes at the fragment's STOP event. It relies on
 * articleFactory having been injected before its first call.
 */
package com.weldetra.android.baby.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.databinding.HomeDailyArticleCardBinding;
import com.weldetra.android.baby.event.BabySelectedEvent;
import com.weldetra.android.baby.rest.BaseResponse;
import com.weldetra.android.baby.sync.Puller;
import com.weldetra.android.baby.ui.app.StubFragmentPresenter;
import com.weldetra.android.baby.ui.article.Article;
import com.weldetra.android.baby.ui.article.CategoryActivity;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.android.trion.base.FragmentLifeCycleEvent;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.rx.RetrofitException;
import com.weldetra.log.Blaster;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * handle "daily article" card
 */
public class DailyArticleCardPresenter extends StubFragmentPresenter {

  public final Context context;
  public Activity activity;
  /**
   * Assigned by the members injector after construction, not by the constructor.
   */
  public DailyArticleFactory articleFactory;
  /**
   * Set in onViewCreated and onStart, cleared in onStop; loadArticles does nothing while it is
   * null.
   */
  public BaseFragment fragment;
  public HomeDailyArticleCardBinding binding;

  public DailyArticleCardPresenter(Context context) {
    this.context = context;
  }

  @Override public void onStart(Fragment fragment) {
    this.fragment = (BaseFragment) fragment;
    EventBus.getDefault().register(this);
  }

  public void onEventMainThread(Puller.PullSuccessEvent pullSuccessEvent) {
    loadArticles(false);
  }

  @Override public void onViewCreated(final Fragment fragment, View view, Bundle savedInstanceState) {
    // Assigning the fragment here lets the loadArticles call at the end of this method run even
    // though onStart has not yet run.
    this.fragment = (BaseFragment) fragment;
    activity = fragment.getActivity();

    this.fragment = (BaseFragment) fragment;

    //所有内容的card view
    binding = HomeDailyArticleCardBinding.bind(
        view.findViewById(R.id.cv_article));

    // all button
    binding.goArticlesButton.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View view) {
        fragment.startActivity(new Intent(context, CategoryActivity.class));
        Blaster.logEvent("button_click_home_article_go_all", null);
      }
    });

    // refresh button
    binding.closeButton.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View view) {
        // The button stays disabled until the load ends; both the success handler and the error
        // handler re-enable it.
        binding.closeButton.setEnabled(false);
        //reload articles
        loadArticles(true);
      }
    });

    //文章集合
    loadArticles(false);
  }


  public void onEventMainThread(BabySelectedEvent babySelectedEvent) {
    // reload articles
    loadArticles(false);
  }

  @Override public void onStop(Fragment fragment) {
    EventBus.getDefault().unregister(this);
    this.fragment = null;
  }

  /**
   * The refresh flag goes to getArticles and also decides whether a network failure shows a toast.
   */
  public final void loadArticles(final boolean refresh) {
    if (fragment == null) {
      return;
    }

    articleFactory.getArticles(refresh, 0L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(fragment.<JsonDataResponse<JsonObject>>bindUntilEvent(FragmentLifeCycleEvent.STOP))
        .subscribe(new Action1<JsonDataResponse<JsonObject>>() {
          @Override public void call(JsonDataResponse<JsonObject> baseResponse) {
            // Only rc 0 updates the list; any other code leaves the displayed articles as they
            // were and only re-enables the button.
            if (baseResponse.getRc() == 0) {
              List<Article> articles =
                  new Gson().fromJson(baseResponse.getData().get("articles"), new TypeToken<List<Article>>() {}.getType());

              binding.setVariable(1, articles);
              // One LayoutParams instance with an 8dp-resource bottom margin is shared by every
              // article row.
              LinearLayout.LayoutParams layoutParams =
                  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                      LinearLayout.LayoutParams.WRAP_CONTENT);
              layoutParams.bottomMargin =
                  context.getResources().getDimensionPixelSize(R.dimen.margin_vertical_8dp);
              // An empty list keeps the previously shown rows. A non-empty list replaces them,
              // each article building its own view against the activity.
              if (articles.size() != 0) {
                ((LinearLayout) binding.getRoot().findViewById(R.id.articlesLayout)).removeAllViews();
                for (Article article : articles) {
                  View view = article.createBinding(activity).getRoot();
                  view.setLayoutParams(layoutParams);
                  ((LinearLayout) binding.getRoot().findViewById(R.id.articlesLayout)).addView(view);
                }
              }
            }
            binding.closeButton.setEnabled(true);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            // The toast appears only for a user-started refresh that failed with a network-kind
            // RetrofitException; automatic loads fail silently.
            if (refresh && throwable instanceof RetrofitException) {
              RetrofitException retrofitException = (RetrofitException) throwable;
              if (retrofitException.kind == RetrofitException.Kind.NETWORK) {
                Toast.makeText(context, R.string.common_network_error, Toast.LENGTH_LONG).show();
              }
            }
            binding.closeButton.setEnabled(true);
          }
        });
  }
}
