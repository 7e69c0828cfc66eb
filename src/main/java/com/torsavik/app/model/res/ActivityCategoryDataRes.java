/*
 * Holds the list of activity categories; each entry pairs an int id with a display name, and the
 * types only expose getters with no conversion or checks.
 */
package com.torsavik.app.model.res;

import java.util.List;

/**
 * Activity categories; same shape as the news categories.
 */
public class ActivityCategoryDataRes {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String category_name;

        public int getId() {
            return id;
        }

        public String getCategory_name() {
            return category_name;
        }
    }
}
