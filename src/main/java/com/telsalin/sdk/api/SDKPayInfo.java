package com.telsalin.sdk.api;

import app.strings.StringDecoder;

import android.os.Parcel;
import android.os.Parcelable;

public class SDKPayInfo implements Parcelable {

    public String itemCode;
    public String param;
    public String itemName;
    public String passport;
    public String serverCode;
    public String des;

    public String roleId;

    public String roleLevel;

    public Object other;


    public static final Creator<SDKPayInfo> CREATOR = new Creator<SDKPayInfo>() {
        @Override
        public SDKPayInfo createFromParcel(Parcel in) {
            return new SDKPayInfo(in);
        }

        @Override
        public SDKPayInfo[] newArray(int size) {
            return new SDKPayInfo[size];
        }
    };

    public SDKPayInfo() {

    }

    public SDKPayInfo(Parcel in) {
        itemCode = in.readString();
        param = in.readString();
        itemName = in.readString();
        passport = in.readString();
        serverCode = in.readString();
        des = in.readString();
        roleId = in.readString();
        roleLevel = in.readString();
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public Object getOther() {
        return other;
    }

    public void setOther(Object other) {
        this.other = other;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + itemCode + "'" +
                StringDecoder.decode("") + param + "'" +
                StringDecoder.decode("") + itemName + "'" +
                StringDecoder.decode("") + passport + "'" +
                StringDecoder.decode("") + serverCode + "'" +
                StringDecoder.decode("") + des + "'" +
                StringDecoder.decode("") + roleId + "'" +
                StringDecoder.decode("") + other +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemCode);
        dest.writeString(param);
        dest.writeString(itemName);
        dest.writeString(passport);
        dest.writeString(serverCode);
        dest.writeString(des);
        dest.writeString(roleId);
        dest.writeString(roleLevel);
    }
}
