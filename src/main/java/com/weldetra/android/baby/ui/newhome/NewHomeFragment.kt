/*
 * Hosts the home screen: it inflates a view binding, wires the top navigation menu and the log and
 * analysis floating buttons, and manages three bottom bars (announcement, free-trial purchase,
 * product promo). Whether each bar shows depends on LiveData from two activity-scoped view models.
 * Those observers, the tutorial controller's state callback and EventBus events all feed into
 * updateAnnouncementCard, updatePremiumPurchaseBar and refreshPromoCards, so the announcement card
 * is made visible only when no tutorial, log-all tip or available free trial competes with it. The
 * binding exists from onCreateView to onDestroyView, while bus registration lasts from
 * onViewCreated until onDestroy.
 */
package com.weldetra.android.baby.ui.newhome

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.inputmethod.SwitchingCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.AnnounceItem
import com.weldetra.android.baby.data.SimpleDate as BabySimpleDate
import com.weldetra.android.baby.databinding.NewHomeFragmentBinding
import com.weldetra.android.baby.event.BackToTopEvent
import com.weldetra.android.baby.event.ChangeSideBarStatusEvent
import com.weldetra.android.baby.event.FreetrialDialogDissmisEvent
import com.weldetra.android.baby.event.LogAllbtnTipEvent
import com.weldetra.android.baby.event.ProductPromoDialogDissmisEvent
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.popup.PFreetrial
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisActivity
import com.weldetra.android.baby.pref.ReviewPrefs
import com.weldetra.android.baby.rest.FreetrialData
import com.weldetra.android.baby.rest.PromoBarInfo
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.home.HomeAppBarViewModel
import com.weldetra.android.baby.ui.landing.CreateBabyActivity
import com.weldetra.android.baby.ui.main.TabInfo
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.ui.sidebar.DrawerViewModel
import com.weldetra.android.baby.ui.tooltips.Tip
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.facebook.react.bridge.Arguments
import com.google.android.material.appbar.AppBarLayout
import dagger.android.support.AndroidSupportInjection
import de.greenrobot.event.EventBus
import java.lang.ref.WeakReference
import javax.inject.Inject
import net.sydalor.sdk.NativoSDK
import timber.log.Timber

/**
 * Short aliases that map binding views onto the names used below; for example, fabAnalysis is the
 * layout's fabAnalysisButton.
 */
private val NewHomeFragmentBinding.homeTopNavView get() = topNav
private val NewHomeFragmentBinding.appBarLayout get() = appBar
private val NewHomeFragmentBinding.fabAnalysis get() = fabAnalysisButton
private val NewHomeFragmentBinding.homeLogCards get() = logCards
private val NewHomeFragmentBinding.alertBottomBar get() = announcementCard

class NewHomeFragment : BaseFragment() {

  /**
   * Non-null only between onCreateView and onDestroyView; the `!!` accesses below assume the view
   * is still alive.
   */
  var binding: NewHomeFragmentBinding? = null

  /**
   * Scoped to the activity, so the same instance is returned to any other caller in that activity
   * that asks this factory for HomeTabViewModel. It is lazy because viewModelFactory is a lateinit
   * field that is filled only by the injection in onAttach.
   */
  val homeTabViewModel: HomeTabViewModel by lazy {
    ViewModelProvider(requireActivity(), viewModelFactory).get(HomeTabViewModel::class.java)
  }

  private val homeAppBarViewModel: HomeAppBarViewModel by lazy {
    ViewModelProvider(requireActivity(), viewModelFactory).get(HomeAppBarViewModel::class.java)
  }

  @Inject
  lateinit var babyInfoDataManager: BabyInfoDataManager

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  @Inject
  lateinit var tutorialController: TutorialController

  @Inject
  lateinit var premiumFeatureManager: PremiumFeatureManager

  @Inject
  lateinit var localPrefs: com.weldetra.android.baby.pref.LocalPrefs

  @Inject
  lateinit var thumbor: com.squareup.pollexor.Thumbor

