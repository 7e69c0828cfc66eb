/*
 * Models one page of the user's favorites: the outer object holds a FavoriteBean, which carries a
 * total count and this page's items. Each item has a content type, media links, product-relation
 * fields and an is_favorite flag. That flag is the only writable field, so a screen can mark an
 * item as removed or re-added in place without fetching the page again.
 */
package com.torsavik.app.model.res;

import java.util.List;

/**
 * One page of the user's collection (articles or videos, as asked by type).
 */
public class FetchFavoriteDataRes {

    private FavoriteBean favorite;

    public FavoriteBean getFavorite() {
        return favorite;
    }

    public static class FavoriteBean {

        /**
         * Total count reported with the page; list holds only this page's items, so its size can
         * be smaller.
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            /**
             * 1 article, 2 video.
             */
            private int content_type;
            private String title;
            private String list_image;
            private String video_url;
            private String created_at;
            /**
             * The only field here with a setter, so a list can flip it in place after a favorite
             * call; every other field stays as received.
             */
            private int is_favorite;
            private int is_relate_product;
            private String product_name;
            private String detail_address;

            public int getId() {
                return id;
            }

            public int getContent_type() {
                return content_type;
            }

            public String getTitle() {
                return title;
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
}
