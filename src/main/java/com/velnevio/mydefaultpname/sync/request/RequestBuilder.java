/*
 * Sends a blocking GET through the application's shared OkHttp client and streams the body
 * straight into a SAX parser, so the handler sees elements as they arrive. url() only stores a
 * fallback address; execute() picks the address, checks the response, parses it and reports the
 * outcome as a boolean. Every failure is logged with Timber instead of being thrown.
 */
package com.velnevio.mydefaultpname.sync.request;

import com.velnevio.mydefaultpname.EventScribeApplication;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import timber.log.Timber;

/**
 * A GET request whose XML answer a SAX handler reads as it streams in, e.g.
 * {@code RequestBuilder.create().url(url).execute(url, handler)}. Blocks: run it off the main
 * thread.
 */
public class RequestBuilder {

	private String url;

	public static RequestBuilder create() {
		return new RequestBuilder();
	}

	public RequestBuilder url(String url) {
		this.url = url;
		return this;
	}

	/**
	 * Requests url (the one given to {@link #url(String)} when null) and parses the answer with
	 * handler; true when the server answered 2xx and the XML was read to the end.
	 */
	public boolean execute(String url, DefaultHandler handler) {
		// An explicit argument wins, and the stored url is used only when the argument is null;
		// e.g. after url(a), execute(null, h) requests a and execute(b, h) requests b.
		String target = url != null ? url : this.url;
		Request request = new Request.Builder().url(target).build();
		// try-with-resources closes the response, and with it the body, on every path, including
		// parse errors.
		try (Response response = EventScribeApplication.getHttpClient().newCall(request).execute()) {
			ResponseBody body = response.body();
			if (!response.isSuccessful() || body == null) {
				Timber.w("request failed (%d): %s", response.code(), target);
				return false;
			}
			try (InputStream in = body.byteStream()) {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setNamespaceAware(true); // the handlers read localName, which only a namespace-aware parser gives
				factory.newSAXParser().parse(new InputSource(in), handler);
			}
			return true;
		} catch (Exception e) {
			Timber.w(e, "request failed: %s", target);
			return false;
		}
	}
}
