package com.solbelor.net.http;

import com.solbelor.net.RequestSender;
import com.solbelor.net.config.ApiConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Posts JSON bodies to paths under the config's base URL and returns the response body.
 */
public final class HttpRequestSender implements RequestSender {
	private final ApiConfig config;

	public HttpRequestSender(ApiConfig config) throws URISyntaxException {
		this.config = config;
		new URI(config.getBaseUrl());
	}

	@Override
	public String post(String requestUri, String json) throws IOException, URISyntaxException {
		// The base URL is read on every call, so a changed setting takes effect at once.
		URI uri = new URI(config.getBaseUrl()).resolve(requestUri);
		HttpURLConnection conn = (HttpURLConnection) uri.toURL().openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					config.getContentType() + "; charset=" + config.getCharset());
			OutputStream out = conn.getOutputStream();
			out.write(json.getBytes(config.getCharset()));
			out.close();
			if (conn.getResponseCode() / 100 != 2) {
				throw new IOException("HTTP " + conn.getResponseCode() + " from " + uri);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString(config.getCharset());
		} finally {
			conn.disconnect();
		}
	}
}
