/*
 * Reads the stored account from a preferences store named per process. It covers the token triple,
 * its save time and lifetime, the session state, the login source and the profile strings. The
 * class keeps no fields of its own, so each getter reads the store when it is called. Several
 * getters are plain aliases that return another getter's value.
 */
package com.welnetra.od.core.module.account;

import com.welnetra.api.TokenHelper;
import com.welnetra.base.device.DeviceUtils;
import com.welnetra.json.model.ApiService;
import com.welnetra.storage.FeedbackBase;

/**
 * The stored account: the token triple of the last validate/register/login (AD%token), when it
 * was saved and how long it lasts, the login source and the profile fields the query returned.
 * AccountRequestManager writes it; everything else reads it through ServiceLocator.
 */
public final class AccountService extends FeedbackBase {

    private AccountService() {
        // The store name is built from the process name, so each process reads its own set of
        // account values.
        super("AD" + DeviceUtils.getProcessName());
    }

    /**
     * The triple sent as "token" in every request envelope; null before the first validate.
     */
    public final ApiService getApiService() {
        return TokenHelper.decode(getString("AD%token", null));
    }

    public final ApiService getAccount() {
        return getApiService();
    }

    /**
     * AD%isPayTypeExpire holds half the token's lifetime in seconds, so the token is renewed
     * half-way through; no token counts as expired.
     */
    public final boolean isTokenExpired() {
        if (getApiService() == null) {
            return true;
        }
        // Multiplying by 1000L makes the product a long, so a large second count cannot overflow
        // int; 3600 gives 3,600,000 ms. A missing value gives 0, which makes any stored token
        // expired at once.
        long lifetime = getInt("AD%isPayTypeExpire", 0) * 1000L;
        // The age is measured from AD%saved^time. With a lifetime of 3,600,000 ms, a token saved
        // 3,000,000 ms ago is still fresh and one saved 3,600,000 ms ago is expired, because the
        // test uses >=.
        return System.currentTimeMillis() - getLong("AD%saved^time") >= lifetime;
    }

    /**
     * A session of a registered account; the guest session of a plain validate is not one.
     */
    public final boolean isLoggedIn() {
        String state = getString("AD%state", null);
        // A missing state counts as logged out. A session needs both a token and a state other
        // than guest.
        return getApiService() != null && state != null && !"guest".equals(state);
    }

    public final boolean isLogin() {
        return isLoggedIn();
    }

    public final boolean isActive() {
        return isLoggedIn();
    }

    /**
     * The source of the last login ("facebook", "google", "email" or "server").
     */
    public final String getLoginType() {
        return getString("AD%login^from", "");
    }

    public final String getNickname() {
        return getString("AD%username", "");
    }

    /**
     * The name the account signs in with, which is its e-mail.
     */
    public final String getUsername() {
        // Reads AD%email, so the username always equals the stored e-mail and has no key of its
        // own.
        return getEmail();
    }

    public final String getEmail() {
        return getString("AD%email", "");
    }

    public final String getPhone() {
        return getString("AD%phone", "");
    }

    public final String getAvatarUrl() {
        return getString("AD%user_avatar", "");
    }

    public final String getAvatar() {
        return getAvatarUrl();
    }

    /**
     * The stored post_info_list: a JSON list of addresses.
     */
    public final String getAddressJson() {
        return getString("AD%postInfo", "");
    }
}
