/*
 * Stand-in for the Pgyer SDK's CheckSoftModel (com.pgyer.pgyersdk): a newer build found by a
 * version check. The stand-in never finds one.
 */
package com.pgyer.pgyersdk.model;

public class CheckSoftModel {

    private boolean buildHaveNewVersion;
    private boolean needForceUpdate;
    private String buildVersion;
    private String buildVersionNo;
    private String buildUpdateDescription;
    private String downloadURL;

    public boolean isBuildHaveNewVersion() {
        return buildHaveNewVersion;
    }

    public boolean isNeedForceUpdate() {
        return needForceUpdate;
    }

    public String getBuildVersion() {
        return buildVersion;
    }

    public String getBuildVersionNo() {
        return buildVersionNo;
    }

    public String getBuildUpdateDescription() {
        return buildUpdateDescription;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
