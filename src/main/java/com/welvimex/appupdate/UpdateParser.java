/*
 * Turns the update JSON into an UpdateAppBean. Each known key is read with an opt getter, so a
 * missing key gives an empty string or false rather than an exception.
 */
package com.welvimex.appupdate;

import org.json.JSONObject;

/**
 * 默认更新数据格式解析器
 */
public final class UpdateParser {


    protected static UpdateAppBean parse(String json) {
        UpdateAppBean distribute = new UpdateAppBean();
        // Malformed JSON is printed and swallowed. The bean is still returned, with every field
        // null or false, so this never returns null.
        try {
            JSONObject object = new JSONObject(json);
            distribute.update = object.optString("update");
            distribute.originRes = json;
            distribute.newVersion = object.optString("new_version");
            distribute.apkFileUrl = object.optString("apk_file_url");
            distribute.targetSize = object.optString("target_size");
            distribute.updateLog = object.optString("update_log");
            distribute.constraint = object.optBoolean("constraint");
            distribute.newMd5 = object.optString("new_md5");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return distribute;
    }


}
