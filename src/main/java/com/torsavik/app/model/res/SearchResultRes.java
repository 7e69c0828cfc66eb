/*
 * Bundles search hits for products and news into one Parcelable so the whole result can travel to
 * another screen. The outer object writes its two lists with writeTypedList, which stores each
 * element through that element's own writeToParcel, and rebuilds them with createTypedArrayList
 * using each type's CREATOR. Its InformationBean is a slimmer, separate parcelable type, not the
 * HomePageDataRes one, so it has no cover, video or favorite data.
 */
package com.torsavik.app.model.res;

import android.os.Parcel;
import android.os.Parcelable;

import com.torsavik.app.model.bean.ProductDetailBean;

import java.util.List;

/**
 * Products and news matching a search key. Parcelable because the search screen hands the whole
 * result to SearchResultListActivity (extra "SearchResultRes"); both lists are written with
 * writeTypedList and come back null when they were null.
 */
public class SearchResultRes implements Parcelable {

    private List<ProductDetailBean> product;
    private List<InformationBean> information;

    public List<ProductDetailBean> getProduct() {
        return product;
    }

    public List<InformationBean> getInformation() {
        return information;
    }

    public SearchResultRes() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Product comes before information here and in the constructor; each element is written
        // without its class name, so the reader must know the element type.
        dest.writeTypedList(product);
        dest.writeTypedList(information);
    }

    protected SearchResultRes(Parcel in) {
        // Passing ProductDetailBean.CREATOR means that class must keep a public static CREATOR.
        product = in.createTypedArrayList(ProductDetailBean.CREATOR);
        information = in.createTypedArrayList(InformationBean.CREATOR);
    }

    public static final Creator<SearchResultRes> CREATOR = new Creator<SearchResultRes>() {
        @Override
        public SearchResultRes createFromParcel(Parcel in) {
            return new SearchResultRes(in);
        }

        @Override
        public SearchResultRes[] newArray(int size) {
            return new SearchResultRes[size];
        }
    };

    /**
     * One matching news item. writeToParcel and the Parcel constructor must keep the same order.
     */
    public static class InformationBean implements Parcelable {

        /**
         * Fields mirror the parcel order: an int, three strings, an int, two strings.
         */
        private int id;
        private String title;
        private String list_image;
        private String created_at;
        private int is_relate_product;
        private String product_name;
        private String detail_address;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getList_image() {
            return list_image;
        }

        public String getCreated_at() {
            return created_at;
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

        public InformationBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The constructor below also reads id first, so both methods must change together when
            // a field is added.
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeString(list_image);
            dest.writeString(created_at);
            // is_relate_product travels as an int flag; product_name and detail_address follow it
            // as strings and may be null.
            dest.writeInt(is_relate_product);
            dest.writeString(product_name);
            dest.writeString(detail_address);
        }

        protected InformationBean(Parcel in) {
            id = in.readInt();
            title = in.readString();
            list_image = in.readString();
            created_at = in.readString();
            is_relate_product = in.readInt();
            product_name = in.readString();
            detail_address = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer constructor, so it must stay public, static
         * and named CREATOR.
         */
        public static final Creator<InformationBean> CREATOR = new Creator<InformationBean>() {
            @Override
            public InformationBean createFromParcel(Parcel in) {
                return new InformationBean(in);
            }

            @Override
            public InformationBean[] newArray(int size) {
                return new InformationBean[size];
            }
        };
    }
}
