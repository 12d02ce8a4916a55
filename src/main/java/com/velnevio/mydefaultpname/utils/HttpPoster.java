/*
 * Every post goes through send, which builds the request on one shared client and turns any
 * failure into null; the overloads differ only in body and result. The multipart overload alone
 * retries, by calling itself with a higher attempt count.
 */
package com.velnevio.mydefaultpname.utils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import timber.log.Timber;

/**
 * Blocking HTTP POSTs of the sync handlers: a form of fields, a ready-made url-encoded string, or a
 * form with an image (multipart). Run them off the main thread.
 */
public class HttpPoster {

    private static final int MAX_ATTEMPTS = 3;

    private static final MediaType FORM = MediaType.get("application/x-www-form-urlencoded");
    private static final MediaType JPEG = MediaType.get("image/jpeg");

    /**
     * One client serves all posts, so its connection pool is reused; connecting and reading may
     * each take up to 60 seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .build();

    /** Posts the fields as a form; true when the server answers 2xx. */
    public static boolean post(String url, Map<String, String> params) {
        return send(url, form(params)) != null;
    }

    /** Posts an url-encoded body ("a=1&b=2"); the answer's text, or null when the post fails. */
    public static String post(String url, String postData) {
        // The string is sent as UTF-8 without changes, so the caller must already have encoded it.
        // A 2xx answer without a body gives an empty string, which is still distinct from the null
        // of a failure.
        return send(url, RequestBody.create(postData, FORM));
    }

    /**
     * Posts the fields and, when there is one, the image (part "photo", JPEG) as multipart form
     * data; a failed post is tried again until MAX_ATTEMPTS tries are made, counting from
     * attempt (the tries already made).
     */
    public static boolean post(String url, Map<String, String> params, byte[] imageData, int attempt) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values go out as empty strings, as in form.
            body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        if (imageData != null) {
            body.addFormDataPart("photo", "photo.jpg", RequestBody.create(imageData, JPEG));
        }
        if (send(url, body.build()) != null) {
            return true;
        }
        // Retries at once, with no pause: attempt 0 allows three tries in all, attempt 2 allows
        // one, and an attempt of 3 or more still gets its first try but no retry.
        return attempt + 1 < MAX_ATTEMPTS && post(url, params, imageData, attempt + 1);
    }

    private static RequestBody form(Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return form.build();
    }

    /** The answer's text when the server answers 2xx, else null. */
    private static String send(String url, RequestBody body) {
        Request request = new Request.Builder().url(url).post(body).build();
        // try-with-resources closes the response on every path, so the connection goes back to the
        // pool.
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                Timber.w("POST %s answered %d", url, response.code());
                return null;
            }
            ResponseBody responseBody = response.body();
            // string reads the whole body into memory.
            return responseBody == null ? "" : responseBody.string();
        } catch (IOException | RuntimeException e) {
            Timber.w(e, "POST failed: %s", url);
            return null;
        }
    }
}
