package com.weldetra.android.swerve;

/**
 * The developer payload sent with a store purchase (as JSON) and read back from the purchase:
 * the user's token, and for a consumable the alcGlowId it is bought for.
 */
public class PlayStorePayload {
  private String userToken;
  private boolean consumable;
  private String alcGlowId;

  public String getUserToken() {
    return userToken;
  }

  public void setUserToken(String userToken) {
    this.userToken = userToken;
  }

  public boolean isConsumable() {
    return consumable;
  }

  public String getAlcGlowId() {
    return alcGlowId;
  }
}
