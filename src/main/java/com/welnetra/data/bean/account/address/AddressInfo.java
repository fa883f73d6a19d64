/*
 * Holds one postal contact as five strings, set once in the constructor and only read afterwards;
 * Gson maps each field to the JSON key of the same name.
 */
package com.welnetra.data.bean.account.address;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the account's stored address list (AccountService.getAddressJson): written by
 * the address form's save, read back by Gson.
 */
public class AddressInfo {
    @SerializedName("receiver") private String receiver;
    @SerializedName("phone") private String phone;
    @SerializedName("postcode") private String postcode;
    @SerializedName("address") private String address;
    @SerializedName("email") private String email;

    /**
     * MainPresenter builds it from form keys 10401 to 10405 in this order, after checking that
     * each is non-empty and that the e-mail matches the address pattern.
     */
    public AddressInfo(String receiver, String phone, String postcode, String address, String email) {
        this.receiver = receiver;
        this.phone = phone;
        this.postcode = postcode;
        this.address = address;
        this.email = email;
    }

    public final String getReceiver() { return receiver; }

    public final String getPhone() { return phone; }

    public final String getPostcode() { return postcode; }

    public final String getAddress() { return address; }

    public final String getEmail() { return email; }
}
