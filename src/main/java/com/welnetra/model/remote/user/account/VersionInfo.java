/*
 * Response carrying one version string under the version key.
 */
package com.welnetra.model.remote.user.account;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

public class VersionInfo extends BaseResponse<VersionInfo> {
    // 版本号
    @SerializedName("version")
    public String version;
}
