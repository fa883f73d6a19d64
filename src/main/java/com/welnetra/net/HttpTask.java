/*
 * Wraps one OkHttp request as a builder-style task: a caller gets it from newRequest, sets the
 * target with url, attaches a JSON envelope with post and calls execute, which enqueues the call
 * asynchronously. When OkHttp finishes, the handler stores the response or the IOException in the
 * task and calls HttpTaskCallback.onComplete. The body readers must be used inside onComplete,
 * because the response is closed right after it returns. The executed flag blocks a second enqueue
 * until the first call completes.
 */
package com.welnetra.net;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.os.Build;

import com.welnetra.base.device.StringUtils;
import com.welnetra.base.ui.AppContext;
import com.welnetra.json.JsonUtil;
import com.welnetra.json.model.ApiResult;
import com.welnetra.json.model.ApiService;
import com.welnetra.json.model.DataEnvelope;
import com.welnetra.json.model.Paginator;
import com.welnetra.json.model.RequestInfo;
import com.welnetra.config.UserAgentHolder;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

public final class HttpTask {

    private static final String TAG = "b";

    private final OkHttpClient client;
    private final HttpTaskCallback callback;
    private final Request.Builder requestBuilder;

    /**
     * Set from enqueue until the handler runs; execute refuses to start while it is true.
     */
    private transient boolean executed;
    /**
     * Result of the latest completion: exactly one of response and exception is non-null, response
     * for any HTTP reply whatever its status, exception for a transport failure.
     */
    private Response response;
    private IOException exception;

    private final Callback responseHandler = new Callback() {

        @Override
        public void onFailure(Call call, IOException e) {
            complete(null, e);
        }

        @Override
        public void onResponse(Call call, Response response) {
            complete(response, null);
        }

        // executed is cleared before the callback so onComplete may call execute again on the same
        // task; closing comes after the callback so the body stays readable inside it.
        private void complete(Response response, IOException e) {
            executed = false;
            HttpTask.this.response = response;
            HttpTask.this.exception = e;
            callback.onComplete(HttpTask.this);
            if (HttpTask.this.response != null) {
                HttpTask.this.response.close();
            }
        }
    };

    public interface HttpTaskCallback {

        void onComplete(HttpTask task);
    }

    public static HttpTask newRequest(OkHttpClient client, HttpTaskCallback callback) {
        return new HttpTask(client, callback);
    }

    private HttpTask(OkHttpClient client, HttpTaskCallback callback) {
        this.client = client;
        this.callback = callback;
        Request.Builder requestBuilder = new Request.Builder();
        // The user agent is built once and shared by all requests
        if (UserAgentHolder.userAgent == null) {
            // The locale supplies the language-country part, e.g. en and US give "en-US" in the
            // agent string.
            Locale locale = AppContext.getLocale();
            UserAgentHolder.userAgent = String.format(
                    "OD/%s (Linux; Android %s; %s-%s; %s Build/%s)",
                    "3.0.8.643", Build.VERSION.RELEASE,
                    locale.getLanguage(), locale.getCountry(),
                    Build.MODEL, Build.ID);
        }
        // Set on the shared builder, so every request built from this task carries it.
        requestBuilder.header("User-Agent", UserAgentHolder.userAgent);
        this.requestBuilder = requestBuilder;
        this.executed = false;
    }

