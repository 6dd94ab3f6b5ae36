/*
 * Runs the app's home screen: a fragment container, a bottom navigation bar with home, community,
 * inbox and an optional shop tab, a side drawer, unread badges and queued popups. onCreate injects
 * dependencies, starts loading baby data, adds NewHomeFragment on a fresh start, picks the
 * navigation menu and the starting tab, and then wires observers for the current baby, unread
 * counts and tutorial prompts. A pending-action code in the launch intent can bind TimerService
 * and hand it a save command for a sleep or breast record. Popup checks come from the baby
 * observer and from onResumeFragments, and runInQue and a mutex make them run one after another.
 * selectedTabId and isShopTabShown are shared by setupShopTab, selectTabByDefault and
 * syncShopBarConfig.
 */
package com.weldetra.android.baby.ui.newhome

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.text.format.DateUtils
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.facebook.drawee.backends.pipeline.Fresco
import com.weldetra.android.baby.R
import com.weldetra.android.baby.account.GoogleAuthManager
import com.weldetra.android.baby.base.AppOpenAdApplication
import com.weldetra.android.baby.databinding.ActivityNewHomeBinding
import com.weldetra.android.baby.di.ViewModelFactory
import com.weldetra.android.baby.event.ChangeSideBarStatusEvent
import com.weldetra.android.baby.job.RegistrationJob
import com.weldetra.android.baby.job.SyncJob
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.DFPAdsManager
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.popup.PopupContext
import com.weldetra.android.baby.popup.PopupManager
import com.weldetra.android.baby.popup.ServerPremiumPopupImp
import com.weldetra.android.baby.pref.SyncPrefs
import com.weldetra.android.baby.rest.FreetrialData
import com.weldetra.android.baby.rest.ProductPromoData
import com.weldetra.android.baby.rest.RemoteConfigData
import com.weldetra.android.baby.rest.UserApiKt
import com.weldetra.android.baby.service.TimerRecordsManager
import com.weldetra.android.baby.service.TimerService
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.LinkDispatcher
import com.weldetra.android.baby.ui.RootActivity
import com.weldetra.android.baby.ui.ads.BabyNativoAdsManager
import com.weldetra.android.baby.ui.home.HomeAppBarViewModel
import com.weldetra.android.baby.ui.homeredesign.getColorBackground
import com.weldetra.android.baby.ui.homeredesign.isDarkMode
import com.weldetra.android.baby.ui.main.TabInfo
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.ui.newhome.timeline.TMLViewModel
import com.weldetra.android.baby.ui.sidebar.DrawerViewModel
import com.weldetra.android.baby.ui.widget.BottomTipActivity
import com.weldetra.android.baby.util.KeyboardUtils
import com.weldetra.android.freeway.pubsub.event.CommunityRedDotEvent
import com.weldetra.android.network.unwrapData
import com.weldetra.android.prima.gdpr.GDPRActivity
import com.weldetra.android.prima.rest.GDPRApi
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.ratchet.Ratchet
import com.weldetra.android.swerve.IapAccountHoldActivity
import com.weldetra.android.swerve.rest.IapApi
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.android.gms.auth.api.credentials.Credential
import app.home2.NewHomeTabListener
import app.callback2.TaskDispatchRunnable
import app.ui.callbacks.MenuClickListener
import dagger.android.AndroidInjection
import de.greenrobot.event.EventBus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.inject.Inject

/**
 * Gives the binding's bottomNavigation view the name bottomNavigationView, which is the name every
 * tab call in this class uses.
 */
private val ActivityNewHomeBinding.bottomNavigationView get() = bottomNavigation

/**
 * Implements AppOpenAdHost, but its only callback, onAdDismissed, does nothing here.
 */
class NewHomeActivity : BottomTipActivity(), AppOpenAdApplication.AppOpenAdHost {

    lateinit var binding: ActivityNewHomeBinding

