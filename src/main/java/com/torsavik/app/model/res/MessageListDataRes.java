package com.torsavik.app.model.res;

import java.util.List;

/**
 * One page of the user's messages with the total count.
 */
public class MessageListDataRes {

    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String title;
        private String content;
        private String created_at;
        /**
         * 0 no result yet, 1 passed, anything else failed.
         */
        private int status;
        private ProductBean product;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getStatus() {
            return status;
        }

        public ProductBean getProduct() {
            return product;
        }

        /**
         * The product the message is about.
         */
        public static class ProductBean {

            private String product_name;

            public String getProduct_name() {
                return product_name;
            }
        }
    }
}
