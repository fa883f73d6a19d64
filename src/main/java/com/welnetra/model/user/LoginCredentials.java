/*
 * Login body that pairs an "identity" string with a password.
 */
package com.welnetra.model.user;

import com.google.gson.annotations.SerializedName;

public final class LoginCredentials {
  @SerializedName("identity") public String mIdentity;
  @SerializedName("password") public String mPassword;
}
