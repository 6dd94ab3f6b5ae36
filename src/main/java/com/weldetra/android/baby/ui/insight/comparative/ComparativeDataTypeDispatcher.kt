/*
 * Treats an untyped value as a set of comparison data types. For each type, it asks the matching
 * handler on the activity's view model to refresh, passing the type itself. Null or empty input
 * does nothing, and the health tip type is skipped.
 */
package com.weldetra.android.baby.ui.insight.comparative

private class ComparativeDataTypeDispatcher(private val activity: ComparativeDataActivity) :
    Function1<Any?, Unit> {
    override operator fun invoke(p1: Any?) {
        // The cast checks only for a Set. A non-Set value fails here with a class cast exception,
        // while elements of another type fail later, when they are read below.
        @Suppress("UNCHECKED_CAST")
        val types = p1 as Set<ComparativeDataType>?
        if (types?.isNotEmpty() == true) {
            activity.viewModel.apply {
                // Types are handled in the set's iteration order. A set holds no duplicates, so
                // each handler is refreshed at most once per call.
                types.forEach {
                    when (it) {
                        ComparativeDataType.BREASTMILK -> breastMilkHandler.refresh(it)
                        ComparativeDataType.FORMULA -> formulaHandler.refresh(it)
                        ComparativeDataType.DIAPER -> {
                            diaperHandler.refresh(it)
                        }
                        ComparativeDataType.SLEEP -> {
                            sleepHandler.refresh(it)
                        }
                        ComparativeDataType.TUMMY_TIME -> {
                            tummyTimeHandler.refresh(it)
                        }
                        ComparativeDataType.MILESTONE -> {
                            milestoneHandler.refresh(it)
                        }
                        ComparativeDataType.BATH -> {
                            bathHandler.refresh(it)
                        }
                        ComparativeDataType.PLAYTIME -> {
                            playtimeHandler.refresh(it)
                        }
                        ComparativeDataType.SYMPTOM -> {
                            symptomHandler.refresh(it)
                        }
                        ComparativeDataType.MEDICATION -> {
                            medicationHandler.refresh(it)
                        }
                        // Health tips have no handler call, so this type is ignored even when the
                        // set contains it.
                        ComparativeDataType.HEALTH_TIP -> {}
                        ComparativeDataType.GROWTH -> {
                            growthHandler.refresh(it)
                        }
                        ComparativeDataType.PUMPING -> {
                            pumpingHandler.refresh(it)
                        }
                        ComparativeDataType.SOLIDS -> {
                            solidHandler.refresh(it)
                        }
                    }
                }
            }
        }
    }
}
