package com.torsavik.app.model.res;

import java.util.List;

/**
 * Examples of acceptable asset proofs, each a caption and a sample image.
 */
public class IncomeTemplateRes {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String text;
        private String example_image;

        public String getText() {
            return text;
        }

        public String getExample_image() {
            return example_image;
        }
    }
}