  /** 用于处理activityResult的，需要在onCreate之前register */
  @Suppress("UNCHECKED_CAST")
  private val addLogLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
      SwitchingCallback(this, 3) as ActivityResultCallback<ActivityResult>)

  /**
   * Injection has to run first, because tutorialController is a lateinit injected field. The
   * context is passed through a WeakReference, so that reference alone does not keep the context
   * from being collected.
   */
  override fun onAttach(context: Context) {
    AndroidSupportInjection.inject(this)
    tutorialController.contextRef = WeakReference<Context>(context)
    super.onAttach(context)
  }

  /**
   * Forwards configuration changes to the NativoSDK singleton, just as onPause and onResume
   * forward their lifecycle calls.
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    NativoSDK.getInstance().onConfigurationChanged()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.new_home_fragment, container, false).also {
      binding = NewHomeFragmentBinding.bind(it)
    }
  }

  /**
   * Unregistering here, not in onDestroyView, matches the single registration in onViewCreated;
   * events that arrive between the two callbacks find binding null and return early.
   */
  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  /**
   * The recycler view is looked up by id inside fragmentContainer. stopScroll halts any running
   * fling before the jump. The scroll and the app bar expansion are posted to a later main-thread
   * message, and the posted block reads binding with `?.` because the view may be gone by then.
   */
  fun onEventMainThread(event: BackToTopEvent) {
    Timber.d("onEvent BackToTopEvent")
    if (binding == null) return
    if (event.tabInfo == TabInfo.HOME) {
      Blaster.emit("button_click_home_back_to_top", null)
      val recyclerView: RecyclerView? =
        binding!!.fragmentContainer.findViewById(R.id.recycle_view)
      val layoutManager: RecyclerView.LayoutManager? = recyclerView?.layoutManager
      if (recyclerView != null && layoutManager != null) {
        recyclerView.stopScroll()
        recyclerView.post {
          layoutManager.scrollToPosition(0)
          binding?.appBarLayout?.setExpanded(true)
        }
      }
    }
  }

  override fun onPause() {
    super.onPause()
    NativoSDK.getInstance().onPause()
  }

  override fun onResume() {
    super.onResume()
    NativoSDK.getInstance().onResume()
    // The weekly reports are refreshed on every resume for the current baby; when the view model
    // has no baby, nothing is requested.
    homeTabViewModel.baby?.let {
      homeTabViewModel.babyInfoManager.refreshWeeklyReports(it.babyId)
    }
    Blaster.emit("page_impression_home", null)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val bus = EventBus.getDefault()
    // onViewCreated runs again for each new view while the bus pairing lasts until onDestroy, so
    // the call below is skipped when this fragment is already registered on the bus.
    val registered = bus.isRegistered(this)
    if (!registered) EventBus.getDefault().register(this)

    // Dispatches top-nav taps. Search, AddBaby and Premium have their own branches, and every
    // other menu item falls into the all-babies branch.
    binding!!.homeTopNavView.onHomeMenuItemClickListener = {
      when (it) {
        HomeNavMenu.Search -> {
          openArticleSearch()
        }
        HomeNavMenu.AddBaby -> {
          Blaster.emit("button_click_home_header_add_my_baby", null)
          // The cast assumes the host is NewHomeActivity, and the activity's own launcher is used
          // so the activity receives the create-baby result.
          val homeActivity = activity as NewHomeActivity
          Timber.d("createBaby")
          val intent = CreateBabyActivity.createIntent(homeActivity, false)
          homeActivity.createBabyLauncher.launch(intent)
        }
        HomeNavMenu.Premium -> {
          activity?.let { act ->
            if (PremiumManager.isPremiumUser()) {
              PremiumManager.openPremiumPage(act,
                "general",
                "home_top_nav")
            } else {
              PremiumManager.openPremiumNavigation(act,
                "general",
                "home_top_nav")
            }
          }
        }
        else -> {
          Blaster.emit("button_click_home_header_all_babies", null)
          val babyAndRelations = babyInfoDataManager.babyAndRelationsView.value
          // With no baby records, the all-babies tap starts the same create-baby flow as AddBaby.
          // Otherwise it asks, through Train, for the sidebar to open and then rechecks the red
          // dot.
          if (babyAndRelations.isNullOrEmpty()) {
            Blaster.emit("button_click_sidebar_start_add_baby",
              "page_source",
              "homepage")
            val homeActivity = activity as NewHomeActivity
            Timber.d("createBaby")
            val intent = CreateBabyActivity.createIntent(homeActivity, false)
            homeActivity.createBabyLauncher.launch(intent)
          } else {
            Train.getInstance().post(ChangeSideBarStatusEvent("homepage", true))
            homeTabViewModel.checkRedDot()
            Blaster.emit("button_click_sidebar_menu", "page_source", "homepage")
          }
        }
      }
    }

    binding!!.fabLog.setOnClickListener {
      openAddLogMenu()
    }

    binding!!.fabAnalysis.setOnClickListener {
      startActivity(Intent(requireContext(), AnalysisActivity::class.java))
    }

    // on baby changed
    babyInfoDataManager.currentBabyView.observe(viewLifecycleOwner, Observer {
      Timber.d("onObserveBaby $it")
      // The nav bar becomes visible once the first current-baby value arrives and is refreshed
      // with each later change.
      binding!!.homeTopNavView.isVisible = true
      binding!!.homeTopNavView.setBabyInfo(DrawerViewModel.BabyInfo.fromBaby(it, babyInfoDataManager))
    })

    // announcement
    homeTabViewModel.announcementData.observe(viewLifecycleOwner, Observer {
      // tutorialController.isOngoing is read at the moment each value arrives, not when the
      // observer is registered.
      updateAnnouncementCard(tutorialController.isOngoing, it)
    })

    homeTabViewModel.redDotLiveData.observe(viewLifecycleOwner, Observer {
      binding!!.homeTopNavView.isHighlightedState.value = it
    })

    // A free-trial change redraws both the purchase bar and the top-nav badge, because both read
    // the same freetrialDataView value.
    homeAppBarViewModel.freetrialDataView.observe(viewLifecycleOwner, Observer {
      updatePremiumPurchaseBar(tutorialController.isOngoing, it)
      updateTopNavPremiumState()
    })

    PremiumFeatureManager.premiumAccessLiveData(premiumFeatureManager).observe(viewLifecycleOwner, Observer {
      // Runs on every true emission, so each time the observer receives true again, for example
      // when a recreated view re-observes, the stored premium date is overwritten with today.
      if (it) {
        ReviewPrefs(requireContext()).setUserPremiumDate(BabySimpleDate.today().toString())
      }
      updatePremiumPurchaseBar(tutorialController.isOngoing,
        homeAppBarViewModel.freetrialDataView.value)
      updateTopNavPremiumState()
    })

    homeAppBarViewModel.productPromoView.observe(viewLifecycleOwner, Observer {
      // With a null pair, productPopup is false. A missing or unparsable stored date falls back to
      // one day before now. Premium users pass the check only when productPopup is true: premium
      // plus false blocks, while premium plus true, or any non-premium user, passes on to the date
      // test.
      val productPopup = it?.first ?: false
      val dateString =
        LocalUserPref(requireContext()).getString("product_popup_trigger_dateshopify-promo-product", "")
      val triggerDate = SimpleDate.parse(dateString) ?: SimpleDate.now().plusDays(-1)
      val dayDiff = SimpleDate.now().daysUntil(triggerDate)
      val shouldShowPromoDialog =
        dayDiff <= 0 && !(PremiumManager.isPremiumUser() && !productPopup)

      if (!shouldShowPromoDialog) return@Observer
      // Even when the check passes, the bar appears only if the pair's second value carries a
      // non-null barInfo.
      val promoBarInfo = it?.second?.barInfo ?: return@Observer
      showProductPromoBar(promoBarInfo)
    })

    // for tutorial
    tutorialController.logCardAnchor = WeakReference<View>(binding!!.homeLogCards)
    tutorialController.outputCardAnchor = WeakReference<View>(binding!!.fragmentContainer)
    tutorialController.fabAnchor = WeakReference<View>(binding!!.fabAnalysis)
    tutorialController.appBarLayoutRef = WeakReference<AppBarLayout>(binding!!.appBarLayout)
    // While the state is Ongoing, the FAB container is made invisible (its layout space is kept)
    // unless the running tutorial is FAB_ANALYSIS. Done shows it again. Every state change then
    // re-runs refreshPromoCards, since both bars are hidden while a tutorial is ongoing.
    tutorialController.onStateChanged = { state, tutorial ->
      Timber.d("onStateChange $state $tutorial")
      when (state) {
        TutorialController.State.Ongoing -> {
          binding!!.containerFabs.isInvisible = tutorial != TutorialController.Tutorial.FAB_ANALYSIS
        }
        TutorialController.State.Done -> {
          binding!!.containerFabs.isVisible = true
        }
        else -> {
        }
      }
      refreshPromoCards(tutorialController.isOngoing)
    }
    // Lets the controller follow the view's lifecycle rather than the fragment's, so it stops with
    // each destroyed view.
    viewLifecycleOwner.lifecycle.addObserver(tutorialController)

    // An offset of 0 means the bar is fully expanded: promoFlag becomes false and the nav switches
    // to light mode. A magnitude of at least totalScrollRange means fully collapsed: promoFlag
    // becomes true and light mode is turned off. For example, with a range of 300, an offset of
    // -300 collapses, while -150 matches neither branch and leaves everything unchanged.
    binding!!.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

      // Cached per listener so that setIsLightMode is called only when the mode actually switches,
      // not on every offset callback.
      var isLightMode: Boolean = true
      override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
        if (layout == null) return
        Timber.d("onOffsetChanged $verticalOffset")
        if (verticalOffset == 0) {
          homeAppBarViewModel.promoFlag.value = false
          if (!isLightMode) {
            binding!!.homeTopNavView.setIsLightMode(true)
            isLightMode = true
          }
        } else if (Math.abs(verticalOffset) >= layout.totalScrollRange) {
          homeAppBarViewModel.promoFlag.value = true
          if (isLightMode) {
            binding!!.homeTopNavView.setIsLightMode(false)
            isLightMode = false
          }
        }
      }
    })

    // Analysis fab
    homeTabViewModel.badgeCount.observe(viewLifecycleOwner, Observer {
      val count: Int = it
      // The animation runs only when the count rises above the last value seen. loadCount is
      // updated in every case, so a repeated value does not replay it. For example, if loadCount
      // is 2, a 3 starts the gif and a second 3 does nothing.
      if (count > homeTabViewModel.loadCount) {//有新的analysis更新
        Timber.d("AnalysisButton gif start")
        binding!!.fabAnalysis.run {
          ivStatic.isGone = true
          ivGif.isVisible = true
          repeatCount = 3
          if (ivGif.controller == null) {
            ivGif.controller = controller
          }
        }
      }
      homeTabViewModel.loadCount = count
      // Draws a 2dp white ring around a red rounded box that holds the count. For a count of zero
      // or below, only a 1dp spacer is drawn, so no badge shows.
      binding!!.analysisNews.setContent {
        if (count > 0) {
          Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.White, RoundedCornerShape(22.dp))
            .padding(2.dp), contentAlignment = Alignment.Center) {
            Box(modifier = Modifier
              .fillMaxSize()
              .background(Color(0xFFFD4343), RoundedCornerShape(22.dp)), contentAlignment = Alignment.Center) {
              Text(text = "$count",
                fontSize = 12.sp,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center)
            }
          }
        } else {
          Spacer(modifier = Modifier.size(1.dp))
        }
      }
    })
  }

  /**
   * Chooses the top-nav badge value: null for premium users; when the feature code is 0, the
   * discount of an available free trial, or null; otherwise the feature code itself. For example,
   * a non-premium user with code 0 and an available trial gets the trial's discount.
   */
  private fun updateTopNavPremiumState() {
    binding!!.homeTopNavView.run {
      homeAppBarViewModel.freetrialDataView.value.let {
        val featureId = PremiumManager.getPremiumFeatureCode()
        val isPremiumUser = PremiumManager.isPremiumUser()
        unreadBadgeState.value = when {
          isPremiumUser -> null
          featureId == 0 -> {
            if (it != null && it.isAvailable()) it.discountInfo.discount else null
          }
          else -> featureId
        }
      }
    }
  }

  fun updateAnnouncementCard(
    tutorialOngoing: Boolean,
    announceItem: AnnounceItem?,
  ) {
    // The elvis binds tighter than `||`, so a null item makes closed default to true and the card
    // is hidden. An empty content or a showing log-all tip also hides it.
    val hideAnnouncement = (tutorialOngoing
        || announceItem?.closed ?: true
        || announceItem?.content.isNullOrEmpty()
        || isLogAllTipShowing)
    // An available free trial hides the announcement card even when the announcement itself passes
    // every check, leaving that space to the purchase bar.
    val containsFreetrial = homeAppBarViewModel.freetrialDataView.value?.isAvailable() ?: false

    if (hideAnnouncement || containsFreetrial) {
      binding!!.alertBottomBar.isVisible = false
    } else {
      binding!!.alertBottomBar.isVisible = true
      binding!!.alertBottomBar.setData(announceItem)
    }
  }

  /**
   * Refreshes only one bar: if the free-trial data has a plan, the purchase bar is re-evaluated;
   * otherwise the announcement card is.
   */
  fun refreshPromoCards(
    tutorialOngoing: Boolean,
  ) {
    val freetrialData = homeAppBarViewModel.freetrialDataView.value
    if (freetrialData?.plan != null) {
      updatePremiumPurchaseBar(tutorialOngoing, homeAppBarViewModel.freetrialDataView.value)
    } else {
      val announceItem = homeTabViewModel.announcementData.value
      updateAnnouncementCard(tutorialOngoing, announceItem)
    }
  }

  fun updatePremiumPurchaseBar(
    tutorialOngoing: Boolean,
    freetrialData: FreetrialData?,
  ) {
    // The bar is hidden during a tutorial or the log-all tip, when no free-trial popup time
    // greater than 0 has been stored, when the user is already premium, or when the trial data is
    // explicitly unavailable. Null data passes this test.
    if (tutorialOngoing
      || isLogAllTipShowing
      || !(PFreetrial.getPrefs(requireContext()).getLong("popup_freetrial_time", 0L) > 0L)
      || premiumFeatureManager.getPremiumStatus().isPremium()
      || freetrialData?.isAvailable() == false) {
      Timber.d(
        "showPremiumPurchaseBar hasPoppedUp: ${!(PFreetrial.getPrefs(requireContext()).getLong("popup_freetrial_time", 0L) > 0L)}")
      Timber.d(
        "showPremiumPurchaseBar isAvailable == false: ${freetrialData?.isAvailable() == false}")
      binding!!.premiumPurchaseBar.isGone = true
    } else {
      // Null data reaches this point and returns with the bar left in whatever state it was
      // already in.
      if (freetrialData == null) return
      // Showing the purchase bar hides the announcement card. The bar's callback then re-evaluates
      // that card and reloads the free-trial data.
      binding!!.alertBottomBar.isGone = true
      binding!!.premiumPurchaseBar.bindFreetrial(freetrialData) {
        updateAnnouncementCard(tutorialController.isOngoing, homeTabViewModel.announcementData.value)
        homeAppBarViewModel.loadFreetrialData()
      }
      binding!!.premiumPurchaseBar.isVisible = true
    }
  }

  private fun showProductPromoBar(barInfo: PromoBarInfo) {
    Timber.d("#####showProductPromoBar")
    binding!!.productPromoBar.isVisible = true
    // The bar's callback hides the bar again, so the bar closes itself.
    binding!!.productPromoBar.show(barInfo) {
      binding!!.productPromoBar.isGone = true
    }
  }

  /**
   * Re-evaluates the purchase bar after the free-trial dialog closes, since the stored popup time
   * that gates the bar may have changed.
   */
  fun onEventMainThread(event: FreetrialDialogDissmisEvent) {
    if (binding == null) return
    updatePremiumPurchaseBar(tutorialController.isOngoing,
      homeAppBarViewModel.freetrialDataView.value)
  }

  //加号菜单 新tuto
  private var isLogAllTipShowing = false

  fun onEventMainThread(event: LogAllbtnTipEvent) {
    if (binding == null) return
    Blaster.emit("page_impression_tutorial", "page_source", "homepage", "action", "log_all_button")
    // The announcement card is hidden and the flag is set before the tip appears, so any refresh
    // while the tip is up keeps the announcement card and the purchase bar hidden until dismissTip
    // clears the flag.
    if (binding!!.alertBottomBar.isVisible) {
      binding!!.alertBottomBar.isGone = true
    }
    isLogAllTipShowing = true

    val logAllButtonTip = Tip(requireContext(), Tip.Builder(requireContext()).apply {
      anchorView = binding!!.fabLog
      gravity = Tip.Gravity.LEFT
      // Converts a 100dp bubble radius to pixels for the current display.
      bubbleRadius = PixelUtils.dpToPx(context.resources, 100)
      text = requireContext().getString(R.string.all_log_tooltip)
      onBubbleClick = {
        dismissTip(it)
      }
      onOutsideClick = {
        dismissTip(it)
      }
      // Pressing the target waits 500 ms, then dismisses the tip and opens the same add-log menu
      // as the log button.
      onTargetPress = { tip ->
        binding!!.root.postDelayed({
          dismissTip(tip)
          openAddLogMenu()
        }, 500)
      }
    })
    logAllButtonTip.show()
  }

  fun onEventMainThread(event: ChangeSideBarStatusEvent) {
    // Only closing the sidebar triggers a red-dot recheck; open requests are ignored here.
    if (!event.openSidebar) {
      //更新红点
      homeTabViewModel.checkRedDot()
    }
  }

  private fun openArticleSearch() {
    // The page source is sent twice: in the path's query string and in the argument map passed to
    // the RN shell.
    val param = Arguments.createMap().apply {
      putString("page_source", "home_page_top_nav")
    }
    val path = "/community/global-search?page_source=home_page_top_nav&tabs=articles,topics,groups,products"
    RNShellActivity.start(context, path, null, param)
  }

  /**
   * Removes the tip's container from its root, if a root is present, clears the tip flag and
   * re-runs the promo-card choice so that bars hidden by the tip can come back.
   */
  fun dismissTip(tip: Tip) {
    tip.rootView.value?.removeView(tip.container)
    isLogAllTipShowing = false
    refreshPromoCards(tutorialController.isOngoing)
  }

  fun onEventMainThread(event: ProductPromoDialogDissmisEvent) {
    // Reloads the product promo with true whenever the promo dialog is dismissed.
    homeAppBarViewModel.loadProductPromo(true)
  }

  fun openAddLogMenu() {
    // Returns without launching anything when there is no current baby or the fragment is not
    // attached to an activity.
    val baby = babyInfoDataManager.currentBabyView.value ?: return
    val act = activity ?: return
    // The fade-in transition is set right after launching the menu.
    val intent = AddLogMenuActivity.createIntent(act, "home_log_button", baby.babyId)
    addLogLauncher.launch(intent)
    act.overridePendingTransition(R.anim.fade_in, 0)
    Blaster.emit("button_click_home_log_button", null)
  }
}
