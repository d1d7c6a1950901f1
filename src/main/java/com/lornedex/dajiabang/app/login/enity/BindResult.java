/*
 * Bundles a phone number, a verification code and the SmsLoginResult of a login so the three can
 * travel together in an Android Parcel, for example as an Intent extra. writeToParcel and the
 * Parcel constructor must write and read the fields in the same order: phone, code, then the login
 * result. CREATOR is the entry point Android uses to rebuild the object.
 */
package com.lornedex.dajiabang.app.login.enity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lornedex.dajiabang.net.result.SmsLoginResult;

public class BindResult implements Parcelable {
    private String phone;
    private String code;

    private SmsLoginResult loginResult;

    public BindResult() {
    }

    public BindResult(String phone, String code, SmsLoginResult loginResult) {
        this.phone = phone;
        this.code = code;
        this.loginResult = loginResult;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public SmsLoginResult getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(SmsLoginResult loginResult) {
        this.loginResult = loginResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phone);
        dest.writeString(this.code);
        // The login result is written as a Serializable, not as a Parcelable, so SmsLoginResult
        // must stay Serializable. It has to be written third because the Parcel constructor reads
        // it third.
        dest.writeSerializable(this.loginResult);
    }

    protected BindResult(Parcel in) {
        this.phone = in.readString();
        this.code = in.readString();
        this.loginResult = (SmsLoginResult) in.readSerializable();
    }

    public static final Creator<BindResult> CREATOR = new Creator<BindResult>() {
        @Override
        public BindResult createFromParcel(Parcel source) {
            return new BindResult(source);
        }

        @Override
        public BindResult[] newArray(int size) {
            return new BindResult[size];
        }
    };

    @Override
    public String toString() {
        return "BindResult{" +
                "phone='" + phone + '\'' +
                ", code='" + code + '\'' +
                ", loginResult=" + loginResult +
                '}';
    }
}
