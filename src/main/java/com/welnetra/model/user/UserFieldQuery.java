/*
 * Query listing the profile "fields" to fetch, alongside the "id_list" inherited from BaseModel.
 */
package com.welnetra.model.user;

import com.google.gson.annotations.SerializedName;
import com.welnetra.model.BaseModel;

import java.util.List;

public final class UserFieldQuery extends BaseModel<UserFieldQuery> {
    @SerializedName("fields")
    public List<String> mFieldList;
}
