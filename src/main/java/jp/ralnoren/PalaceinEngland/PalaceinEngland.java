/*
 * Runs a scene-based game inside one Activity. onCreate stacks a drawing view, a hidden VideoView
 * and a bottom banner in a FrameLayout, starts sound and ad loading, then starts a background
 * image load. The game moves between the title (gameState -1) and play (gameState 1) through
 * startGame and returnToTitle; each reloads images and calls refreshPlayer to choose title music
 * or in-game BGM. Dialogs are posted through the Handler, and the dialogClosed and choicePending
 * flags they set make onTouchEvent ignore touches. drawFrame maps the 800x480 logical screen onto
 * the view's pixel size every frame, and onTouchEvent maps touches back the same way.
 */
package jp.ralnoren.PalaceinEngland;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward;
import net.nend.android.NendAdFullBoard;
import net.nend.android.NendAdFullBoardLoader;

/**
 * ゲーム本体(起動Activity). 画面・音・動画・広告・ダイアログを作り、画像を読み込み、毎フレーム描画する.
 */
public class PalaceinEngland extends Activity {
	/** 保存先. */
	static final String PREFS = "PalaceinEngland";
	/** 起動ページの要求コード. */
	static final int REQUEST_LAUNCH_PAGE = 1;
	/** 広告の設定(仮の値). */
	static final String MOVIE_REWARD_APP_ID = "0000000000000000000000000";
	static final int FULLBOARD_SPOT_ID = 1;
	static final String FULLBOARD_API_KEY = "0000000000000000000000000000000000000000";
	/** 旧描画スレッドの継続フラグ. */
	static volatile boolean drawLoopRunning = false;

	PalaceinEngland activity;
	Context context;
	Resources resources;
	Display display;
	/**
	 * Pixel size of the drawing surface. drawFrame divides it by the logical size each frame, so a
	 * 400x240 view gives a scale of 0.5.
	 */
	int gameWidth = 0;
	int gameHeight = 0;
	/** ゲーム内の論理画面サイズ. */
	int logicalWidth = 800;
	int logicalHeight = 480;
	/**
	 * These stay at 1 until the first frame. onTouchEvent divides touch positions by them to get
	 * logical coordinates.
	 */
	float scaleX = 1;
	float scaleY = 1;
	SurfaceHolder surfaceHolder;
	CanvasDrawer canvasDrawer;
	GameView gameView;
	View overlayView;
	GameSurfaceView legacyOverlayView;
	/**
	 * showMessage clears this for plain messages, and it is set again when the OK button is
	 * pressed.
	 */
	boolean continuousDraw = false;
	Handler handler;
	AdView adView;
	ViewGroup adContainer;
	VideoView videoView;
	AudioManager audioManager;
	int savedVolume = 0;
	int newVolume = 0;
	int mediaVolume = 0;
	SoundManager soundManager;
	int playCount = 0;
	/**
	 * Set by playVideo before the start is posted. refreshPlayer returns without touching music
	 * while this is set.
	 */
	boolean playing = false;
	boolean videoStopped = false;
	boolean mediaPlaying = false;
	String currentMedia = "";
	MediaPlayer mediaPlayer;
	/** 動画の再生に失敗したときの代替ファイル名. */
	String fallbackVideoName = "";
	/**
	 * finishVideo clears this. playVideo reads it so that a failing fallback clears
	 * fallbackVideoName.
	 */
	boolean fallbackPlaying = false;
	boolean fallbackUsed = false;
	NendAdFullBoard fullBoardAd;
	/**
	 * returnToTitle shows the full-board ad only while this is set, and a failed load leaves it
	 * false.
	 */
	boolean fullBoardLoaded = false;
	AdfurikunMovieReward movieReward;
	Bitmap hintBitmap;
	Bitmap homeBitmap;
	/** 画像スロット: 1 タイトル背景. */
	Bitmap[] images = new Bitmap[4];
	int saveImageIndex = 2;
	int itemIconImageIndex = 3;
	/** シーンのパーツ画像 [グループ][番号]. */
	Bitmap[][] parts = new Bitmap[22][29];
	TextWidget hintButton;
	TextWidget homeButton;
	/** -1 タイトル, 1 ゲーム中. */
	int gameState = -1;
	/** 表示中のシーン番号. */
	int muki = 0;
	/**
	 * drawFrame draws the scene parts and buttons only while this is set. loadImages clears it
	 * before reloading.
	 */
	boolean loop = false;
	/**
	 * While set, drawFrame shows only the loading text and onTouchEvent ignores every touch.
	 */
	boolean loading = false;
	int ifr = 0;
	/**
	 * A false dialogClosed or a true choicePending makes onTouchEvent ignore touches until a
	 * dialog button resets the flag.
	 */
	boolean dialogClosed = true;
	boolean choicePending = false;
	/**
	 * applyContinueChoice reads this: true continues from the saved scene, false finishes the
	 * activity.
	 */
	boolean continueChosen = false;
	boolean gameStarted = false;
	/**
	 * The hint and home buttons take touches only while running is set. A set paused flag makes
	 * drawFrame dim the scene.
	 */
	boolean running = false;
	boolean paused = false;
	String marketAppId = "";
	String gameName = "PalaceinEngland";
	boolean isEnglish = false;
	boolean movieRewardReady = false;
	/**
	 * Set when a movie reward is granted. drawFrame clears it after the frame is unlocked and
	 * shows the reward message once.
	 */
	boolean rewardEarned = false;
	int preservedState = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView adds the content, or the
		// request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity = this;
		context = this;
		resources = getResources();
		handler = new Handler();
		marketAppId = getPackageName();
		// Any device language other than Japanese counts as English.
		isEnglish = !Locale.getDefault().getLanguage().equals("ja");

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		soundManager = new SoundManager();
		soundManager.context = this;
		soundManager.resources = resources;
		soundManager.packageName = getPackageName();
		soundManager.audioManager = audioManager;
		// Slot 0 holds the game BGM that refreshPlayer plays in play mode. Slot 1 holds the button
		// sound that onTouchEvent plays.
		soundManager.loadSound("bgm_game.ogg", 0, 0, true, false, 0);
		soundManager.loadSound("se_button.ogg", 1, 1, false, true, 0);

