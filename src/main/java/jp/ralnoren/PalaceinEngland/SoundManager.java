/*
 * Plays the game's sound through two backends that share slot indexes. Effects are loaded into one
 * SoundPool and played as streams, while other sounds each get their own MediaPlayer. loadSound
 * registers a slot's name, track, loop flag, kind and priority. playBgm, playSound and the stop
 * methods then find slots by name and use the track index to pick a player or stream. playerStates
 * mirrors each player's state and decides when stop() is called before a reload. Slot 0 is the
 * background-music player used by the volume calls, playBgm and stopBgm.
 */
package jp.ralnoren.PalaceinEngland;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

public final class SoundManager
implements MediaPlayer.OnCompletionListener,
MediaPlayer.OnErrorListener
{
	// 状態定数  event
	public static int STATE_NONE = 0;
	public static int STATE_LOADED = 1;
	public static int STATE_READY = 2;
	public static int STATE_ERROR = 3;

	//種別定数
	public static int TYPE_BGM = 1;
	public static int TYPE_SE = 2;

	//プレーヤー状態
	public static int STATE_IDLE = 0;
	/**
	 * Player states are what playerStates holds. Only STOPPED and PLAYING are written in this
	 * class, and PLAYING or ENDED is what triggers stop() before a reset.
	 */
	public static int STATE_STOPPED = 1;
	public static int STATE_PLAYING = 2;
	public static int STATE_PAUSED = 3;
	public static int STATE_ENDED = 4;

	/**
	 * context, resources and packageName are never assigned in this class, so callers must set
	 * them before any load or play call.
	 */
	Context context;
	AudioManager audioManager;

	public String packageName = "";
	public Resources resources = null;
	public int bgmSlot = 0;
	public int seSlot = 0;
	public int masterVolume = 80; //未使用
	public int lastSeIndex = -1; //未使用
	public boolean bgmLoop = false;
	public boolean seLoop = false;
	public int bgmVolumeMax = 80;
	/**
	 * Volumes are percentages divided by 100 for the players. savedBgmVolume feeds playBgm,
	 * bgmVolume feeds non-effect tracks in playSound and seVolume feeds effects, so 60 becomes 0.6
	 * on each channel.
	 */
	public int savedBgmVolume = 60;
	public int bgmVolume = 80;
	public int seVolume = 80;
	/**
	 * When true, playBgm and playSound return at once, and sound already playing is not stopped.
	 */
	public boolean muted = false;

	private MediaPlayer dummyPlayer = new MediaPlayer();
	/**
	 * Indexed by slot in loadSound but by track in playSound, so both index spaces share this one
	 * array of 120.
	 */
	private MediaPlayer [] players = new MediaPlayer[120];
	public int [] playerStates = new int[120];
	public int dummyPlayerState = 0;

	private SoundPool soundPool = new SoundPool(64, AudioManager.STREAM_MUSIC, 0); // OGG
	/**
	 * soundIds is kept per slot by loadSound, while streamIds is kept per effect track, so an
	 * effect's trackIndex must be below 10.
	 */
	public int[] soundIds = new int[120];
	public int[] streamIds = new int[10]; //for stopping SE
	public boolean[] interrupted = new boolean[120];
	public int[] trackIndex = new int[120];
	public boolean[] loopFlags = new boolean[120];
	public boolean [] isSoundEffect = new boolean[120];
	public String [] names = new String[120];
	public int[] priorities = new int[120];
	public String [] loadedNames = new String[120];
	/**
	 * playSound also indexes this by an effect's trackIndex, which in practice keeps effect tracks
	 * below 4.
	 */
	public int[] lastSoundIds = new int[4];

	/**
	 * Fills the name arrays with empty strings so the equals lookups in playBgm and playSound
	 * never meet a null.
	 */
	public SoundManager() {
		for(int i = 0; i < loopFlags.length; i++) {
			trackIndex[i]=  0;
			loopFlags[i]=  false;
			isSoundEffect[i] =false;
			names[i]= "";
			priorities[i]= 0;
			loadedNames[i] = "";
		}
	 for(int i = 0; i < soundIds.length; i++) {
		 soundIds[i] = 0;
		 interrupted[i] = false;
	 }
	 for(int i = 0; i < playerStates.length; i++) {
		 playerStates[i] = 0;
	 }
	}

	/**
	 * Registers slot i, then loads the raw resource named by name without ".ogg", so "jump.ogg"
	 * looks up raw resource "jump". Effects are loaded into the pool and their pool id is kept.
	 * Other sounds replace slot i's MediaPlayer with a new one that is left stopped and looping
	 * according to loop. Any failure, such as create returning null for a missing resource, is
	 * caught and printed, and the slot's settings stay recorded.
	 */
	public final void loadSound(String name , int i,  final int trackIndex, final boolean loop, boolean se, int priority) {
		this.trackIndex[i] =  trackIndex;
		this.loopFlags[i] =  loop;
		this.isSoundEffect[i] = se;
		this.names[i] = name ;
		this.priorities[i] =  priority;
		try
		{
			String resName = name.replace(".ogg", "");
			int resId = resources.getIdentifier(resName, "raw",
					packageName);
			if(se)
			{
				// Load priority is fixed at 1. The priority argument is only stored.
				this .soundIds[i] = this .soundPool.load(context, resId, 1);
			}
			else
			{
				// 再生中・終了状態の時は止める
				if(this .players[i] != null) {
					// Only a playing or ended player is stopped first. Every old player is then
					// reset and released before it is replaced.
					if(this .playerStates[i] == STATE_PLAYING
							|| this .playerStates[i] == STATE_ENDED
						) {
						this .players[i].stop();
					}
					this .players[i].reset ();// Idle
					this .players[i].release ();
					this .players[i]  = null;
				}
				this .players[i] = MediaPlayer.create(context, resId);
				this .playerStates[i] = STATE_STOPPED;
				this .players[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
				this .players[i].setLooping(loop);
				this .loadedNames[i] = name ;
			}
			} catch (Exception e)
			{
				new StringBuilder ("err mpPlay loaddata: ").append(name).append("/" ).append(e);
				System.out.println("err mpPlay loaddata: " +name +"/" +e);
			}
	}

	/**
	 * Sets slot 0's volume without recording it, unlike setBgmVolume, so the next playBgm goes
	 * back to savedBgmVolume. For example, 50 gives 0.5 on both channels. A null slot 0 throws,
	 * and the error is caught and printed.
	 */
	public final void applyBgmVolume(int volume) {
		try
		{
			players[0] .setVolume(volume / 100f, volume / 100f );
		} catch (Exception e)
		{
			System.out.println("\u25A0" +e+":tri0:vol" +volume);
		}
	}

	public final void setBgmVolume(int volume)
	{
		try
		{
			// Recorded first, so the value is kept for the next playBgm even when slot 0 is still
			// null and setVolume throws.
			savedBgmVolume = volume;
			this .players[0] .setVolume(volume / 100f, volume / 100f);
		} catch (Exception e)
		{
			System.out.println("\u25A0" +e+":BGMvolSet0:vol" +volume);
		}
	}

	/**
	 * Always rebuilds slot 0 from the named resource and starts it at savedBgmVolume. Looping
	 * comes from the first registered slot with the same name. If no slot matches, MediaPlayer's
	 * default of no looping stays.
	 */
	public final void playBgm(String name) {
		if (muted)return;

		try
		{
			String resName = name.replace(".ogg", "");
			int resId = resources.getIdentifier(resName, "raw",
					packageName);
			if(players[0] != null){
				if(playerStates[0] == STATE_PLAYING
						|| playerStates[0] == STATE_ENDED
						) {
						players[0].stop();
					}
					players[0].reset (); // Idle
					players[0].release ();
					players[0] = null;
				}
			players[0] = MediaPlayer.create(context, resId);
			players[0] .setAudioStreamType(AudioManager.STREAM_MUSIC);
			players[0] .setVolume(savedBgmVolume / 100f, savedBgmVolume / 100f);
			players[0] .start();
			this .playerStates[0] = STATE_PLAYING;
			// With this listener set, onCompletion marks slot 0 stopped when a non-looping track
			// ends.
			this .players[0] .setOnCompletionListener(this);

			for(int i = 0; i < this.names.length; i++){
				if(this .names[i] .equals(name)) {
					if(loopFlags[i]) {
						players[0] .setLooping(true);
					}
					else {
						players[0] .setLooping(false);
					}
					break;
				}
			}
		}
		catch(Exception e)
		{
			new StringBuilder ().append(e).append (":name=" ).append(name);
		}
	}

	/**
	 * Plays the first slot whose name matches, according to its kind, then stops searching. An
	 * unknown name does nothing.
	 */
	public final void playSound(String name) {
		if(muted)return;
		try
		{
			new StringBuilder().append( name).append( " PLAY " ).append(name );
			for(int i = 0; i < this.names.length; i++){
				if(this.names[i].equals( name )) {
					if(isSoundEffect[i])
					{
						// Stops whatever effect this track played last, so each effect track has
						// at most one stream running.
						stopSe(trackIndex[i]);
						if(loopFlags[i]){
							// A loop count of -1 repeats until stopped, 0 plays once, and rate 1
							// is normal speed.
							streamIds[trackIndex[i]] = soundPool.play(soundIds[i], seVolume / 100f, seVolume / 100f, 0, -1, 1);
						}
						else{// 単発効果音
							streamIds[trackIndex[i]] = soundPool.play(soundIds[i], seVolume / 100f, seVolume / 100f, 0, 0, 1);
						}
						new StringBuilder().append( name).append(" PLAY seID[" ).append(i).append("]=" ).append( soundIds[i]).append( " SEVol="  ).append(seVolume / 100f  );
						lastSoundIds[ trackIndex[i] ] = soundIds[i];
					}
					else {
						String resName = name.replace( ".ogg", "");
						int resId = resources.getIdentifier(resName, "raw", packageName);
						// Non-effect sounds play on the MediaPlayer at the slot's track index, not
						// at the slot index used by loadSound.
						int track = trackIndex[i];
						if (players[track] != null) {
							players[track].setLooping(false);
						}
						// If this track already holds this slot's sound and it is playing, it is
						// paused and rewound so the same player restarts from the beginning below.
						if( this.loadedNames[track] == this .names[i] &&  players[track] != null) {
							if(players[track].isPlaying()) {
								try {
									if(this .players[track] != null) {
										if(this .playerStates[track] == STATE_PLAYING) {
											this .players[track].pause();
											this .players[track].seekTo(0);
											new StringBuilder("STOP stopBGM(" ).append(track).append(")" );
										}
										this .playerStates[track] = STATE_STOPPED;
										new StringBuilder("END stopBGM(" ).append(track).append(")" );
									}
								} catch(Exception e) {
									new StringBuilder().append(e).append(":stopBGM(tri)" );
								}
							}
						}
						// Otherwise the track's player is rebuilt from the resource, and any old
						// one is released the same way loadSound does it.
						if( this.loadedNames[track] != this .names[i] || this .players[track] == null )	{
							new StringBuilder().append(name).append(" LOAD tr=" ).append(track ).append(" "  ).append(loadedNames[track]);
							if(this .players[track] != null) {
								if(this .playerStates[track] == STATE_PLAYING
										|| this.playerStates[track] == STATE_ENDED) {
									this.players[ track ] .stop();
								}
								this .players[track] .reset(); // Idle
								this .players[track] .release();
								this .players[track] = null;
							}
							this .players[track] = MediaPlayer.create(context, resId);
							this .players[track] .setAudioStreamType(AudioManager.STREAM_MUSIC);
						}
						players[track] .setVolume(bgmVolume / 100f,  bgmVolume / 100f);
						players[track] .start();
						this .playerStates[track] = STATE_PLAYING;
						new StringBuilder().append( name).append(" PLAY tr=" ).append( track);
						if(loopFlags[i]) {
							players[track] .setLooping(true);
						} else {
							players[track] .setLooping(false);
						}
						this .players[track] .setOnCompletionListener(this);
						interrupted[track] = false;
						// Records which name the track now holds, for the reuse check above.
						loadedNames[track] = names[i];
					}
					break;
				}
			}
		} catch(Exception e) {
			new StringBuilder().append(e).append(":play()" );
		}
	}

	/**
	 * Pauses and rewinds slot 0 instead of calling stop(), so it can start again without prepare.
	 * A slot that is not playing is only marked stopped.
	 */
	public final void stopBgm()
	{
		try
		{
			if(this .players[0] != null)
			{
				if(this .playerStates[0] == STATE_PLAYING)
				{
					this .players[0] .pause();
					this .players[0] .seekTo(0);
				}
				this .playerStates[0] = STATE_STOPPED;
			}
		}catch(Exception e)
		{
			new StringBuilder().append(e).append(":stopBGM()" );
		}
	}

	/**
	 * Slot 0 is marked stopped by stopBgm first, so the loop leaves it alone. Other playing or
	 * ended players are stopped and prepared again so they can start later. One exception skips
	 * the rest of the work, stopAllSe included.
	 */
	public final void stopAll() {
		try {
			stopBgm();
			for (int i = 0; i < players.length; i++) {
				if (players[i] != null) {
					if(playerStates[i] == STATE_PLAYING
						|| playerStates[i] == STATE_ENDED)
					{
						players[i] .stop();
						players[i] .prepare();
						playerStates[i] = STATE_STOPPED;
					}
				}
			}
			stopAllSe();
		} catch (Exception e) {
			new StringBuilder("***" ).append(e);
		}
	}

	public final void stopAllSe() {
		try {
			for(int i = 0; i < streamIds.length; i++) {
				// Zero means no stream was ever started on that track. Ids are never cleared, so
				// streams that already ended are stopped again.
				if(streamIds[i] != 0) {
					soundPool .stop(streamIds[i]);
					new StringBuilder("***streamID[i]" ).append(streamIds[i]);
				}
			}
		} catch (Exception e) {
			new StringBuilder("***" ).append(e);
		}
	}

	public final void stopSe(int track) {
		try
		{
			// A track of 10 or more throws on the array access, and the error is swallowed below.
			if(streamIds[track] != 0)
			{
				soundPool .stop(this .streamIds[track]);
			}
		}catch(Exception e)
		{
			new StringBuilder("stopSE(").append(track).append(") ERR");
			new StringBuilder("***tr=" ).append(track ).append(" / " ) .append(e );
		}
	}

	@Override
	public final void onCompletion(MediaPlayer player)
	{
		// Only slots 0 to 3 are compared with the finished player.
		for(int i = 0; i < 4 ; i++)
		{
			if(players[i] == player)
			{
				this .playerStates[i] = STATE_STOPPED;
			}
		}
		if(this .dummyPlayer == player)
		{
			this .dummyPlayerState = STATE_STOPPED;
		}
	}

	@Override
	public final boolean onError (MediaPlayer mp,  int what,  int extra)
	{
		android.util.Log.e("onError" ,  "what=" +what  +"extra=" +extra);
		return false;
	}
}
