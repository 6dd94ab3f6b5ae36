/*
 * Runs onboarding as an ordered list of steps, each either marked done or launched as a screen.
 * startFlow fills the queue in a fixed order and marks steps done up front for the entry type.
 * handleSignUpSuccess parses the server's sign-up JSON, installs the system account and the
 * periodic sync job, and stores profile fields. It then creates any pending baby, marks more steps
 * done from the user's data and calls moveToNextTask. That method launches the first step not
 * marked done, using the launcher built by genActionFunc; with an empty queue it does nothing, so
 * startFlow must run first.
 */
package com.weldetra.android.baby.ui.landing

import android.accounts.Account
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import androidx.core.app.TaskStackBuilder
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.facebook.react.bridge.Arguments
import com.weldetra.android.baby.account.BabyAccountManager
import com.weldetra.android.baby.data.RespSignUp
import com.weldetra.android.baby.job.SyncJob
import com.weldetra.android.baby.logic.insight.InsightHelper
import com.weldetra.android.baby.pref.OnboardingUserPrefs
import com.weldetra.android.baby.pref.SyncPrefs
import com.weldetra.android.baby.rest.CreateBabyResp
import com.weldetra.android.baby.rest.UserApiKt
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.sync.Puller
import com.weldetra.android.chat.AuthenticationHandler
import com.weldetra.android.baby.ui.newhome.NewHomeActivity
import com.weldetra.android.baby.ui.newsignup.NewSignUpActivity
import com.weldetra.android.freeway.premium.RNPremiumActivity
import com.weldetra.android.network.GlowCompatJson
import com.weldetra.android.network.NetworkResponse
import com.weldetra.android.network.unwrapData
import com.weldetra.android.prima.rest.GDPRApi
import com.weldetra.log.Blaster
import com.google.gson.JsonObject
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import timber.log.Timber
import java.util.concurrent.TimeUnit

