/*
 * Gson model of a reply whose user object is read into a nested Data. User exposes the first name,
 * email and encrypted token through static extractors on Data.
 */
package com.weldetra.android.baby.rest.data;

import com.weldetra.android.prime.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public class User extends UnStripable {

  /**
   * Maps the JSON key user. If that key is absent, data stays null and every getter throws
   * NullPointerException.
   */
  @SerializedName("user")
  private Data data;

  public String getName() {
    return Data.extractFirstName(data);
  }

  public String getEmail() {
    return Data.extractEmail(data);
  }

  public String getEncryptedToken() {
    return Data.extractEncryptedToken(data);
  }

  public static class Data {
    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("email")
    private String email;

    @SerializedName("encrypted_token")
    private String encryptedToken;

    @SerializedName("current_baby_id")
    private String currentBabyId;

    public static String extractEmail(Data data) {
      return data.email;
    }

    public static String extractFirstName(Data data) {
      return data.firstName;
    }

    public static String extractEncryptedToken(Data data) {
      return data.encryptedToken;
    }

    /**
     * The constructor is private, but Gson can still create Data through reflection.
     */
    private Data() {}
  }
}
