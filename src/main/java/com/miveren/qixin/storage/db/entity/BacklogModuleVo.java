/*
 * Holds one to-do module entry: its ids, display name, order, selection flag, and the account and
 * platform code it belongs to. Identity depends only on the module code, so lists and hash-based
 * collections treat two entries with the same code as the same module. It passes between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, and CREATOR rebuilds instances from that stream.
 */
package com.miveren.qixin.storage.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/*
* 待办模块实体类
* */
public class BacklogModuleVo implements Parcelable {

    private Long tableId;
    private String module_id;
    private String module_code;
    private String module_name;
    /**
     * Kept as a String, so ordering by String comparison puts "10" before "9" unless the value is
     * parsed to a number first.
     */
    private String module_order; //用于记录每个模块的顺序
    private boolean isSelected;

    private String account;
    private String platform_Code; //这个表明那个平台的类型

    /**
     * Parameters follow declaration order, with account and platform_Code last.
     */
    public BacklogModuleVo(Long tableId, String module_id, String module_code, String module_name, String module_order, boolean isSelected, String account,String platform_Code) {
        this.tableId = tableId;
        this.module_id = module_id;
        this.module_code = module_code;
        this.module_name = module_name;
        this.module_order = module_order;
        this.isSelected = isSelected;
        this.account = account;
        this.platform_Code = platform_Code;
    }

    public BacklogModuleVo() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getModule_code() {
        return module_code;
    }

    public void setModule_code(String module_code) {
        this.module_code = module_code;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public String getModule_order() {
        return module_order;
    }

    public void setModule_order(String module_order) {
        this.module_order = module_order;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPlatform_Code() {
        return platform_Code;
    }

    public void setPlatform_Code(String platform_Code) {
        this.platform_Code = platform_Code;
    }

    @Override
    public boolean equals(Object obj) {
        // Only module_code is compared. Id, name, order, selection, account and platform are
        // ignored, so the same code under two different accounts still compares equal.
        if (obj instanceof BacklogModuleVo){
          return   this.module_code.equals(((BacklogModuleVo) obj).getModule_code());
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        // Follows equals: equal module codes give equal hashes.
        return module_code != null ? module_code.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, which lets a null tableId through. The Parcel
        // constructor reads it back with readValue as either a Long or null.
        dest.writeValue(this.tableId);
        dest.writeString(this.module_id);
        dest.writeString(this.module_code);
        dest.writeString(this.module_name);
        dest.writeString(this.module_order);
        // The flag is written as one byte, 1 for true and 0 for false. It is read back so that any
        // non-zero byte counts as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.account);
        dest.writeString(this.platform_Code);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Adding or moving a field in
     * one method but not the other shifts every later read onto the wrong field.
     */
    protected BacklogModuleVo(Parcel in) {
        this.tableId = (Long) in.readValue(Long.class.getClassLoader());
        this.module_id = in.readString();
        this.module_code = in.readString();
        this.module_name = in.readString();
        this.module_order = in.readString();
        this.isSelected = in.readByte() != 0;
        this.account = in.readString();
        this.platform_Code = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel, and uses newArray when a typed array is needed.
     */
    public static final Parcelable.Creator<BacklogModuleVo> CREATOR = new Parcelable.Creator<BacklogModuleVo>() {
        @Override
        public BacklogModuleVo createFromParcel(Parcel source) {
            return new BacklogModuleVo(source);
        }

        @Override
        public BacklogModuleVo[] newArray(int size) {
            return new BacklogModuleVo[size];
        }
    };
}
