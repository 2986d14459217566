/*
 * Mutable bean holding descriptive details about an app: its name, author, version, package size,
 * several text or URL fields for permissions, privacy, function description and registration, a
 * permission map and an open-ended extras map. Each field has a plain getter and setter with no
 * checks, and maps are stored as the very instances passed in. Every field starts as null except
 * the size, which starts at 0.
 */
package app.ad.callback.info;

import com.adcore.annotation.ClassTag;

import java.util.Map;

/**
 * ClassName: AppInfo
 * Description: 应用类信息
 */

@ClassTag(ids = {0, 61, 62, 63, 64, 682, 1959})
public class AppInfo {
    private String appName;
    private String authorName;
    private String versionName;
    // The default 0 cannot be told apart from a real size of 0.
    private long packageSizeBytes;
    private String permissionsUrl;
    private String privacyAgreement;
    private String functionDescUrl;
    private String regUrl;
    // Kept by reference, so later changes to the caller's map show through getPermissionsMap.
    private Map<String, String> permissionsMap;
    private Map<String, Object> appInfoExtra;

    public Map<String, Object> getAppInfoExtra() {
        // Returns the stored map itself, or null if it was never set, so changes made through it
        // alter this object's state.
        return appInfoExtra;
    }

    public void setAppInfoExtra(Map<String, Object> appInfoExtra) {
        this.appInfoExtra = appInfoExtra;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getFunctionDescUrl() {
        return functionDescUrl;
    }

    public void setFunctionDescUrl(String functionDescUrl) {
        this.functionDescUrl = functionDescUrl;
    }

    public long getPackageSizeBytes() {
        return packageSizeBytes;
    }

    public void setPackageSizeBytes(long packageSizeBytes) {
        this.packageSizeBytes = packageSizeBytes;
    }

    public Map<String, String> getPermissionsMap() {
        return permissionsMap;
    }

    public void setPermissionsMap(Map<String, String> permissionsMap) {
        this.permissionsMap = permissionsMap;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    public String getRegUrl() {
        return regUrl;
    }

    public void setRegUrl(String regUrl) {
        this.regUrl = regUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
