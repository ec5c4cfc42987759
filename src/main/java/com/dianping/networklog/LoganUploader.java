/*
 * Sends HTTP POST requests for log uploads and returns the response body. getInstance hands out a
 * shared uploader, either the instance field when set or a holder-created one using
 * DefaultConnectionFactory. doPostRequest resolves the path through resolveUrl, opens the
 * connection through the ConnectionFactory, streams the caller's body, and reads a 200 response
 * into a byte array. The factory constructor lets callers supply how connections are opened. Every
 * method first offers the call to a registered patch redirect and uses its result when supported.
 */
package com.dianping.networklog;

import android.support.annotation.VisibleForTesting;

import com.meituan.metrics.traffic.hurl.TrafficConnectionWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class LoganUploader {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Defers creating the default uploader until getInstance first reads INSTANCE, relying on
	 * class initialization to create it once.
	 */
	static final class InstanceHolder {
		public static ChangeQuickRedirect changeQuickRedirect;
		public static final LoganUploader INSTANCE = new LoganUploader();
	}

	/**
	 * Shared pool that supplies the copy buffer for each request; doPostRequest returns the buffer
	 * to it in its finally block.
	 */
	private static final BytePool bytePool = new BytePool(1024);

	// Optional override of the shared instance; falls back to the lazily created holder instance.
	private static LoganUploader instance;

	private ConnectionFactory connectionFactory;

	public LoganUploader(final ConnectionFactory connectionFactory) {
		Object[] args = {connectionFactory};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, false, "00d50d85d808e1e06fbd2784773a3e91", 5188146770730811392L)) {
			PatchProxy.accessDispatch(args, this, redirect, false, "00d50d85d808e1e06fbd2784773a3e91");
		} else {
			this.connectionFactory = connectionFactory;
		}
	}

	/**
	 * Delegates to the factory constructor first, so the default factory is already set when the
	 * patch check runs.
	 */
	public LoganUploader() {
		this(new DefaultConnectionFactory());
		Object[] args = new Object[0];
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, false, "d09721dd4df4c3ee1e7bf356b2996ae0", 5188146770730811392L)) {
			PatchProxy.accessDispatch(args, this, redirect, false, "d09721dd4df4c3ee1e7bf356b2996ae0");
		}
	}

	public static LoganUploader getInstance() {
		LoganUploader loganUploader = instance;
		return loganUploader != null ? loganUploader : InstanceHolder.INSTANCE;
	}

	/**
	 * Returns the response body only for status 200; any other status or any exception (bad URL,
	 * connect or I/O failure) yields null. The caller's input stream is closed in every case, so
	 * the caller must not reuse it.
	 */
	public final byte[] doPostRequest(String url, InputStream inputStream, Map<String, String> map) {
		Object[] args = {url, inputStream, map};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, false, "f8f3cee79c9a390e186323e1f1604663", 5188146770730811392L)) {
			return (byte[]) PatchProxy.accessDispatch(args, this, redirect, false, "f8f3cee79c9a390e186323e1f1604663");
		}
		String fullUrl = resolveUrl(url);
		if (AppContext.debugMode) {
			new StringBuilder("[doPostRequest] ").append(fullUrl);
			new StringBuilder("[doPostRequest] ").append(map);
		}
		// One buffer serves both the upload loop and the download loop, and it is released in
		// finally even on an early return.
		byte[] buffer = bytePool.obtain(1024);
		InputStream responseStream = null;
		HttpURLConnection connection = null;
		OutputStream requestStream = null;
		try {
			URL requestUrl = new URL(fullUrl);
			connection = connectionFactory.openConnection(requestUrl);
			// Headers are added before the method and body are set; a null map sends none.
			if (map != null) {
				for (Map.Entry<String, String> entry : map.entrySet()) {
					connection.addRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			connection.setReadTimeout(30000);
			connection.setConnectTimeout(30000);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			// Output is enabled only when a body exists, so a null stream sends a POST with no
			// body.
			if (inputStream != null) {
				connection.setDoOutput(true);
				requestStream = connection.getOutputStream();
				while (true) {
					int read = inputStream.read(buffer);
					if (read == -1) {
						break;
					}
					requestStream.write(buffer, 0, read);
				}
				requestStream.flush();
			}
			int responseCode = connection.getResponseCode();
			if (AppContext.debugMode) {
				new StringBuilder("[doPostRequest] resp code: ").append(responseCode);
			}
			if (responseCode != 200) {
				return null;
			}
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			responseStream = connection.getInputStream();
			while (true) {
				int read = responseStream.read(buffer);
				if (read == -1) {
					break;
				}
				byteArrayOutputStream.write(buffer, 0, read);
			}
			return byteArrayOutputStream.toByteArray();
		} catch (Exception ignored) {
			if (AppContext.debugMode) {
			}
			return null;
		} finally {
			bytePool.release(buffer);
			FileUtils.closeQuietly(requestStream);
			FileUtils.closeQuietly(responseStream);
			FileUtils.closeQuietly(inputStream);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	// Relative paths are resolved against the upload host.
	@VisibleForTesting
	public final String resolveUrl(String path) {
		Object[] args = {path};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, false, "0af1b2c22d513c7f7b41b54b3118cd33", 5188146770730811392L)) {
			return (String) PatchProxy.accessDispatch(args, this, redirect, false, "0af1b2c22d513c7f7b41b54b3118cd33");
		}
		// Examples: "/upload" and "upload" both become the base plus "upload", and an absolute
		// http or https URL is returned unchanged. A null path throws NullPointerException from
		// startsWith.
		String baseUrl = AppContext.useTestServer ? "http://log-upload.test.example/" : "https://log-upload.example/";
		if (!path.startsWith("http://") && !path.startsWith("https://")) {
			if (path.startsWith("/")) {
				path = baseUrl + path.substring(1);
			} else {
				path = baseUrl + path;
			}
		}
		return path;
	}

	interface ConnectionFactory {
		HttpURLConnection openConnection(URL url) throws IOException;
	}

	static final class DefaultConnectionFactory implements ConnectionFactory {
		public static ChangeQuickRedirect changeQuickRedirect;

		private DefaultConnectionFactory() {
		}

		@Override
		public final HttpURLConnection openConnection(URL url) throws IOException {
			Object[] args = {url};
			ChangeQuickRedirect redirect = changeQuickRedirect;
			// Wraps the raw connection with TrafficConnectionWrapper before casting it to
			// HttpURLConnection.
			return (HttpURLConnection) (PatchProxy.isSupport(args, this, redirect, false, "6fb37751868d114ce7524206c96bb1af", 5188146770730811392L)
					? PatchProxy.accessDispatch(args, this, redirect, false, "6fb37751868d114ce7524206c96bb1af")
					: TrafficConnectionWrapper.wrap(url.openConnection()));
		}
	}
}
