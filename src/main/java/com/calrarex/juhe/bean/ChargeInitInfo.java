/*
 * Carries a charge's amount and total amount to PayActivity inside an intent, as a Parcelable.
 */
package com.calrarex.juhe.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The amount PayActivity shows, handed over in the intent.
 */
public class ChargeInitInfo implements Parcelable {
    private float amount;
    private float allAmount;

    public ChargeInitInfo() {
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAllAmount(float allAmount) {
        this.allAmount = allAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel: amount first, then allAmount. Swapping
        // either side silently exchanges the two values.
        dest.writeFloat(amount);
        dest.writeFloat(allAmount);
    }

    /**
     * Rebuilds through the empty constructor, reading the two floats in the order writeToParcel
     * wrote them.
     */
    public static final Creator<ChargeInitInfo> CREATOR = new Creator<ChargeInitInfo>() {
        @Override
        public ChargeInitInfo createFromParcel(Parcel source) {
            ChargeInitInfo info = new ChargeInitInfo();
            info.amount = source.readFloat();
            info.allAmount = source.readFloat();
            return info;
        }

        @Override
        public ChargeInitInfo[] newArray(int size) {
            return new ChargeInitInfo[size];
        }
    };
}
