/*
 * A mutable holder for the new-version details. versionNo and versionName can be set but have no
 * getters, so only the description, force flag and path can be read back.
 */
package com.brarotra.dahe.MVP.Activity.Splash;

/**
 * 新版本信息: the init reply's app_info (version, description, force flag, APK path under Base).
 */
public class AppVersion {
    private String versionNo;
    private String versionName;
    private String descr;
    /**
     * Kept as text; the class does not turn it into a boolean, so a reader must interpret the
     * string itself.
     */
    private String forceUpdate;
    private String path;

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
