/*
 * Carries the whole home page payload in one object: banner slides, featured products as
 * ProductDetailBean, roadshow videos, latest information items and the company profile address.
 * The outer class and BannerBean only expose getters; VideoBean and InformationBean also let
 * is_favorite be changed in place. InformationBean is the base that
 * CategoryContentListDataRes.ListBean extends, so any field added to or changed in it also appears
 * in category pages.
 */
package com.torsavik.app.model.res;

import com.torsavik.app.model.bean.ProductDetailBean;

import java.util.List;

/**
 * Everything the home page shows: banners, featured products, roadshow videos, latest news and
 * the company profile link.
 */
public class HomePageDataRes {

    /**
     * No field is initialised here, so each list and the company address stay null until filled.
     */
    private List<BannerBean> banner;
    private List<ProductDetailBean> product;
    private List<VideoBean> video;
    private List<InformationBean> information;
    private String company_url;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<ProductDetailBean> getProduct() {
        return product;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public List<InformationBean> getInformation() {
        return information;
    }

    public String getCompany_url() {
        return company_url;
    }

    /**
     * relate_type 1 opens the product product_id, 2 opens detail_address in the web view.
     */
    public static class BannerBean {

        private String url;
        private int relate_type;
        private int product_id;
        private String detail_address;

        public String getUrl() {
            return url;
        }

        public int getRelate_type() {
            return relate_type;
        }

        public int getProduct_id() {
            return product_id;
        }

        public String getDetail_address() {
            return detail_address;
        }
    }

    /**
     * A roadshow video card; unlike InformationBean it has no list_image or product-relation
     * fields.
     */
    public static class VideoBean {

        private int id;
        private String title;
        private String cover_image;
        private String video_url;
        private String created_at;
        private int is_favorite;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_image() {
            return cover_image;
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
    }

    /**
     * Base for CategoryContentListDataRes.ListBean, which adds content_type and is_top; renaming
     * or retyping a field here changes that subclass too.
     */
    public static class InformationBean {

        private int id;
        private String title;
        private String cover_image;
        private String list_image;
        private String video_url;
        private String created_at;
        /**
         * The only field here with a setter; subclasses inherit setIs_favorite, so a category item
         * is flipped through the same method as a home item.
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
