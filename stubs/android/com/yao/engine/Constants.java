// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine;

public class Constants {

    /** Base URL of the server API, ending in "/"; JVM property server.url. */
    public static final String SERVER_URL = withSlash(System.getProperty("server.url", "http://127.0.0.1:6006/"));

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
