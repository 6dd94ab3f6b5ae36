/*
 * Replacement of the app's account and premium endpoints (UserAPI / UserApiKt sign-up and sign-in,
 * prime UserApi, MFAService(+Plus), RemoteConfigService, BryoApi, BryoAPI, BaseBryoAPI,
 * BaseForumAPI): accounts with hashed passwords and random tokens, e-mail and password changes,
 * phone MFA codes, consents, privacy and agreements. Every user is free: premium answers say so,
 * and no offer, trial or sale is granted here.
 */
package stubs.server;

import static stubs.server.BabyServer.error;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Holds only static members: register wires each account, MFA, consent and premium route onto the
 * given BabyServer, and the private helpers below serve those routes. Routes added with open may
 * run without a signed-in user; routes added with authed read r.user() directly, with no null
 * check. Answers are either a JsonObject, an Answer built here or by error, or null.
 */
final class Account {
  /** Error codes the app checks. */
  static final int EMAIL_IN_USE = 4000101;
  /**
   * The refusals below go out through error(code, message); the codes built with new
   * BabyServer.Answer here (NOT_AVAILABLE for Google sign-up, MFA_REQUIRED) use HTTP status 200,
   * with the code and message in the answer.
   */
  static final int WRONG_PASSWORD = 4000102;
  static final int GOOGLE_EMAIL_IN_USE = 1000202;
  /** Other refusals; the app shows their message. */
  static final int INVALID_INPUT = 4000100;
  static final int NO_ACCOUNT = 4000103;
  static final int BAD_TOKEN = 4000104;
  static final int BAD_CODE = 4000105;
  static final int NOT_AVAILABLE = 4000106;
  /** A second factor is needed: the app opens its MFA check and repeats the call with its token. */
  static final int MFA_REQUIRED = 1030001;

  /**
   * No instances: everything is reached through register and the static helpers.
   */
  private Account() {}

