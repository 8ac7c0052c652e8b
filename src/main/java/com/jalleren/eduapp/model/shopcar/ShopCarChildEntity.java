/*
 * Cart line bean holding a good id, a checked flag, an image path, a name, and new and old prices.
 * It is built from the six-argument constructor, from the no-argument one plus setters, or from a
 * Parcel via CREATOR. img has no accessor and oldPrice only a getter, so within this class both
 * are set only by the six-argument or Parcel constructor.
 */
package com.jalleren.eduapp.model.shopcar;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购物车的子项(商品)
 */
public class ShopCarChildEntity implements Parcelable {

    private int goodId;//商品(班级)id
    private boolean childIsChecked;//子项是否选中
    private String img;//图标路径
    private String name;
    private double newPrice;
    private double oldPrice;

    public ShopCarChildEntity() {
    }

    /**
     * Takes the fields in declaration order; newPrice comes before oldPrice, and because both are
     * double, swapping the two arguments still compiles.
     */
    public ShopCarChildEntity(int goodId, boolean childIsChecked, String img, String name, double newPrice, double oldPrice) {
        this.goodId = goodId;
        this.childIsChecked = childIsChecked;
        this.img = img;
        this.name = name;
        this.newPrice = newPrice;
        this.oldPrice = oldPrice;
    }

    public int getGoodId() {
        return goodId;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public boolean isChildIsChecked() {
        return childIsChecked;
    }

    public void setChildIsChecked(boolean childIsChecked) {
        this.childIsChecked = childIsChecked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(double newPrice) {
        this.newPrice = newPrice;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.goodId);
        // The boolean travels as a byte: 1 for true, 0 for false.
        dest.writeByte(this.childIsChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.img);
        dest.writeString(this.name);
        dest.writeDouble(this.newPrice);
        dest.writeDouble(this.oldPrice);
    }

    protected ShopCarChildEntity(Parcel in) {
        this.goodId = in.readInt();
        // Any non-zero byte reads back as true; this read must stay second, right after goodId, to
        // match the write order.
        this.childIsChecked = in.readByte() != 0;
        this.img = in.readString();
        this.name = in.readString();
        this.newPrice = in.readDouble();
        this.oldPrice = in.readDouble();
    }

    public static final Creator<ShopCarChildEntity> CREATOR = new Creator<ShopCarChildEntity>() {
        @Override
        public ShopCarChildEntity createFromParcel(Parcel source) {
            return new ShopCarChildEntity(source);
        }

        @Override
        public ShopCarChildEntity[] newArray(int size) {
            return new ShopCarChildEntity[size];
        }
    };
}
