/*
 * Base for request bodies that carry a JSON "id_list" array of string identifiers.
 */
package com.welnetra.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseModel<T extends BaseModel> {
    @SerializedName("id_list")
    public List<String> mIdList;
}
