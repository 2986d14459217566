// Stand-in for the ad SDK's download-app details: the pages behind the dialog's links.
package com.lorradex.mp;

public class f_2 {
    private final String permissionsUrl;
    private final String privacyUrl;
    private final String functionUrl;

    public f_2(String permissionsUrl, String privacyUrl, String functionUrl) {
        this.permissionsUrl = permissionsUrl;
        this.privacyUrl = privacyUrl;
        this.functionUrl = functionUrl;
    }

    public String lu() {
        return permissionsUrl;
    }

    public String by() {
        return privacyUrl;
    }

    public String fn() {
        return functionUrl;
    }
}
