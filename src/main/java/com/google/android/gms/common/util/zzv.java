/*
 * Decides whether a uid belongs to the Google Play services package in two steps. It first asks
 * zzb whether the uid matches that package, and stops at false if not. It then fetches the
 * package's PackageInfo with its signatures and returns whatever zzp's check says about that info.
 */
package com.google.android.gms.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.internal.zzbdp;

public final class zzv {
    /**
     * Delegates to the zzbdp instance for this context with the uid and package name unchanged,
     * and returns its answer.
     */
    @TargetApi(19)
    public static boolean zzb(Context context, int uid, String str) {
        return zzbdp.zzcs(context).zzf(uid, str);
    }

    public static boolean zzf(Context context, int uid) {
        // A uid that fails the package check returns here, so the package's signatures are never
        // read for it.
        if (!zzb(context, uid, "com.google.android.gms")) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo("com.google.android.gms", PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.isLoggable("UidVerifier", Log.DEBUG);
            // A package that cannot be found gives false rather than an exception.
            return false;
        }
        return com.google.android.gms.common.zzp.zzca(context).zza(context.getPackageManager(), packageInfo);
    }
}