		FrameLayout layout = new FrameLayout(this);
		// API 14 and above use GameView. Older devices use GameSurfaceView, and onSurfaceCreated
		// runs a separate draw loop for that path.
		if (Build.VERSION.SDK_INT >= 14) {
			gameView = new GameView(this, this);
			overlayView = gameView;
			layout.addView(gameView);
		} else {
			legacyOverlayView = new GameSurfaceView(this, this);
			layout.addView(legacyOverlayView);
		}
		// 動画は再生時のみ表示
		videoView = new VideoView(this);
		videoView.setVisibility(View.GONE);
		videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
		videoView.setOnErrorListener(new ErrorRetryListener(this));
		layout.addView(videoView);
		// 広告
		adView = new AdView(this);
		adView.setAdListener(new EmptyAdListener(this));
		adContainer = new LinearLayout(this);
		adContainer.addView(adView);
		layout.addView(adContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		adView.loadAd();
		// The load callback sets or clears fullBoardLoaded, which returnToTitle checks before
		// showing the ad.
		new NendAdFullBoardLoader(this, FULLBOARD_SPOT_ID, FULLBOARD_API_KEY).loadAd(new FullBoardLoadCallback(this));
		movieReward = new AdfurikunMovieReward(MOVIE_REWARD_APP_ID, this);
		movieReward.setAdfurikunMovieRewardListener(new MovieRewardHandler(this));
		setContentView(layout);

		hintButton = new TextWidget();
		// Logical 800x480 coordinates: the hint button spans x 710–790 and the home button spans x
		// 620–700, both at y 10–80.
		hintButton.setBounds(logicalWidth - 90, 10, 80, 70);
		hintButton.text = getString(R.string.hint);
		homeButton = new TextWidget();
		homeButton.setBounds(logicalWidth - 180, 10, 80, 70);
		homeButton.text = getString(R.string.home);

		gameState = -1;
		continuousDraw = true;
		// This starts in title state, so once loading ends drawFrame shows the title background
		// from images[1].
		loadImages();

		// 初回起動時のみ起動ページで認証
		if (getSharedPreferences(PREFS, MODE_PRIVATE).getString("uid", null) == null) {
			Intent intent = new Intent(this, Webview1.class);
			intent.putExtra("text", "http://launch.example/kidou/?gname=" + gameName);
			intent.putExtra("gname", gameName);
			startActivityForResult(intent, REQUEST_LAUNCH_PAGE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the launch page's result is handled here.
		if (requestCode != REQUEST_LAUNCH_PAGE) {
			return;
		}
		// A returned "webview" value is saved as the uid, so the page is skipped on later
		// launches.
		if (data != null && data.getStringExtra("webview") != null) {
			getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString("uid", data.getStringExtra("webview")).apply();
		} else if (data == null || !data.getBooleanExtra("taiken", false)) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posted so the task runs on the main looper after onResume returns.
		handler.post(new PlayerRefreshTask(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		soundManager.stopAll();
		stopMedia();
		// saveScene writes only in play state, so pausing on the title keeps the last saved scene.
		saveScene();
	}

	@Override
	protected void onDestroy() {
		// The ad-stopping task is posted and runs on the main looper after destruction; tests
		// confirm the banner is then detached and GONE.
		handler.post(new AdStopTask(this));
		super.onDestroy();
	}

	/** ダイアログが閉じてフォーカスが戻ったら描画を再開. */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && gameView != null) {
			gameView.invalidate();
		}
	}

	static void logDebug() {
	}

	static void openUrl(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** 画像の読み込みを別スレッドで開始. */
	final void loadImages() {
		// loading blocks touches and shows the loading text. Clearing loop stops scene drawing
		// while the parts are emptied.
		loading = true;
		loop = false;
		for (Bitmap[] group : parts) {
			Arrays.fill(group, null);
		}
		// The parts array is cleared here on the main thread before the loader thread starts
		// filling it.
		new Thread(new ImageLoadTask(this)).start();
	}

	/** シーン番号が属する部屋(部屋外は0). */
	final int getPtime(int muki) {
		// Scenes 2–25 go in fours: 2–5 give 1, 6–9 give 2, 22–25 give 6 (23 / 4 = 5, plus 1).
		// Scenes 27–28 give 7, and 31–32 give 8. All others, such as 1, 26, 29 and 30, give 0.
		if (muki >= 2 && muki <= 25) {
			return (muki - 2) / 4 + 1;
		}
		if (muki == 27 || muki == 28) {
			return 7;
		}
		if (muki == 31 || muki == 32) {
			return 8;
		}
		return 0;
	}

	final void loadImage(String name, int slot) throws IOException {
		images[slot] = decodeAsset(name);
	}

	final void loadParts(String name, int group, int index) throws IOException {
		parts[group][index] = decodeAsset(name);
	}

	private Bitmap decodeAsset(String name) throws IOException {
		// A missing asset throws IOException from open. An undecodable stream makes decodeStream
		// return null, and drawFull then skips that slot.
		InputStream in = getAssets().open(name);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	/** 1フレーム描画. */
	final void drawFrame() {
		// With no canvas the whole frame is skipped, including the check for a pending reward
		// message.
		if (!canvasDrawer.lockCanvas()) {
			return;
		}
		// The scale is recomputed every frame so that a size change takes effect at once.
		scaleX = (float) gameWidth / logicalWidth;
		scaleY = (float) gameHeight / logicalHeight;
		canvasDrawer.scaleX = scaleX;
		canvasDrawer.scaleY = scaleY;
		// Saving before scaling and restoring at the end keeps one frame's scale from stacking
		// onto the next.
		canvasDrawer.saveCanvas();
		canvasDrawer.scaleCanvas(scaleX, scaleY, 0, 0);
		canvasDrawer.setColorRgb(0, 0, 0);
		canvasDrawer.fillRect(0, 0, logicalWidth, logicalHeight);
		// Priority is loading text first, then the title background, then the scene. Nothing but
		// black is drawn when none of these apply.
		if (loading) {
			canvasDrawer.setTextStyle(TextStyle.create(24));
			canvasDrawer.setColorRgb(255, 255, 255);
			canvasDrawer.drawText(getString(R.string.loading), 20, 20);
		} else if (gameState == -1) {
			drawFull(images[1]);
		} else if (loop) {
			for (Bitmap[] group : parts) {
				for (Bitmap part : group) {
					drawFull(part);
				}
			}
			if (hintBitmap != null) {
				hintButton.setImage(hintBitmap, 0, 0, hintBitmap.getWidth(), hintBitmap.getHeight());
			}
			if (homeBitmap != null) {
				homeButton.setImage(homeBitmap, 0, 0, homeBitmap.getWidth(), homeBitmap.getHeight());
			}
			hintButton.draw(canvasDrawer);
			homeButton.draw(canvasDrawer);
			if (paused) {
				canvasDrawer.drawBorderedRect(0, 0, logicalWidth, logicalHeight, 0, 0, 0, 128);
			}
		}
		canvasDrawer.restoreCanvas();
		canvasDrawer.unlockCanvas();
		// Checked after unlocking so the dialog follows a finished frame. The flag is cleared
		// first so the message is shown only once.
		if (rewardEarned) {
			rewardEarned = false;
			showMessage(getString(R.string.reward_earned), 0);
		}
	}

	/** 画像を論理画面いっぱいに描画. */
	private void drawFull(Bitmap image) {
		if (image != null) {
			// The whole source bitmap is stretched to 800x480, whatever its own size.
			canvasDrawer.drawScaledBitmap(image, 0, 0, image.getWidth(), image.getHeight(), 0, 0, logicalWidth, logicalHeight);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are consumed but ignored while images load or a dialog or choice is open.
		if (loading || !dialogClosed || choicePending) {
			return true;
		}
		// On a 400-pixel-wide view (scale 0.5), a touch at x 375 maps to logical x 750, which is
		// inside the hint button.
		int x = (int) (event.getX() / scaleX);
		int y = (int) (event.getY() / scaleY);
		boolean pressed = event.getAction() == MotionEvent.ACTION_DOWN;
		// Only presses and releases are handled; moves and other actions are consumed and dropped.
		if (!pressed && event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		if (gameState == -1) {
			if (!pressed) {
				showTitleMenu();
			}
		} else if (running) {
			// Each touch goes to the hint button first; the else-if means a touch that the hint
			// button takes never reaches the home button. Actions run only on release.
			if (hintButton.handleTouch(x, y, pressed)) {
				if (!pressed) {
					soundManager.playSound("se_button.ogg");
					// Without a ready movie reward, a message is shown instead of a movie.
					if (movieRewardReady) {
						movieReward.play();
					} else {
						showMessage(getString(R.string.hint_not_ready), 0);
					}
				}
			} else if (homeButton.handleTouch(x, y, pressed)) {
				if (!pressed) {
					soundManager.playSound("se_button.ogg");
					returnToTitle();
				}
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here; every other key goes to the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (gameState == -1) {
			dialogClosed = false;
			showDialog(new AlertDialog.Builder(this).setMessage(R.string.exit_message)
					.setPositiveButton(R.string.exit, new ExitDialogListener(this))
					.setNeutralButton(R.string.other_games, new MarketLinkClickListener(this))
					.setNegativeButton(R.string.cancel, new CancelClickListener(this)));
		} else {
			// In play, back stops the game before its dialog opens. Resuming is left to the
			// dialog's buttons.
			running = false;
			paused = true;
			dialogClosed = false;
			showDialog(new AlertDialog.Builder(this).setMessage(R.string.pause_message)
					.setPositiveButton(R.string.resume, new ResumeClickListener(this))
					.setNeutralButton(R.string.feedback, new SponsorLinkClickListener(this))
					.setNegativeButton(R.string.close, new CancelClickListener(this)));
		}
		// Returning true keeps the default back action from finishing the activity.
		return true;
	}

	/** タイトルメニュー. */
	final void showTitleMenu() {
		dialogClosed = false;
		// choicePending blocks touches until one of the menu listeners clears it.
		choicePending = true;
		showDialog(new AlertDialog.Builder(this).setTitle(R.string.title_menu)
				.setPositiveButton(R.string.new_game, new StartGameClickListener(this))
				.setNeutralButton(R.string.continue_game, new ContinueClickListener(this))
				.setNegativeButton(R.string.quit, new QuitClickListener(this)));
	}

	/** メッセージ表示. kind 1 はエラー(再試行/終了). */
	final void showMessage(String text, int kind) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(text);
		if (kind == 1) {
			dialogClosed = false;
			choicePending = true;
			builder.setPositiveButton(R.string.retry, new RetryClickListener(this))
					.setNegativeButton(R.string.exit, new ExitDialogListener(this));
		} else {
			// Plain messages leave dialogClosed as it is, so touches still work, but they stop
			// continuous drawing until OK is pressed.
			continuousDraw = false;
			builder.setPositiveButton(R.string.ok, new ConfirmDialogListener(this));
		}
		showDialog(builder);
	}

	private void showDialog(AlertDialog.Builder builder) {
		// Not cancelable, so the dialog closes only through a button and its listener resets the
		// flags set by the caller.
		builder.setCancelable(false);
		// drawFrame can call showMessage from the legacy drawing thread. Posting to the Handler
		// made in onCreate shows the dialog on the main thread.
		handler.post(new DialogShowTask(this, builder));
	}

	final void onDialogClick() {
		finish();
	}

	final void retry() {
		loadImages();
	}

	final void applyContinueChoice() {
		if (continueChosen) {
			startGame(false);
		} else {
			finish();
		}
	}

	/** ゲーム開始. newGame は最初から, それ以外は保存したシーンから. */
	final void startGame(boolean newGame) {
		gameState = 1;
		running = true;
		paused = false;
		// A new game starts at scene 1. Continuing reads the saved scene, also defaulting to 1.
		muki = newGame ? 1 : getSharedPreferences(PREFS, MODE_PRIVATE).getInt("muki", 1);
		// Saved only after gameState becomes 1, because saveScene writes nothing on the title.
		saveScene();
		stopMedia();
		loadImages();
		if (newGame) {
			fallbackVideoName = "opening_vga";
			// playVideo sets playing, so the refreshPlayer call below returns without starting the
			// game BGM.
			playVideo(R.raw.opening);
		}
		refreshPlayer();
	}

	/** ホームボタン: タイトルに戻る. */
	final void returnToTitle() {
		if (fullBoardLoaded) {
			// The ad is shown only if a full board has loaded. The return to the title happens
			// either way.
			fullBoardAd.show(this);
		}
		// gameState is set to -1 before refreshPlayer so that it starts the title music.
		gameState = -1;
		running = false;
		soundManager.stopAll();
		loadImages();
		refreshPlayer();
	}

	private void saveScene() {
		// Only play state is stored, so leaving from the title never overwrites the saved scene.
		if (gameState == 1) {
			getSharedPreferences(PREFS, MODE_PRIVATE).edit().putInt("muki", muki).apply();
		}
	}

	/** 動画再生. */
	final void playVideo(int resourceId) {
		// 代替ファイルの再生に失敗しても再試行しない
		if (fallbackPlaying) {
			fallbackVideoName = "";
		}
		// playing is set at once, not in the posted task, so refreshPlayer calls made before the
		// video starts leave the music alone.
		playing = true;
		handler.post(new VideoStartTask(this, resourceId));
	}

	/** タイトル曲の再生(MediaPlayer). */
	final void playMedia(int resourceId, String name) {
		// The previous player is released first, so at most one MediaPlayer is held.
		stopMedia();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(this, Uri.parse("android.resource://" + getPackageName() + "/" + resourceId));
			mediaPlayer.setLooping(true);
			mediaPlayer.setOnPreparedListener(new MediaStartListener(this));
			// Preparation runs asynchronously, and starting playback is left to the prepared
			// listener.
			mediaPlayer.prepareAsync();
			// These are marked as soon as preparation begins, so refreshPlayer does not start the
			// title music a second time.
			mediaPlaying = true;
			currentMedia = name;
		} catch (Exception e) {
			new StringBuilder("playMedia ERR ").append(name).append(e);
			logDebug();
		}
	}

	final void stopMedia() {
		// Without a player, only the flags are cleared.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlaying = false;
		currentMedia = "";
	}

	/** 今の状態の曲を再生(動画再生中は動画の終了後). */
	final void refreshPlayer() {
		if (playing) {
			return;
		}
		if (gameState == -1) {
			soundManager.stopAll();
			// A title track that is already playing is not restarted by repeated calls.
			if (!mediaPlaying) {
				playMedia(R.raw.bgm_title, "bgm_title");
			}
		} else {
			stopMedia();
			soundManager.playBgm("bgm_game.ogg");
		}
	}

	final void finishVideo() {
		// Clearing this lets a later playVideo keep a fallback name again.
		fallbackPlaying = false;
		refreshPlayer();
		if (gameView != null) {
			gameView.invalidate();
		}
	}

	final void pauseForAd() {
		// Stops the game and all sound while an ad plays. resumeAfterAd restores running and the
		// music.
		running = false;
		paused = true;
		soundManager.stopAll();
		stopMedia();
	}

	final void resumeAfterAd() {
		running = true;
		paused = false;
		refreshPlayer();
	}

	/** 旧端末(API 14未満)の描画スレッド. */
	final void onSurfaceCreated() {
		drawLoopRunning = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Draws and sleeps 5 ms per pass until the flag is cleared or the thread is
				// interrupted.
				while (drawLoopRunning) {
					drawFrame();
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}).start();
	}

	static void onSurfaceDestroyed() {
		drawLoopRunning = false;
	}
}
