/*
 * Starts a BabyServer on a port it picks and points the app at it through the baby.server system
 * property. It then builds UserAPI from AppModule's Retrofit and UserAPI factories with a bare
 * OkHttpClient. The test signs up, signs in and signs up again with the same e-mail, in that
 * order, blocking on each call's first emission and checking its response code.
 */
package com.weldetra.android.baby.rest;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.weldetra.android.baby.di.AppModule;
import com.weldetra.android.baby.di.AppModule_ProvideRetrofitFactory;
import com.weldetra.android.baby.di.AppModule_ProvideUserAPIFactory;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.BabyServer;

/**
 * The app's UserAPI, built by its Retrofit and UserAPI factories, signs a user up on the server
 * replacement, signs the same user in, and is refused a second sign-up with that e-mail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserApiServerTest {
  private BabyServer server;
  private UserAPI userApi;

  @Before
  public void setUp() throws Exception {
    // Port 0 plus baseUrl() keeps any fixed port out of the test.
    server = BabyServer.start(0);
    // Set before the API is built and cleared in tearDown, so other tests in the JVM do not see
    // it.
    System.setProperty("baby.server", server.baseUrl());
    AppModule module = new AppModule();
    // Sign-up and sign-in need none of the headers the app's interceptor adds.
    AppModule_ProvideRetrofitFactory retrofit = new AppModule_ProvideRetrofitFactory(module, OkHttpClient::new);
    userApi = new AppModule_ProvideUserAPIFactory(module, retrofit).get();
  }

  @After
  public void tearDown() {
    // The property is cleared first, so it is gone even if stopping the server throws.
    System.clearProperty("baby.server");
    server.stop();
  }

  /** The body SignUpActivity sends: {"user": UserInfo.toJson()}. */
  private static JsonObject signUpBody(String email, String password) throws Exception {
    JSONObject user = new JSONObject()
        .put("first_name", "Ada")
        .put("email", email)
        .put("password", password)
        .put("birthday_str", "1990/01/02");
    // The body is built with org.json and reparsed into a Gson JsonObject, the type UserAPI.signUp
    // takes.
    return JsonParser.parseString(new JSONObject().put("user", user).toString()).getAsJsonObject();
  }

  @Test
  public void signsUpSignsInAndRefusesTheSameEmailTwice() throws Exception {
    // toBlocking().first() waits for the observable's first item, so each call finishes before the
    // next starts.
    JsonDataResponse<JsonObject> signUp =
        userApi.signUp("", signUpBody("ada@example.com", "secret1")).toBlocking().first();
    // An accepted call answers with rc 0, as the sign-in check also expects.
    assertEquals(0, signUp.getRc());

    JsonDataResponse<JsonObject> signIn =
        userApi.signIn("ada@example.com", "secret1").toBlocking().first();
    assertEquals(0, signIn.getRc());
    // The signed-in user is nested under "user" in the response data.
    assertEquals("ada@example.com",
        signIn.getData().getAsJsonObject("user").get("email").getAsString());

    JsonDataResponse<JsonObject> again =
        userApi.signUp("", signUpBody("ada@example.com", "other22")).toBlocking().first();
    // Same e-mail, new password: the server must answer 4000101 instead of 0.
    assertEquals(4000101, again.getRc());
  }
}
