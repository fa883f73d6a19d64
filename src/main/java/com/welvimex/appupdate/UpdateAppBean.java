/*
 * Carries one update description, parsed from the server JSON, together with the local download
 * settings. As a Parcelable it can move between Android components. writeToParcel and the Parcel
 * constructor must stay in lockstep: twelve values in the same order, with booleans sent as single
 * bytes.
 */
package com.welvimex.appupdate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 默认更新数据格式
 * Json格式如下
 * <pre>
 *     {
 *         "update": "Yes",
 *         "new_version": "2.1.22",
 *         "apk_file_url": "http://download.apk",
 *         "update_log": "修复BUG和优化交互",
 *         "target_size": "15.9mb",
 *         "new_md5": "bb431cd5a...ef1d14b259"
 *     }
 * </pre>
 */

public class UpdateAppBean implements Parcelable {

    String update;
    public String newVersion;// 版本号
    public String apkFileUrl; //apk文件地址
    String updateLog; //更新说明
    private String updateDialogTitle; //默认更新弹窗标题
    String targetSize;// 文件大小
    /**
     * Read from the constraint key by UpdateParser. toString writes it unquoted, as a JSON
     * boolean.
     */
    boolean constraint;
    String newMd5; //md5校验码
    private boolean delta;// 是否增量更新
    /**
     * Holds the whole raw JSON text that UpdateParser was given. It stays null if parsing failed
     * before it was set.
     */
    String originRes; //全部返回内容

    /**
     * UpdateChecker sets this to its download folder before the dialog is shown.
     */
    public String filePath; //apk下载目录
    /**
     * UpdateChecker copies this flag from its Builder.
     */
    boolean forceDownload;

    @Override
    public String toString() {
        // filePath and forceDownload are left out. A null string field appears as the quoted text
        // "null", for example "new_version":"null".
        return "{" +
                "\"update\":\"" + update + "\"" +
                ",\"new_version\":\"" + newVersion + "\"" +
                ",\"apk_file_url\":\"" + apkFileUrl + "\"" +
                ",\"update_log\":\"" + updateLog + "\"" +
                ",\"update_def_dialog_title\":\"" + updateDialogTitle + "\"" +
                ",\"target_size\":\"" + targetSize + "\"" +
                ",\"constraint\":" + constraint +
                ",\"new_md5\":\"" + newMd5 + "\"" +
                ",\"delta\":" + delta +
                ",\"origin_res\":\"" + originRes + "\"" +
                '}';
    }


    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so no special flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.update);
        dest.writeString(this.newVersion);
        dest.writeString(this.apkFileUrl);
        dest.writeString(this.updateLog);
        dest.writeString(this.updateDialogTitle);
        dest.writeString(this.targetSize);
        // A boolean is written as byte 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte(this.constraint ? (byte) 1 : (byte) 0);
        dest.writeString(this.newMd5);
        dest.writeByte(this.delta ? (byte) 1 : (byte) 0);
        dest.writeString(this.originRes);
        dest.writeString(this.filePath);
        dest.writeByte(this.forceDownload ? (byte) 1 : (byte) 0);
    }

    public UpdateAppBean() {
    }

    /**
     * Reads must follow writeToParcel's order exactly. A field added in one place without the
     * other shifts every later value.
     */
    protected UpdateAppBean(Parcel in) {
        this.update = in.readString();
        this.newVersion = in.readString();
        this.apkFileUrl = in.readString();
        this.updateLog = in.readString();
        this.updateDialogTitle = in.readString();
        this.targetSize = in.readString();
        this.constraint = in.readByte() != 0;
        this.newMd5 = in.readString();
        this.delta = in.readByte() != 0;
        this.originRes = in.readString();
        this.filePath = in.readString();
        this.forceDownload = in.readByte() != 0;
    }

    /**
     * Parcelable requires this creator to rebuild instances from a Parcel and to allocate typed
     * arrays.
     */
    public static final Creator<UpdateAppBean> CREATOR = new Creator<UpdateAppBean>() {
        @Override
        public UpdateAppBean createFromParcel(Parcel source) {
            return new UpdateAppBean(source);
        }

        @Override
        public UpdateAppBean[] newArray(int size) {
            return new UpdateAppBean[size];
        }
    };
}
