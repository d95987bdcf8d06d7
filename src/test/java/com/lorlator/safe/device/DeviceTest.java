/*
 * Exercises PackageUtils and SystemUtils against Robolectric's shadow package manager, which the
 * tests fill with fake packages, archive entries and components before querying. setUp takes the
 * application context and its shadow before each test, and packageInfo builds the one fake package
 * whose fields the assertions compare against. Missing packages, archives and components are
 * expected to give null or false rather than throw.
 */
package com.lorlator.safe.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    /**
     * Robolectric resets the package manager between tests, so this package is only present where
     * a test installs it.
     */
    private static final String OTHER = "com.example.other";

    private Context context;
    private ShadowPackageManager packageManager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The shadow lets tests add packages and components that the context's PackageManager then
        // reports.
        packageManager = shadowOf(context.getPackageManager());
    }

    /**
     * The label, version, uid and permission set here are the exact values
     * installedAppInfoAndPermissions expects back.
     */
    private static PackageInfo packageInfo(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.1";
        info.requestedPermissions = new String[]{"android.permission.INTERNET"};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = "Other";
        info.applicationInfo.uid = 10042;
        return info;
    }

    @Test
    public void installedAppInfoAndPermissions() {
        packageManager.installPackage(packageInfo(OTHER));

        // getAppInfo is expected to copy the label, versionName and uid out of the installed
        // PackageInfo.
        AppInfo appInfo = PackageUtils.getAppInfo(context, OTHER, false);
        assertEquals("Other", appInfo.label);
        assertEquals("2.1", appInfo.versionName);
        assertEquals(10042, appInfo.uid);
        assertArrayEquals(new String[]{"android.permission.INTERNET"},
                PackageUtils.getRequestedPermissions(context, OTHER));
        assertTrue(PackageUtils.isPackageInstalled(context, OTHER));
    }

    @Test
    public void missingPackage() {
        assertNull(PackageUtils.getAppInfo(context, OTHER, false));
        // A null package name gives null as well, not an exception.
        assertNull(PackageUtils.getAppInfo(context, null, false));
        assertNull(PackageUtils.getRequestedPermissions(context, OTHER));
        assertFalse(PackageUtils.isPackageInstalled(context, OTHER));
    }

    @Test
    public void archiveInfo() {
        PackageInfo archived = packageInfo(OTHER);
        // The archive is registered for this path only, so any other path, such as missing.apk
        // below, has no archive info.
        packageManager.setPackageArchiveInfo("/sdcard/other.apk", archived);

        assertEquals(OTHER, PackageUtils.getArchiveInfo(context, "/sdcard/other.apk").packageName);
        assertEquals(OTHER, PackageUtils.getArchivePackageName(context, "/sdcard/other.apk"));
        assertNull(PackageUtils.getArchivePackageName(context, "/sdcard/missing.apk"));
    }

    @Test
    public void componentDeclaredOnlyUnderItsOwnKind() {
        String pkg = context.getPackageName();
        packageManager.addActivityIfNotPresent(new ComponentName(pkg, pkg + ".MainActivity"));
        packageManager.addServiceIfNotPresent(new ComponentName(pkg, pkg + ".SyncService"));
        packageManager.addReceiverIfNotPresent(new ComponentName(pkg, pkg + ".BootReceiver"));

        // Kinds 1, 2 and 3 are checked against activities, services and receivers; a component is
        // found by either a ComponentName or its class name.
        assertTrue(PackageUtils.isComponentDeclared(context, new ComponentName(pkg, pkg + ".MainActivity"), 1));
        assertTrue(PackageUtils.isComponentDeclared(context, pkg + ".SyncService", 2));
        assertTrue(PackageUtils.isComponentDeclared(context, pkg + ".BootReceiver", 3));

        // Each name is declared under one kind only, so asking under another kind, or under kind
        // 4, gives false.
        assertFalse(PackageUtils.isComponentDeclared(context, pkg + ".SyncService", 1));
        assertFalse(PackageUtils.isComponentDeclared(context, pkg + ".BootReceiver", 2));
        assertFalse(PackageUtils.isComponentDeclared(context, pkg + ".MainActivity", 3));
        assertFalse(PackageUtils.isComponentDeclared(context, pkg + ".MainActivity", 4));
    }

    @Test
    public void largeScreen() {
        // Changing the qualifiers changes the emulated screen size, so the same context reports a
        // normal, then a large screen.
        RuntimeEnvironment.setQualifiers("normal");
        assertFalse(SystemUtils.isLargeScreen(context));
        RuntimeEnvironment.setQualifiers("large");
        assertTrue(SystemUtils.isLargeScreen(context));
    }
}
