package com.torsavik.app.model.res;

import java.util.List;

/**
 * Chart points of a product (list) and of the 沪深 index (hu_shen) over the same dates.
 */
public class ProductTrendDataRes {

    private List<ListBean> list;
    private List<ListBean> hu_shen;

    public List<ListBean> getList() {
        return list;
    }

    public List<ListBean> getHu_shen() {
        return hu_shen;
    }

    public static class ListBean {

        /**
         * The date, as text.
         */
        private String x;
        private double y;

        public String getX() {
            return x;
        }

        public double getY() {
            return y;
        }
    }
}
