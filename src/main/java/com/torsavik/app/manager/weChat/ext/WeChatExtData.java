/*
 * Carries an order id, a payment source, a user id and type, a group URL, a payment amount and an
 * upgrade value between Android components by flattening them into a Parcel. writeToParcel and the
 * Parcel constructor write and read the seven fields in one fixed order, and CREATOR is what
 * Android calls to rebuild an instance from that stream.
 */
package com.torsavik.app.manager.weChat.ext;

import android.os.Parcel;
import android.os.Parcelable;

public class WeChatExtData implements Parcelable {
    private String order_id;
    private String payFrom;
    private int userId;
    private int userType;
    private String groupUrl;
    private int paymentAmount;
    private int upgradeVip;

    public WeChatExtData() {}

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    public int getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(int paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public int getUpgradeVip() {
        return upgradeVip;
    }

    public void setUpgradeVip(int upgradeVip) {
        this.upgradeVip = upgradeVip;
    }

    /**
     * Android looks up this static field named CREATOR when unmarshalling, so reading the object
     * back from a Parcel fails without it.
     */
    public static final Creator<WeChatExtData> CREATOR = new Creator<WeChatExtData>() {
        @Override
        public WeChatExtData createFromParcel(Parcel in) {
            return new WeChatExtData(in);
        }

        @Override
        public WeChatExtData[] newArray(int size) {
            return new WeChatExtData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero says the parcel holds no special contents such as file descriptors.
        return 0;
    }

    /**
     * A Parcel carries no field names, so the constructor below must read in exactly this order.
     * Swapping userId and userType on one side only would read each value into the other field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_id);
        dest.writeString(payFrom);
        dest.writeInt(userId);
        dest.writeInt(userType);
        dest.writeString(groupUrl);
        dest.writeInt(paymentAmount);
        dest.writeInt(upgradeVip);
    }

    /**
     * Mirrors writeToParcel step for step. A null string written by writeString comes back as null
     * from readString.
     */
    protected WeChatExtData(Parcel in) {
        order_id = in.readString();
        payFrom = in.readString();
        userId = in.readInt();
        userType = in.readInt();
        groupUrl = in.readString();
        paymentAmount = in.readInt();
        upgradeVip = in.readInt();
    }

}
