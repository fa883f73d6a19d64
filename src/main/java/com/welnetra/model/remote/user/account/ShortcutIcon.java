/*
 * Shortcut entry that gives an icon and a url, both held as public strings.
 */
package com.welnetra.model.remote.user.account;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

public class ShortcutIcon extends BaseResponse<ShortcutIcon>{
    @SerializedName("icon")
    public String icon;
    @SerializedName("url")
    public String url;
}
