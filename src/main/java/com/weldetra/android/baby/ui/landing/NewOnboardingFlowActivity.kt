/*
 * Runs a fixed, branching onboarding sequence in Compose: the activity draws whichever step the
 * view model holds, and the view model builds its step list in chunks as answers arrive. A survey
 * tap stores the answer in selectedIndexes and then calls goToNextStep. goToNextStep marks the
 * current step visited and moves to the first unvisited step; when none is left, it appends the
 * chunk chosen by the current step and its stored answer. goToPreviousStep unmarks the current
 * step and steps back, and backing onto a checkpoint step trims everything after it so a new
 * answer can pick another branch. Exit, the review prompt and finishing reach the activity as
 * PendingAction values on pendingAction.
 */
package com.weldetra.android.baby.ui.landing

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import coil.imageLoader
import coil.request.ImageRequest
import com.weldetra.android.baby.R
import com.weldetra.android.prime.onboarding.PendingAction
import com.weldetra.android.prime.onboarding.PendingActionType
import com.weldetra.android.prime.onboarding.common.promo.OnboardingIntro
import com.weldetra.android.prime.onboarding.common.promo.OnboardingSurvey
import com.weldetra.android.prime.onboarding.data.AssetInfo
import com.weldetra.android.prime.onboarding.data.ButtonColors
import com.weldetra.android.prime.onboarding.data.LocalOnboardingIcon
import com.weldetra.android.prime.onboarding.data.LocalOnboardingUIConfig
import com.weldetra.android.prime.onboarding.data.OnboardingIcon
import com.weldetra.android.prime.onboarding.data.OnboardingStep
import com.weldetra.android.prime.onboarding.data.OnboardingStepInfo
import com.weldetra.android.prime.onboarding.data.OnboardingUIConfig
import com.weldetra.android.prime.onboarding.data.PageInfo
import com.weldetra.android.prime.onboarding.data.StepOption
import com.weldetra.log.Blaster
import com.google.android.play.core.review.ReviewManagerFactory

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Hosts the step screens; all navigation state lives in the view model, so it survives activity
 * recreation.
 */
class NewOnboardingFlowActivity : BoardingActivity() {
    val viewModel: NewOnboardingFlowViewModel by viewModels()

    /**
     * Sends system back into the step history instead of closing the activity directly; the view
     * model posts EXIT when there is no earlier step.
     */
    public override fun onBackPressed() {
        viewModel.goToPreviousStep()
    }

    /**
     * Maps a step's stepId enum to its composable. Any enum value other than SURVEY or INTRO draws
     * nothing.
     */
    @Composable
    fun renderStep(
        stepName: OnboardingStep,
        pageInfo: PageInfo,
        showBack: Boolean
    ) {
        when (stepName) {
            // Survey pages have no Next button of their own here: picking an option both records
            // the answer and advances.
            OnboardingStep.SURVEY -> OnboardingSurvey(
                pageInfo = pageInfo,
                title = pageInfo.actionText,
                nextEnabled = true,
                onBack = if (showBack) ::onBackPressed else null,
                onNext = { _, answer ->
                    viewModel.getCurrentStep()?.let {
                        // Stores the answer under "<dataKey>_selected_index", for example
                        // "help_remember_selected_index". goToNextStep later reads this key with
                        // !!, so it has to be written before advancing from a checkpoint step.
                        viewModel.selectedIndexes[it.dataKey + "_selected_index"] = answer
                    }
                    Handler(Looper.getMainLooper()).postDelayed({
                        lifecycleScope.launch {
                            viewModel.goToNextStep()
                        }
                    }, 200)
                }
            )
            // Intro pages show the first asset of type 0 as the image, or an empty URL if there is
            // none.
            OnboardingStep.INTRO -> {
                val image = pageInfo.assets.firstOrNull {
                    it.type == 0
                }?.url ?: ""

                // The aspect ratio comes from the first asset's declared size, for example 414 /
                // 450 ≈ 0.92 for every intro step defined below.
                OnboardingIntro(
                    videoUrl = null,
                    imgUrl = image,
                    aspectRatio =
                        pageInfo.assets[0].width * 1f / pageInfo.assets[0].height,
                    screenTitle = pageInfo.title,
                    title = pageInfo.subTitle,
                    subtitle = null,
                    caption = pageInfo.disclaimer,
                    buttonLabel = pageInfo.actionText,
                    linkUrl = "",
                    dataKey = "",
                    isEnabled = true,
                    showBackButton = showBack,
                    onBack = ::onBackPressed,
                    onAction = {
                        lifecycleScope.launch {
                            viewModel.goToNextStep()
                        }
                    }
                )
            }
            else -> {}
        }
    }

