package com.solbelor.net.config;

public final class ServerConfig extends ApiConfig {
	protected String baseUrl = "http://203.0.113.10:8080/gamebox-server/";
	/** System property that replaces baseUrl, e.g. to reach a local stand-in server. */
	public static final String BASE_URL_PROPERTY = "gamebox.server.url";

    @Override
    public final String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, this.baseUrl);
    }

    @Override
    public final String getContentType() {
        return "text/json";
    }

    @Override
    public final String getCharset() {
        return "UTF-8";
    }
}
