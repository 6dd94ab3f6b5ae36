/*
 * Covers the landing screen and the token sign-in path against the shared server rule. The first
 * test waits for the Compose welcome text, clicks the login line through ComposeTree, and reads
 * the next started activity. The second builds a UserAPI from AppModule's generated factories over
 * a plain OkHttpClient, signs up a user to get the server's encrypted token, and runs
 * SignInWithTokenStep with it through runBlocking. The third passes a token the server never
 * issued and expects collecting the flow to throw SignUpExcption.
 */
package com.weldetra.android.prime.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldetra.android.ComposeTree;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.di.AppModule;
import com.weldetra.android.baby.di.AppModule_ProvideRetrofitFactory;
import com.weldetra.android.baby.di.AppModule_ProvideUserAPIFactory;
import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.baby.ui.landing.SignInActivity;
import com.weldetra.android.network.NetworkResponse;
import com.weldetra.android.prime.data.SignUpExcption;
import java.util.ArrayList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import okhttp3.OkHttpClient;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * ONB-LANDING: once the consent status is read from the server, the welcome page and the privacy
 * sheet show; "Have an account? Login" opens the app's sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class LandingActivityTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void welcomeLeadsToSignIn() throws Exception {
    // visible() attaches the window, and Compose content composes only once its view is attached,
    // so ComposeTree has texts to read.
    LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().visible().get();
    // The supplier maps a missing login line to null, so the wait keeps polling until that text
    // appears.
    assertNotNull("no welcome page: " + ComposeTree.texts(landing), AppStart.waitFor(() ->
        ComposeTree.texts(landing).contains("Have an account? Login") ? true : null));
    assertTrue(ComposeTree.texts(landing).toString(), ComposeTree.texts(landing).contains("We value your privacy"));
    assertTrue(ComposeTree.click(landing, "Have an account? Login"));
    // getNextStartedActivity removes and returns the oldest recorded start, so the sign-in screen
    // must be the first activity the landing page started.
    Intent next = shadowOf(landing).getNextStartedActivity();
    assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
  }

  // SignInWithTokenStep: the stored account token reaches the server, which signs the user in.
  @Test
  public void signInWithTokenSendsTheToken() throws Exception {
    // The Dagger-generated factories are called directly, which gives the API the module's
    // Retrofit wiring without a component. OkHttpClient::new serves as the client provider.
    AppModule module = new AppModule();
    UserAPI api = new AppModule_ProvideUserAPIFactory(module,
        new AppModule_ProvideRetrofitFactory(module, OkHttpClient::new)).get();
    JSONObject user = new JSONObject().put("first_name", "Ada").put("email", "token@example.com")
        .put("password", "secret12").put("birthday_str", "1990/01/02");
    // Converted from org.json to Gson because signUp takes a Gson JsonObject, with the fields
    // nested under a user key.
    JsonObject body = JsonParser.parseString(new JSONObject().put("user", user).toString()).getAsJsonObject();
    // toBlocking().first() waits for the single RxJava result, and the token is read from
    // data.user.encrypted_token.
    String token = api.signUp("", body).toBlocking().first().getData()
        .getAsJsonObject("user").get("encrypted_token").getAsString();

    LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
    // runBlocking runs the suspend invoke on this thread. The lambda passes its continuation
    // straight to invoke, which is how Java calls a Kotlin suspend function.
    NetworkResponse<?, ?> res = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
        new SignInWithTokenStep(landing.getViewModel(), token).invoke(cont));
    // The response's string form is the failure message, so an error response shows its contents.
    assertTrue(String.valueOf(res), res instanceof NetworkResponse.Success);
  }

  // SignInWithTokenCollector: a token the server refuses ends the flow with an error, not with a null user.
  @Test
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void signInWithStaleTokenFails() throws Exception {
    LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
    // The exception escapes runBlocking only if collecting the flow throws. A flow that completed
    // with a null user would make assertThrows fail.
    assertThrows(SignUpExcption.class, () -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> {
      // The raw Continuation casts let Java hand the lambda's continuation to Kotlin's suspend
      // signatures. signInWithToken takes a continuation itself and returns the flow.
      Flow<?> flow = (Flow<?>) SignInWithTokenTransformKt.signInWithToken(landing.getViewModel(), "stale", (Continuation) cont);
      // toList collects every emission, which runs the flow and lets its error propagate.
      return FlowKt.toList(flow, new ArrayList(), (Continuation) cont);
    }));
  }
}
