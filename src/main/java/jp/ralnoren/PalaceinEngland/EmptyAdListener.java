/*
 * Ad listener that keeps a reference to the engine, but each of its five overridden ad events has
 * an empty body, so load, failure, open, leave and close all do nothing.
 */
package jp.ralnoren.PalaceinEngland;

import com.google.android.gms.ads.AdListener;

final class EmptyAdListener extends AdListener {
	final PalaceinEngland engine;

	EmptyAdListener(PalaceinEngland engine) {
		this.engine = engine;
	}

	@Override
	public final void onAdLoaded() {
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
	}

	@Override
	public final void onAdOpened() {
	}

	@Override
	public final void onAdLeftApplication() {
	}

	@Override
	public final void onAdClosed() {
	}
}
