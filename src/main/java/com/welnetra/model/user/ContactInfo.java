/*
 * Contact details (name, phone, zip code, address, email) mapped from JSON. Each field is public
 * and also has a getter that returns it unchanged, which is null when the key was absent.
 */
package com.welnetra.model.user;

import com.google.gson.annotations.SerializedName;

public final class ContactInfo {
    @SerializedName("name") public String name;
    @SerializedName("phone") public String phone;
    /**
     * The Java field is zipCode, but the JSON key is the lowercase "zipcode".
     */
    @SerializedName("zipcode") public String zipCode;
    @SerializedName("address") public String address;
    @SerializedName("email") public String email;

    public final String getName() {
        return this.name;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getZipCode() {
        return this.zipCode;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getEmail() {
        return this.email;
    }
}
