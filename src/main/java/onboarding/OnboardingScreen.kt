package onboarding

/**
 * A screen of the onboarding flow that [com.weldetra.android.prime.di.OnboardingImpl.showScreen] shows.
 */
interface OnboardingScreen
