/*
 * Drives the profile screen. It injects its dependencies on attach, builds observable flags from
 * the baby and user preferences in onCreate, and in onViewCreated creates the card helper, wires
 * the app-bar, plan and scroll observers, binds the flags to the layout and fills the app family
 * list. refreshProfileViews rereads the preferences into the header and starts background
 * baby-list loads whose subscriptions end at pause. It runs when the view is created, on a
 * pull-success event, on a resume that follows a newer sync, and after the baby profile screen
 * returns OK. The inner Handler serves layout clicks for logout and caregiver invites, and
 * onActivityResult uploads picked photos behind a progress dialog.
 */
package com.weldetra.android.baby.ui.profile

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.inputmethod.SwitchingCallback
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModelProvider
import com.weldetra.android.baby.R
import com.weldetra.android.baby.account.BabyAccountManager
import com.weldetra.android.baby.account.GoogleAuthManager
import com.weldetra.android.baby.databinding.ProfileFragmentBinding
import com.weldetra.android.baby.event.EnterProfileEvent
import com.weldetra.android.baby.event.UserPrefChanged
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.DFPAdsManager
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.pref.SyncPrefs
import com.weldetra.android.baby.rest.PhotoAPI
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.sync.Puller
import com.weldetra.android.baby.ui.binding.FrescoBindingAdapter
import com.weldetra.android.baby.ui.home.HomeAppBarViewModel
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.blurr.chat.utils.ChatLifecycleManager
import com.weldetra.android.chat.AuthenticationHandler
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.prima.App
import com.weldetra.android.prime.mfa.prefs.MFAPrefs
import com.weldetra.android.prime.user.AccountMissingHandler
import com.weldetra.android.prime.user.UserInfo
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.FragmentLifeCycleEvent
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.log.Blaster
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1
import app.callbacks.MultiTaskCallback
import app.player.events.MultiEvent
import app.home.HomeAppBarClickListener
import app.ui.callbacks.ButtonStateObserver
import app.ui.callbacks.LiveDataObserver
import app.profile.listeners.ProfileLiveDataObserver
import app.profile.listeners.ProfileUploadCallback
import app.profile.listeners.BabyListLoader
import app.profile.listeners.ProfileOffsetListener
import app.profile.listeners.ProfileAppLauncher
import app.player.events.MultiActionCallback
import avatar.BabyAvatarUpdater

@Suppress("LargeClass")
class ProfileFragment : BaseFragment(), InviteCaregiverDialogFragment.OnFamilyInvitedListener {

  @Inject lateinit var rnUserPlanManager: RNUserPlanManager
  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject lateinit var adsManager: DFPAdsManager
  @Inject lateinit var localClient: LocalClient
  @Inject lateinit var userInfo: UserInfo
  @Inject lateinit var accountMissingHandler: AccountMissingHandler
  @Inject lateinit var localUserPref: LocalUserPref
  @Inject lateinit var localPrefs: LocalPrefs
  @Inject lateinit var syncPrefs: SyncPrefs
  @Inject lateinit var userApi: UserAPI
  @Inject lateinit var babyReader: BabyReader
  @Inject lateinit var photoApi: PhotoAPI
  @Inject lateinit var chatLifecycleManager: ChatLifecycleManager
  @Inject lateinit var appContext: Context
  @Inject lateinit var babyAccountManager: BabyAccountManager
  @Inject lateinit var cardHelperFactory: ProfileCardHelper.Factory

  /**
   * Pixel size of a 16dp vertical margin, set in onAttach(Activity); it stays 0 until then.
   */
  var margin: Int = 0

  /**
   * Non-null only from onViewCreated until onDestroyView or onDestroy, so event handlers that
   * reach it must check for null first.
   */
  var cardHelper: ProfileCardHelper? = null

  /** The current user's relation to the baby, read from the caregiver list; shown in the cards. */
  var relation: String? = null

