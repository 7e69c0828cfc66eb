package com.torsavik.app.model.res;

/**
 * One news or activity item, read for its share title, HTML content and cover.
 */
public class InfomationDetail {

    private InformationBean information;

    public InformationBean getInformation() {
        return information;
    }

    public static class InformationBean {

        private String title;
        private String content;
        private String cover_image;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCover_image() {
            return cover_image;
        }
    }
}
