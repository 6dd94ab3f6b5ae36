/*
 * Holds one shared UriMatcher that maps deep-link URIs on two hosts to integer route codes, filled
 * once by the static block when the class loads. Callers pass a URI to uriMatcher.match and get
 * its code back, or UriMatcher.NO_MATCH (-1) when nothing fits. Several patterns share a code, so
 * different URL shapes lead to the same route.
 */
package com.weldetra.android.prime.link;

import android.content.UriMatcher;

public class BaseLinkMatcher {

  /**
   * Public and static, so every caller uses this one matcher; it is complete only after the static
   * block below has run.
   */
  public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

  static {
    // Code 199 is registered for one and two trailing segments on both hosts, so any of these four
    // shapes gives the same code.
    uriMatcher
        .addURI("links.giftlist.example", "baby-registry/*/*", 199);
    uriMatcher.addURI("links.giftlist.example", "baby-registry/*", 199);
    uriMatcher.addURI("appsite.example", "baby-registry/*", 199);
    uriMatcher.addURI("appsite.example", "baby-registry/*/*", 199);

    uriMatcher.addURI("appsite.example", "chat/request", 107);
    uriMatcher.addURI("appsite.example", "chat/vendor/push", 108);
    uriMatcher.addURI("appsite.example", "community", 100);
    // '#' matches only an all-digit segment, while '*' matches any single segment.
    uriMatcher.addURI("appsite.example", "community/group/#", 104);
    uriMatcher.addURI("appsite.example", "community/topic/#", 102);
    // A topic link gives 102 whether or not a trailing segment such as a slug follows the numeric
    // id.
    uriMatcher.addURI("appsite.example", "community/topic/#/*", 102);
    // "create" is not all digits, so it skips the '#' pattern above and matches this literal,
    // giving 109 rather than 102.
    uriMatcher.addURI("appsite.example", "community/topic/create", 109);
    uriMatcher.addURI("appsite.example", "community/user/#", 105);
    uriMatcher.addURI("appsite.example", "community/user/follower", 106);
    uriMatcher.addURI("appsite.example", "community/video/tag/*", 122);
    uriMatcher.addURI("appsite.example", "community/video/topic/#", 123);
    uriMatcher.addURI("appsite.example", "daily_essential", 134);
    uriMatcher
        .addURI("appsite.example", "daily_essential/ask_question", 135);
    uriMatcher.addURI("appsite.example", "daily_essential/product_question/#/add_answer",
        136);
    uriMatcher.addURI("appsite.example", "daily_essential/products/*", 139);
    uriMatcher.addURI("appsite.example", "daily_essential/tags", 137);
    uriMatcher.addURI("appsite.example", "daily_essential/tags/*",
        138);
    uriMatcher.addURI("appsite.example", "daily_essential/weekly-report",
        140);
    uriMatcher.addURI("appsite.example", "dailymotion/videos", 150);
    // Codes 4000 and 4001 sit apart from the 1xx and 2xx ranges used by the other routes.
    uriMatcher.addURI("appsite.example", "debug/premium_status", 4000);
    uriMatcher.addURI("appsite.example", "debug/premium_purchase", 4001);
    // The forum paths reuse the community codes 100, 102 and 104, so both URL families resolve to
    // the same routes.
    uriMatcher.addURI("appsite.example", "forum", 100);
    uriMatcher.addURI("appsite.example", "forum/bookmark", 103);
    uriMatcher.addURI("appsite.example", "forum/category/#", 101);
    uriMatcher.addURI("appsite.example", "forum/group/#", 104);
    uriMatcher.addURI("appsite.example", "forum/topic/#", 102);
    uriMatcher.addURI("appsite.example", "forum/topic/#/*", 102);

    uriMatcher.addURI("appsite.example", "offers/#/detail", 131);
    uriMatcher.addURI("appsite.example", "offers/list", 132);
    uriMatcher.addURI("appsite.example", "offers/lucky_spin", 130);
    uriMatcher.addURI("appsite.example", "rn", 133);

    uriMatcher.addURI("appsite.example", "offers/#/detail", 131);
    uriMatcher.addURI("appsite.example", "offers/list", 132);
    uriMatcher.addURI("appsite.example", "offers/lucky_spin", 130);

    // Bare "premium" and "premium" with one more segment both give 200.
    uriMatcher.addURI("appsite.example", "premium", 200);
    uriMatcher.addURI("appsite.example", "premium/*", 200);
  }
}
