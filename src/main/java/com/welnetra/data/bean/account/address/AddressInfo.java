package com.welnetra.data.bean.account.address;

/**
 * One entry of the account's stored address list (AccountService.getAddressJson), read by Gson.
 */
public class AddressInfo {
    private String receiver;
    private String phone;
    private String postcode;
    private String address;
    private String email;

    public final String getReceiver() { return receiver; }

    public final String getPhone() { return phone; }

    public final String getPostcode() { return postcode; }

    public final String getAddress() { return address; }

    public final String getEmail() { return email; }
}
