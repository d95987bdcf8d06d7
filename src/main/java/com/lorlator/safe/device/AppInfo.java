/*
 * Plain holder of an app's label, version name and uid.
 */
package com.lorlator.safe.device;

public class AppInfo {
    public String label;
    public String versionName;
    public int uid;
}
