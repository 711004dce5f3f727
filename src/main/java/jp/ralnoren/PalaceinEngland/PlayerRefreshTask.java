package jp.ralnoren.PalaceinEngland;

/**
 * Runnable that only calls refreshPlayer(), for posting that call onto a handler.
 */
final class PlayerRefreshTask implements Runnable {
	final PalaceinEngland PalaceinEngland;
	
	PlayerRefreshTask(PalaceinEngland PalaceinEngland){
		this.PalaceinEngland = PalaceinEngland;
	}
	
	@Override
	public final void run() {
		PalaceinEngland.refreshPlayer();
	}
	
}
