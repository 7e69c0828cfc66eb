/*
 * Holds the splash image entries from a server answer, each carrying only an image address.
 * Nothing here can change them.
 */
package com.torsavik.app.model.res;

import java.util.List;

/**
 * Splash images.
 */
public class SplashPageRes {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
