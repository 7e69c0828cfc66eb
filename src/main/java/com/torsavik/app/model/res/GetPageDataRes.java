package com.torsavik.app.model.res;

/**
 * A text page (type 1 disclaimer, type 2 double-record statement) with how often it is shown.
 */
public class GetPageDataRes {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {

        private String text;
        private int day;
        private int frequent;

        public String getText() {
            return text;
        }

        public int getDay() {
            return day;
        }

        public int getFrequent() {
            return frequent;
        }
    }
}
