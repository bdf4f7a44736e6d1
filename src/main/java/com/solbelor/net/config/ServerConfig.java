package com.solbelor.net.config;

public final class ServerConfig extends ApiConfig {
	protected String baseUrl = "http://203.0.113.10:8080/gamebox-server/";

    @Override
    public final String getBaseUrl() {
        return this.baseUrl;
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
