package com.google.android.gms.internal;

import android.content.Context;

/**
 * Stand-in for the services SDK's package check: asks the package manager which packages run
 * under a uid.
 */
public final class zzbdp {
    private final Context context;

    private zzbdp(Context context) {
        this.context = context;
    }

    public static zzbdp zzcs(Context context) {
        return new zzbdp(context);
    }

    /** True when the package manager lists the package for the uid. */
    public final boolean zzf(int uid, String packageName) {
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        if (packages == null) {
            return false;
        }
        for (String name : packages) {
            if (name.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