class BoardingConductor(
  val appContext: Context,
  val babyAccountManager: BabyAccountManager,
  val puller: Puller,
  val userApiKt: UserApiKt,
  val gdprApi: GDPRApi,
  val insightHelper: InsightHelper
) {
  /**
   * Queue order is the step order; moveToNextTask always picks the earliest entry not marked done.
   */
  val taskQueue = mutableListOf<Task>()
  /**
   * A missing key counts the same as false, because moveToNextTask only skips entries equal to
   * true.
   */
  val taskDone = mutableMapOf<Task, Boolean>()
  /**
   * Last launched step, used only to log a repeat call; a repeat still relaunches the step.
   */
  var currentTask: Task? = null
  var currentType: Type? = null

  enum class Type {
    SIGN_IN_GLOW, SIGN_IN_GOOGLE, SIGN_IN_EMAIL_PASSWORD,
    SIGN_UP_USER_INFO
  }

  enum class Task {
    CREATE_BABY, CHOOSE_BABY, USER_INFO, ENTER_BIRTHDAY,
    PAYWALL, FREE_TRIAL,

    HOME, LGP, PASSWORD, RATING_FLOW,
  }

  /**
   * currentType is set before reset, which leaves it untouched. Example: SIGN_IN_GOOGLE outside
   * the paywall test group marks PASSWORD, USER_INFO and LGP done, so CREATE_BABY is launched
   * first.
   */
  fun startFlow(type: Type) {
    currentType = type

    reset()

    taskQueue.add(Task.CREATE_BABY)
    taskQueue.add(Task.USER_INFO)
    taskQueue.add(Task.ENTER_BIRTHDAY)
    taskQueue.add(Task.LGP)
    taskQueue.add(Task.PASSWORD)
    taskQueue.add(Task.CHOOSE_BABY)
    taskQueue.add(Task.PAYWALL)
    taskQueue.add(Task.FREE_TRIAL)
    taskQueue.add(Task.HOME)

    when (type) {
      Type.SIGN_IN_GLOW, Type.SIGN_IN_GOOGLE, Type.SIGN_IN_EMAIL_PASSWORD -> {
        markTaskDone(Task.PASSWORD)
        markTaskDone(Task.USER_INFO)
      }
      Type.SIGN_UP_USER_INFO -> {
        markTaskDone(Task.ENTER_BIRTHDAY)
      }
    }

    // LGP stays pending only for users in the paywall test group.
    if (!BoardingActivity.isPaywallTestGroup) {
      markTaskDone(Task.LGP)
    }
  }

  fun markTaskDone(task: Task) {
    taskDone[task] = true
  }

  /**
   * Only builds the launcher; nothing runs until the caller invokes it with a Context. Of all the
   * branches, only FREE_TRIAL marks steps done itself.
   */
  fun genActionFunc(task: Task): (Context) -> Unit {
    return when (task) {
      Task.CHOOSE_BABY -> {
        { context ->
          val intent = Intent(context, ChooseOrAddBabyActivity::class.java)
          intent.putExtra("key.is_boarding", true)
          intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
          context.startActivity(intent)
        }
      }
      Task.HOME -> {
        { context ->
          OnboardingUserPrefs(context).clear()
          context.startActivity(NewHomeActivity.createIntent(context))
        }
      }
      Task.FREE_TRIAL -> {
        { context ->
          val freeTrialArgs = Arguments.createMap().apply {
            putString("hashtag", "onboarding_premium")
            putString("pageSource", "onboard_paywall")
            putString("couponId", "GLABFT")
          }
          val freetrialIntent = RNPremiumActivity.createIntent(
              context,
              freeTrialArgs,
              "/premium/home"
          )
          freetrialIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

          // Home is placed beneath the premium screen, so backing out of premium lands on home.
          TaskStackBuilder.create(context).addNextIntent(NewHomeActivity.createIntent(context))
              .addNextIntentWithParentStack(freetrialIntent).startActivities()

          // FREE_TRIAL and HOME are both marked done so a later moveToNextTask cannot launch
          // either again.
          markTaskDone(Task.FREE_TRIAL)
          markTaskDone(Task.HOME)

          (context as BoardingActivity).trackEventWithExtras(
              "page_impression_onboarding_premium_recapture", emptyMap())
        }
      }
      Task.CREATE_BABY -> {
        { context: Context ->
          val intent = CreateBabyActivity.createIntent(context, true)
          intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
          context.startActivity(intent)
        }
      }
      Task.USER_INFO -> {
        { context: Context ->
          val intent = Intent(context, NewSignUpActivity::class.java)
          intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
          context.startActivity(intent)
        }
      }
      Task.ENTER_BIRTHDAY -> {
        { context: Context ->
          val intent = Intent(context, UserBirthdayActivity::class.java)
          intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
          context.startActivity(intent)
        }
      }
      Task.PAYWALL -> {
        { context: Context ->
          val intent = Intent(context, PaywallActivity::class.java)
          intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
          context.startActivity(intent)
        }
      }
      Task.LGP -> {
        { context: Context ->
          val intent = Intent(context, LgpActivity::class.java)
          intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
          context.startActivity(intent)
        }
      }
      Task.PASSWORD -> {
        { context: Context ->
          val intent = Intent(context, UserPasswordActivity::class.java)
          intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
          context.startActivity(intent)
        }
      }
      Task.RATING_FLOW -> {
        { context: Context -> context.startActivity(Intent(context, NewOnboardingFlowActivity::class.java)) }
      }
    }
  }

  /**
   * The call runs on the IO dispatcher. The response is returned as is, success or not, so callers
   * must check its type.
   */
  suspend fun createBaby(data: CreateBabyActivity.ReqData):
      NetworkResponse<GlowCompatJson<CreateBabyResp>, ResponseBody> {
    val respDeferred = withContext(Dispatchers.IO) {
      userApiKt.createBaby(
          data.firstName,
          data.lastName,
          data.gender,
          data.birthday,
          data.dueDate,
          data.relation,
          data.fromNurture
      )
    }
    // Insights are queued only when unwrapData yields data with a non-null insights list.
    unwrapData(respDeferred)?.insights?.let {
      insightHelper.queueInsightChanges(it.toTypedArray())
    }
    return respDeferred
  }

  /**
   * return non-null [NetworkResponse] if it's not success
   */
  suspend fun handleSignUpSuccess(
      activity: BoardingActivity,
      data: JsonObject
  ): NetworkResponse<GlowCompatJson<CreateBabyResp>, ResponseBody>? {
    val json = data.toString()
    val up = withContext(Dispatchers.IO) {
      val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
          .adapter(RespSignUp::class.java)
      adapter.fromJson(json)
    }
    // With a null parse result, only an error is logged; no account, prefs or task state is
    // touched.
    if (up == null) {
      Blaster.logError(Throwable("server resp error"))
      return null
    } else {
      // Both fields must be present in the response or the !! throws NullPointerException.
      val user = up.user!!
      val babies = up.babies!!
      // account created at least an hour ago
      val isHalfStep = System.currentTimeMillis() - user.glowOpenTimeCreated * 1000L >=
          3600000L

      withContext(Dispatchers.Main) {
        // Existing accounts are removed before adding, so one account holds the new token.
        babyAccountManager.removeAllAccounts()
        val appAccountManager = babyAccountManager.appAccountManager
        val account = Account("Glow baby", appAccountManager.accountConfig.accountType)
        val userData = Bundle()
        userData.putString("email", user.email)
        userData.putString("fullName", user.firstName)
        userData.putString("flag", 0L.toString())
        val systemAccountManager = appAccountManager.accountManager
        systemAccountManager.addAccountExplicitly(account, null, userData)
        systemAccountManager.setAuthToken(account, "weldetra.com", user.token)

        babyAccountManager.context.let {
          val syncPrefs = SyncPrefs(it)
          // The flag is set before the job is scheduled. Cancelling by tag before enqueueing keeps
          // a single five-hour sync job that runs only when a network is connected.
          syncPrefs.putBoolean("keySyncNeeded", true)
          val constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
          val request = PeriodicWorkRequest.Builder(SyncJob::class.java, 5, TimeUnit.HOURS)
              .setConstraints(constraints).addTag("glow.syncJob").build()
          val manager = WorkManager.getInstance(it)
          manager.cancelAllWorkByTag("glow.syncJob")
          manager.enqueue(request)
        }

        // Stored on BoardingActivity so other screens can read it; reset sets it back to null.
        BoardingActivity.isHalfStep = isHalfStep

        val time = user.glowOpenTimeCreated
        Timber.d("$time ${System.currentTimeMillis() - time * 1000L}")

        if (BoardingActivity.isPaywallTestGroup) {
          activity.fetchBoardingTestGroup()
        }

        markTaskDone(Task.PASSWORD)
      }

      withContext(Dispatchers.IO) {
        val pref = OnboardingUserPrefs(appContext)
        // user.birthday is in seconds and is scaled to milliseconds for formatting. Any exception
        // falls back to storing an empty value.
        try {
          pref.putString(
              "birthday",
              DateFormat.format("yyyy-MM-dd", user.birthday * 1000).toString()
          )
        } catch (e: Exception) {
          pref.putString("birthday", "")
        }

        pref.putString("first_name", user.firstName)
        pref.putString("last_name", user.lastName)
        pref.putString("email", user.email)

        val babyPref = BabyPref(appContext)
        // The due date is copied from BabyPref, not from the sign-up response.
        pref.putString("baby_due_date", babyPref.birthDueDate)
      }

      // Written inside the lambda below; stays null unless baby creation fails.
      var createBabyResponse = null as NetworkResponse<GlowCompatJson<CreateBabyResp>, ResponseBody>?

      withContext(Dispatchers.Main) {

        Timber.d("${BoardingActivity.paywallGroup}")

        // A null result, for example when no paywall group is known, leaves FREE_TRIAL pending;
        // only an explicit false skips it.
        val hasFreeTrial = BoardingActivity.paywallGroup?.onBoardingLgp?.otherInfo?.hasFreeTrial

        if (hasFreeTrial == false) {
          markTaskDone(Task.FREE_TRIAL)
        }

        var babyId: Long = -1
        // If creation fails, return@withContext skips all later task marking, the pull and
        // navigation, and the failed response is returned.
        CreateBabyActivity.pendingReqData?.let { reqData ->
          val resp = createBaby(reqData)
          if (resp !is NetworkResponse.Success) {
            createBabyResponse = resp
            return@withContext
          }

          babyId = unwrapData(resp)?.babyId ?: -1
          // Cleared only after success, so a failed request can be resent on a later call.
          CreateBabyActivity.pendingReqData = null
          markTaskDone(Task.CREATE_BABY)
          markTaskDone(Task.CHOOSE_BABY)
        }

        // With no server babies and no new id, CREATE_BABY is forced pending again. This undoes a
        // mark made for a baby created without a usable id.
        if (babies.isNotEmpty()) {
          markTaskDone(Task.CREATE_BABY)
        } else if (babyId <= 0) {
          taskDone.remove(Task.CREATE_BABY)
        }

        // A non-zero currentBabyId means a baby is already selected, so the choose step is
        // skipped.
        if (user.currentBabyId != 0L) {
          markTaskDone(Task.CHOOSE_BABY)
        }

        if (!BoardingActivity.isPaywallTestGroup) {
          markTaskDone(Task.LGP)
        }

        if (user.birthday != 0L) {
          markTaskDone(Task.ENTER_BIRTHDAY)
        }

        markTaskDone(Task.USER_INFO)

        // The pull result is only logged; the flow continues either way.
        withContext(Dispatchers.IO) {
          if (puller.pullSafely()) {
            Timber.i("pull success")
          } else {
            Timber.d("pull fail")
          }
        }
        AuthenticationHandler.signIn(appContext)

        // Premium users and accounts at least an hour old skip all paywall steps. Example: a
        // non-premium account created ten minutes ago keeps them pending.
        if (user.isPremium || isHalfStep) {
          markTaskDone(Task.LGP)
          markTaskDone(Task.PAYWALL)
          markTaskDone(Task.FREE_TRIAL)
        }

        taskQueue.forEachIndexed { idx, task ->
          Timber.d("$idx $task ${taskDone[task]}")
        }

        // Navigation happens only on this success path, after every mark above.
        moveToNextTask(activity)
      }
      return createBabyResponse
    }
  }

  /**
   * Branches are checked in order: an empty queue, then all steps done, then a repeat of the
   * current step. A repeat still relaunches its screen but leaves currentTask unchanged.
   */
  fun moveToNextTask(context: Context) {
    val nextTask = taskQueue.firstOrNull {
      taskDone[it] != true
    }

    when {
      taskQueue.isEmpty() -> {
        Timber.d("moveToNextTask: no task")

      }
      nextTask == null -> {
        Timber.d("moveToNextTask: all done")
      }
      nextTask == currentTask -> {
        Timber.d("moveToNextTask: redundant call $nextTask")
        genActionFunc(nextTask).invoke(context)
      }
      else -> {
        Timber.d("moveToNextTask: $nextTask")
        currentTask = nextTask
        genActionFunc(nextTask).invoke(context)
      }
    }
  }

  /**
   * Clears the queue and the done marks, along with the shared static state on BoardingActivity
   * and the stored onboarding prefs. After this, moveToNextTask finds an empty queue until
   * startFlow refills it.
   */
  fun reset() {
    taskQueue.clear()
    taskDone.clear()
    currentTask = null

    BoardingActivity.privacyAccepted = false
    BoardingActivity.onboardingStatus = null
    BoardingActivity.isHalfStep = null

    OnboardingUserPrefs(appContext).clear()
  }
}
