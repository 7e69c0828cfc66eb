/*
 * Models a list of purchase records: an outer holder with an int count and a list of ListBean
 * entries, each carrying ids, amounts, status codes, timestamps and three nested objects. ListBean
 * and its nested MainBean implement Android's Parcelable, so a single record can be flattened into
 * a Parcel and rebuilt from it. Each writeToParcel writes fields in a fixed order, and the
 * matching Parcel constructor reads them back in exactly that order and with the same widths.
 * CREATOR is the entry point the framework uses to reach that constructor. The outer class is not
 * Parcelable, so only single entries, not the list with its count, travel this way.
 */
package com.torsavik.app.model.res;

import android.os.Parcel;
import android.os.Parcelable;

import com.torsavik.app.model.bean.ProductDetailBean;

import java.util.List;

public class PrrchaseListRes {

    /**
     * Set on its own; nothing here derives it from list.size(), so the two values are not
     * guaranteed to match.
     */
    private int count;
    /**
     * Null until set; getList hands back the stored reference itself, so changes made through it
     * show up in this object.
     */
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One purchase record; the field order in writeToParcel and in the Parcel constructor below is
     * the whole wire format, so both must change together.
     */
    public static class ListBean implements Parcelable {

        private int id;
        private int sub_id;
        private int purchase_main_id;
        private int user_id;
        private int product_id;
        /**
         * Kept as a String, unlike the float amounts, so it is parcelled with writeString and may
         * come back null.
         */
        private String purchase_amount;//申请购买金额
        /**
         * Float values survive a Parcel round trip exactly, because writeFloat and readFloat use
         * the same four-byte width.
         */
        private float apply_net_worth;//申请净值
        private float apply_copy;//申请权份
        private int contract_status;//合同状态
        private int check_status;//审核状态
        private String record_video;
        private String refuse_reason;//拒绝理由

        /**
         * Typed with a nested class of MinePageDataRes, which must itself be Parcelable for
         * writeParcelable below to compile; it may be null.
         */
        private MinePageDataRes.PurchaseBean.CardInfoBean card_info;

        /**
         * A non-null list comes back from the Parcel as a new ArrayList, so list identity is not
         * kept across a round trip.
         */
        private List<String> pay_proof;
        private int amount_is_confirm;
        private int is_confirm;
        private float confirm_net_worth;//审核净值
        private float confirm_copy;//审核权份
        private float earnings;
        private int ransom_status;//赎回状态
        /**
         * A long here, parcelled with writeLong, while MainBean declares its field of the same
         * name as int; each read must use the same width as its write.
         */
        private long record_video_time;
        private float ransom_copy;//赎回权份
        private float can_ransom_copy;
        private String created_at;
        private String updated_at;
        /**
         * The only double in the record, written with writeDouble and read with readDouble at the
         * same position.
         */
        private double net_worth_total;

        /**
         * Both nested objects go through writeParcelable, which records the class name so
         * readParcelable can find that class's CREATOR; a null is written as a marker and read
         * back as null.
         */
        private ProductDetailBean product ;
        private MainBean main ;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSub_id() {
            return sub_id;
        }

        public void setSub_id(int sub_id) {
            this.sub_id = sub_id;
        }

        public int getPurchase_main_id() {
            return purchase_main_id;
        }