    public HttpTask url(String url) {
        if (url == null) {
            throw new NullPointerException("url == null");
        }
        // WebSocket schemes are mapped onto their HTTP counterparts
        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            url = "http:" + url.substring(3);
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            url = "https:" + url.substring(4);
        }
        requestBuilder.url(HttpUrl.get(url));
        return this;
    }

    public HttpTask url(HttpUrl url) {
        requestBuilder.url(url);
        return this;
    }

    /**
     * Same as the four-argument post with no paginator, so the body carries "paginator": null.
     */
    public HttpTask post(RequestInfo info, ApiService token, Object data) {
        return post(info, token, data, null);
    }

    public boolean execute() {
        // Returns false while a previous call is still in flight.
        if (HttpTask.this.executed) {
            return false;
        }
        // The request is built only now, so earlier url and post calls apply in any order, and a
        // later execute resends the same request from the reused builder.
        Request request = requestBuilder.build();
        Object[] origin = new Object[]{request.method(), request.url().toString()};
        Call call = client.newCall(request);
        HttpTask.this.executed = true;
        // enqueue runs the call on OkHttp's dispatcher threads, so the callback runs off the
        // calling thread.
        call.enqueue(responseHandler);
        return true;
    }

    public boolean isSuccessful() {
        // Any 2xx status counts, e.g. 204 is true and 304 false; after a transport failure
        // response is null and the result is false.
        return response != null && response.code() >= 200 && response.code() < 300;
    }

    public byte[] bodyBytes() {
        byte[] data = null;
        try {
            // Needs a response from onResponse, since after onFailure response is null and this
            // throws; a read failure returns null.
            ResponseBody responseBody = response.body();
            // An OkHttp body can be read only once, so a response is read with either this or
            // bodyString, not both.
            data = responseBody.bytes();
        } catch (IOException e) {
            new StringBuilder("read response exception -> [").append(e.getMessage()).append("]");
        }
        return data;
    }

    /**
     * Reply with body string format content
     *
     * @return the body string content
     */
    public String bodyString() {
        String content = null;
        try {
            ResponseBody responseBody = response.body();
            // string() decodes with the Content-Type charset, falling back to UTF-8; content stays
            // null when there is no body or reading fails.
            content = responseBody != null ?
                    responseBody.string() : null;
            if (responseBody != null) {
                responseBody.close();
            }
        } catch (IOException e) {
            new StringBuilder("read response exception -> [").append(e.getMessage()).append("]");
        }
        Object[] data = new Object[]{content};
        return content;
    }

    public <T> T bodyAs(Class<T> clazz) {
        String json = bodyString();
        // When StringUtils.isEmpty reports the text empty, null is returned without parsing;
        // otherwise only the @SerializedName fields of clazz are filled.
        return StringUtils.isEmpty(json) ? null : JsonUtil.fromJson(json, clazz);
    }

    public <T> ApiResult<T> bodyAsResult(Class<T> clazz) {
        String json = bodyString();
        // ApiResult.parse gives code 1000 when the data member cannot be converted to clazz.
        return StringUtils.isEmpty(json) ? null : ApiResult.parse(json, clazz);
    }

    public <T> ApiResult<List<T>> bodyAsList(Class<T> clazz) {
        String json = bodyString();
        // Each array element is decoded as clazz; a conversion failure gives code 1000 and null
        // data.
        return StringUtils.isEmpty(json) ? null : ApiResult.parseList(json, clazz);
    }

    public HttpTask post(RequestInfo info, ApiService token, Object data, Paginator paginator) {
        // Written by the annotation-only Gson, so fields of data without @SerializedName are
        // dropped and null members appear as explicit null entries.
        final String body = JsonUtil.toJson(new DataEnvelope<>(info, token, data, paginator));
        Object[] content = new Object[]{body};
        MediaType contentType = MediaType.get("application/json");
        Charset charset = StandardCharsets.UTF_8;
        // If the media type has no charset, the UTF-8 fallback is used and "; charset=utf-8" is
        // appended, e.g. "application/json; charset=utf-8".
        if (contentType != null) {
            charset = contentType.charset();
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
                contentType = MediaType.get(contentType.toString() + "; charset=utf-8");
            }
        }
        // The byte array is encoded with the resolved charset, so the declared charset and the
        // actual bytes agree.
        RequestBody requestBody = RequestBody.create(contentType, body.getBytes(charset));
        // Sets the method to POST and replaces any body from an earlier post call on this task.
        requestBuilder.post(requestBody);
        return this;
    }
}