  static void register(BabyServer s) {
    Db db = s.db;

    // The email and password come inside a "user" object; signUp reads it from the JSON body or
    // from a form field.
    s.open("POST", "user/sign_up", r -> signUp(db, r));
    s.open("POST", "v2/user/sign_in", r -> {
      JsonObject account = db.userByEmail(r.param("email"));
      if (account == null) return error(NO_ACCOUNT, "There is no account with this email.");
      // The password is checked before the second factor, so a wrong password gets WRONG_PASSWORD
      // and never reaches secondFactor, which would map this device to the account.
      if (!Db.checkPassword(account, r.param("password"))) {
        return error(WRONG_PASSWORD, "The password is not correct.");
      }
      // A non-null answer here is the MFA_REQUIRED refusal; null means MFA is off or the request
      // carried the one-time token from verify_code, which secondFactor has now used up.
      BabyServer.Answer mfa = secondFactor(db, r, account);
      if (mfa != null) return mfa;
      return db.signInData(account);
    });
    s.open("POST", "v2/user/signin_with_token", r -> {
      JsonObject account = db.userByToken(r.param("token"));
      if (account == null) return error(BAD_TOKEN, "This sign-in link is no longer valid.");
      return db.signInData(account);
    });
    // A Google ID token can't be checked against Google from here, so this sign-up is refused.
    s.open("POST", "user/signup_with_google_token", r -> {
      return new BabyServer.Answer(200, NOT_AVAILABLE, "Google sign-up is not available.", new JsonObject());
    });
    s.open("POST", "user/signup_email", r -> {
      String email = r.param("email");
      JsonObject data = new JsonObject();
      data.addProperty("valid", validEmail(email) && db.userByEmail(email) == null ? 1 : 0);
      return data;
    });
    s.open("POST", "v2/user/forget_password", r -> {
      JsonObject account = db.userByEmail(r.param("email"));
      if (account == null) return error(NO_ACCOUNT, "There is no account with this email.");
      // Same gate as sign-in: with MFA on, no reset token is made until the phone check has
      // passed.
      BabyServer.Answer mfa = secondFactor(db, r, account);
      if (mfa != null) return mfa;
      return resetRequest(db, account);
    });
    // Gives the signed-in account a fresh reset token in the same way as forget_password.
    s.authed("POST", "v2/user/change_password", r -> resetRequest(db, r.user()));
    s.authed("POST", "v2/user/change_email", r -> {
      JsonObject account = r.user();
      String email = r.param("email");
      // The order matters for the app: a wrong password is reported before a bad address or an
      // address in use.
      if (!Db.checkPassword(account, r.param("password"))) {
        return error(WRONG_PASSWORD, "The password is not correct.");
      }
      if (!validEmail(email)) return error(INVALID_INPUT, "Please enter a valid email.");
      JsonObject other = db.userByEmail(email);
      // Compared by reference, so a lookup that returns the caller's own account object is not a
      // clash.
      if (other != null && other != account) return error(EMAIL_IN_USE, "This email is already in use.");
      account.addProperty("email", email.trim());
      // The change is written both to the account record and to the profile, and in both the new
      // address counts as unverified until it is confirmed again.
      account.addProperty("email_verified", 0);
      JsonObject f = new JsonObject();
      f.addProperty("email", email.trim());
      f.addProperty("email_verified", 0);
      db.updateProfile(Db.id(account), f);
      return new JsonObject();
    });
    s.authed("POST", "user/send_verify_email", r -> {
      JsonObject account = r.user();
      JsonObject what = new JsonObject();
      what.addProperty("user_id", Db.id(account));
      what.addProperty("email", account.get("email").getAsString());
      // Only a record is kept; no mail is sent, and the returned title and body are what the app
      // shows.
      db.record("verify_email", what);
      JsonObject data = new JsonObject();
      data.addProperty("title", "Verify your email");
      data.addProperty("body", "A verification link is on its way to " + account.get("email").getAsString() + ".");
      return data;
    });
    s.authed("POST", "user/update_birthday", r -> {
      JsonObject f = new JsonObject();
      f.addProperty("birthday", r.longParam("birthday", 0));
      // Both forms are stored from the same value; a missing birthday gives 0, and birthdayStr
      // turns 0 into "".
      f.addProperty("birthday_str", birthdayStr(r.longParam("birthday", 0), zone(r)));
      db.updateProfile(Db.id(r.user()), f);
      return new JsonObject();
    });

    // ---- MFA by phone: the code goes out by text message, which here is the server's log ----
    s.open("POST", "user/mfa/send_code", r -> {
      JsonObject user = mfaUser(db, r);
      if (user == null) return BabyServer.unauthorized();
      String phone = r.param("phone_number", "");
      String countryCode = r.param("country_code", "");
      // With MFA on, a check may leave the number out: the code goes to the number on file; a
      // device that is not signed in may name no other number.
      JsonObject onFile = Db.child(user, "mfa");
      // MFA counts as on only when enabled is exactly 1; an account without an mfa entry has it
      // off.
      boolean on = onFile.has("enabled") && onFile.get("enabled").getAsInt() == 1;
      if (phone.isEmpty() && !on) return error(INVALID_INPUT, "Please enter a phone number.");
      // A device that is not signed in, with MFA on, may only leave the number out or repeat the
      // number on file.
      if (on && r.user() == null && !phone.isEmpty() && !phone.equals(str(onFile, "phone_number"))) {
        return error(INVALID_INPUT, "This is not the phone number of the account.");
      }
      JsonObject pending = new JsonObject();
      pending.addProperty("country_code", countryCode);
      pending.addProperty("phone_number", phone);
      // One pending code per user id: a new send replaces the previous code and its expiry. The
      // expiry is 600 on the Db.now() clock, the same clock codeMatches compares against.
      pending.addProperty("code", Db.randomDigits(6));
      pending.addProperty("expires", Db.now() + 600);
      db.obj("mfa_codes").add(String.valueOf(Db.id(user)), pending);
      // With no number in the request the code goes to the number on file, e.g. country code "1"
      // and number "5550100" give "+1 5550100". The pending record then stores an empty
      // phone_number, so codeMatches also needs the verify call to leave the number out.
      String to = phone.isEmpty() ? "+" + str(onFile, "country_code") + " " + str(onFile, "phone_number") : "+" + countryCode + " " + phone;
      System.out.println("MFA code for " + to + ": " + pending.get("code").getAsString());
      return new JsonObject();
    });
    s.open("POST", "user/mfa/verify_code", r -> {
      JsonObject user = mfaUser(db, r);
      if (user == null) return BabyServer.unauthorized();
      // The pending code is removed only after a match, so it cannot pass a second check.
      if (!codeMatches(db, r, user)) return error(BAD_CODE, "The code is not correct.");
      db.obj("mfa_codes").remove(String.valueOf(Db.id(user)));
      JsonObject data = new JsonObject();
      String token = Db.randomToken();
      // Kept on the user until secondFactor sees it in the MFA-Authentication header and removes
      // it, so each check lets exactly one refused call through.
      user.addProperty("mfa_token", token);
      data.addProperty("mfa_token", token);
      return data;
    });
    s.authed("POST", "user/mfa/turn_on", r -> {
      // codeMatches compares the pending number with this request's phone_number, so the number
      // enabled below is the one the code was sent to.
      if (!codeMatches(db, r, r.user())) return error(BAD_CODE, "The code is not correct.");
      JsonObject mfa = Db.child(r.user(), "mfa");
      mfa.addProperty("enabled", 1);
      mfa.addProperty("country_code", r.param("country_code", ""));
      mfa.addProperty("phone_number", r.param("phone_number", ""));
      db.obj("mfa_codes").remove(String.valueOf(Db.id(r.user())));
      return new JsonObject();
    });
    s.authed("GET", "user/mfa", r -> {
      JsonObject data = new JsonObject();
      data.add("mfa", mfaData(r.user()));
      return data;
    });
    s.authed("POST", "user/mfa/turn_off", r -> {
      Db.child(r.user(), "mfa").addProperty("enabled", 0);
      JsonObject data = new JsonObject();
      data.add("user", db.signedInUser(r.user()));
      data.addProperty("disconnected", false);
      data.add("mfa", mfaData(r.user()));
      return data;
    });

    // ---- consents, privacy, agreements, user config ----
    s.authed("POST", "user/consent_manager", r -> {
      JsonObject c = new JsonObject();
      c.addProperty("policy_id", r.param("policy_id", ""));
      // Only a status of exactly 1 counts as consent. Entries are keyed by policy_id, so
      // consenting to the same policy again replaces the earlier entry.
      c.addProperty("consent_status", r.longParam("consent_status", 0) == 1);
      c.addProperty("is_under", false);
      Db.child(r.user(), "consents").add(c.get("policy_id").getAsString(), c);
      return new JsonObject();
    });
    s.authed("GET", "user/consent_manager", r -> {
      JsonArray policies = new JsonArray();
      for (Map.Entry<String, JsonElement> e : Db.child(r.user(), "consents").entrySet()) policies.add(e.getValue());
      JsonObject data = new JsonObject();
      data.add("policies", policies);
      return data;
    });
    // No assistant (chatbot) service runs here.
    s.authed("GET", "aibot/get_user_consent_status", r -> {
      JsonObject data = new JsonObject();
      data.addProperty("can_use_chatbot", false);
      data.addProperty("consent_status", 0);
      data.add("icon", JsonNull.INSTANCE);
      data.add("link", JsonNull.INSTANCE);
      return data;
    });
    s.authed("GET", "user/privacy", r -> Db.child(r.user(), "privacy"));
    s.authed("POST", "user/privacy", r -> {
      // Keys sent under "data" overwrite stored ones, keys not sent stay as they are, and the
      // merged object is returned.
      JsonObject in = r.json != null && r.json.has("data") ? r.json.getAsJsonObject("data") : new JsonObject();
      JsonObject privacy = Db.child(r.user(), "privacy");
      for (Map.Entry<String, JsonElement> e : in.entrySet()) privacy.add(e.getKey(), e.getValue());
      return privacy;
    });
    // Agreements come from the stored content ("agreements": [{"id", "title", "updated_content"}]).
    s.authed("GET", "user/new_agreements", r -> {
      JsonObject seen = Db.child(r.user(), "agreements");
      for (JsonElement e : contentList(db, "agreements")) {
        JsonObject a = e.getAsJsonObject();
        // The first agreement, in stored order, whose id has no entry under the user's agreements.
        // Either accepting it or marking it shown creates that entry, so it is not offered again.
        if (!seen.has(a.get("id").getAsString())) {
          // Copied so that adding has_new leaves the stored content unchanged.
          JsonObject data = a.deepCopy();
          data.addProperty("has_new", true);
          return data;
        }
      }
      JsonObject data = new JsonObject();
      data.addProperty("has_new", false);
      return data;
    });
    s.authed("POST", "user/accept_new_agreement", r -> agreement(r, "accepted"));
    s.authed("POST", "user/make_new_agreement_shown", r -> agreement(r, "shown"));
    s.authed("GET", "user/config", r -> Db.child(r.user(), "config"));
    // GDPR consent (GDPRApi): whether the user accepted, and accepting.
    s.authed("GET", "user/gdpr", r -> {
      JsonObject data = new JsonObject();
      data.addProperty("gdpr_accepted", r.user().has("gdpr_accepted") && r.user().get("gdpr_accepted").getAsBoolean());
      return data;
    });
    s.authed("POST", "user/gdpr/accept", r -> {
      r.user().addProperty("gdpr_accepted", true);
      return null;
    });
    // The data-collection (sensitive data) choice of the GDPR page (UserApiKt.updateDataCollection).
    s.authed("POST", "user/update_data_collection", r -> {
      String v = r.param("data_collection");
      // A missing field stores JSON null. Otherwise only "true" (in any case) gives true, so "1"
      // gives false.
      r.user().addProperty("data_collection", v == null ? null : Boolean.parseBoolean(v));
      return null;
    });

    // ---- onboarding steps (BryoApi): this server sends no extra steps ----
    s.open("GET", "user/onboarding/steps", r -> {
      JsonObject data = new JsonObject();
      data.add("assets", new JsonArray());
      data.addProperty("group_id", "default");
      return data;
    });
    BabyServer.Handler checkNext = r -> {
      JsonObject context = new JsonObject();
      // An empty or unreadable body gives an empty context. Only top-level primitives are echoed
      // back, as strings: {"step":"a","n":2,"x":{}} gives context {"step":"a","n":"2"}, and nulls,
      // objects and arrays are dropped.
      JsonElement body = r.body.length == 0 ? null : parseOrNull(new String(r.body, StandardCharsets.UTF_8));
      if (body != null && body.isJsonObject()) {
        for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
          if (e.getValue().isJsonPrimitive()) context.addProperty(e.getKey(), e.getValue().getAsString());
        }
      }
      JsonObject data = new JsonObject();
      data.add("context", context);
      data.add("next_steps", new JsonArray());
      return data;
    };
    // Both paths share one handler and give the same answer.
    s.open("POST", "user/onboarding/check_next", checkNext);
    s.open("POST", "user/change_status/check_next", checkNext);