        public void setPurchase_main_id(int purchase_main_id) {
            this.purchase_main_id = purchase_main_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public String getPurchase_amount() {
            return purchase_amount;
        }

        public void setPurchase_amount(String purchase_amount) {
            this.purchase_amount = purchase_amount;
        }

        public float getApply_net_worth() {
            return apply_net_worth;
        }

        public void setApply_net_worth(float apply_net_worth) {
            this.apply_net_worth = apply_net_worth;
        }

        public float getApply_copy() {
            return apply_copy;
        }

        public void setApply_copy(float apply_copy) {
            this.apply_copy = apply_copy;
        }

        public int getContract_status() {
            return contract_status;
        }

        public void setContract_status(int contract_status) {
            this.contract_status = contract_status;
        }

        public int getCheck_status() {
            return check_status;
        }

        public void setCheck_status(int check_status) {
            this.check_status = check_status;
        }

        public String getRecord_video() {
            return record_video;
        }

        public void setRecord_video(String record_video) {
            this.record_video = record_video;
        }

        public String getRefuse_reason() {
            return refuse_reason;
        }

        public void setRefuse_reason(String refuse_reason) {
            this.refuse_reason = refuse_reason;
        }

        public MinePageDataRes.PurchaseBean.CardInfoBean getCard_info() {
            return card_info;
        }

        public void setCard_info(MinePageDataRes.PurchaseBean.CardInfoBean card_info) {
            this.card_info = card_info;
        }

        public List<String> getPay_proof() {
            return pay_proof;
        }

        public void setPay_proof(List<String> pay_proof) {
            this.pay_proof = pay_proof;
        }

        public int getAmount_is_confirm() {
            return amount_is_confirm;
        }

        public void setAmount_is_confirm(int amount_is_confirm) {
            this.amount_is_confirm = amount_is_confirm;
        }

        public float getCan_ransom_copy() {
            return can_ransom_copy;
        }

        public void setCan_ransom_copy(float can_ransom_copy) {
            this.can_ransom_copy = can_ransom_copy;
        }

        public int getIs_confirm() {
            return is_confirm;
        }

        public void setIs_confirm(int is_confirm) {
            this.is_confirm = is_confirm;
        }

        public float getConfirm_net_worth() {
            return confirm_net_worth;
        }

        public void setConfirm_net_worth(float confirm_net_worth) {
            this.confirm_net_worth = confirm_net_worth;
        }

        public float getConfirm_copy() {
            return confirm_copy;
        }

        public void setConfirm_copy(float confirm_copy) {
            this.confirm_copy = confirm_copy;
        }

        public float getEarnings() {
            return earnings;
        }

        public void setEarnings(float earnings) {
            this.earnings = earnings;
        }

        public int getRansom_status() {
            return ransom_status;
        }

        public void setRansom_status(int ransom_status) {
            this.ransom_status = ransom_status;
        }

        public float getRansom_copy() {
            return ransom_copy;
        }

        public void setRansom_copy(float ransom_copy) {
            this.ransom_copy = ransom_copy;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public long getRecord_video_time() {
            return record_video_time;
        }

        public void setRecord_video_time(long record_video_time) {
            this.record_video_time = record_video_time;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public double getNet_worth_total() {
            return net_worth_total;
        }

        public void setNet_worth_total(double net_worth_total) {
            this.net_worth_total = net_worth_total;
        }

        public ProductDetailBean getProduct() {
            return product;
        }

        public void setProduct(ProductDetailBean product) {
            this.product = product;
        }

        public MainBean getMain() {
            return main;
        }

        public void setMain(MainBean main) {
            this.main = main;
        }


        /**
         * Nested record held in ListBean.main, with its own independent Parcelable format that
         * ListBean embeds as one of its values.
         */
        public static class MainBean implements Parcelable {

            private int main_id;
            private int user_id;
            private int product_id;
            private int contract_status;
            private int check_status;
            private String record_video;
            /**
             * An int here, unlike ListBean.record_video_time which is long; writeInt and readInt
             * below match this width.
             */
            private int record_video_time;
            private String refuse_reason;
            private String created_at;
            private String updated_at;

            public int getMain_id() {
                return main_id;
            }

            public void setMain_id(int main_id) {
                this.main_id = main_id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public int getProduct_id() {
                return product_id;
            }

            public void setProduct_id(int product_id) {
                this.product_id = product_id;
            }

            public int getContract_status() {
                return contract_status;
            }

            public void setContract_status(int contract_status) {
                this.contract_status = contract_status;
            }

            public int getCheck_status() {
                return check_status;
            }

            public void setCheck_status(int check_status) {
                this.check_status = check_status;
            }

            public String getRecord_video() {
                return record_video;
            }

            public void setRecord_video(String record_video) {
                this.record_video = record_video;
            }

            public int getRecord_video_time() {
                return record_video_time;
            }

            public void setRecord_video_time(int record_video_time) {
                this.record_video_time = record_video_time;
            }

            public String getRefuse_reason() {
                return refuse_reason;
            }

            public void setRefuse_reason(String refuse_reason) {
                this.refuse_reason = refuse_reason;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            /**
             * Returns 0 because no field holds a file descriptor, so no content flag is set.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes ten values in declaration order: five ints, the video string, the video time
             * int, then three strings; flags go unused since nothing nested is written. Example:
             * main_id=5 and user_id=9 become writeInt(5) then writeInt(9), and the constructor
             * reads 5 into main_id before 9 into user_id.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.main_id);
                dest.writeInt(this.user_id);
                dest.writeInt(this.product_id);
                dest.writeInt(this.contract_status);
                dest.writeInt(this.check_status);
                dest.writeString(this.record_video);
                dest.writeInt(this.record_video_time);
                dest.writeString(this.refuse_reason);
                dest.writeString(this.created_at);
                dest.writeString(this.updated_at);
            }

            /**
             * Leaves every field at its default, ints 0 and strings null.
             */
            public MainBean() {
            }

            /**
             * Reads the ten values in exactly the order writeToParcel wrote them; swapping two
             * reads of the same type would put values in the wrong fields, and a width mismatch
             * would shift every later read.
             */
            protected MainBean(Parcel in) {
                this.main_id = in.readInt();
                this.user_id = in.readInt();
                this.product_id = in.readInt();
                this.contract_status = in.readInt();
                this.check_status = in.readInt();
                this.record_video = in.readString();
                this.record_video_time = in.readInt();
                this.refuse_reason = in.readString();
                this.created_at = in.readString();
                this.updated_at = in.readString();
            }

            /**
             * Android finds this field by the name CREATOR when rebuilding a MainBean from a
             * Parcel, so it must stay public static final and keep that name.
             */
            public static final Creator<MainBean> CREATOR = new Creator<MainBean>() {
                @Override
                public MainBean createFromParcel(Parcel source) {
                    return new MainBean(source);
                }

                // Allocates an array of the requested size whose slots are all null, for reading
                // typed arrays of MainBean.
                @Override
                public MainBean[] newArray(int size) {
                    return new MainBean[size];
                }
            };
        }


        /**
         * Returns 0, as no field of this record is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 28 fields in declaration order; flags are passed on to the three nested
         * writeParcelable calls so their own writeToParcel sees the same flags.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.sub_id);
            dest.writeInt(this.purchase_main_id);
            dest.writeInt(this.user_id);
            dest.writeInt(this.product_id);
            dest.writeString(this.purchase_amount);
            dest.writeFloat(this.apply_net_worth);
            dest.writeFloat(this.apply_copy);
            dest.writeInt(this.contract_status);
            dest.writeInt(this.check_status);
            dest.writeString(this.record_video);
            dest.writeString(this.refuse_reason);
            // writeParcelable stores the concrete class name ahead of the object's data, which the
            // matching readParcelable resolves with the class loader it is given.
            dest.writeParcelable(this.card_info, flags);
            // A null list is written as a length of -1, which createStringArrayList turns back
            // into null.
            dest.writeStringList(this.pay_proof);
            dest.writeInt(this.amount_is_confirm);
            dest.writeInt(this.is_confirm);
            dest.writeFloat(this.confirm_net_worth);
            dest.writeFloat(this.confirm_copy);
            dest.writeFloat(this.earnings);
            dest.writeInt(this.ransom_status);
            // Eight bytes via writeLong; the readLong at the same position must stay in step, or
            // every later value is read from the wrong offset.
            dest.writeLong(this.record_video_time);
            dest.writeFloat(this.ransom_copy);
            dest.writeFloat(this.can_ransom_copy);
            dest.writeString(this.created_at);
            dest.writeString(this.updated_at);
            dest.writeDouble(this.net_worth_total);
            dest.writeParcelable(this.product, flags);
            dest.writeParcelable(this.main, flags);
        }

        /**
         * Leaves numeric fields at 0 and every reference, including the nested objects and
         * pay_proof, at null.
         */
        public ListBean() {
        }

        /**
         * Mirrors writeToParcel step for step. For a record written with id 12 and sub_id 4, the
         * first two readInt calls return 12 then 4, landing in id and sub_id only because the
         * reads follow the writes' order.
         */
        protected ListBean(Parcel in) {
            this.id = in.readInt();
            this.sub_id = in.readInt();
            this.purchase_main_id = in.readInt();
            this.user_id = in.readInt();
            this.product_id = in.readInt();
            this.purchase_amount = in.readString();
            this.apply_net_worth = in.readFloat();
            this.apply_copy = in.readFloat();
            this.contract_status = in.readInt();
            this.check_status = in.readInt();
            this.record_video = in.readString();
            this.refuse_reason = in.readString();
            // Passes CardInfoBean's class loader so the nested object's class can be resolved; a
            // null written earlier comes back as null.
            this.card_info = in.readParcelable(MinePageDataRes.PurchaseBean.CardInfoBean.class.getClassLoader());
            this.pay_proof = in.createStringArrayList();
            this.amount_is_confirm = in.readInt();
            this.is_confirm = in.readInt();
            this.confirm_net_worth = in.readFloat();
            this.confirm_copy = in.readFloat();
            this.earnings = in.readFloat();
            this.ransom_status = in.readInt();
            this.record_video_time = in.readLong();
            this.ransom_copy = in.readFloat();
            this.can_ransom_copy = in.readFloat();
            this.created_at = in.readString();
            this.updated_at = in.readString();
            this.net_worth_total = in.readDouble();
            this.product = in.readParcelable(ProductDetailBean.class.getClassLoader());
            // main is read last, matching its position as the final write.
            this.main = in.readParcelable(MainBean.class.getClassLoader());
        }

        /**
         * Static CREATOR that the framework looks up by name to rebuild a ListBean;
         * createFromParcel simply delegates to the Parcel constructor.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            // Returns an array of the requested size filled with nulls.
            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