    /**
     * Order matters here: the content and the observer are set up first, and only then, if no step
     * is loaded yet, is the first chunk requested.
     */
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Recomposes whenever the view model's currentStep state changes, because getCurrentStep
        // reads a Compose mutableStateOf.
        setContent {
            val context = LocalContext.current
            // Keyed on Unit, so the preload runs once each time this content enters composition,
            // not on every step change.
            LaunchedEffect(Unit) {
                // Queues all seven onboarding images with Coil's shared loader, so later intro
                // pages can reuse what is already loaded.
                for (url in imageUrls) {
                    Timber.d("check asset: $url")

                    val request = ImageRequest.Builder(context)
                        .data(url)
                        .build()

                    Timber.d("preload image: url $url")
                    // enqueue returns a disposable that is ignored, which is what the CheckResult
                    // suppression on onCreate covers.
                    context.imageLoader.enqueue(request)
                }
            }

            // Draws nothing until the first goToNextStep call has set a step.
            val stepInfo = viewModel.getCurrentStep() ?: return@setContent

            CompositionLocalProvider(
                LocalOnboardingUIConfig provides uiConfig,
                LocalOnboardingIcon provides OnboardingIcon(
                    iconRes = R.drawable.step_icon_glow
                )
            ) {
                Box(modifier = Modifier.fillMaxSize()) {
                    // stepId must exactly match an OnboardingStep name ("INTRO" or "SURVEY") or
                    // valueOf throws. The back control is hidden when cleanBackStack is true,
                    // which among the steps here is set only on welcomeStep.
                    renderStep(
                        OnboardingStep.valueOf(stepInfo.stepId),
                        stepInfo.pageInfo!!,
                        !stepInfo.cleanBackStack
                    )
                }
            }
        }

