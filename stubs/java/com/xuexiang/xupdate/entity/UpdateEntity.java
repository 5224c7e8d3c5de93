// Stand-in for the XUpdate SDK (not served here): only the members this app calls.
package com.xuexiang.xupdate.entity;

/**
 * The version on offer.
 */
public class UpdateEntity {
    private boolean hasUpdate;
    private boolean isForce;
    private String versionName;
    private String updateContent;
    private String downloadUrl;
    private boolean isAutoInstall;

    public UpdateEntity setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
        return this;
    }

    public UpdateEntity setForce(boolean force) {
        this.isForce = force;
        return this;
    }

    public UpdateEntity setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public UpdateEntity setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    public UpdateEntity setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UpdateEntity setIsAutoInstall(boolean isAutoInstall) {
        this.isAutoInstall = isAutoInstall;
        return this;
    }
}
