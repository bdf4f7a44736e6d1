package com.solbelor.net;

import java.io.IOException;
import java.net.URISyntaxException;

public interface RequestSender {
	/**
	 * Posts the json body to the given request path.
	 *
	 * @return json string
	 */
	public String post(String requestUri, String json) throws IOException, URISyntaxException;
}
