/*
 * Holds one product's detail record, plus a list of dated income entries, as plain fields so it
 * can be passed between Android components through a Parcel. Both the outer class and the nested
 * IncomesBean write their fields to the Parcel in writeToParcel. Each reads them back in the same
 * order in a protected constructor that its static CREATOR calls. The outer list is written with
 * writeTypedList and rebuilt with createTypedArrayList, so each element goes through IncomesBean's
 * own writeToParcel and CREATOR. Any change to a field's type, position or presence must be made
 * on both the write side and the read side.
 */
package com.torsavik.app.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProductDetailBean implements Parcelable{

    /**
     * Sent through the Parcel with writeInt and read with readInt; it stays 0 when built with the
     * no-argument constructor and never set.
     */
    private int id;
    /**
     * Kept as an int rather than a boolean, so it crosses the Parcel with writeInt. It is written
     * after manager_rate rather than in declaration order, and the Parcel constructor reads it at
     * that same position.
     */
    private int is_putaway;
    private String director;
    private String manager_number;
    private String product_name;
    private String manger;
    private String trustee;
    private String found_time;
    private String running_status;
    private String product_type;
    private String strategy;
    private String serial_number;
    private String risk_rank;
    private String origin;
    private String superaddition;
    private String adaptation_period;
    private String close_period;
    private String open_date;
    private String purchase_rate;
    private String manager_rate;
    private String ransom_rate;
    private String raise_account;
    private String raise_account_number;
    private String bank;
    /**
     * Also an int rather than a boolean. It is written and read between bank and create_at.
     */
    private int is_star;
    private String create_at;
    private String update_at;
    /**
     * May be null. writeTypedList writes a -1 count for null, and createTypedArrayList turns that
     * back into null, so a null list survives the round trip as null rather than as an empty list.
     */
    private List<IncomesBean> incomes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_putaway() {
        return is_putaway;
    }

    public void setIs_putaway(int is_putaway) {
        this.is_putaway = is_putaway;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getManager_number() {
        return manager_number;
    }

    public void setManager_number(String manager_number) {
        this.manager_number = manager_number;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getManger() {
        return manger;
    }

    public void setManger(String manger) {
        this.manger = manger;
    }

    public String getTrustee() {
        return trustee;
    }

    public void setTrustee(String trustee) {
        this.trustee = trustee;
    }

    public String getFound_time() {
        return found_time;
    }

    public void setFound_time(String found_time) {
        this.found_time = found_time;
    }

    public String getRunning_status() {
        return running_status;
    }

    public void setRunning_status(String running_status) {
        this.running_status = running_status;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getRisk_rank() {
        return risk_rank;
    }

    public void setRisk_rank(String risk_rank) {
        this.risk_rank = risk_rank;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getSuperaddition() {
        return superaddition;
    }

    public void setSuperaddition(String superaddition) {
        this.superaddition = superaddition;
    }

    public String getAdaptation_period() {
        return adaptation_period;
    }

    public void setAdaptation_period(String adaptation_period) {
        this.adaptation_period = adaptation_period;
    }

    public String getClose_period() {
        return close_period;
    }

    public void setClose_period(String close_period) {
        this.close_period = close_period;
    }

    public String getOpen_date() {
        return open_date;
    }

    public void setOpen_date(String open_date) {
        this.open_date = open_date;
    }

    public String getPurchase_rate() {
        return purchase_rate;
    }

    public void setPurchase_rate(String purchase_rate) {
        this.purchase_rate = purchase_rate;
    }

    public String getManager_rate() {
        return manager_rate;
    }

    public void setManager_rate(String manager_rate) {
        this.manager_rate = manager_rate;
    }

    public String getRansom_rate() {
        return ransom_rate;
    }

    public void setRansom_rate(String ransom_rate) {
        this.ransom_rate = ransom_rate;
    }

    public String getRaise_account() {
        return raise_account;
    }

    public void setRaise_account(String raise_account) {
        this.raise_account = raise_account;
    }

    public String getRaise_account_number() {
        return raise_account_number;
    }

    public void setRaise_account_number(String raise_account_number) {
        this.raise_account_number = raise_account_number;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public int getIs_star() {
        return is_star;
    }

    public void setIs_star(int is_star) {
        this.is_star = is_star;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this bean and
     * whatever is parceled next.
     */
    public List<IncomesBean> getIncomes() {
        return incomes;
    }

    /**
     * Stores the given reference as is, with no copy and no null check.
     */
    public void setIncomes(List<IncomesBean> incomes) {
        this.incomes = incomes;
    }

    /**
     * Leaves every int at 0 and every String and the incomes list at null until the setters fill
     * them.
     */
    public ProductDetailBean() {
    }

    /**
     * One income entry for a product. Most values are Strings; range is a double and hushen_range
     * is a float. It is parceled on its own so that the outer class can write and read it as a
     * typed list.
     */
    public static class IncomesBean implements Parcelable{

        private int id;
        private int product_id;
        private String net_worth;
        private String annual_yield;
        private String accumulated_income;
        private String expiration_date;
        /**
         * A double, so it is written with writeDouble and read with readDouble. Swapping either
         * side to a float would shift every field read after it.
         */
        private double range;
        /**
         * A float, paired with writeFloat and readFloat; its width must match on both sides for
         * the same reason as range.
         */
        private float hushen_range;
        private String total_worth;
        private String create_at;
        private String update_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public String getNet_worth() {
            return net_worth;
        }

        public void setNet_worth(String net_worth) {
            this.net_worth = net_worth;
        }

        public String getAnnual_yield() {
            return annual_yield;
        }

        public void setAnnual_yield(String annual_yield) {
            this.annual_yield = annual_yield;
        }

        public String getAccumulated_income() {
            return accumulated_income;
        }

        public void setAccumulated_income(String accumulated_income) {
            this.accumulated_income = accumulated_income;
        }

        public String getExpiration_date() {
            return expiration_date;
        }

        public void setExpiration_date(String expiration_date) {
            this.expiration_date = expiration_date;
        }

        public double getRange() {
            return range;
        }

        public void setRange(double range) {
            this.range = range;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getUpdate_at() {
            return update_at;
        }

        public void setUpdate_at(String update_at) {
            this.update_at = update_at;
        }

        public float getHushen_range() {
            return hushen_range;
        }

        public void setHushen_range(float hushen_range) {
            this.hushen_range = hushen_range;
        }

        public String getTotal_worth() {
            return total_worth;
        }

        public void setTotal_worth(String total_worth) {
            this.total_worth = total_worth;
        }

        /**
         * The Parcelable machinery and createTypedArrayList look up this public static final field
         * named CREATOR to rebuild instances, so it must keep that name and modifiers.
         */
        public static final Creator<IncomesBean> CREATOR = new Creator<IncomesBean>() {
            @Override
            public IncomesBean createFromParcel(Parcel in) {
                return new IncomesBean(in);
            }

            @Override
            public IncomesBean[] newArray(int size) {
                // Gives an array of the requested size with every slot null; the framework fills
                // it afterwards.
                return new IncomesBean[size];
            }
        };

        public IncomesBean() {
        }

        @Override
        public int describeContents() {
            // 0 declares that the parceled data holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The sequence below is the wire format: int, int, four Strings, double, float, three
            // Strings. The constructor must read in exactly this order.
            dest.writeInt(id);
            dest.writeInt(product_id);
            dest.writeString(net_worth);
            dest.writeString(annual_yield);
            dest.writeString(accumulated_income);
            dest.writeString(expiration_date);
            dest.writeDouble(range);
            dest.writeFloat(hushen_range);
            dest.writeString(total_worth);
            dest.writeString(create_at);
            dest.writeString(update_at);
        }

        /**
         * Rebuilds an entry field by field in the same order writeToParcel used. A mismatch would
         * not fail here but would put values into the wrong fields.
         */
        protected IncomesBean(Parcel in) {
            id = in.readInt();
            product_id = in.readInt();
            net_worth = in.readString();
            annual_yield = in.readString();
            accumulated_income = in.readString();
            expiration_date = in.readString();
            range = in.readDouble();
            hushen_range = in.readFloat();
            total_worth = in.readString();
            create_at = in.readString();
            update_at = in.readString();
        }
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are carried by this object or its income list.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order written: id, eighteen Strings from director to manager_rate, is_putaway, four
        // Strings to bank, is_star, create_at, update_at, then the income list. The Parcel
        // constructor follows this same order.
        dest.writeInt(id);
        dest.writeString(director);
        dest.writeString(manager_number);
        dest.writeString(product_name);
        dest.writeString(manger);
        dest.writeString(trustee);
        dest.writeString(found_time);
        dest.writeString(running_status);
        dest.writeString(product_type);
        dest.writeString(strategy);
        dest.writeString(serial_number);
        dest.writeString(risk_rank);
        dest.writeString(origin);
        dest.writeString(superaddition);
        dest.writeString(adaptation_period);
        dest.writeString(close_period);
        dest.writeString(open_date);
        dest.writeString(purchase_rate);
        dest.writeString(manager_rate);
        // Sits between manager_rate and ransom_rate rather than after id; moving it here without
        // moving the matching readInt would misalign every later field.
        dest.writeInt(is_putaway);
        dest.writeString(ransom_rate);
        dest.writeString(raise_account);
        dest.writeString(raise_account_number);
        dest.writeString(bank);
        dest.writeInt(is_star);
        dest.writeString(create_at);
        dest.writeString(update_at);
        // Writes the element count, or -1 for null, then each entry through
        // IncomesBean.writeToParcel. This must stay last, because the constructor reads it last.
        dest.writeTypedList(incomes);
    }

    /**
     * Entry point the framework uses to turn a Parcel back into a ProductDetailBean via the
     * protected constructor.
     */
    public static final Creator<ProductDetailBean> CREATOR = new Creator<ProductDetailBean>() {
        @Override
        public ProductDetailBean createFromParcel(Parcel in) {
            return new ProductDetailBean(in);
        }

        @Override
        public ProductDetailBean[] newArray(int size) {
            return new ProductDetailBean[size];
        }
    };

    /**
     * Reads every field back in writeToParcel's order, with is_putaway taken after manager_rate to
     * match where it was written.
     */
    protected ProductDetailBean(Parcel in) {
        id = in.readInt();
        director = in.readString();
        manager_number = in.readString();
        product_name = in.readString();
        manger = in.readString();
        trustee = in.readString();
        found_time = in.readString();
        running_status = in.readString();
        product_type = in.readString();
        strategy = in.readString();
        serial_number = in.readString();
        risk_rank = in.readString();
        origin = in.readString();
        superaddition = in.readString();
        adaptation_period = in.readString();
        close_period = in.readString();
        open_date = in.readString();
        purchase_rate = in.readString();
        manager_rate = in.readString();
        is_putaway = in.readInt();
        ransom_rate = in.readString();
        raise_account = in.readString();
        raise_account_number = in.readString();
        bank = in.readString();
        is_star = in.readInt();
        create_at = in.readString();
        update_at = in.readString();
        // Rebuilds each entry with IncomesBean.CREATOR; a -1 count written for a null list gives
        // back null here.
        incomes = in.createTypedArrayList(IncomesBean.CREATOR);
    }
}
