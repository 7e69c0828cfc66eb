/*
 * Describes one page of an activity category: a total count plus the items on this page. Items
 * carry both cover_image and list_image, a video link, and product-relation fields; is_favorite is
 * their only writable field.
 */
package com.torsavik.app.model.res;

import java.util.List;

/**
 * One page of an activity category. content_type 1 is an activity article, 2 a roadshow video.
 */
public class GetActivityListRes {

    /**
     * Total across all pages; list holds only this page, so list.size() can be smaller.
     */
    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Unlike CategoryContentListDataRes.ListBean, this type does not extend
     * HomePageDataRes.InformationBean, so the same fields are declared again and an item of one
     * type cannot be passed where the other is expected.
     */
    public static class ListBean {

        private int id;
        private String title;
        private int content_type;
        private String cover_image;
        private String list_image;
        private String video_url;
        private String created_at;
        /**
         * 1 when the logged-in user has it in the collection; the list flips it locally after a
         * favorite/cancelFavorite call.
         */
        private int is_favorite;
        private int is_relate_product;
        private String product_name;
        private String detail_address;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getContent_type() {
            return content_type;
        }

        public String getCover_image() {
            return cover_image;
        }

        public String getList_image() {
            return list_image;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(int is_favorite) {
            this.is_favorite = is_favorite;
        }

        public int getIs_relate_product() {
            return is_relate_product;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getDetail_address() {
            return detail_address;
        }
    }
}
