package com.welnetra.json.model;

import com.google.gson.annotations.Expose;

/**
 * <p> Base of responses carrying a result code and message, both excluded from JSON </p>
 */
public abstract class BaseResponse<T> {

    @Expose(serialize = false, deserialize = false)
    transient String resultMessage;
    @Expose(serialize = false, deserialize = false)
    public transient int resultCode;

    /**
     * Sets code 0 and message "success" and returns this cast to T, so T must be the subclass
     * itself.
     */
    @SuppressWarnings("unchecked")
    public final T markSuccess() {
        resultCode = 0;
        resultMessage = "success";
        return (T) this;
    }
}
