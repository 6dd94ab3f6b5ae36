/*
 * Replacement of the app's premium endpoints (swerve IapApi on the baby host, freeway RNApi on the
 * account host): the user's plans, the products on sale, the rewards pages, purchase checks and JS
 * bundle updates. Every user is free: no plan is ever held, and a purchase can't be checked against a
 * store from here, so every check is refused. The plans on sale and the features listed are read
 * from the content ("plans", "features" in the form of PlanConfig: product_id, renewable, months,
 * colours).
 */
package stubs.server;

import static stubs.server.BabyServer.error;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Premium {
  /** The app shows the message of these refusals. */
  static final int NOT_VERIFIED = 4000201;
  static final int NO_REWARDS = 4000202;

  private Premium() {}

  static void register(BabyServer s) {
    s.authed("GET", "v2/iap/user_plans", r -> {
      JsonObject data = new JsonObject();
      data.add("user_plans", new JsonArray());
      data.addProperty("time", Db.now());
      return data;
    });
    s.open("GET", "v2/iap/plan_config", r -> {
      JsonObject data = new JsonObject();
      data.add("plans", Account.contentList(s.db, "plans"));
      data.add("features", Account.contentList(s.db, "features"));
      return data;
    });
    s.authed("GET", "v2/iap/premium_rewards", r -> error(NO_REWARDS, "Premium rewards are not available."));
    s.authed("GET", "v2/iap/premium_rewards/redeem", r -> error(NO_REWARDS, "Premium rewards are not available."));
    s.authed("POST", "v2/iap/verify", r -> error(NOT_VERIFIED, "This purchase could not be verified."));
    s.authed("POST", "v2/iap/verify_token", r -> error(NOT_VERIFIED, "This purchase could not be verified."));
    // No JS bundle newer than the one the app carries: an answer without data means "up to date".
    s.open("GET", "v2/rn/bundle/latest", r -> null);
  }
}
