/*
 * Queries PackageManager about installed packages, APK archive files, and the components declared
 * in this app's own manifest. Most lookups catch NameNotFoundException and turn an unknown package
 * into null or false, so callers check return values instead of handling exceptions.
 */
package com.lorlator.safe.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.lorlator.safe.core.common.text.Strings;

import java.util.List;

public final class PackageUtils {

    private static List<String> cachedPackages = null;
    private static final String[] packageKeys = {Strings.decode("", ""),
            Strings.decode("", "")};
    private static String cachedValue = null;

    private PackageUtils() {
    }

    /**
     * Reads package info and application info in two separate calls, both with no flags, and
     * copies the label, version name and uid into a new AppInfo. A null name or an unknown package
     * returns null.
     */
    public static AppInfo getAppInfo(Context context, String packageName, boolean flag) {
        if (packageName != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                AppInfo appInfo = new AppInfo();
                appInfo.label = packageManager.getApplicationLabel(applicationInfo).toString();
                appInfo.versionName = packageInfo.versionName;
                appInfo.uid = packageInfo.applicationInfo.uid;
                return appInfo;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return null;
    }

    public static String[] getRequestedPermissions(Context context, String packageName) {
        String[] permissions = null;
        if (packageName != null) {
            try {
                // GET_PERMISSIONS is needed for requestedPermissions to be filled in. The array
                // can still be null when the package requests no permissions, and that null is
                // passed straight through.
                permissions = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return permissions;
    }

    public static PackageInfo getArchiveInfo(Context context, String archivePath) {
        try {
            // Any exception thrown while reading the archive becomes null, the same result the
            // call gives for a file it cannot parse.
            return context.getPackageManager().getPackageArchiveInfo(archivePath, 21919);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static String getArchivePackageName(Context context, String archivePath) {
        PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(archivePath, 0);
        // A null PackageInfo, as returned for an archive that cannot be parsed, gives a null name.
        return packageArchiveInfo != null ? packageArchiveInfo.packageName : null;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Whether the package is installed is decided only by whether this call throws
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }

    public static boolean isComponentDeclared(Context context, ComponentName componentName, int componentType) {
        // Only the class name is compared, so the package part of the ComponentName is ignored and
        // the search always runs against this app's manifest.
        return isComponentDeclared(context, componentName.getClassName(), componentType);
    }

    // componentType: 1 = activity, 2 = service, 3 = receiver of this app's own manifest
    public static boolean isComponentDeclared(Context context, String className, int componentType) {
        try {
            // Each branch requests just the one component list it needs through its GET_ flag.
            // That array is null when the manifest declares nothing of that kind, which returns
            // false.
            if (componentType == 1) {
                ActivityInfo[] activityInfoArr = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                if (activityInfoArr == null) {
                    return false;
                }
                for (ActivityInfo activityInfo : activityInfoArr) {
                    // The match is exact and case-sensitive against the fully qualified name, so
                    // com.example.MainActivity matches but a short ".MainActivity" does not.
                    if (activityInfo.name.equals(className)) {
                        return true;
                    }
                }
            } else if (componentType == 3) {
                ActivityInfo[] receiverInfoArr = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
                if (receiverInfoArr == null) {
                    return false;
                }
                for (ActivityInfo receiverInfo : receiverInfoArr) {
                    if (receiverInfo.name.equals(className)) {
                        return true;
                    }
                }
            } else if (componentType == 2) {
                ServiceInfo[] serviceInfoArr = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
                if (serviceInfoArr == null) {
                    return false;
                }
                for (ServiceInfo serviceInfo : serviceInfoArr) {
                    if (serviceInfo.name.equals(className)) {
                        return true;
                    }
                }
                return false;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // An unknown componentType, no match in the list, or NameNotFoundException all end here
        // with false.
        return false;
    }
}
