/*
 * Update check response with the update flag text, new version, file url, target size, hash and
 * log. All of these are private and have no accessors here.
 */
package com.welnetra.model.remote.user.account;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

public class AppUpdate extends BaseResponse<AppUpdate>{
    @SerializedName("update")
    private String update;

    @SerializedName("new_version")
    private String new_version;

    /**
     * A primitive boolean, so a response without constraint reads as false.
     */
    @SerializedName("constraint")
    private boolean constraint;

    @SerializedName("apk_file_url")
    private String apk_file_url;

    @SerializedName("target_size")
    private String target_size;

    @SerializedName("new_md5")
    private String new_md5;

    @SerializedName("update_log")
    private String updata_log;

}