    // ---- premium: every user is free ----
    s.authed("GET", "baby/get_baby_active_features", r -> {
      JsonObject data = new JsonObject();
      data.add("features", new JsonArray());
      data.addProperty("is_premium", false);
      data.addProperty("time_expired", 0);
      data.addProperty("special_offers", "");
      return data;
    });
    s.authed("GET", "premium/glow_gpt", r -> {
      JsonObject data = new JsonObject();
      data.addProperty("success", false);
      return data;
    });
    s.authed("GET", "premium/management-info", r -> {
      JsonObject data = new JsonObject();
      data.add("web_url", JsonNull.INSTANCE);
      return data;
    });
    s.authed("GET", "users/home_premium_prompt", r -> {
      JsonObject data = new JsonObject();
      data.addProperty("should_show", false);
      return data;
    });
    // No sale, trial or promotion is offered by this server: the answers carry no offer.
    s.authed("POST", "premium/yearly_v2", r -> null);
    s.authed("POST", "premium/babyborn", r -> error(NOT_AVAILABLE, "No offer is available."));
    s.authed("POST", "premium/try_start_baby_log_limit_sale", r -> error(NOT_AVAILABLE, "No offer is available."));
    s.authed("GET", "shopify/curr_promo_product", r -> new JsonObject());
    s.authed("GET", "internal_referral/available", r -> {
      JsonObject data = new JsonObject();
      data.addProperty("result", false);
      return data;
    });
    s.authed("GET", "user/get_paywall_abtest_group", r -> null);
    s.authed("GET", "user/get_onboarding_premium_promo_link", r -> null);
    s.authed("GET", "user/get_promo_card_config", r -> null);
    s.authed("GET", "user/is_br_active", r -> {
      JsonObject data = new JsonObject();
      data.addProperty("is_br_active", false);
      return data;
    });
    // No A/B tests run here: the config has no experiment keys, so the app keeps its defaults.
    s.open("GET", "users/abtest", r -> new JsonObject());
    // Daily log limits: none are configured on this server.
    s.authed("GET", "user/log_limitation", r -> {
      JsonObject data = new JsonObject();
      data.add("limitation", new JsonObject());
      data.add("limitation_v2", new JsonObject());
      return data;
    });
    // Each path only records the call under its own path name, together with the user id and the
    // form fields.
    for (String p : new String[] {"user/record_popup", "user/log_promo_card_action",
        "forum/shop/record_init_checkout", "forum/shop/record_shopify_completed_checkout"}) {
      s.authed("POST", p, r -> {
        JsonObject what = new JsonObject();
        what.addProperty("user_id", Db.id(r.user()));
        // Form fields go in after user_id, so a form field named user_id replaces the one taken
        // from the account.
        for (Map.Entry<String, String> e : r.form.entrySet()) what.addProperty(e.getKey(), e.getValue());
        db.record(r.path, what);
        return new JsonObject();
      });
    }
  }

  private static Object signUp(Db db, BabyServer.Req r) {
    // The JSON body's "user" object comes first, then a "user" form field parsed as JSON, and
    // otherwise an empty object, which then fails the email check below.
    JsonObject in = r.json != null && r.json.has("user") && r.json.get("user").isJsonObject()
        ? r.json.getAsJsonObject("user")
        : r.param("user") != null ? JsonParser.parseString(r.param("user")).getAsJsonObject() : new JsonObject();
    String email = str(in, "email").trim();
    String password = str(in, "password");
    if (!validEmail(email)) return error(INVALID_INPUT, "Please enter a valid email.");
    if (password.isEmpty()) return error(INVALID_INPUT, "Please enter a password.");
    // The checks run in order: address form, then password, then uniqueness. The first one to fail
    // is the error the app gets.
    if (db.userByEmail(email) != null) return error(EMAIL_IN_USE, "This email is already in use.");
    long id = db.nextId();
    JsonObject account = new JsonObject();
    account.addProperty("user_id", id);
    account.addProperty("email", email);
    // The credentials, token and ads id stay on the account record under "users"; the public
    // fields go into the profile through updateProfile.
    account.addProperty("encrypted_token", Db.randomToken());
    account.addProperty("time_created", Db.now());
    account.addProperty("ads_id", r.header("X-Ads-id") == null ? "" : r.header("X-Ads-id"));
    account.addProperty("agree_tos", in.has("agree_tos") ? in.get("agree_tos").getAsInt() : 0);
    Db.setPassword(account, password);
    db.obj("users").add(String.valueOf(id), account);
    JsonObject p = new JsonObject();
    p.addProperty("user_id", id);
    p.addProperty("email", email);
    p.addProperty("first_name", str(in, "first_name"));
    p.addProperty("last_name", str(in, "last_name"));
    p.addProperty("gender", str(in, "gender"));
    // The birthday is kept in both forms whichever the app sent: epoch seconds and "yyyy/MM/dd".
    long birthday = in.has("birthday") && !in.get("birthday").isJsonNull() ? in.get("birthday").getAsLong() : 0;
    String birthdayStr = str(in, "birthday_str");
    // If only birthday_str is sent, the seconds are derived from it: "2000/01/02" with no
    // Time-Zone header gives 946771200. If only the seconds are sent, the string is derived from
    // them. When both are sent they are kept as sent.
    if (birthday == 0 && !birthdayStr.isEmpty()) birthday = birthdaySeconds(birthdayStr, zone(r));
    if (birthdayStr.isEmpty() && birthday != 0) birthdayStr = birthdayStr(birthday, zone(r));
    p.addProperty("birthday", birthday);
    p.addProperty("birthday_str", birthdayStr);
    p.addProperty("current_baby_id", 0);
    p.addProperty("email_verified", 0);
    p.addProperty("profile_image", "");
    p.addProperty("time_created", account.get("time_created").getAsLong());
    db.updateProfile(id, p);
    // Runs after the account is stored, so acceptInvites sees the new account before the sign-in
    // data is built.
    Babies.acceptInvites(db, account);
    return db.signInData(account);
  }

  /** A password reset: a one-time reset token for the account; the mail itself is the log line. */
  private static Object resetRequest(Db db, JsonObject account) {
    String token = Db.randomToken();
    account.addProperty("reset_token", token);
    JsonObject what = new JsonObject();
    what.addProperty("user_id", Db.id(account));
    what.addProperty("email", account.get("email").getAsString());
    db.record("password_reset", what);
    System.out.println("Password reset for " + account.get("email").getAsString() + ": token " + token);
    return new JsonObject();
  }

  /**
   * The second factor of a call for an account with MFA on: the one-time token of a passed check
   * (header MFA-Authentication) lets the call through once; without it the call is refused with
   * MFA_REQUIRED and this device may run the check for that account (send_code / verify_code).
   */
  private static BabyServer.Answer secondFactor(Db db, BabyServer.Req r, JsonObject account) {
    JsonObject mfa = Db.child(account, "mfa");
    // Accounts with MFA off pass through at once (null means let the call go on).
    if (!mfa.has("enabled") || mfa.get("enabled").getAsInt() != 1) return null;
    String token = r.header("MFA-Authentication");
    if (token != null && account.has("mfa_token") && token.equals(account.get("mfa_token").getAsString())) {
      account.remove("mfa_token");
      return null;
    }
    String device = r.header("Device-Id");
    // This maps the device to the account so that send_code and verify_code, called without a
    // sign-in, can find the account through mfaUser. The "device:" prefix keeps these keys apart
    // from the numeric user-id keys of pending codes in the same object.
    if (device != null) db.obj("mfa_codes").addProperty("device:" + device, Db.id(account));
    JsonObject data = new JsonObject();
    // Gives the number on file, so the app can send the code with no number and have it go there.
    data.add("mfa", mfaData(account));
    return new BabyServer.Answer(200, MFA_REQUIRED, "Please confirm it's you with the code sent to your phone.", data);
  }

  /** The signed-in user, or else the account a sign-in on this device is checking. */
  private static JsonObject mfaUser(Db db, BabyServer.Req r) {
    if (r.user() != null) return r.user();
    String device = r.header("Device-Id");
    JsonElement id = device == null ? null : db.obj("mfa_codes").get("device:" + device);
    return id == null ? null : db.user(id.getAsLong());
  }

  private static boolean codeMatches(Db db, BabyServer.Req r, JsonObject user) {
    JsonElement e = db.obj("mfa_codes").get(String.valueOf(Db.id(user)));
    if (e == null) return false;
    JsonObject pending = e.getAsJsonObject();
    // Every condition must hold: the code is still valid up to and including its expiry instant,
    // the number matches the one it was sent for (empty when it went to the number on file), and
    // the digits match. No pending code gives false.
    return pending.get("expires").getAsLong() >= Db.now()
        && pending.get("phone_number").getAsString().equals(r.param("phone_number", ""))
        && pending.get("code").getAsString().equals(r.param("code", ""));
  }

  private static JsonObject mfaData(JsonObject account) {
    JsonObject mfa = Db.child(account, "mfa");
    JsonObject data = new JsonObject();
    // An account with no MFA data reads as off, with empty number fields.
    data.addProperty("enabled", mfa.has("enabled") ? mfa.get("enabled").getAsInt() : 0);
    data.addProperty("country_code", mfa.has("country_code") ? mfa.get("country_code").getAsString() : "");
    data.addProperty("phone_number", mfa.has("phone_number") ? mfa.get("phone_number").getAsString() : "");
    return data;
  }

  private static Object agreement(BabyServer.Req r, String what) {
    String id = r.param("agreement_id", "");
    // The entry for the agreement id is created if missing, and each action keeps its own
    // timestamp, so an agreement that was shown and then accepted carries both.
    JsonObject seen = Db.child(Db.child(r.user(), "agreements"), id);
    seen.addProperty(what, Db.now());
    return new JsonObject();
  }

  static JsonArray contentList(Db db, String name) {
    JsonElement e = db.obj("content").get(name);
    // A missing or non-array entry gives an empty array, so callers loop zero times instead of
    // failing.
    return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
  }

  static boolean validEmail(String email) {
    return email != null && email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
  }

  /** The device's time zone (the Time-Zone header the app sends), UTC without it. */
  static java.time.ZoneId zone(BabyServer.Req r) {
    try {
      String z = r.header("Time-Zone");
      // An unknown zone id makes ZoneId.of throw, and the catch falls back to UTC as well.
      return z == null || z.isEmpty() ? java.time.ZoneOffset.UTC : java.time.ZoneId.of(z);
    } catch (RuntimeException e) {
      return java.time.ZoneOffset.UTC;
    }
  }

  /** "yyyy/MM/dd" (or with '-') to the epoch seconds of that day's start in zone; 0 if unreadable. */
  static long birthdaySeconds(String day, java.time.ZoneId zone) {
    try {
      // "/" and "-" are both split on. Fewer than three parts, a part that is not a number, or a
      // date that does not exist (2023/02/30) all throw, and each of these gives 0.
      String[] p = day.trim().split("[/-]");
      return java.time.LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]))
          .atStartOfDay(zone).toEpochSecond();
    } catch (RuntimeException e) {
      return 0;
    }
  }

  static String birthdayStr(long seconds, java.time.ZoneId zone) {
    // 0 is the value for no birthday, so it maps back to "".
    if (seconds == 0) return "";
    // The day depends on the zone: 946771200 is "2000/01/02" in UTC but "2000/01/01" in
    // America/New_York. The zone should therefore be the one the seconds were made with.
    java.time.LocalDate d = java.time.Instant.ofEpochSecond(seconds).atZone(zone).toLocalDate();
    return String.format("%04d/%02d/%02d", d.getYear(), d.getMonthValue(), d.getDayOfMonth());
  }

  static String str(JsonObject o, String k) {
    // Missing keys and JSON null both give "", so callers can call trim() and isEmpty() without a
    // null check.
    return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
  }

  private static JsonElement parseOrNull(String s) {
    try {
      // An empty or malformed body becomes null here instead of failing the whole request.
      return JsonParser.parseString(s);
    } catch (RuntimeException e) {
      return null;
    }
  }
}
