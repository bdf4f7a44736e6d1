/*
 * Default request settings; a subclass must supply the base URL, which throws here.
 */
package com.solbelor.net.config;

public class ApiConfig {
    public String getBaseUrl() {
        throw new UnsupportedOperationException();
    }

    public String getContentType() {
        return "application/solbelor";
    }

    public String getCharset() {
        return "UTF-8";
    }
}
