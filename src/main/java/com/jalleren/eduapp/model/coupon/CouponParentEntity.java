/*
 * Holds seven String fields, money, name, request, date, id, orderPriceLimit and rangeId, plus two
 * boolean flags, parentIsChecked and useCouponChecked. Instances move through Android Parcels:
 * writeToParcel and the protected Parcel constructor must handle all nine fields in the same
 * sequence, and CREATOR rebuilds them. The three public constructors set different subsets, and
 * outside the Parcel constructor, id, orderPriceLimit and rangeId are set only through their
 * setters. compareTo returns 0 for every argument, so a stable sort never reorders instances.
 */
package com.jalleren.eduapp.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponParentEntity implements Parcelable, Comparable {
    private boolean parentIsChecked; //是否展开子View，即为是否使用此卷
    private boolean useCouponChecked; //是否使用优惠卷,用作确认优惠卷
    private String money;
    private String name;
    private String request;
    private String date;
    private String id; //优惠卷id
    private String orderPriceLimit; //优惠卷满足的订单金额约束额
    private String rangeId; //优惠卷对应的产品Id

    /**
     * Leaves every field at its default: both flags false and all Strings null.
     */
    public CouponParentEntity() {
    }

    /**
     * Sets parentIsChecked and four Strings; useCouponChecked stays false, and id, orderPriceLimit
     * and rangeId stay null.
     */
    public CouponParentEntity(boolean parentIsChecked, String money, String name, String request, String date) {
        this.parentIsChecked = parentIsChecked;
        this.money = money;
        this.name = name;
        this.request = request;
        this.date = date;
    }

    /**
     * Takes useCouponChecked before parentIsChecked, the reverse of their field order, so swapping
     * the two boolean arguments still compiles but sets the flags the other way round.
     */
    public CouponParentEntity(boolean useCouponChecked, boolean parentIsChecked, String money, String name, String request, String date) {
        this.parentIsChecked = parentIsChecked;
        this.useCouponChecked = useCouponChecked;
        this.money = money;
        this.name = name;
        this.request = request;
        this.date = date;
    }

    public String getOrderPriceLimit() {
        return orderPriceLimit;
    }

    public void setOrderPriceLimit(String orderPriceLimit) {
        this.orderPriceLimit = orderPriceLimit;
    }

    public String getRangeId() {
        return rangeId;
    }

    public void setRangeId(String rangeId) {
        this.rangeId = rangeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isUseCouponChecked() {
        return useCouponChecked;
    }

    public void setUseCouponChecked(boolean useCouponChecked) {
        this.useCouponChecked = useCouponChecked;
    }

    public boolean isParentIsChecked() {
        return parentIsChecked;
    }

    public void setParentIsChecked(boolean parentIsChecked) {
        this.parentIsChecked = parentIsChecked;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Lists both flags and five of the Strings but leaves out orderPriceLimit and rangeId.
     */
    @Override
    public String toString() {
        return "CouponParentEntity{" +
                "parentIsChecked=" + parentIsChecked +
                ", useCouponChecked=" + useCouponChecked +
                ", money='" + money + '\'' +
                ", request='" + request + '\'' +
                ", name='" + name + '\'' +
                ", date='" + date + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is parentIsChecked, useCouponChecked, name, money, request, date, id,
     * orderPriceLimit, rangeId. The
     * Parcel constructor reads in exactly this order, so any change must be made on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.parentIsChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useCouponChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.money);
        dest.writeString(this.request);
        dest.writeString(this.date);
        // orderPriceLimit and rangeId follow id.
        dest.writeString(this.id);
        dest.writeString(this.orderPriceLimit);
        dest.writeString(this.rangeId);
    }

    /**
     * Every instance compares equal to any object, including one of another type, so this defines
     * no ordering.
     */
    @Override
    public int compareTo(Object o) {
        return 0;
    }

    /**
     * Reads fields back in exactly the sequence writeToParcel wrote them; one missing or extra
     * read shifts every later field.
     */
    protected CouponParentEntity(Parcel in) {
        this.parentIsChecked = in.readByte() != 0;
        this.useCouponChecked = in.readByte() != 0;
        this.name = in.readString();
        this.money = in.readString();
        this.request = in.readString();
        this.date = in.readString();
        this.id = in.readString();
        this.orderPriceLimit = in.readString();
        this.rangeId = in.readString();
    }

    /**
     * Android uses this field to rebuild instances from a Parcel, including when CouponPCEntity's
     * readParcelable call looks it up by the class name recorded on the write side.
     */
    public static final Parcelable.Creator<CouponParentEntity> CREATOR = new Parcelable.Creator<CouponParentEntity>() {
        @Override
        public CouponParentEntity createFromParcel(Parcel source) {
            return new CouponParentEntity(source);
        }

        @Override
        public CouponParentEntity[] newArray(int size) {
            return new CouponParentEntity[size];
        }
    };
}
