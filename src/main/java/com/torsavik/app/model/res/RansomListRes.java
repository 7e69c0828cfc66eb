/*
 * Models one page of redemption requests: a total count plus items, each tying a product and the
 * source holding to a review status, the requested shares and a signature image. ListBean is
 * Parcelable so a single request can move between screens. It writes four ints, four strings and
 * two nested Parcelables, and its protected constructor reads them back in that same order. Both
 * nested objects must themselves be Parcelable for this to work.
 */
package com.torsavik.app.model.res;

import android.os.Parcel;
import android.os.Parcelable;

import com.torsavik.app.model.bean.ProductDetailBean;

import java.util.List;

/**
 * One page of the user's redemptions with the total count.
 */
public class RansomListRes {

    /**
     * Total count of the user's redemptions; list is only the current page.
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
     * One redemption. Parcelable because it goes to ApplyRedemptionActivity
     * ("ransomlistres_listbean_key"). writeToParcel and the Parcel constructor must keep the same
     * order.
     */
    public static class ListBean implements Parcelable {

        private int id;
        private int product_id;
        private int purchase_id;
        /**
         * 0 审核中, 1 通过, 2 未通过, 3 已打款.
         */
        private int check_status;
        /**
         * The shares asked for, as decimal text.
         */
        private String ransom_copy;
        private String refuse_reason;
        /**
         * Address of the uploaded signature image.
         */
        private String sign_picture;
        private String updated_at;
        private ProductDetailBean product;
        /**
         * The holding the shares come from (own_copy, can_ransom_copy).
         */
        private MinePageDataRes.PurchaseBean purchase;

        public int getId() {
            return id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public int getPurchase_id() {
            return purchase_id;
        }

        public int getCheck_status() {
            return check_status;
        }

        public String getRansom_copy() {
            return ransom_copy;
        }

        public String getRefuse_reason() {
            return refuse_reason;
        }

        public String getSign_picture() {
            return sign_picture;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public ProductDetailBean getProduct() {
            return product;
        }

        public MinePageDataRes.PurchaseBean getPurchase() {
            return purchase;
        }

        /**
         * Kept public so a ListBean can be built without a Parcel; the protected constructor is
         * only for CREATOR.
         */
        public ListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The sequence here (id, product_id, purchase_id, check_status, then four strings,
            // then product and purchase) is what the constructor below reads; inserting a field in
            // only one place shifts every later read.
            dest.writeInt(id);
            dest.writeInt(product_id);
            dest.writeInt(purchase_id);
            dest.writeInt(check_status);
            dest.writeString(ransom_copy);
            dest.writeString(refuse_reason);
            dest.writeString(sign_picture);
            dest.writeString(updated_at);
            dest.writeParcelable(product, flags);
            // Writes the nested holding with its class name, so a null purchase reads back as null
            // rather than failing.
            dest.writeParcelable(purchase, flags);
        }

        protected ListBean(Parcel in) {
            id = in.readInt();
            product_id = in.readInt();
            purchase_id = in.readInt();
            check_status = in.readInt();
            ransom_copy = in.readString();
            refuse_reason = in.readString();
            sign_picture = in.readString();
            updated_at = in.readString();
            product = in.readParcelable(ProductDetailBean.class.getClassLoader());
            // Each nested read uses its own class loader so the framework can locate that type's
            // CREATOR.
            purchase = in.readParcelable(MinePageDataRes.PurchaseBean.class.getClassLoader());
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
