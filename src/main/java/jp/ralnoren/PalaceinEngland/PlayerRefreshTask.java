/*
 * Runnable whose only action is calling the engine's refreshPlayer when run.
 */
package jp.ralnoren.PalaceinEngland;

final class PlayerRefreshTask implements Runnable {
	final PalaceinEngland engine;
	
	PlayerRefreshTask(PalaceinEngland engine){
		this.engine = engine;
	}
	
	@Override
	public final void run() {
		engine.refreshPlayer();
	}
	
}
