/*
 * Wraps one shared OkHttpClient in blocking helpers that turn every failure into false or null,
 * except post, which lets the caller's Callback read the response and throws on connection errors.
 */
package com.velnevio.mydefaultpname.network;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import timber.log.Timber;

/**
 * Plain HTTP requests of the app: GETs whose success is all that matters (sync pushes,
 * registrations), file downloads to a path, text reads, and form posts whose response a callback
 * reads. All calls block, so they run off the main thread.
 */
public class FileDownloader {

	/**
	 * One client for all calls shares its connection pool, and 60-second connect and read limits
	 * bound each stalled request.
	 */
	private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
			.connectTimeout(60L, TimeUnit.SECONDS)
			.readTimeout(60L, TimeUnit.SECONDS)
			.build();

	/** The context and conference are not needed for the request itself. */
	public FileDownloader(Context context) {
	}

	public FileDownloader(Context context, Conference conference) {
	}

	/**
	 * Posts the form to url and hands the response to the callback before returning. A failed
	 * connection throws.
	 */
	public void post(String url, RequestBody form, Callback callback) throws IOException {
		Call call = CLIENT.newCall(new Request.Builder().url(url).post(form).build());
		// The response is closed once the callback returns, so the callback must read the body
		// before then.
		try (Response response = call.execute()) {
			callback.onResponse(call, response);
		}
	}

	/** A GET that succeeds with a 2xx answer; the body is not read. */
	public static boolean download(String url) {
		// Closing the unread response releases the connection.
		try (Response response = get(url)) {
			return response.isSuccessful();
		} catch (Exception e) {
			Timber.w(e, "GET failed: %s", url);
			return false;
		}
	}

	/**
	 * Saves what url answers to path (written to a temporary file first, so a failed download
	 * leaves no partial file).
	 */
	public static boolean download(String url, String path) {
		File target = new File(path);
		// The temporary file sits beside the target, for example a.pdf.part next to a.pdf, so the
		// final rename stays in one directory.
		File temp = new File(path + ".part");
		try (Response response = get(url)) {
			// A non-2xx answer returns before any file is touched, which leaves an existing target
			// in place.
			if (!response.isSuccessful() || response.body() == null) {
				return false;
			}
			File dir = target.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			try (InputStream in = response.body().byteStream();
				 OutputStream out = new FileOutputStream(temp)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			}
			// The old file is removed first because File.renameTo onto an existing file is not
			// guaranteed to replace it.
			target.delete();
			return temp.renameTo(target);
		} catch (Exception e) {
			Timber.w(e, "download failed: %s", url);
			// Drops whatever part was written before the failure.
			temp.delete();
			return false;
		}
	}

	/** The text that url answers, or null when the request fails. */
	public static String downloadText(String url) {
		try (Response response = get(url)) {
			ResponseBody body = response.body();
			// string() reads the whole body into memory.
			return response.isSuccessful() && body != null ? body.string() : null;
		} catch (Exception e) {
			Timber.w(e, "GET failed: %s", url);
			return null;
		}
	}

	/** What url answers, as bytes, or null when the request fails. */
	public static byte[] downloadBytes(String url) {
		try (Response response = get(url)) {
			ResponseBody body = response.body();
			return response.isSuccessful() && body != null ? body.bytes() : null;
		} catch (Exception e) {
			Timber.w(e, "GET failed: %s", url);
			return null;
		}
	}

	/** True when url answers exactly the expected text (surrounding white space aside). */
	public static boolean checkResponse(String url, String expected) {
		String text = downloadText(url);
		// For example, an answer of "OK\n" matches an expected "OK", and a failed request never
		// matches.
		return text != null && text.trim().equals(expected);
	}

	private static Response get(String url) throws IOException {
		// Blocks until the response headers arrive; every caller closes the returned response with
		// try-with-resources.
		return CLIENT.newCall(new Request.Builder().url(url).build()).execute();
	}
}
