package com.selsavel.player.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Checks, before MainActivity builds its UI, that the app runs as the package it was built as: the
 * activity's package, the installed application's package and the package of the app's own classes
 * must be one and the same. A copy of the app repackaged under another name fails, and the start
 * stops with a SecurityException.
 */
public final class AppIntegrityChecker {
    public static final AppIntegrityChecker INSTANCE = new AppIntegrityChecker();

    private AppIntegrityChecker() {
    }

    public final void verify(Activity activity) {
        String builtAs = AppIntegrityChecker.class.getPackage().getName();
        // Strips ".util", so "com.selsavel.player.util" becomes "com.selsavel.player". This class
        // must stay directly in the util subpackage of the app package, or every start fails.
        builtAs = builtAs.substring(0, builtAs.length() - ".util".length());
        String packageName = activity.getPackageName();
        ApplicationInfo installed;
        try {
            // Flags 0 asks for the basic ApplicationInfo only. A package that is not found stops
            // the start.
            installed = activity.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new SecurityException("App integrity check failed: package not installed", e);
        }
        // All three package names must equal the one the classes were built under.
        if (!builtAs.equals(packageName) || !packageName.equals(installed.packageName)
                || !packageName.equals(activity.getApplicationInfo().packageName)) {
            throw new SecurityException("App integrity check failed: running as " + packageName);
        }
    }

    /** A byte as its unsigned value, 0..255. */
    public static Integer fromByte(Byte value) {
        return value & 0xFF;
    }
}
