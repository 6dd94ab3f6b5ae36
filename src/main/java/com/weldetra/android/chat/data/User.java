/*
 * Holds one users/{id} node from the realtime database; entityId comes from the node's key, not
 * from its fields.
 */
package com.weldetra.android.chat.data;

import java.io.Serializable;

/** A chat user as stored under users/{entityId}; entityId is the chat (Firebase) user id. */
public class User implements Serializable {
  public String entityId;
  public long rawUid;
  public String firstName;
  public String lastName;
  public String profileImage;

  public String getEntityId() {
    return entityId;
  }

  public String getRawUid() {
    return String.valueOf(rawUid);
  }

  public long getRawUidLong() {
    return rawUid;
  }

  public String getFirstName() {
    return firstName;
  }

  /**
   * An empty or null last name gives the first name alone: Ann and Lee give "Ann Lee", Ann and ""
   * give "Ann".
   */
  public String getFullName() {
    return lastName == null || lastName.isEmpty() ? firstName : firstName + " " + lastName;
  }

  public String getProfileImage() {
    return profileImage;
  }
}
