package com.weldetra.android.blurr.chat.rest;

import com.google.gson.annotations.SerializedName;
import com.weldetra.android.trion.rest.JsonResponse;

/** Answer to a chat token exchange: the identity token that answers the chat client's challenge. */
public class LayerTokenResponse extends JsonResponse {
  @SerializedName("identity_token")
  public String identityToken;

  public String getIdentityToken() {
    return identityToken;
  }
}
