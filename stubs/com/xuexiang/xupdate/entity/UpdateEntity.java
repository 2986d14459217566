// Stand-in for XUpdate's UpdateEntity: the newer version found by the check.
package com.xuexiang.xupdate.entity;

public class UpdateEntity {
    public final int versionCode;
    public final String versionName;
    public final String downloadUrl;

    public UpdateEntity(int versionCode, String versionName, String downloadUrl) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
    }

    /**
     * Always true in this stub; XUpdate's returns the update's own notification setting.
     */
    public boolean isShowNotification() {
        return true;
    }
}
