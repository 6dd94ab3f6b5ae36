/*
 * Lists the kinds of timeline card: log entries, time labels, ads, promos, articles, baby status,
 * analysis and insight cards, entries, questions, and a header and footer.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

enum class TMLCardType {
    LOG,
    LOG_SOLID_V2,
    LOG_MOMENT,
    LOG_GROWTH,
    TIME_LABEL,
    ADS,
    DAILY_ARTICLE,
    BABY_BORN,
    BABY_DUE,
    BABY_NO_LOG,
    BABY_NO_LOG_FOR_TYPE,
    SERVER_PROMO,
    TOTALANALYSIS,
    TEETHING,
    GROWTH,
    FORECAST,
    HEALTH,
    PATTERN,
    SOLIDANALYSIS,
    FEED_INSIGHT,
    DIAPER_INSIGHT,
    SLEEP_INSIGHT,
    ACTIVITY_INSIGHT,
    MILESTONE_INSIGHT,
    SYMPTOM_INSIGHT,
    ENTRY,
    QUESTION,
    HEADER,
    FOOTER,
}
