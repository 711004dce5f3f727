/*
 * Robolectric tests for zzv.zzf, using a shadow package manager to install a services package with
 * chosen signatures and to map uids to package names.
 */
package com.google.android.gms.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** zzv.zzf verifies a uid only when it owns the services package and that package is signed. */
@RunWith(RobolectricTestRunner.class)
public class UidVerifierTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final ShadowPackageManager packages = shadowOf(context.getPackageManager());

	/**
	 * With no arguments the package carries an empty signatures array.
	 */
	private void installServices(Signature... signatures) {
		PackageInfo services = new PackageInfo();
		services.packageName = "com.google.android.gms";
		services.signatures = signatures;
		packages.installPackage(services);
	}

	@Test
	public void uidOwningSignedServicesIsVerified() {
		installServices(new Signature("0102"));
		packages.setPackagesForUid(1234, "com.google.android.gms");
		// Uid 4321 has no packages mapped, so it is rejected.
		assertTrue(zzv.zzf(context, 1234));
		assertFalse(zzv.zzf(context, 4321));
	}

	@Test
	public void unsignedOrMissingServicesAreNotVerified() {
		packages.setPackagesForUid(1234, "com.google.android.gms");
		// This first check runs before any services package is installed.
		assertFalse(zzv.zzf(context, 1234));
		// The package is now installed but with no signatures, and the uid is still rejected.
		installServices();
		assertFalse(zzv.zzf(context, 1234));
	}
}
