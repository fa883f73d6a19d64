/*
 * Carries five client strings as public fields; Gson writes each under its annotated key, for
 * example mPkgVersion as pkg_version and mPkg as pkg.
 */
package com.welnetra.json.model;

import com.google.gson.annotations.SerializedName;

/**
 * The client description sent as "info" in every request body.
 */
public final class RequestInfo {

    @SerializedName("platform")
    public String mPlatform;
    @SerializedName("version")
    public String mVersion;
    @SerializedName("pkg")
    public String mPkg;
    @SerializedName("identity")
    public String mIdentity;
    @SerializedName("pkg_version")
    public String mPkgVersion;
}