        // Turns view-model signals into activity work: EXIT closes the screen, START_NEW_PAGE asks
        // Play for an in-app review, and FINISH ends the flow.
        viewModel.pendingAction.observe(this) { action ->
            when (action.type) {
                PendingActionType.EXIT -> finish()
                // Requests review info, then launches the review UI only if that request
                // succeeded. The onboarding step itself is unaffected either way.
                PendingActionType.START_NEW_PAGE -> lifecycleScope.launch {
                    val manager = ReviewManagerFactory.create(this@NewOnboardingFlowActivity)
                    val request = manager.requestReviewFlow()
                    request.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            manager.launchReviewFlow(this@NewOnboardingFlowActivity, task.result)
                        }
                    }
                }
                // Marks the rating task done before handing control to the conductor's next task,
                // then closes this screen.
                PendingActionType.FINISH -> lifecycleScope.launch {
                    conductor.markTaskDone(BoardingConductor.Task.RATING_FLOW)
                    conductor.moveToNextTask(this@NewOnboardingFlowActivity)
                    finish()
                }
                else -> {}
            }
        }
        // After recreation the view model keeps its current step, so this loads the first chunk
        // only on a fresh start.
        if (viewModel.getCurrentStep() == null) {
            viewModel.goToNextStep()
        }
    }

    companion object {
        /**
         * Theme values passed to every step through LocalOnboardingUIConfig.
         */
        private val uiConfig = OnboardingUIConfig(
            ButtonColors(
                listOf(0xFFFBBF0F, 0xFFF49A11),
                listOf(0xFFC8C2EE, 0xFFF3DCFC),
                listOf(0f, 0.5f),
                listOf(1f, 0.5f)
            ),
            0xFFBF77F8,
            null,
            0xFF333333
        )

        /**
         * Shared by the preloader and the steps' assets, which refer to entries by index 0 to 6.
         * Index 2 is used by both rightPlaceStep and startAnytimeStep.
         */
        private val imageUrls = listOf(
            "https://cdn.example/assets/baby/onboarding/baby_onboarding_1.png",
            "https://cdn.example/assets/baby/onboarding/baby_onboarding_2.png",
            "https://cdn.example/assets/baby/onboarding/baby_onboarding_3.png",
            "https://cdn.example/assets/baby/onboarding/baby_onboarding_4.png",
            "https://cdn.example/assets/baby/onboarding/baby_onboarding_5.png",
            "https://cdn.example/assets/baby/onboarding/baby_onboarding_feedback.png",
            "https://cdn.example/assets/baby/onboarding/baby_onboarding_done.png"
        )

        /**
         * First step of the first chunk. Its cleanBackStack of true hides the back control; system
         * back from here finds no earlier step, so the view model posts EXIT.
         */
        private val welcomeStep = OnboardingStepInfo(
            stepType = 0,
            stepName = "welcome",
            stepId = "INTRO",
            rnPage = null, rnProps = null, needSignUp = false, needUpdateOnboarding = false,
            stepIndex = 1,
            shouldCheckNext = false,
            dataKey = "",
            cleanBackStack = true,
            pageInfo = PageInfo(
                title = "Welcome to Nestling!",
                subTitle = "Track your baby’s journey, from tiny milestones to big adventures.",
                disclaimer = null,
                actionText = "Let’s get started",
                assets = listOf(
                    AssetInfo(
                        type = 0,
                        url = imageUrls[0],
                        width = 414,
                        height = 450
                    )
                ),
                options = emptyList()
            )
        )

        /**
         * Its answer is stored under "how_doing_today_selected_index", but goToNextStep does not
         * branch on it.
         */
        private val howAreYouStep = OnboardingStepInfo(
            stepType = 0,
            stepName = "how_are_you",
            stepId = "SURVEY",
            rnPage = null, rnProps = null, needSignUp = false, needUpdateOnboarding = false,
            stepIndex = 2,
            shouldCheckNext = false,
            dataKey = "how_doing_today",
            pageInfo = PageInfo(
                title = "How are you and your baby doing today?",
                subTitle = null,
                disclaimer = null,
                assets = emptyList(),
                actionText = "",
                options = listOf(
                    StepOption(subTitle = null, image = null, title = "😊 We’re doing well!"),
                    StepOption(subTitle = null, image = null, title = "😴 A little tired, but managing"),
                    StepOption(subTitle = null, image = null, title = "❤️ Just grateful to be here")
                )
            )
        )

        /**
         * Last fixed intro before the first checkpoint.
         */
        private val trackMilestoneStep = OnboardingStepInfo(
            stepType = 0,
            stepName = "track_milestone",
            stepId = "INTRO",
            rnPage = null, rnProps = null, needSignUp = false, needUpdateOnboarding = false,
            stepIndex = 3,
            shouldCheckNext = false,
            dataKey = "",
            pageInfo = PageInfo(
                title = "From Baby to Big Kid",
                subTitle = "Effortlessly track every milestone — first smile, " +
                    "steps, words — and watch your baby grow over time.",
                disclaimer = null,
                actionText = "Next",
                assets = listOf(
                    AssetInfo(
                        type = 0,
                        url = imageUrls[1],
                        width = 414,
                        height = 450
                    )
                ),
                options = emptyList()
            )
        )

        /**
         * Checkpoint closing the first chunk (shouldCheckNext is true). Answer index 0 leads to
         * rightPlaceStep; any other index leads to startAnytimeStep. Both paths then go through
         * the caregiver and compare questions.
         */
        private val rememberChangesStep = OnboardingStepInfo(
            stepType = 0,
            stepName = "remember_baby_changes",
            stepId = "SURVEY",
            rnPage = null, rnProps = null, needSignUp = false, needUpdateOnboarding = false,
            stepIndex = 4,
            shouldCheckNext = true,
            dataKey = "help_remember",
            pageInfo = PageInfo(
                title = "Would you like help remembering feeds, sleep, or diaper changes?",
                subTitle = null,
                disclaimer = null,
                assets = emptyList(),
                actionText = "",
                options = listOf(
                    StepOption(subTitle = null, image = null, title = "Yes, that would be helpful"),
                    StepOption(subTitle = null, image = null, title = "Maybe later")
                )
            )
        )

        /**
         * Shown after "Yes" on rememberChangesStep; startAnytimeStep takes its place otherwise.
         */
        private val rightPlaceStep = OnboardingStepInfo(
            stepType = 0,
            stepName = "right_place",
            stepId = "INTRO",
            rnPage = null, rnProps = null, needSignUp = false, needUpdateOnboarding = false,
            stepIndex = 5,
            shouldCheckNext = false,
            dataKey = "",
            pageInfo = PageInfo(
                title = "You are in the right place!",
                subTitle = "Log feeding times, sleep durations, and diaper " +
                    "changes. See comprehensive analysis that help you make " +
                    "better decisions.",
                disclaimer = null,
                actionText = "Next",
                assets = listOf(
                    AssetInfo(
                        type = 0,
                        url = imageUrls[2],
                        width = 414,
                        height = 450
                    )
                ),
                options = emptyList()
            )
        )

        /**
         * Shown after a non-zero answer on rememberChangesStep, in place of rightPlaceStep.
         */
        private val startAnytimeStep = OnboardingStepInfo(
            stepType = 0,
            stepName = "start_anytime",
            stepId = "INTRO",
            rnPage = null, rnProps = null, needSignUp = false, needUpdateOnboarding = false,
            stepIndex = 5,
            shouldCheckNext = false,
            dataKey = "",
            pageInfo = PageInfo(
                title = "You can start anytime — we’ll be here when you’re ready.",
                subTitle = "Log feeding times, sleep durations, and diaper " +
                    "changes. See comprehensive analysis that help you " +
                    "make better decisions.",
                disclaimer = null,
                actionText = "Next",
                assets = listOf(
                    AssetInfo(
                        type = 0,
                        url = imageUrls[2],
                        width = 414,
                        height = 450
                    )
                ),
                options = emptyList()
            )
        )

        /**
         * Its answer is recorded under "add_partner_selected_index". inviteFamilyStep follows it
         * whichever option is chosen.
         */
        private val askAddCaregiverStep = OnboardingStepInfo(
            stepType = 0,
            stepName = "ask_add_caregiver",
            stepId = "SURVEY",
            rnPage = null, rnProps = null, needSignUp = false, needUpdateOnboarding = false,
            stepIndex = 6,
            shouldCheckNext = false,
            dataKey = "add_partner",
            pageInfo = PageInfo(
                title = "Would you like to add a partner or caregiver " +
                    "to help track things?",
                subTitle = null,
                disclaimer = null,
                assets = emptyList(),
                actionText = "",
                options = listOf(
                    StepOption(subTitle = null, image = null, title = "Yes, that would be helpful"),
                    StepOption(subTitle = null, image = null, title = "I’ll manage for now")
                )
            )
        )

        /**
         * Always follows askAddCaregiverStep in both second-chunk variants.
         */
        private val inviteFamilyStep = OnboardingStepInfo(
            stepType = 0,
            stepName = "invite_family_member",
            stepId = "INTRO",
            rnPage = null, rnProps = null, needSignUp = false, needUpdateOnboarding = false,
            stepIndex = 7,
            shouldCheckNext = false,
            dataKey = "",
            pageInfo = PageInfo(
                title = "It takes a whole village to raise a kid!",
                subTitle = "You can invite family members, babysitters, and " +
                    "more to contribute to and view your baby’s progress. " +
                    "Everyone stays informed!",
                disclaimer = null,
                actionText = "Good to know",
                assets = listOf(
                    AssetInfo(
                        type = 0,
                        url = imageUrls[3],
                        width = 414,
                        height = 450
                    )
                ),
                options = emptyList()
            )
        )

        /**
         * This is a checkpoint. Its answer decides whether compareAndLearnStep comes before
         * ratingStep and allSetStep.
         */
        private val askBabyCompareStep = OnboardingStepInfo(
            stepType = 0,
            stepName = "ask_baby_compare",
            stepId = "SURVEY",
            rnPage = null, rnProps = null, needSignUp = false, needUpdateOnboarding = false,
            stepIndex = 8,
            shouldCheckNext = true,
            dataKey = "compare",
            pageInfo = PageInfo(
                title = "Every baby is different. Would you like to see how " +
                    "your baby compares with others the same age?",
                subTitle = null,
                disclaimer = null,
                assets = emptyList(),
                actionText = "",
                options = listOf(
                    StepOption(subTitle = null, image = null, title = "Yes, that would be helpful"),
                    StepOption(subTitle = null, image = null, title = "No thanks, not now")
                )
            )
        )

        /**
         * Present only when askBabyCompareStep was answered with index 0.
         */
        private val compareAndLearnStep = OnboardingStepInfo(
            stepType = 0,
            stepName = "compare_and_learn",
            stepId = "INTRO",
            rnPage = null, rnProps = null, needSignUp = false, needUpdateOnboarding = false,
            stepIndex = 9,
            shouldCheckNext = false,
            dataKey = "",
            pageInfo = PageInfo(
                title = "Compare and Learn",
                subTitle = "See how your baby’s growth and routines compare with other " +
                    "babies at the same age and condition.",
                disclaimer = null,
                actionText = "Got it",
                assets = listOf(
                    AssetInfo(
                        type = 0,
                        url = imageUrls[4],
                        width = 414,
                        height = 450
                    )
                ),
                options = emptyList()
            )
        )

        /**
         * Its stepIndex of 10 is the value goToNextStep checks to post START_NEW_PAGE, so arriving
         * here triggers the review request.
         */
        private val ratingStep = OnboardingStepInfo(
            stepType = 0,
            stepName = "rating",
            stepId = "INTRO",
            rnPage = null, rnProps = null, needSignUp = false, needUpdateOnboarding = false,
            stepIndex = 10,
            shouldCheckNext = false,
            dataKey = "",
            pageInfo = PageInfo(
                title = "Nestling helps you stay prepared.",
                subTitle = "For the past decade, over 3.5 million parents have " +
                    "trusted Nestling.",
                disclaimer = null,
                actionText = "Next",
                assets = listOf(
                    AssetInfo(
                        type = 0,
                        url = imageUrls[5],
                        width = 414,
                        height = 450
                    )
                ),
                options = emptyList()
            )
        )

        /**
         * Last step on every path; advancing past it finds no unvisited step and no new chunk,
         * which posts FINISH.
         */
        private val allSetStep = OnboardingStepInfo(
            stepType = 0,
            stepName = "all_set",
            stepId = "INTRO",
            rnPage = null, rnProps = null, needSignUp = false, needUpdateOnboarding = false,
            stepIndex = 11,
            shouldCheckNext = false,
            dataKey = "",
            pageInfo = PageInfo(
                title = "You're All Set!.",
                subTitle = null,
                disclaimer = null,
                actionText = "Start tracking now!",
                assets = listOf(
                    AssetInfo(
                        type = 0,
                        url = imageUrls[6],
                        width = 414,
                        height = 450
                    )
                ),
                options = emptyList()
            )
        )
    }

    /**
     * Holds the growing step list and the answers. Its callers are the activity's back handler,
     * survey callbacks, intro buttons and onCreate.
     */
    class NewOnboardingFlowViewModel(app: Application) :
        AndroidViewModel(app) {
        // Survey answers keyed by "<dataKey>_selected_index"
        val selectedIndexes = mutableMapOf<String, String>()
        /**
         * Only ever appended to, as whole chunks, and trimmed after a checkpoint on back
         * navigation; order here is the on-screen order.
         */
        private val steps = mutableListOf<OnboardingStepInfo>()
        /**
         * A step counts as done only when its value is true; a missing entry and false both mean
         * it has not been passed yet.
         */
        private val visited = mutableMapOf<OnboardingStepInfo, Boolean>()
        /**
         * Compose state, so assigning it redraws the activity's content.
         */
        private val currentStep = mutableStateOf<OnboardingStepInfo?>(null)

        /**
         * Uses postValue, so signals are delivered on the main thread, and several posts made
         * before delivery collapse to the last one.
         */
        private val mutablePendingAction = MutableLiveData<PendingAction>()
        val pendingAction: LiveData<PendingAction> = mutablePendingAction

        /**
         * Null before the first chunk has been loaded.
         */
        fun getCurrentStep() = currentStep.value

        /**
         * Example: at askAddCaregiverStep the previous entry in steps is rightPlaceStep; that
         * becomes current, and askAddCaregiverStep is marked unvisited so the next advance returns
         * to it.
         */
        fun goToPreviousStep() {
            Timber.d("go prev step")
            val currentStep = getCurrentStep()
            if (currentStep == null) {
                mutablePendingAction.postValue(PendingAction(PendingActionType.EXIT))
                return
            }

            // Unmarking the step being left makes it the first unvisited one again, so a later
            // goToNextStep lands back on it.
            visited[currentStep] = false
            val currentStepIndex = steps.indexOfFirst {
                it == getCurrentStep()
            }
            // At index 0 this is index -1, and if the step is not found at all it is -2; both give
            // null and therefore EXIT.
            val prevStep = steps.getOrNull(currentStepIndex - 1)
            if (prevStep == null) {
                Timber.d("prev step is null, so just exit")
                mutablePendingAction.postValue(PendingAction(PendingActionType.EXIT))
                return
            }

            Blaster.logEvent("page_impression_onboarding", "page_type", prevStep.stepName)
            this.currentStep.value = prevStep
            // Backing onto a checkpoint drops the chunk it produced. For example, returning to
            // rememberChangesStep removes everything after it, so the next advance rebuilds the
            // list from the possibly new answer.
            if (prevStep.shouldCheckNext) {
                steps.subList(steps.indexOf(prevStep) + 1, steps.size).clear()
            }

            Timber.d("now all steps: ${steps.joinToString { it.stepName }}")
        }

        /**
         * Marks the current step visited, then takes the first unvisited step in list order; if
         * none remains, it appends a chunk chosen from the current step and retries. A null result
         * posts FINISH.
         */
        fun goToNextStep() {
            val currentStep = getCurrentStep()
            // Only intro pages log a button click; survey pages advance through option taps
            // instead.
            val currentStepName = currentStep?.stepId?.let { OnboardingStep.valueOf(it) }
            if (currentStepName == OnboardingStep.INTRO) {
                Blaster.logEventParams(
                    "button_click_onboarding",
                    mapOf("page_type" to getCurrentStep()!!.stepName)
                )
            }

            viewModelScope.launch {
                getCurrentStep()?.let { visited[it] = true }

                // Searching from the start of the list, not from the current position, is what
                // makes re-entry after going back work.
                var nextStep = steps.firstOrNull {
                    visited[it] != true
                }

                if (nextStep == null) {
                    val currentStep = getCurrentStep()
                    // Chooses the next chunk. No step yet gives the first four steps; each
                    // checkpoint branches on its stored answer; any other step adds nothing, which
                    // ends the flow.
                    val list = when (currentStep) {
                        null -> {
                            listOf(
                                welcomeStep,
                                howAreYouStep,
                                trackMilestoneStep,
                                rememberChangesStep
                            )
                        }
                        rememberChangesStep -> {
                            // Answers are strings and compared as integers, so "0" takes the first
                            // option's branch. The !! expects the survey callback to have stored
                            // the answer.
                            val answer = selectedIndexes[
                                getCurrentStep()!!.dataKey + "_selected_index"]!!
                            if (answer.toInt() == 0) {
                                listOf(
                                    rightPlaceStep,
                                    askAddCaregiverStep,
                                    inviteFamilyStep,
                                    askBabyCompareStep
                                )
                            } else {
                                listOf(
                                    startAnytimeStep,
                                    askAddCaregiverStep,
                                    inviteFamilyStep,
                                    askBabyCompareStep
                                )
                            }
                        }
                        askBabyCompareStep -> {
                            val answer = selectedIndexes[
                                getCurrentStep()!!.dataKey + "_selected_index"]!!
                            // For example, "1" ("No thanks, not now") skips compareAndLearnStep
                            // and goes straight to ratingStep then allSetStep.
                            if (answer.toInt() == 0) {
                                listOf(
                                    compareAndLearnStep,
                                    ratingStep,
                                    allSetStep
                                )
                            } else {
                                listOf(ratingStep, allSetStep)
                            }
                        }
                        else -> {
                            emptyList()
                        }
                    }
                    // The chunk goes at the end of the list, after every step already shown, and
                    // the search is repeated.
                    steps.addAll(list)
                    nextStep = steps.firstOrNull {
                        visited[it] != true
                    }
                }

                Timber.d("next step is ${nextStep?.stepId}")
                if (nextStep != null) {
                    Blaster.logEvent("page_impression_onboarding", "page_type", nextStep.stepName)
                    this@NewOnboardingFlowViewModel.currentStep.value = nextStep
                    // Matches only ratingStep among the steps defined here, so the review request
                    // fires when that page is reached, going forward only.
                    if (nextStep.stepIndex == 10) {
                        mutablePendingAction.postValue(
                            PendingAction(PendingActionType.START_NEW_PAGE)
                        )
                    }
                } else {
                    // No unvisited step and no new chunk means the flow is complete; the activity
                    // then marks the task done and closes.
                    mutablePendingAction.postValue(PendingAction(PendingActionType.FINISH))
                }
            }
        }
    }
}
