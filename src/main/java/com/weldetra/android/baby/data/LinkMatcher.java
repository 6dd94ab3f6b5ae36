/*
 * Registers deep-link patterns on a UriMatcher shared with the base link matcher, each pairing a
 * host and path with the integer code that a match returns. All registrations run once, in the
 * static initializer, when this class is first loaded, so lookups through the shared matcher see
 * them only after that.
 */
package com.weldetra.android.baby.data;

import android.content.UriMatcher;

import com.weldetra.android.prime.link.BaseLinkMatcher;

public class LinkMatcher extends BaseLinkMatcher {

  /**
   * Same instance as the base field, so every addURI below adds to the base's table, not to a
   * copy.
   */
  public static UriMatcher uriMatcher = BaseLinkMatcher.uriMatcher;

  static {
    uriMatcher.addURI("baby", "home", 1000);
    uriMatcher.addURI("vendor.example", "home", 1000);
    uriMatcher.addURI("vendor.example", "baby",
        1000);
    uriMatcher.addURI("baby", "growth", 10001);
    uriMatcher.addURI("baby", "milestone", 10002);
    uriMatcher.addURI("baby", "review", 10003);
    uriMatcher.addURI("baby", "feedback", 10004);
    // A "#" segment accepts only digits, so feeding/12 matches code 10006 but feeding/abc does
    // not.
    uriMatcher.addURI("baby", "feeding/#", 10006);
    uriMatcher.addURI("baby", "sleeping/#", 10007);
    uriMatcher.addURI("baby", "pumping/#", 10009);
    uriMatcher.addURI("baby", "activity/#", 10010);
    uriMatcher.addURI("baby", "baby_profile", 10005);
    uriMatcher.addURI("vendor.example", "baby/report", 10103);
    uriMatcher.addURI("vendor.example", "open_mailbox", 10104);
    uriMatcher.addURI("vendor.example", "daily_log", 500);
    // A "*" segment accepts any text in that one segment.
    uriMatcher.addURI("instagram.com", "*", 10100);
    uriMatcher.addURI("app.vendor.example", "premium", 10008);
    uriMatcher.addURI("app.vendor.example", "premium/*", 10008);

    uriMatcher.addURI("vendor.example", "premium_rewards", 10101);
    uriMatcher.addURI("vendor.example", "premium/*", 10102);
    uriMatcher.addURI("vendor.example", "premium", 10102);
    uriMatcher.addURI("vendor.example", "premium", 10102);
    uriMatcher.addURI("vendor.example", "baby/#/weekly_reports", 10105);
    uriMatcher.addURI("vendor.example", "baby/#/weekly_reports/#", 10106);
    uriMatcher.addURI("app.vendor.example", "forecast", 10107);
    uriMatcher.addURI("app.vendor.example", "insights_v2", 10108);
    uriMatcher.addURI("app.vendor.example", "baby-registry/*", 199);
  }
}
