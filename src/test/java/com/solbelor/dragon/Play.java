package com.solbelor.dragon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solbelor.age.framework.AbsGameActivity;
import com.solbelor.age.framework.view.GameView;
import com.solbelor.dr.fhp.R;
import com.solbelor.dragon.audio.MusicPlayer;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.battle.BattleScene;
import com.solbelor.dragon.gameflow.GameManager;
import com.solbelor.dragon.widget.DragonWidget;
import com.solbelor.gamebox.GameBoxInfo;
import com.solbelor.net.api.GameApi;
import com.solbelor.net.config.ServerConfig;
import com.solbelor.server.GameBoxServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Plays the game in Robolectric as a device runs it, from a script of commands:
 * mvn -q test -Dtest=Play -Dsurefire.failIfNoSpecifiedTests=false -Dplay=script.txt
 * (commands in README.md). Also the harness of the start tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Play.Surface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	static final int W = 854, H = 480;
	static final String[] STAND_IN_TAGS = { "LittleDog", "SocialNetwork" };
	/** The longest the loading may take before the menu shows; how long it takes depends on the machine. */
	static final long LOADING = 120000;

	/** System.exit from the app: the process ends, as on a device. */
	static final class Exit extends SecurityException {
		Exit(int status) {
			super("System.exit(" + status + ")");
		}
	}

	static volatile Integer exitStatus;

	/** A started activity and where its lifecycle stands. */
	static final class Screen {
		final ActivityController<? extends Activity> c;
		boolean resumed = true, stopped;

		Screen(ActivityController<? extends Activity> c) {
			this.c = c;
		}
	}

	final Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
	final List<Screen> screens = new ArrayList<Screen>();
	final List<ServiceController<? extends Service>> services = new ArrayList<ServiceController<? extends Service>>();
	GameBoxServer server;
	int toastsSeen, logsSeen, callsSeen;
	/** What the app did outside itself; printed only when playing a script. */
	PrintStream out = new PrintStream(OutputStream.nullOutputStream());

	@Test
	public void play() throws Exception {
		String script = System.getProperty("play");
		out = System.out;
		if (script == null) {
			out.println("Play: no script (-Dplay=FILE)");
			return;
		}
		try {
			boot();
			launchLauncher();
			for (String line : Files.readAllLines(new File(script).toPath())) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				out.println("> " + line);
				if (exitStatus != null && !line.equals("restart")) {
					break;
				}
				try {
					run(line.split("\\s+", 3));
				} catch (Exit e) {
					// a restart may follow
				} catch (RuntimeException e) {
					out.println("  error: " + e);
				}
			}
		} catch (Exit e) {
			// reported below
		} finally {
			end();
		}
	}

	/** The device as installed: server stand-in, permissions, device id, exits caught. */
	void boot() throws Exception {
		exitStatus = null;
		server = new GameBoxServer(0, new File("stubs/com/solbelor/server"));
		System.setProperty(ServerConfig.BASE_URL_PROPERTY, server.getBaseUrl());
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission p) {
			}

			@Override
			public void checkPermission(Permission p, Object context) {
			}

			@Override
			public void checkExit(int status) {
				// Only the app's exits are caught; the test JVM still ends as usual.
				for (StackTraceElement e : new Throwable().getStackTrace()) {
					if (e.getClassName().startsWith("com.solbelor.") && !e.getClassName().startsWith(Play.class.getName())) {
						exitStatus = status;
						throw new Exit(status);
					}
				}
			}
		});
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			if (!(e instanceof Exit)) {
				e.printStackTrace();
			}
		});
		String[] perms = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app).grantPermissions(perms);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		// An hour a track: the shadow doubles a looping track's events at each loop, which at its
		// default second flooded the main looper within a minute of the menu's music.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		ShadowLog.clear();
	}

	void end() throws InterruptedException {
		for (Screen s : screens) {
			View v = find(s.c.get().getWindow().getDecorView(), GameView.class);
			if (v != null) {
				((GameView) v).stopRendering();
			}
		}
		if (server != null) {
			server.stop();
		}
		// the game's threads end before the next test's process starts
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().startsWith("Thread-")) {
				t.join(5000);
			}
		}
		if (exitStatus != null) {
			out.println("process ended: System.exit(" + exitStatus + ")");
		}
	}

	/**
	 * The game's surface draws as on a device (sprites take their bounds in draw), without a
	 * bitmap. Returns its holder, which the render thread holds through each frame.
	 */
	SurfaceHolder drawnSurface() throws Exception {
		GameView v = (GameView) find(front().getWindow().getDecorView(), GameView.class);
		Field f = com.solbelor.age.framework.RenderThread.class.getDeclaredField("surfaceHolder");
		f.setAccessible(true);
		SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas();
			}
		};
		f.set(v.getRenderThread(), holder);
		pump(1500); // the render thread's first frames
		return holder;
	}

	/** The process ends and the launcher starts it again: the app's memory as a new process has it. */
	void restart() throws Exception {
		// the old process's threads end with it
		for (Screen s : screens) {
			View v = find(s.c.get().getWindow().getDecorView(), GameView.class);
			if (v != null) {
				((GameView) v).stopRendering();
			}
		}
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getSimpleName().equals("CleanupThread")) {
				t.join();
			}
		}
		if (exitStatus != null) {
			out.println("process ended: System.exit(" + exitStatus + ")");
			exitStatus = null;
		}
		screens.clear();
		org.robolectric.shadows.ShadowDialog.reset();
		GameData.resetAll();
		GameData.gameMode = 1;
		com.solbelor.dragon.achievement.AchievementManager.resetData(app);
		MusicPlayer.release();
		com.solbelor.dragon.gameflow.GameScene.musicResumed = false;
		com.solbelor.dragon.bitmap.BitmapCache.loadStep = 0;
		com.solbelor.age.framework.global.Global.instance = null;
		launchLauncher();
		menu();
	}

	/** Runs real time until the loading screen has given way to the menu and its first frame, however long the loading takes (at most LOADING ms). */
	void menu() throws Exception {
		until(() -> front() instanceof GameActivity && scene() == 1 && drawn(), LOADING);
	}

	/** Whether the front screen's surface has shown a frame; the tests' surface draws nothing, so there always. */
	boolean drawn() {
		SurfaceView v = (SurfaceView) find(front().getWindow().getDecorView(), SurfaceView.class);
		return !(v.getHolder() instanceof Holder) || ((Holder) v.getHolder()).posted;
	}

	/** Sets a static field of a class under com.solbelor.dragon, e.g. GameData.stage 16. */
	void set(String name, String value) throws Exception {
		int dot = name.lastIndexOf('.');
		Field f = Class.forName("com.solbelor.dragon." + name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
		f.setAccessible(true);
		Class<?> t = f.getType();
		f.set(null, t == boolean.class ? Boolean.valueOf(value) : t == long.class ? (Object) Long.valueOf(value) : Integer.valueOf(value));
		out.println("  " + name + " = " + f.get(null));
	}

	void launchLauncher() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo ri = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		launch(main.setClassName(app.getPackageName(), ri.activityInfo.name));
	}

	void run(String[] a) throws Exception {
		String cmd = a[0];
		if (cmd.equals("wait")) {
			pump(Long.parseLong(a[1]));
			return;
		}
		if (cmd.equals("tap")) {
			int x = Integer.parseInt(a[1]), y = Integer.parseInt(a[2].trim());
			touch(MotionEvent.ACTION_DOWN, x, y);
			pump(60);
			touch(MotionEvent.ACTION_UP, x, y);
		} else if (cmd.equals("drag")) {
			String[] p = (a[1] + " " + a[2]).split("\\s+");
			float x1 = Float.parseFloat(p[0]), y1 = Float.parseFloat(p[1]);
			float x2 = Float.parseFloat(p[2]), y2 = Float.parseFloat(p[3]);
			touch(MotionEvent.ACTION_DOWN, x1, y1);
			for (int i = 1; i <= 10; i++) {
				pump(20);
				touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			}
			pump(20);
			touch(MotionEvent.ACTION_UP, x2, y2);
		} else if (cmd.equals("down") || cmd.equals("move") || cmd.equals("up")) {
			// one touch event, e.g. to look at the screen in the middle of a drag
			touch(cmd.equals("down") ? MotionEvent.ACTION_DOWN : cmd.equals("move") ? MotionEvent.ACTION_MOVE
					: MotionEvent.ACTION_UP, Float.parseFloat(a[1]), Float.parseFloat(a[2].trim()));
		} else if (cmd.equals("key")) {
			for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
				KeyEvent e = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
				Dialog d = dialog();
				if (d != null) {
					d.dispatchKeyEvent(e);
				} else {
					front().dispatchKeyEvent(e);
				}
			}
		} else if (cmd.equals("click")) {
			view(a[1]).performClick();
		} else if (cmd.equals("type")) {
			((TextView) view(a[1])).setText(a.length > 2 ? a[2] : "");
		} else if (cmd.equals("button")) {
			((AlertDialog) dialog()).getButton(a[1].equals("positive") ? DialogInterface.BUTTON_POSITIVE
					: DialogInterface.BUTTON_NEGATIVE).performClick();
		} else if (cmd.equals("item")) {
			int n = Integer.parseInt(a[1]);
			AbsListView list = (AbsListView) find(window(), AbsListView.class);
			list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
		} else if (cmd.equals("start")) {
			launch(new Intent().setClassName(app.getPackageName(), a[1]));
		} else if (cmd.equals("widget")) {
			widget();
		} else if (cmd.equals("shot")) {
			shot(a[1]);
		} else if (cmd.equals("others")) {
			// Other players' scores on this game's board, as their phones send them.
			for (int i = 1; i <= Integer.parseInt(a[1]); i++) {
				GameApi.instance.submitGameScore("Player" + i, GameBoxInfo.getPackageName(app), 100 * i, "US", "imei-" + i);
			}
		} else if (cmd.equals("imei")) {
			// The phone's device id; none without an argument.
			shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(a.length > 1 ? a[1] : null);
		} else if (cmd.equals("network")) {
			// Off: the server's address can't be reached (a closed loopback port) until it is on again.
			System.setProperty(ServerConfig.BASE_URL_PROPERTY, a[1].equals("off") ? "http://127.0.0.1:9/" : server.getBaseUrl());
		} else if (cmd.equals("state")) {
			state();
		} else if (cmd.equals("set")) {
			set(a[1], a[2].trim());
		} else if (cmd.equals("restart")) {
			restart();
		} else if (cmd.equals("menu")) {
			menu();
		} else {
			out.println("unknown command " + cmd);
		}
		pump(100);
	}

	// ---- the device: activities, services, time

	Activity front() {
		return screens.isEmpty() ? null : screens.get(screens.size() - 1).c.get();
	}

	/** The front dialog that is showing, or null. */
	static Dialog dialog() {
		List<Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	View window() {
		Dialog d = dialog();
		return d != null ? d.getWindow().getDecorView() : front().getWindow().getDecorView();
	}

	void launch(Intent intent) {
		Screen top = screens.isEmpty() ? null : screens.get(screens.size() - 1);
		if (top != null && top.resumed) {
			top.c.pause();
			top.resumed = false;
		}
		Class<? extends Activity> cls;
		try {
			cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
		Screen s = new Screen(Robolectric.buildActivity(cls, intent).setup());
		screens.add(s);
		surfaces(s.c.get(), true);
		if (top != null && !top.stopped) {
			surfaces(top.c.get(), false);
			top.c.stop();
			top.stopped = true;
		}
	}

	/** The player looks at another app's screen and comes back. */
	void away() {
		Screen top = screens.get(screens.size() - 1);
		if (top.resumed) {
			top.c.pause();
			surfaces(top.c.get(), false);
			top.c.stop().restart().resume();
			surfaces(top.c.get(), true);
		}
	}

	/** The surface callbacks a device makes when a window shows or hides. */
	static void surfaces(Activity a, boolean created) {
		List<SurfaceView> views = new ArrayList<SurfaceView>();
		collect(a.getWindow().getDecorView(), SurfaceView.class, views);
		for (SurfaceView v : views) {
			ShadowSurfaceView.FakeSurfaceHolder h = (ShadowSurfaceView.FakeSurfaceHolder) v.getHolder();
			// Without the Surface shadow (the tests) nothing is drawn, only the callbacks made.
			if (h instanceof Holder) {
				((Holder) h).create(created);
			}
			for (SurfaceHolder.Callback cb : new ArrayList<SurfaceHolder.Callback>(h.getCallbacks())) {
				if (created) {
					cb.surfaceCreated(h);
					cb.surfaceChanged(h, PixelFormat.RGBA_8888, W, H);
				} else {
					cb.surfaceDestroyed(h);
				}
			}
		}
	}

	/** Real time passes while the main looper runs what falls due. */
	void pump(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms, last = System.currentTimeMillis();
		do {
			Thread.sleep(Math.min(10, Math.max(0, end - System.currentTimeMillis())));
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
			housekeep();
			if (exitStatus != null) {
				throw new Exit(exitStatus);
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Starts what the app started, ends what it finished, and prints what it did outside. */
	void housekeep() {
		for (; server != null && callsSeen < server.calls.size(); callsSeen++) {
			out.println("  server: " + server.calls.get(callsSeen));
		}
		Intent i;
		while ((i = shadowOf(app).getNextStartedActivity()) != null) {
			if (i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName())) {
				out.println("  activity: " + i.getComponent().getShortClassName());
				launch(i);
			} else {
				out.println("  intent: " + i.toUri(0));
				away();
			}
		}
		while ((i = shadowOf(app).getNextStartedService()) != null) {
			out.println("  service: " + i.getComponent().getShortClassName());
			try {
				services.add(Robolectric.buildService(
						Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i)
						.create().startCommand(0, 1));
			} catch (ClassNotFoundException e) {
				throw new IllegalArgumentException(e);
			}
		}
		for (ServiceController<? extends Service> sc : new ArrayList<ServiceController<? extends Service>>(services)) {
			if (shadowOf(sc.get()).isStoppedBySelf()) {
				out.println("  service stopped: " + sc.get().getClass().getSimpleName());
				sc.destroy();
				services.remove(sc);
			}
		}
		for (int k = screens.size() - 1; k >= 0; k--) {
			Screen s = screens.get(k);
			if (s.c.get().isFinishing()) {
				out.println("  finished: " + s.c.get().getClass().getSimpleName());
				if (s.resumed) {
					s.c.pause();
				}
				if (!s.stopped) {
					surfaces(s.c.get(), false);
					s.c.stop();
				}
				screens.remove(k);
				s.c.destroy();
				Screen top = screens.isEmpty() ? null : screens.get(screens.size() - 1);
				if (k == screens.size() && top != null && !top.resumed) {
					if (top.stopped) {
						top.c.restart();
						top.stopped = false;
					}
					top.c.resume();
					top.resumed = true;
					surfaces(top.c.get(), true);
				}
			}
		}
		List<Toast> toasts = shadowOf(app).getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			View v = toasts.get(toastsSeen).getView();
			TextView t = v == null ? null : (TextView) find(v, TextView.class);
			out.println("  toast: " + (t != null ? t.getText()
					: org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		}
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; logsSeen < logs.size(); logsSeen++) {
			for (String tag : STAND_IN_TAGS) {
				if (tag.equals(logs.get(logsSeen).tag)) {
					out.println("  " + tag + ": " + logs.get(logsSeen).msg);
				}
			}
		}
	}

	// ---- input and output

	void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		Dialog d = dialog();
		if (d != null) {
			int[] at = origin(d.getWindow().getDecorView());
			MotionEvent e = MotionEvent.obtain(t, t, action, x - at[0], y - at[1], 0);
			d.dispatchTouchEvent(e);
		} else {
			front().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		}
	}

	/** A dialog window sits in the middle of the screen. */
	static int[] origin(View decor) {
		return new int[] { (W - decor.getWidth()) / 2, (H - decor.getHeight()) / 2 };
	}

	View view(String name) throws Exception {
		int id = R.id.class.getField(name).getInt(null);
		Dialog d = dialog();
		View v = d != null ? d.findViewById(id) : null;
		return v != null ? v : front().findViewById(id);
	}

	void shot(String file) throws Exception {
		Bitmap b = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		front().getWindow().getDecorView().draw(c);
		Dialog d = dialog();
		if (d != null) {
			View decor = d.getWindow().getDecorView();
			int[] at = origin(decor);
			c.drawColor(0x99000000);
			c.translate(at[0], at[1]);
			decor.draw(c);
		}
		FileOutputStream png = new FileOutputStream(file);
		b.compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		out.println("  shot: " + file);
	}

	/** The front game activity's scene state, or -1. */
	int scene() throws Exception {
		if (!(front() instanceof AbsGameActivity)) {
			return -1;
		}
		Field f = AbsGameActivity.class.getDeclaredField("gameEngine");
		f.setAccessible(true);
		Field st = com.solbelor.age.framework.engine.GameScene.class.getDeclaredField("state");
		st.setAccessible(true);
		return st.getInt(f.get(front()));
	}

	/** Runs real time until the condition holds, at most timeout ms. */
	void until(Callable<Boolean> condition, long timeout) throws Exception {
		long end = System.currentTimeMillis() + timeout;
		while (!condition.call() && System.currentTimeMillis() < end) {
			pump(50);
		}
	}

	void state() throws Exception {
		String scene = scene() < 0 ? "-" : String.valueOf(scene());
		Dialog d = dialog();
		out.println("  stage " + GameData.stage + " gold " + GameData.gold + " food " + GameData.food
				+ " people " + GameData.people + " castle " + GameData.castleHp + " score " + GameData.score
				+ " mode " + GameData.gameMode + " scene " + scene + " activity "
				+ front().getClass().getSimpleName() + " dialog " + (d == null ? "-" : d.getClass().getSimpleName()));
		MediaPlayer m = (MediaPlayer) field(MusicPlayer.class, "player");
		out.println("  music " + (m != null && m.isPlaying() ? "playing" : "off") + (m != null && m.isLooping() ? " looping" : "")
				+ ", sounds since the last state:" + sounds());
	}

	/** The effects played since the last call, by resource name. */
	static String sounds() throws Exception {
		ShadowSoundPool p = shadowOf((SoundPool) field(SoundPlayer.class, "soundPool"));
		StringBuilder b = new StringBuilder();
		for (Field r : R.raw.class.getFields()) {
			if (p.wasResourcePlayed(r.getInt(null))) {
				b.append(' ').append(r.getName());
			}
		}
		p.clearPlayed();
		return b.toString();
	}

	static Object field(Class<?> c, String name) throws Exception {
		return field(null, c, name);
	}

	static Object field(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	GameManager manager() throws Exception {
		return (GameManager) field(field(front(), AbsGameActivity.class, "gameEngine"),
				com.solbelor.dragon.gameflow.GameScene.class, "controller");
	}

	BattleScene battle() throws Exception {
		return (BattleScene) field(manager(), GameManager.class, "mainMode");
	}

	/** Global for the 854x480 screen, the save's context, the sounds and the game's bitmaps, as FirstPage loads them. */
	public static Context loadedGame() {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		com.solbelor.age.framework.global.Global.init(W, H);
		GameData.setContext(context);
		SoundPlayer.init(context);
		com.solbelor.dragon.bitmap.BitmapCache.loadStartupBitmaps(context);
		com.solbelor.dragon.bitmap.BitmapCache.loadGameBitmaps(context);
		return context;
	}

	void widget() {
		AppWidgetManager m = AppWidgetManager.getInstance(app);
		int id = shadowOf(m).createWidget(DragonWidget.class, R.layout.widget);
		View v = shadowOf(m).getViewFor(id);
		out.println("  widget: " + ((TextView) v.findViewById(R.id.score)).getText());
		v.findViewById(R.id.btn).performClick();
	}

	static View find(View v, Class<?> type) {
		List<View> found = new ArrayList<View>();
		collect(v, type, found);
		return found.isEmpty() ? null : found.get(0);
	}

	@SuppressWarnings("unchecked")
	static <T> void collect(View v, Class<?> type, List<T> out) {
		if (type.isInstance(v)) {
			out.add((T) v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), type, out);
			}
		}
	}

	// ---- the surface: what the app draws through lockCanvas is what the screen shows

	/** A surface holder whose canvas is a screen-sized bitmap once the surface exists. */
	public static final class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
		volatile boolean created, posted;
		Bitmap back, front;

		void create(boolean created) {
			if (back == null) {
				back = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
				front = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
			}
			this.created = created;
		}

		@Override
		public Canvas lockCanvas() {
			return created ? new Canvas(back) : null;
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			synchronized (this.front) {
				new Canvas(front).drawBitmap(back, 0, 0, null);
			}
			posted = true;
		}

		void show(Canvas c) {
			if (front != null) {
				synchronized (front) {
					c.drawBitmap(front, 0, 0, null);
				}
			}
		}
	}

	@Implements(SurfaceView.class)
	public static class Surface extends ShadowSurfaceView {
		private final Holder holder = new Holder();

		@Override
		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}

		@Implementation
		protected void draw(Canvas c) {
			holder.show(c);
		}

		@Implementation
		protected void dispatchDraw(Canvas c) {
			holder.show(c);
		}
	}
}
