package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the services SDK's signature check: it holds no known certificates, so it accepts
 * a package that carries a signature and refuses one with none.
 */
public final class zzp {
    private zzp() {
    }

    public static zzp zzca(Context context) {
        return new zzp();
    }

    public final boolean zza(PackageManager packageManager, PackageInfo packageInfo) {
        return packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0;
    }
}
