/*
 * Describes one queued account request. The type chooses the manager's path and data carries its
 * payload, while the manager fills in extra for types 2, 5, 6, 8 and 9.
 */
package com.welnetra.od.core.module.account;

import com.welnetra.model.user.SyncRequest;
import com.welnetra.od.core.module.account.auth.TaskExtra;

/**
 * type picks the manager's first step, and data must match it: 2 LoginCredentials, 3 LoginRequest, 4
 * UserFieldQuery, 10 SyncRequest, or the cast in AccountRequestManager fails.
 */
public final class AccountTask<T> {
    public final int type;
    public final T data;
    public TaskExtra extra;

    public AccountTask(int type, T data) {
        this.type = type;
        this.data = data;
    }


    public static AccountTask loginTask() {
        return new AccountTask(1, null);
    }

    /**
     * Code 5 gives type 5; any other code gives type 6.
     */
    public static AccountTask forCode(int code) {
        switch (code) {
            case 5:
                return new AccountTask(5, null);
            default:
                return new AccountTask(6, null);
        }
    }

    /**
     * Mode 9 gives type 9; any other mode gives type 8.
     */
    public static AccountTask forMode(int mode) {
        switch (mode) {
            case 9:
                return new AccountTask(9, null);
            default:
                return new AccountTask(8, null);
        }
    }

    public static AccountTask forResult(SyncRequest data) {
        return new AccountTask(10, data);
    }

}