    @Inject
    lateinit var babyInfoManager: BabyInfoDataManager
    @Inject
    lateinit var babyReader: BabyReader
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var localUserPref: LocalUserPref
    @Inject
    lateinit var syncPrefs: SyncPrefs
    @Inject
    lateinit var dfpAdsManager: DFPAdsManager
    @Inject
    lateinit var babyNativoAdsManager: BabyNativoAdsManager
    @Inject
    lateinit var userApiKt: UserApiKt
    @Inject
    lateinit var tutorialController: TutorialController
    @Inject
    lateinit var iapApi: IapApi
    @Inject
    lateinit var premiumFeatureManager: PremiumFeatureManager
    @Inject
    lateinit var gdprApi: GDPRApi
    @Inject
    lateinit var localPrefs: com.weldetra.android.baby.pref.LocalPrefs
    @Inject
    lateinit var insightCache: com.weldetra.android.baby.logic.InsightCache
    @Inject
    lateinit var babyPref: com.weldetra.android.baby.storage.pref.BabyPref
    @Inject
    lateinit var timeLinePageLoader: com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader

    /**
     * True once the shop-variant menu is inflated; syncShopBarConfig reads it so the menu is only
     * re-inflated when the remote setting differs from what is shown.
     */
    private var isShopTabShown = false
    /**
     * The tab this class last chose; setupShopTab reselects it after re-inflating the menu, and
     * syncShopBarConfig moves it off the shop tab when that tab is removed.
     */
    var selectedTabId = R.id.navigation_home

