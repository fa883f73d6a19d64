/*
 * Models the server's code/msg/data reply and builds it either from a BaseResponse or by decoding
 * JSON in two stages. parse and parseList first read the whole reply with data kept as a raw
 * JsonElement, then convert data to the requested class. A failure in that second stage yields
 * code 1000, the exception message and null data, and the server's code and msg are not kept.
 */
package com.welnetra.json.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.welnetra.json.JsonUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * <p><b>Purpose: </b>解析请求服务器返回字段</p>
 */
public class ApiResult<T> {

    /**
     * The TypeToken captures ApiResult<JsonElement>, so the first stage leaves data undecoded.
     */
    private static final Type responseType = new com.google.gson.reflect.TypeToken<ApiResult<JsonElement>>() {
    }.getType();

    @SerializedName(value = "code")
    public final int mCode;
    @SerializedName(value = "msg")
    public final String mMsg;
    @SerializedName(value = "data")
    public T mData;

    public static <D extends BaseResponse> ApiResult<D>
    success(D data) {
        // Code and message come from the response's transient fields, e.g. 0 and "success" after
        // markSuccess.
        ApiResult<D> result = new ApiResult<>(
                data.resultCode, data.resultMessage);
        result.mData = data;
        return result;
    }

    private static <D> ApiResult<D>
    of(int code, String message, D data) {
        ApiResult<D> result = new ApiResult<>(code, message);
        result.mData = data;
        return result;
    }

    public static ApiResult failure(int code, String message) {
        return new ApiResult(code, message);
    }

    public static <T> ApiResult<T> parse(String json, Class<T> clazz) {
        // Exceptions while reading the outer reply are outside the try and reach the caller.
        ApiResult<JsonElement> result = JsonUtil.fromJson(json, responseType);
        try {
            return of(result.mCode, result.mMsg,
                    JsonUtil.fromJsonElement(result.mData, clazz));
        } catch (Exception e) {
            return of(1000,
                    "parse json error ->" + e.getMessage(),
                    null);
        }
    }

    public static <T> ApiResult<List<T>> parseList(String json, Class<T> clazz) {
        ApiResult<JsonElement> result = JsonUtil.fromJson(json, responseType);
        try {
            return of(result.mCode, result.mMsg,
                    JsonUtil.fromJsonList(result.mData, clazz));
        } catch (Exception e) {
            return of(1000,
                    "parse json error ->" + e.getMessage(),
                    null);
        }
    }

    private ApiResult(int code, String message) {
        mCode = code;
        mMsg = message;
    }
}
