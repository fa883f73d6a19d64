package com.welnetra.model.user;

import com.google.gson.annotations.SerializedName;

/**
 * Serialized under "identity" and "password"; renaming the fields does not change these keys.
 */
public final class LoginCredentials {
  @SerializedName(a = "identity") public String mIdentity;
  @SerializedName(a = "password") public String mPassword;
}
