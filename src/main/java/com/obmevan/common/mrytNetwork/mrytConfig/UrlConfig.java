/*
 * Holds the server address: BASE_URL resolves through DOMAIN_NAME to URL_ONLINE, and URL_TEST is
 * not referenced.
 */
package com.obmevan.common.mrytNetwork.mrytConfig;

public class UrlConfig {
    private static final String URL_ONLINE = "https://app.example/";
    private static final String URL_TEST = "https://app.example/";
    public static final String DOMAIN_NAME = URL_ONLINE;
    public static final String BASE_URL = DOMAIN_NAME;
}
