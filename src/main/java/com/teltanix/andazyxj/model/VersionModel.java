/*
 * A bean for the version check: version as a string and update as a boolean, which is false when
 * the answer leaves it out.
 */
package com.teltanix.andazyxj.model;

/**
 * The latest version, and whether this one should update to it.
 */
public class VersionModel {
    private String version;
    private boolean update;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean getUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
