/*
 * A closed set of three singleton step kinds, so a when over them can be exhaustive.
 */
package com.weldetra.android.freeway.onboarding

sealed class StepType {
    object Normal: StepType()
    object Images: StepType()
    object Product: StepType()
}
