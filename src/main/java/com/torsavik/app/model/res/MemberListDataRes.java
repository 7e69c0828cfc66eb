/*
 * Models the VIP page as groups keyed by string, plus a total count; each group's list is read in
 * order, header row first, then its items. Headers and items share one row type, so header rows
 * carry the same fields as items and the type field tells them apart.
 */
package com.torsavik.app.model.res;

import java.util.List;
import java.util.Map;

/**
 * The VIP page, grouped: each map entry is one group whose rows are a header (type 1) followed by
 * its items (type 2).
 */
public class MemberListDataRes {

    private int count;
    /**
     * Declared by interface only; the order in which groups are iterated depends on the concrete
     * map that fills this field.
     */
    private Map<String, List<ListBean>> map;

    public int getCount() {
        return count;
    }

    public Map<String, List<ListBean>> getMap() {
        return map;
    }

    public static class ListBean {

        private int id;
        /**
         * 1 header, 2 row.
         */
        private int type;
        private String title;
        private String list_image;
        /**
         * Named create_date here, while the other beans in this package use created_at.
         */
        private String create_date;
        private int is_favorite;
        private String detail_address;
        private int is_relate_product;
        private String product_name;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getList_image() {
            return list_image;
        }

        public String getCreate_date() {
            return create_date;
        }

        public int getIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(int is_favorite) {
            this.is_favorite = is_favorite;
        }

        public String getDetail_address() {
            return detail_address;
        }

        public int getIs_relate_product() {
            return is_relate_product;
        }

        public String getProduct_name() {
            return product_name;
        }
    }
}