  /**
   * Taken from the activity's ViewModelProvider in onViewCreated, so its state belongs to the host
   * activity and outlives this fragment's view.
   */
  lateinit var appBarViewModel: HomeAppBarViewModel
  lateinit var binding: ProfileFragmentBinding
  lateinit var babyPref: BabyPref
  lateinit var userPref: UserPref
  /**
   * These flags are created in onCreate, before any view exists, and handed to the binding in
   * onViewCreated; setting them later updates the bound layout.
   */
  lateinit var hasBaby: ObservableBoolean
  lateinit var isLoading: ObservableBoolean
  lateinit var isPremium: ObservableBoolean
  lateinit var hasCaregivers: ObservableBoolean
  /**
   * Starts at 0 in onCreate and is read by onClickAddCaregiver to choose between the invite dialog
   * and the premium screen.
   */
  lateinit var caregiverCount: ObservableInt
  var familyMemberLabel: String = "family member"

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so every @Inject field is set before
    // onAttach(Activity) and the later lifecycle steps run.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // appContext was injected in onAttach, so the preference wrappers can be built here.
    babyPref = BabyPref(appContext)
    userPref = UserPref(appContext)
    caregiverCount = ObservableInt(0)
    // A stored baby id above 0 means a baby exists; the default 0 reads as no baby.
    hasBaby = ObservableBoolean(babyPref.getBabyId(0) > 0)
    isPremium = ObservableBoolean(PremiumManager.isPremiumUser())
    // This flag follows a non-zero emailVerified value, not the caregiver list.
    hasCaregivers = ObservableBoolean(userPref.emailVerified != 0)
    isLoading = ObservableBoolean(false)
  }


  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // attachToParent is false because the fragment manager adds the returned root to the container
    // itself.
    binding = DataBindingUtil.inflate(inflater, R.layout.profile_fragment, container, false)

    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The helper holds card views from this binding, so it is dropped with the view; onViewCreated
    // builds a new one.
    cardHelper = null
  }

  override fun onDestroy() {
    super.onDestroy()
    cardHelper = null
  }

  /**
   * A reload is forced only when a baby exists; without one the event is ignored.
   */
  fun onEventMainThread(event: EnterProfileEvent) {
    if (hasBaby.get()) {
      reloadProfile(true)
    }
  }

  /**
   * Loads the baby list with loader mode 1 off the main thread and delivers the result on the main
   * thread. The subscription ends at pause. MultiActionCallback receives UNSET_VALUE and the force
   * flag.
   */
  fun reloadProfile(force: Boolean) {
    val babyListObservable = Observable.fromCallable<Any>(BabyListLoader(this, 1))
    val ioTransformer: Observable.Transformer<Any, Any> = RXUtils.ioToMainThread()
    val observable = ioTransformer.call(babyListObservable)
    val lifecycleTransformer: Observable.Transformer<Any, Any> = bindUntilEvent(FragmentLifeCycleEvent.PAUSE)
    lifecycleTransformer.call(observable)
            .subscribe(MultiActionCallback(UNSET_VALUE, force, this))
  }

  override fun onPause() {
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    // Views refresh only when a positive pause time exists and the last stored sync is newer. For
    // example, a pause at 1000 with a sync at 1500 refreshes, while a sync at 900 does not.
    val pauseTime = pausedAt
    val isPremiumUser = PremiumManager.isPremiumUser()
    // Premium state is reread on every resume, so the bound premium views follow any change made
    // while the fragment was paused.
    if (isPremium.get() != isPremiumUser) {
      isPremium.set(isPremiumUser)
    }

    if (pauseTime > 0 && syncPrefs.getLong("keyUserLastSyncTime", 0) > pauseTime) {
      refreshProfileViews()
    }
  }


  @Suppress("NestedBlockDepth")
  fun refreshProfileViews() {
    // All three flags are reread from preferences on each call, so the bindings follow data
    // written by syncs or by other screens.
    hasBaby.set(babyPref.getBabyId(0) > 0)

    isPremium.set(PremiumManager.isPremiumUser())
    hasCaregivers.set(userPref.emailVerified != 0)

    // Header text and the avatar are filled only when a baby exists; otherwise the baby avatar is
    // cleared.
    if (hasBaby.get()) {
      binding.userAvatar.update(userPref.getFirstName(""),
              userPref.getProfileImage(""))
      binding.babyName.text = babyPref.getFirstName("")
      binding.babyAge.text = TimeUtil.describeAgeFromString(context,
              babyPref.getBirthday(""))

      val babyImage: String
      // The read takes BabyPref.lock so it is ordered with writers that hold the same lock.
      synchronized(BabyPref.lock) {
        babyImage = babyPref.getString("baby_image", "")
      }
      // An empty stored image shows the placeholder. Otherwise the image URL is loaded through
      // Fresco at imageSize by imageSize.
      if (TextUtils.isEmpty(babyImage)) {
        binding.babyAvatar.setImageResource(R.drawable.ic_baby_placeholder)
      } else {
        FrescoBindingAdapter.setImageUrl(binding.babyAvatar, babyPref.getBabyImage(""), imageSize, imageSize)
      }
      // The forced-off reload runs only when a baby exists.
      reloadProfile(false)
    } else {
      // The cast picks the String? overload of setImageURI for the null.
      binding.babyAvatar.setImageURI(null as String?)
    }

    // This mode-0 baby-list load runs whether or not a baby exists. Like reloadProfile, its
    // subscription ends at pause, and the result goes to ProfileCallback mode 0.
    val babyListObservable = Observable.fromCallable<Any>(BabyListLoader(this, 0))
    val ioTransformer: Observable.Transformer<Any, Any> = RXUtils.ioToMainThread()
    BaseFragment.bindUntilEvent(this, FragmentLifeCycleEvent.PAUSE, ioTransformer.call(babyListObservable))
            .subscribe(ProfileCallback(this, 0))

    // Premium users get a horizontal gradient on the label text. For example, "Premium" has 7
    // characters, so 7 * 10 - 5 = 65 dp, converted to pixels, becomes the gradient's end x. CLAMP
    // keeps the right color past that point.
    if (isPremium.get()) {
      val textView = binding.premiumLabel

      // Estimate the text width from its length.
      val len = textView.text
              .toString()
              .length * fontWidth - multipleDeduct
      // compute pixel
      val height = Math.round(PixelUtils.dpToPx(resources, len))
      val shader = LinearGradient(
              0f, 0f, height.toFloat(), 0f,
              intArrayOf(Color.parseColor(leftColor), Color.parseColor(rightColor)),
              floatArrayOf(0f, 1f),
              Shader.TileMode.CLAMP
      )
      textView.paint.setShader(shader)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val authObservable = AuthenticationHandler.observeAuthentication()
    // The authentication stream is held until the view is destroyed, and it is subscribed before
    // super.onViewCreated. In RxJava 1 the second argument, MultiEvent(21), receives errors.
    BaseFragment.bindUntilEvent(this, FragmentLifeCycleEvent.DESTORY_VIEW, authObservable)
        .subscribe(
            MultiTaskCallback(0, chatLifecycleManager, this),
            MultiEvent(21)
        )
    super.onViewCreated(view, savedInstanceState)
    appBarViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
        HomeAppBarViewModel::class.java)

    // Built here because it holds card views from the newly inflated binding. onDestroyView
    // releases it.
    cardHelper = ProfileCardHelper(cardHelperFactory.userManager, cardHelperFactory.app,
        binding.normalCard, binding.premiumCard, binding.premiumOnlyView)
    // A positive discount selects the discount string formatted with that percent, so 20 gives the
    // discounted wording with 20. Zero or a negative value falls back to the plain text.
    val upsellPercent = rnUserPlanManager.getDiscountPercent()
    binding.tryPremiumText.text = if (upsellPercent > 0) {
      getString(R.string.profile_try_premium_with_discount, upsellPercent)
    } else {
      getString(R.string.profile_try_premium)
    }
      binding.appBar.addOnOffsetChangedListener(
              ProfileOffsetListener(this)
      )
    // Observing on viewLifecycleOwner removes this observer, and the later ones, when the view is
    // destroyed, so a recreated view never gets duplicates.
    rnUserPlanManager.getUserPlan()
            .observe(viewLifecycleOwner, ProfileLiveDataObserver(this, 2))

    val fragmentActivity = requireActivity()
    binding.chatView.setOnClickListener(HomeAppBarClickListener(appBarViewModel, fragmentActivity))
    // The ?. skips the listener when the binding has no avatarView, which data binding allows for
    // a view present in only some layout configurations.
    binding.avatarView?.setOnClickListener(HomeAppBarClickListener(fragmentActivity, appBarViewModel))
    appBarViewModel.userBasicInfo
            .observe(viewLifecycleOwner, ButtonStateObserver(binding.avatarView, appBarViewModel, binding.nameTextView, 2))

    appBarViewModel.chatUnreadCount.observe(viewLifecycleOwner, LiveDataObserver(binding.chatRedDot, 5))

    // The handler and flags are handed to the layout before refreshProfileViews gives the flags
    // their current values.
    binding.setHandler(Handler())
    binding.setHasBaby(hasBaby)
    binding.setHasCaregivers(hasCaregivers)
    binding.setIsPremium(isPremium)
    binding.updateHeaderBindings()
    binding.updateContentBindings()

    refreshProfileViews()

    // An unset "new_tag" preference reads as 2, so the tag shows until the stored value drops to 0
    // or below.
    binding.newTag.visibility = if (localPrefs.getInt("new_tag", 2) > 0) View.VISIBLE else View.GONE

    // start prima family logic
    val inflater = LayoutInflater.from(context)
    // Every App value except NOAH gets a row, in declaration order.
    val appList = App.values().filter { it != App.NOAH }
    val parentActivity = activity
    // Clearing first keeps rows from piling up when the view is created again.
    binding.appFamilyContainer.removeAllViews()

    for (i in appList.indices) {
      val app = appList[i]
      //initialize an item from layout
      val appView = inflater.inflate(R.layout.prima_app_family_item, binding.appFamilyContainer, false)
      appView.findViewById<ImageView>(R.id.viewIcon).setImageResource(app.iconRes)

      appView.findViewById<TextView>(R.id.viewName).apply {
        // The !! relies on the fragment being attached, which holds while onViewCreated runs.
        setTextColor(ContextCompat.getColor(parentActivity!!, app.colorRes))
        text = app.appName
      }
      appView.findViewById<TextView>(R.id.viewDesc).text = app.description

      // check app installed status
      val packageManager = parentActivity!!.packageManager
      var appInstalled = false
      // getPackageInfo throws NameNotFoundException for a missing package, so appInstalled stays
      // false in that case.
      try {
        packageManager.getPackageInfo(app.packageName, 0)
        appInstalled = true
      } catch (e: PackageManager.NameNotFoundException) {
        // Not installed.
      }

      // Installed apps get launcher mode 0 and the "open" label; missing apps get mode 1 and the
      // "get" label.
      val listener = if (appInstalled) ProfileAppLauncher(this, app, parentActivity, 0)
      else ProfileAppLauncher(this, app, parentActivity, 1)

      appView.findViewById<TextView>(R.id.viewCta)
          .setText(if (appInstalled) R.string.prima_open else R.string.prima_get)
      appView.findViewById<View>(R.id.viewDivider).visibility = View.GONE

      // Only the first app is shown.
      if (i == 0) {
        appView.visibility = View.VISIBLE
      } else {
        appView.visibility = View.GONE
      }
      // now at the last member of the list
      if (i == appList.size - 1) {
        appView.findViewById<View>(R.id.viewDivider).visibility = View.GONE
      }
      appView.setOnClickListener(listener)
      binding.appFamilyContainer.addView(appView)
    }
    // Any scroll stops the ad's action animation; the ?. skips this when the ad has no controller.
    binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
      binding.adView.adsActionAnimationController?.stop()

    })

  }

  /**
   * Fragment.onAttach(Context) calls this overload, so it runs inside the super call above, after
   * injection has finished.
   */
  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    margin = resources.getDimensionPixelSize(R.dimen.margin_vertical_16dp)
  }

  /**
   * Listener for eventbus pull complete event.
   *
   * @param event The result after pulling.
   */
  @Suppress("unused")
  fun onEventMainThread(event: Puller.PullSuccessEvent) {
    // A finished pull may have changed the stored baby and user data, so the whole profile is
    // rebuilt.
    refreshProfileViews()
  }

  fun onEventMainThread(event: UserPrefChanged) {
    // Copying to a local keeps the null check and the call on the same value if the view is
    // destroyed in between.
    val helper = cardHelper
    if (helper != null) {
      helper.refreshCards()
    }
  }

  fun showInviteCaregiverDialog() {
    // The !! requires the fragment to be attached when the invite button is pressed.
    val fm = fragmentManager

    val transaction = fm!!.beginTransaction()

    // Empty preferences give baby id -1 and the name "baby" to the dialog.
    val babyId = babyPref.getBabyId(-1L)
    val babyName = babyPref.getFirstName("baby")
    val dialog = InviteCaregiverDialogFragment.newInstance(babyId, babyName)
    dialog.show(transaction, "invite")
  }

  inner class Handler {
    /**
     * The message depends on whether MFA is on. Confirming connects the Google client when Play
     * Services are available, disables auto sign-in once connected, then runs baby-list mode 2
     * with ProfileCallback mode 1.
     */
    fun showLogoutDialog() {
      val mfaPref = MFAPrefs(requireActivity())
      AlertDialog.Builder(requireActivity())
              .setMessage(if (mfaPref.isMfaEnabled) R.string.settings_logout_message_for_mfa_on else R.string.settings_logout_message_for_mfa_off)
              .setPositiveButton(R.string.settings_logout_confirm) { _, _ ->
                val googleAuthManager = GoogleAuthManager(appContext)
                // Connect the API client when Play Services are available.
                if (googleAuthManager.playServicesAvailable) {
                  // The !! assumes the client exists whenever Play Services are available.
                  googleAuthManager.apiClient!!.connect()
                }
                // Once connected, turn off automatic sign-in.
                googleAuthManager.runWhenConnected { googleAuthManager.disableAutoSignIn() }

                // Inside this inner class lambda, a bare this would be the Handler, so the
                // fragment is named explicitly.
                val babyListObservable = Observable.fromCallable<Any>(BabyListLoader(this@ProfileFragment, 2))
                val ioTransformer: Observable.Transformer<Any, Any> = RXUtils.ioToMainThread()
                BaseFragment.bindUntilEvent(this@ProfileFragment, FragmentLifeCycleEvent.PAUSE, ioTransformer.call(babyListObservable))
                        .subscribe(ProfileCallback(this@ProfileFragment, 1), object : Action1<Throwable> {
                          override fun call(e: Throwable?) {
                            // Errors are ignored.
                          }
                        })
              }
              .show()
    }

    /**
     * Handle add care giver button
     */
    @Suppress("UNUSED_PARAMETER")
    fun onClickAddCaregiver(view: View) {
      // Without premium, more than one caregiver leads to the premium screen.
      if (!isPremium.get() && caregiverCount.get() > 1) {
        // For example, a non-premium user with 2 caregivers lands here, while 1 caregiver opens
        // the invite dialog.
        PremiumManager.openPremiumNavigation(requireActivity(), "baby caregivers", "me invite caregiver")
        Blaster.logEvent("button_click_me_header_invite_but_go_premium", null)
      } else {
        showInviteCaregiverDialog()
        Blaster.logEvent("button_click_me_header_invite_caregiver", null)
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      // 10300 is the request code ChooseBabyClickListener starts the baby profile screen with.
      10300 -> {
        if (resultCode == Activity.RESULT_OK) {
          refreshProfileViews()
        }
      }

      // 10302 uploads the picked image with type 2 and chains SwitchingCallback. 10301 uploads it
      // with type 3 and chains BabyAvatarUpdater for the current baby id. The !! assumes an OK
      // result carries an intent, and a null uri skips the upload.
      10301, 10302 -> {
        if (resultCode == Activity.RESULT_OK) {
          val uri = data!!.data
          // Run uploading work in backgound thread.
          uri?.let {
            val photoResponse: Observable<*>
            val dlgUpload: ProgressDialog?
            if (requestCode == 10302) {
              photoResponse = photoApi.uploadPhoto(uri, 2)
                  .flatMap(SwitchingCallback(photoApi, 2) as Func1<String, Observable<String>>)
            } else {
              val babyId = babyPref.getBabyId(0)
              photoResponse = photoApi.uploadPhoto(uri, 3)
                  .flatMap(BabyAvatarUpdater(photoApi, babyId))
            }
            // The dialog is shown before subscribing. Both the success and error callbacks receive
            // it.
            dlgUpload = ProgressDialog.show(activity, null, getString(R.string.common_uploading), false)

            val ioTransformer: Observable.Transformer<Any, Any> = RXUtils.ioToMainThread()
            @Suppress("UNCHECKED_CAST")
            val uploadObservable = ioTransformer.call(photoResponse as Observable<Any>)
            // Kept until the view is destroyed, so a pause does not drop the result or the dialog.
            BaseFragment.bindUntilEvent(this, FragmentLifeCycleEvent.DESTORY_VIEW, uploadObservable)
                .subscribe(
                    ProfileUploadCallback(this, dlgUpload, 0),
                    ProfileUploadCallback(this, dlgUpload, 1) as Action1<Throwable>
                )
          }
        }
      }
    }
  }

  companion object {

    /**
     * Passed to MultiActionCallback by reloadProfile.
     */
    private const val UNSET_VALUE = 0

    private const val fontWidth = 10 // Assumed average letter width

    private const val multipleDeduct = 5 // Subtracted from the estimated text width

    /**
     * leftColor and rightColor are the start and end colors of the premium label gradient.
     */
    private const val leftColor = "#2530dd"

    private const val rightColor = "#c688f6"

    /**
     * Passed as both the width and height for the baby avatar load in refreshProfileViews.
     */
    private const val imageSize = 250
  }
}