    private val appBarViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(HomeAppBarViewModel::class.java)
    }

    private val tmlViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(TMLViewModel::class.java)
    }

    /**
     * Read once, on first access; a locale change while the activity is alive is not picked up.
     */
    private val localIsUs by lazy { Locale.getDefault().country == "US" }

    /**
     * From any tab other than home, Back returns to home; only on home does it finish the
     * activity. super is not called, so the fragment back stack entry "HOME" is never popped here.
     */
    override fun onBackPressed() {
        if (binding.bottomNavigationView.selectedItemId == R.id.navigation_home) {
            finish()
        } else {
            binding.bottomNavigationView.selectedItemId = R.id.navigation_home
        }
    }

    private val drawerViewModel by viewModels<DrawerViewModel>()

    private var baby: Baby? = null

    /**
     * Starts as "home" and gets a new random UUID on every onResume; it goes to
     * PopupManager.showPopup as the page identifier, so each resume counts as a separate page for
     * popups.
     */
    private var pageId: String = "home"

    /**
     * Kept in a field so that one instance is registered with currentBabyView in onCreate.
     */
    private val babyObserver = Observer { newBaby: Baby? ->
        observerBaby(newBaby)
    }

    /**
     * A null baby sends the user to RootActivity in a fresh task and finishes this one. A baby
     * whose id matches the current one is ignored, so repeated emissions of the same baby do not
     * re-run the tutorial or popups. launchWhenResumed holds the popup check until the activity is
     * resumed.
     */
    fun observerBaby(newBaby: Baby?) {
        Timber.d("observerBaby ${newBaby?.babyId}")
        if (newBaby == null) {
            val intent = Intent(this, RootActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        } else if (baby?.babyId != newBaby.babyId) {
            baby = newBaby
            tutorialController.baby = baby
            tutorialController.tryShow("baby")
            runInQue {
                lifecycleScope.launchWhenResumed {
                    checkAndPop("currentBaby ${newBaby.babyId}")
                }
            }
        }
    }

    /**
     * The most recently queued job; runInQue chains each new block behind it.
     */
    private var runJob: Job? = null

    // Runs the block only after the previously queued block has finished.
    private fun runInQue(fn: suspend () -> Unit) {
        // The previous job is captured before runJob is replaced, so each block waits only for the
        // one queued just before it. Example: blocks A, B and C queued in a row give B joining A
        // and C joining B. join also returns when the earlier job was cancelled, so the chain
        // keeps going.
        val previousJob = runJob
        previousJob?.apply { Timber.d("runInQue $this\nisActive:$isActive \nisComplete:$isCompleted \nisCancelled:$isCancelled") }
            ?: Timber.d("runInQue null")
        runJob = lifecycleScope.launch {
            previousJob?.join()
            fn.invoke()
        }
    }

    /**
     * Lets only one PopupManager.showPopup call run at a time, even if two checkAndPop calls
     * overlap.
     */
    private val mutex = Mutex()
    /**
     * Does nothing until a baby is known. Premium status and the latest free-trial and promo
     * values go into PopupContext; the promo and free-trial values may still be null if the
     * app-bar view model has not loaded them yet.
     */
    private suspend fun checkAndPop(tag: String) {
        baby?.also { baby ->
            val isPremiumUser = premiumFeatureManager.getPremiumStatus().isPremium()
            val freetrialData: FreetrialData? = appBarViewModel.freetrialDataView.value
            val promoData: ProductPromoData? = appBarViewModel.productPromoView.value?.second
            val context = PopupContext(this, isPremiumUser, baby, freetrialData, promoData)
            mutex.withLock {
                // The popup result is only logged; callers do not depend on it.
                val b = PopupManager.showPopup(pageId, "home", context)
                Timber.d("checkAndPop@$tag pop:$b")
            }
        }
    }

    /**
     * Used only for the one-off binds in onCreate for action codes 10002 and 10003. On connect it
     * builds a save intent with the same record type as the start intent, runs it directly through
     * the binder's service, and then unbinds.
     */
    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Timber.d("TimerService: onServiceConnected")
            val timerService = service as TimerService.TimerServiceBinder
            var intent: Intent? = null
            Timber.d("Stop And Save : onServiceConnected")
            // Reads the activity's current intent, which onNewIntent may replace. A missing baby
            // id falls back to 0L.
            val action = getIntent().getIntExtra("NewHomeActivity.pendingAction", 0)
            Timber.d("Stop And Save action: $action")
            if (10002 == action) {
                Timber.d("Stop And Save typeName: " + "BREAST")
                val babyId = getIntent().getLongExtra("NewHomeActivity.babyId", 0L)
                intent = TimerService.createIntent(
                    this@NewHomeActivity,
                    babyId,
                    "com.weldetra.android.baby.action.save",
                    TimerRecordsManager.RecordType.SLEEP
                )
            } else if (10003 == action) {
                Timber.d("Stop And Save typeName: " + "BREAST")
                val babyId = getIntent().getLongExtra("NewHomeActivity.babyId", 0L)
                intent = TimerService.createIntent(
                    this@NewHomeActivity,
                    babyId,
                    "com.weldetra.android.baby.action.save",
                    TimerRecordsManager.RecordType.BREAST
                )
            }
            // Any other action code sends no command, but the service is still unbound.
            if (intent != null) {
                Timber.d("Stop And Save runCommand")
                timerService.service.onStartCommand(intent, 0, 0)
            }
            // Unbinding inside the callback releases the connection right after the single
            // command.
            unbindService(this)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Timber.d("TimerService: onServiceDisconnected")
        }
    }

    companion object {
        /**
         * Maps bottom-menu item ids to TabInfo; navigation_wishlist has no entry, so tabInfoById
         * returns null for it.
         */
        private val tabs = mapOf(
            R.id.navigation_home to TabInfo.HOME,
            R.id.navigation_community to TabInfo.COMMUNITY,
            R.id.navigation_shop to TabInfo.SHOP,
            R.id.navigation_inbox to TabInfo.INBOX
        )

        /**
         * Lives in the companion object, so the value is shared by every instance of this
         * activity; only the drawer listener writes it.
         */
        var isDrawerOpen = false
        val tabInfoById: Map<Int, TabInfo> get() = tabs
        fun homeIntent(context: Context): Intent = createIntent(context)
        /**
         * NEW_TASK together with CLEAR_TASK makes opening home replace the whole task;
         * NO_ANIMATION pairs with overridePendingTransition(0, 0) in onCreate.
         */
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, NewHomeActivity::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            )
            return intent
        }
    }

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED; the result callback ignores the result.
     */
    val createBabyLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        }


    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first because every lateinit field below is used in onCreate; baby
        // loading then starts before super.onCreate restores any fragments.
        AndroidInjection.inject(this)
        babyInfoManager.load("NewHomeActivity")
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        binding = ActivityNewHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only added on a fresh start; after recreation the fragment manager restores the
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    supportFragmentManager.fragmentFactory.instantiate(
                        classLoader,
                        NewHomeFragment::class.java.name
                    )
                )
                .addToBackStack("HOME")
                .commit()
        }
        if (baseContext.isDarkMode()) {
            binding.bottomNavigationView.setBackgroundColor(getColorBackground())
        }
        // Separate NewHomeTabListener instances handle the first selection of a tab and a tap on
        // the already selected tab.
        binding.bottomNavigationView.setOnItemSelectedListener(NewHomeTabListener(this))
        binding.bottomNavigationView.setOnItemReselectedListener(NewHomeTabListener(this))
        // Devices whose locale country is "US" start with the shop menu. Others get the plain
        // menu, and syncShopBarConfig never adds the shop tab for them.
        if (localIsUs) {
            setupShopTab()
        } else {
            binding.bottomNavigationView.inflateMenu(R.menu.home_navigation)
        }
        // A saved id of -1 means no tab was stored, and the code falls back to the default choice;
        // menu resource ids are never negative, which is why the check is >= 0.
        savedInstanceState?.also {
            val savedTabId = it.getInt("NewHomeActivity.selectedTabId", -1)
            if (savedTabId >= 0) {
                binding.bottomNavigationView.selectedItemId = savedTabId
                selectedTabId = savedTabId
            } else {
                selectTabByDefault()
            }
        } ?: run {
            selectTabByDefault()
        }
        // Each unread observer reads the other count's current value, null as 0, so the inbox
        // badge always shows the sum of both.
        appBarViewModel.chatUnreadCount.observe(
            this,
            Observer { chatUnread: Int ->
                val notificationUnread = appBarViewModel.notificationUnreadCount.value ?: 0
                updateInboxBadge(notificationUnread, chatUnread)
            }
        )
        appBarViewModel.notificationUnreadCount.observe(
            this,
            Observer { notificationUnread: Int ->
                val chatUnread = appBarViewModel.chatUnreadCount.value ?: 0
                updateInboxBadge(notificationUnread, chatUnread)
            }
        )
        if (baseContext.isDarkMode()) {
            binding.backToTodayButton.setBackgroundColor(getColorBackground())
        }
        binding.backToTodayButton.setOnClickListener(MenuClickListener(4))
        // The promo flag alone decides whether backToTodayButton is shown.
        appBarViewModel.promoFlag.observe(
            this,
            Observer { enablePromo: Boolean ->
                binding.backToTodayButton.visibility = if (enablePromo) View.VISIBLE else View.GONE
            }
        )
        // Keeps isDrawerOpen and drawerViewModel.ready in step with the drawer and logs open and
        // close events, with the current tab as the page source.
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {}
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerClosed(drawerView: View) {
                isDrawerOpen = false
                drawerViewModel.ready.value = false
                Blaster.logEvent(
                    "siderbar_exit",
                    "page_source",
                    drawerPageSource(binding.bottomNavigationView.selectedItemId)
                )
            }

            override fun onDrawerOpened(drawerView: View) {
                isDrawerOpen = true
                drawerViewModel.loadAdsConfig()
                drawerViewModel.ready.value = true
                Blaster.logEvent(
                    "page_impression_siderbar_menu",
                    "page_source",
                    drawerPageSource(binding.bottomNavigationView.selectedItemId)
                )
            }
        })
        // Starts React Native context creation only if it has not already begun, so re-creating
        // this activity does not start a second creation.
        if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
            Timber.i("Init react native context")
            reactInstanceManager.createReactContextInBackground()
        } else {
            Timber.i("React native already init")
        }
        GDPRActivity.checkGDPRStatus(gdprApi, this, {
        })
        IapAccountHoldActivity.checkAccountHold(iapApi, this)
        babyNativoAdsManager.initAds(this)
        dfpAdsManager.preFetchRequestConfigForPoppingIAd(lifecycleScope)

        // Deep links and credential saving run only on a fresh start, so a configuration change
        // does not repeat them.
        if (savedInstanceState == null) {
            intent?.data?.also { uri ->
                val matchAction = LinkDispatcher.matcher.value.match(uri)
                // Only match result 19 is handled; it opens Ratchet with the stored user email,
                // user id (0L if unset) and premium flag. Every other match is ignored.
                when (matchAction) {
                    19 -> {
                        val userPref = UserPref(applicationContext)
                        Ratchet.showRatchet(
                            supportFragmentManager,
                            "Glow Baby",
                            userPref.email,
                            userPref.getUserId(0L),
                            PremiumManager.isPremiumUser()
                        )
                    }
                }
            }

            // When a credential is attached, it is handed to GoogleAuthManager to be acted on once
            // that manager is connected.
            val credential: Credential? = intent?.getParcelableExtra("baby.credential_to_save")
            credential?.also {
                val googleAuthManager = GoogleAuthManager(this)
                googleAuthManager.runWhenConnected(
                    TaskDispatchRunnable(
                        googleAuthManager,
                        this@NewHomeActivity,
                        1,
                        credential
                    )
                )
            }
        }
        // LiveData hands its current value to a new observer once the activity is started, so
        // observerBaby also runs for the baby already loaded.
        babyInfoManager.currentBabyView.observe(this, babyObserver)
        // The observer removes itself on its first emission, so it handles exactly one timeline
        // value.
        tmlViewModel.timelineObservable.observe(this, object : androidx.lifecycle.Observer<Any> {
            override fun onChanged(t: Any) {
                tmlViewModel.timelineObservable.removeObserver(this)
            }
        })
        lifecycle.addObserver(HomeTimerController(this, babyInfoManager, babyReader))
        // The prompt is reset to false before OnboardingBabyPage starts, so a later delivery of
        // the same value does not open the page again.
        tutorialController.notificationPromptLiveData.observe(this, Observer { showAction: Boolean? ->
            if (showAction == true) {
                tutorialController.notificationPromptLiveData.postValue(false)
                startActivity(Intent(this, OnboardingBabyPage::class.java))
            }
        })

        // The free-trial dialog opens only when the intent asks for it and FreetrialData.instance
        // is non-null.
        if (intent.getBooleanExtra("NewHomeActivity.open_freetrial", false)) {
            FreetrialData.instance?.let {
                ServerPremiumPopupImp.showFreetrialDialog(this, it)
            }
        }

        // Action codes 10002 and 10003 bind TimerService with a start intent for SLEEP or BREAST.
        // BIND_AUTO_CREATE creates the service if it is not running, and connection then sends the
        // matching save command.
        val action = getIntent().getIntExtra("NewHomeActivity.pendingAction", 0)
        Timber.d("Stop And Save check action: $action")
        if (10002 == action) {
            val babyId = getIntent().getLongExtra("NewHomeActivity.babyId", 0L)
            bindService(
                TimerService.createIntent(
                    this,
                    babyId,
                    "com.weldetra.android.baby.action.start",
                    TimerRecordsManager.RecordType.SLEEP
                ), connection, Context.BIND_AUTO_CREATE
            )
        } else if (10003 == action) {
            val babyId = getIntent().getLongExtra("NewHomeActivity.babyId", 0L)
            bindService(
                TimerService.createIntent(
                    this, babyId, "com.weldetra.android.baby.action.start", TimerRecordsManager.RecordType.BREAST
                ), connection, Context.BIND_AUTO_CREATE
            )
        }

        // Runs in lifecycleScope, so the remote-config request is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            syncShopBarConfig()
        }
    }

    /**
     * Clears the menu, inflates the shop variant and reselects selectedTabId. While the current
     * time is before a fixed end time it also shows the blackShop overlay, whose click selects the
     * shop tab.
     */
    private fun setupShopTab() {
        binding.bottomNavigationView.menu.run {
            clear()
        }
        binding.bottomNavigationView.inflateMenu(R.menu.home_navigation_shop)
        isShopTabShown = true
        binding.bottomNavigationView.selectedItemId = selectedTabId
        // SimpleDateFormat here uses the device's default locale and time zone, so the end instant
        // shifts with the time zone. If parsing fails, the fallback is "now", which makes the
        // comparison false and keeps the overlay hidden.
        val blackFridayEnd: Date = try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2023-11-28 02:00:00")
        } catch (e: ParseException) {
            Date(System.currentTimeMillis())
        }

        if (System.currentTimeMillis() < blackFridayEnd.time) {
            val noItemBackgroundColor =
                if (isDarkMode()) getColorBackground() else Color.WHITE
            binding.blackShop.visibility = View.VISIBLE
            binding.blackShop.setBackgroundColor(noItemBackgroundColor)
            binding.blackShop.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    // Looks up the shop item id by reverse lookup in tabs; if nothing is found,
                    // nothing is selected.
                    val selectedItemMap = tabs.filter { it.value == TabInfo.SHOP }
                    selectedItemMap.entries.firstOrNull()?.also {
                        binding.bottomNavigationView.selectedItemId = it.key
                    }
                }
            })
            // false picks the animated icon at 24dp with its text label visible.
            updateBlackFridayIcon(false)
        }
    }


    /**
     * Example: last auto-open day 10, interval 5, today 15 gives 10 + 5 == 15, so community opens
     * and day 15 is stored, and the next auto-open needs day 20. The check is exact equality, so
     * if the app is not opened on day 15 this rule does not fire on later days. A last day below 0
     * (never stored) always gives home, whatever last_tab_is_comminity holds.
     */
    private fun selectTabByDefault() {
        val todayIndex = localUserPref.getInt2("app_open_days", 0)
        val autoOpenCommunityAnyway =
            localUserPref.getInt2("last_tab_community_auto_open_day", -1) +
                    localUserPref.getInt2("last_tab_community_auto_open_interval", 5) == todayIndex
        Timber.d(
            "check auto open community, last open: ${
                localUserPref.getInt2(
                    "last_tab_community_auto_open_day",
                    -1
                )
            }, " +
                    "interval: ${
                        localUserPref.getInt2(
                            "last_tab_community_auto_open_interval",
                            5
                        )
                    }, " +
                    "today: $todayIndex"
        )

        val tabToSelect = if (localUserPref.getInt2(
                "last_tab_community_auto_open_day",
                -1
            ) < 0 ||
            (!localUserPref.getBoolean2("last_tab_is_comminity", false) &&
                    !autoOpenCommunityAnyway)
        ) {
            selectedTabId = R.id.navigation_home
            R.id.navigation_home
        } else {
            if (autoOpenCommunityAnyway) {
                // LocalUserPref.putInt takes the value first and the key second.
                localUserPref.putInt(
                    todayIndex,
                    "last_tab_community_auto_open_day"
                )
            }
            selectedTabId = R.id.navigation_community
            R.id.navigation_community
        }
        binding.bottomNavigationView.selectedItemId = tabToSelect
    }

    /**
     * greenrobot EventBus delivers CommunityRedDotEvent to this method on the main thread while
     * this object is registered.
     */
    fun onEventMainThread(evt: CommunityRedDotEvent) {
        refreshBadges()
    }

    private fun refreshBadges() {
        // A sticky red-dot event is removed as it is read, so it lights the community badge only
        // once. Without one, the badge is shown when the stored last-check time is at or before
        // the start of today; with the default 0 it is always shown.
        EventBus.getDefault().removeStickyEvent(CommunityRedDotEvent::class.java)?.also {
            binding.bottomNavigationView.getOrCreateBadge(R.id.navigation_community).isVisible = true
        } ?: run {
            val lastCheckMil =
                localUserPref.getLong2("glow.community.last_check", 0L)
            val nowMil = SimpleDate.getToday().toEpochMillis()
            if (lastCheckMil <= nowMil) {
                binding.bottomNavigationView.getOrCreateBadge(R.id.navigation_community).isVisible =
                    true
            }
        }
        // The shop badge is shown as a plain dot (number cleared) when the stored last-open date
        // string differs from today's, including when nothing is stored (null).
        val shopDate = SimpleDate.getToday().toString()
        val lastOpenShopDate =
            localUserPref.getString2("com.weldetra.android.last_open_shop_date", null)
        val shopBadge = binding.bottomNavigationView.getOrCreateBadge(R.id.navigation_shop)
        if (shopDate != lastOpenShopDate) {
            shopBadge.isVisible = true
            shopBadge.clearNumber()
        } else {
            shopBadge.isVisible = false
        }
    }

    /**
     * The shop tab and any unknown id map to an empty page source.
     */
    private fun drawerPageSource(id: Int): String {
        return when (id) {
            R.id.navigation_home -> "homepage"
            R.id.navigation_wishlist -> "wishlist"
            R.id.navigation_community -> "community"
            R.id.navigation_inbox -> "notification"
            else -> ""
        }
    }

    override fun onAdDismissed() {}

    /**
     * Pending action 10001 clicks the log button. A tab id in the extras selects that tab;
     * otherwise home is selected. setIntent makes later getIntent() calls, such as in connection,
     * see the new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.also {
            if (intent.getIntExtra("NewHomeActivity.pendingAction", 0) == 10001) {
                findViewById<View>(R.id.fab_log).performClick()
            }
            val tabId = intent.getIntExtra("NewHomeActivity.selectedTabId", -1)
            if (tabId >= 0) {
                binding.bottomNavigationView.selectedItemId = tabId
            } else {
                binding.bottomNavigationView.selectedItemId = R.id.navigation_home
            }
            setIntent(intent)
        }
    }

    override fun onPause() {
        super.onPause()
        // Closing the drawer on pause means the activity always comes back with it closed, and the
        // close listener logs the exit event.
        binding.drawerLayout.closeDrawer(Gravity.START)
    }

    override fun onResume() {
        super.onResume()
        KeyboardUtils.hideKeyboard(this)
        pageId = UUID.randomUUID().toString()
        (localUserPref).also {
            val now = System.currentTimeMillis()
            val timeLastOnBoard = it.getLong2("app:time_last_on_board", 0)
            val timeOfUsage = it.getInt2("app:time_of_usage", 0)
            if (now - timeLastOnBoard >= DateUtils.DAY_IN_MILLIS) {
                it.putLong(now, "app:time_last_on_board")
                it.putInt(timeOfUsage + 1, "app:time_of_usage")
            }
        }
        refreshBadges()
        // A sync is scheduled when flagged as needed or when the last sync was more than 60000 ms
        // ago; a missing last-sync time (0L) always qualifies.
        if (syncPrefs.getBoolean2("keySyncNeeded", false) ||
            System.currentTimeMillis() - syncPrefs.getLong2(
                "keyUserLastSyncTime",
                0L
            ) > 60000L
        ) {
            SyncJob.schedule(this)
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Scheduled on every onResumeFragments.
        RegistrationJob.schedule(this)
        // Recommend updating the password once
        if (localUserPref.getBoolean2("show_update_password", false)) {
            // The flag is cleared before the toast is posted.
            localUserPref.putBoolean("show_update_password", false)
            postPairOnUiThread(R.string.recommend_update_password, Toast.LENGTH_LONG)
        }
        // Queued behind any popup check already pending, such as one started by observerBaby.
        runInQue {
            checkAndPop("onResumeFragments")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onCreate reads this key back to restore the tab.
        outState.putInt("NewHomeActivity.selectedTabId", binding.bottomNavigationView.selectedItemId)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Opens or closes the start-side drawer as the event asks, when delivered by EventBus.
     */
    fun onEventMainThread(event: ChangeSideBarStatusEvent) {
        if (event.openSidebar) {
            binding.drawerLayout.openDrawer(Gravity.START)
        } else {
            binding.drawerLayout.closeDrawer(Gravity.START)
        }
    }

    /**
     * Fetches remote config on the IO dispatcher. CancellationException is rethrown so
     * cancellation still propagates; any other error is logged and treated as "shop off". Cases:
     * US locale, on and not shown adds the shop tab; off and shown removes it; non-US with the
     * setting on does nothing.
     */
    private suspend fun syncShopBarConfig() {
        val isConfigOn = try {
            withContext(Dispatchers.IO) {
                val remoteConfigData = unwrapData(userApiKt.getRomoteConfig()) as RemoteConfigData?
                remoteConfigData?.shopTabData?.otherInfo
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            null
        }

        val isOn = isConfigOn?.needShow ?: false
        if (localIsUs && isOn && !isShopTabShown) {
            setupShopTab()
        } else if (!isOn && isShopTabShown) {
            binding.bottomNavigationView.menu.run {
                clear()
            }
            binding.bottomNavigationView.inflateMenu(R.menu.home_navigation)
            isShopTabShown = false
            binding.blackShop.visibility = View.GONE
            // Leaving the removed shop tab selected is not possible, so it falls back to home; any
            // other tab is kept.
            val newTabId =
                if (selectedTabId == R.id.navigation_shop) R.id.navigation_home else selectedTabId
            binding.bottomNavigationView.selectedItemId = newTabId
        }
    }

    fun prefs(): LocalUserPref = localUserPref

    /**
     * true switches the overlay to the static 36dp icon without text; false switches back to the
     * animated 24dp icon with text.
     */
    fun setShopVisible(visible: Boolean) = updateBlackFridayIcon(visible)

    private fun updateInboxBadge(notificationUnread: Int, chatUnread: Int) {
        // maxCharacterCount 3 on a Material badge counts the "+", so counts above 99 show as
        // "99+". Example: 120 notifications and 30 chats show "99+".
        val inboxUnread = notificationUnread + chatUnread
        val inboxBadge = binding.bottomNavigationView.getOrCreateBadge(R.id.navigation_inbox)
        if (inboxUnread <= 0) {
            inboxBadge.isVisible = false
        } else {
            inboxBadge.maxCharacterCount = 3
            inboxBadge.number = inboxUnread
            inboxBadge.isVisible = true
        }
    }

    /**
     * update black friday icon webp resource
     * @param blackFridayFilterType 黑五活动期间显示的类型
     */
    private fun updateBlackFridayIcon(blackFridayFilterType: Boolean) {
        // Returns early when the overlay is hidden, either because the end time has passed or
        // because setupShopTab never ran.
        if (binding.blackShop.visibility == View.GONE) {
            return
        }

        val webpIconSource: Int
        val imageRatioSize: Int

        val sImageIv = binding.blackShopIcon
        if (blackFridayFilterType) {
            binding.blackShopText.visibility = View.GONE
            imageRatioSize = 36
            webpIconSource = R.drawable.ic_black_friday
        } else {
            binding.blackShopText.visibility = View.VISIBLE
            imageRatioSize = 24
            webpIconSource = R.drawable.ic_black_friday_gif
        }
        // A res: URI whose path is the drawable's resource id lets Fresco load a local resource;
        // auto-play starts the animated WebP.
        val resUri =
            Uri.Builder().scheme("res").path(webpIconSource.toString())
                .build()

        sImageIv.controller =
            Fresco.newDraweeControllerBuilder().setUri(resUri).setAutoPlayAnimations(true).build()

        // Width and height get the same dp value, converted to pixels for the current display
        // density.
        val radioLayoutParams = sImageIv.layoutParams
        radioLayoutParams.width = PixelUtils.dpToPx(resources, imageRatioSize).toInt()
        radioLayoutParams.height = PixelUtils.dpToPx(resources, imageRatioSize).toInt()
        sImageIv.layoutParams = radioLayoutParams
    }
}
