/*
 * Holds the data for the user's own page: the counselor's contact details, the list of holdings,
 * and two page addresses. PurchaseBean and its nested CardInfoBean implement Parcelable by hand;
 * each writes its fields to the Parcel in a fixed sequence and reads them back in that same
 * sequence in its protected constructor. PurchaseBean nests its ProductDetailBean through
 * writeParcelable, so that class must also be Parcelable for this to compile and round-trip.
 */
package com.torsavik.app.model.res;

import android.os.Parcel;
import android.os.Parcelable;

import com.torsavik.app.model.bean.ProductDetailBean;

import java.util.List;

/**
 * The "mine" page: the user's counselor, the user's holdings, the VIP page and company profile
 * links.
 */
public class MinePageDataRes {

    private CounselorBean counselor;
    /**
     * One entry per holding; null when absent, because nothing initialises it.
     */
    private List<PurchaseBean> purchase;
    /**
     * Address of the VIP page.
     */
    private String vip;
    private String company_url;

    public CounselorBean getCounselor() {
        return counselor;
    }

    public List<PurchaseBean> getPurchase() {
        return purchase;
    }

    public String getVip() {
        return vip;
    }

    public String getCompany_url() {
        return company_url;
    }

    /**
     * The user's investment counselor.
     */
    public static class CounselorBean {

        private String username;
        private String nick_name;
        private String avatar;
        private String phone;
        private String location;

        public String getUsername() {
            return username;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPhone() {
            return phone;
        }

        public String getLocation() {
            return location;
        }
    }

    /**
     * One holding of the user. Parcelable because it goes to MyEarningDetailActivity
     * ("my_earn_product_detail_key") and, as a list, to MyEarningsActivity ("my_earn_list_key");
     * RansomListRes.ListBean also carries one. writeToParcel and the Parcel constructor must keep
     * the same order and widths.
     */
    public static class PurchaseBean implements Parcelable {

        private int id;
        private int main_id;
        private int product_id;
        /**
         * Amounts are doubles and cross the Parcel with writeDouble, so they round-trip exactly,
         * bit for bit.
         */
        private double total_amount;
        private double earnings;
        /**
         * Percent, as text.
         */
        private String earn_rate;
        private double own_copy;
        private double can_ransom_copy;
        private double confirm_net_worth;
        private double apply_net_worth;
        /**
         * "yyyy-MM-dd HH:mm:ss".
         */
        private String updated_at;
        private ProductDetailBean product;

        public int getId() {
            return id;
        }

        public int getMain_id() {
            return main_id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public double getTotal_amount() {
            return total_amount;
        }

        public double getEarnings() {
            return earnings;
        }

        public String getEarn_rate() {
            return earn_rate;
        }

        public double getOwn_copy() {
            return own_copy;
        }

        public double getCan_ransom_copy() {
            return can_ransom_copy;
        }

        public double getConfirm_net_worth() {
            return confirm_net_worth;
        }

        public double getApply_net_worth() {
            return apply_net_worth;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public ProductDetailBean getProduct() {
            return product;
        }

        /**
         * The public no-arg constructor is needed alongside the protected Parcel one, since
         * declaring any constructor removes Java's implicit default.
         */
        public PurchaseBean() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is the contract: three ints, two doubles, a string, four doubles, a string,
            // then the product; the constructor below must read exactly this sequence or every
            // later field is misread.
            dest.writeInt(id);
            dest.writeInt(main_id);
            dest.writeInt(product_id);
            dest.writeDouble(total_amount);
            dest.writeDouble(earnings);
            // writeString accepts null and readString gives null back, so an absent rate survives
            // the trip.
            dest.writeString(earn_rate);
            dest.writeDouble(own_copy);
            dest.writeDouble(can_ransom_copy);
            dest.writeDouble(confirm_net_worth);
            dest.writeDouble(apply_net_worth);
            dest.writeString(updated_at);
            // writeParcelable stores the class name before the data, so a null product is written
            // as a marker and read back as null.
            dest.writeParcelable(product, flags);
        }

        protected PurchaseBean(Parcel in) {
            id = in.readInt();
            main_id = in.readInt();
            product_id = in.readInt();
            total_amount = in.readDouble();
            earnings = in.readDouble();
            earn_rate = in.readString();
            own_copy = in.readDouble();
            can_ransom_copy = in.readDouble();
            confirm_net_worth = in.readDouble();
            apply_net_worth = in.readDouble();
            updated_at = in.readString();
            // The class loader is needed so readParcelable can locate ProductDetailBean's CREATOR
            // by the stored class name.
            product = in.readParcelable(ProductDetailBean.class.getClassLoader());
        }

        /**
         * Android looks this field up by the exact name CREATOR when unparcelling, including for
         * nested and typed-list reads; renaming it breaks reading.
         */
        public static final Creator<PurchaseBean> CREATOR = new Creator<PurchaseBean>() {
            @Override
            public PurchaseBean createFromParcel(Parcel in) {
                return new PurchaseBean(in);
            }

            @Override
            public PurchaseBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, as the Parcelable contract
                // expects.
                return new PurchaseBean[size];
            }
        };

        /**
         * One transfer card of a purchase, as PurchaseConfirmBody sends it. Parcelable because
         * PrrchaseListRes.ListBean writes its card_info with writeParcelable.
         */
        public static class CardInfoBean implements Parcelable {

            /**
             * All four are strings, amount included, and they are written in declaration order.
             */
            private String amount;
            private String bank;
            private String card;
            private String name;

            public CardInfoBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Same order as the constructor below: amount, bank, card, name; swapping two
                // writes silently swaps their values on read.
                dest.writeString(amount);
                dest.writeString(bank);
                dest.writeString(card);
                dest.writeString(name);
            }

            protected CardInfoBean(Parcel in) {
                amount = in.readString();
                bank = in.readString();
                card = in.readString();
                name = in.readString();
            }

            public static final Creator<CardInfoBean> CREATOR = new Creator<CardInfoBean>() {
                @Override
                public CardInfoBean createFromParcel(Parcel in) {
                    return new CardInfoBean(in);
                }

                @Override
                public CardInfoBean[] newArray(int size) {
                    return new CardInfoBean[size];
                }
            };
        }
    }
}
