// Stands in for the phone around a libGDX activity under Robolectric: GLSurfaceView's GL thread (it plays
// onSurfaceCreated, onSurfaceChanged, then onDrawFrame about 60 times a second in real time, since libGDX's delta
// time and Timer use the wall clock), the user's finger and back key (MotionEvents and KeyEvents sent to the GL view),
// and the user's eyes (it prints the current screen, its open dialogs and its visible actors).
package com.welnenia.dominoes.phone;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.Disableable;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

public class Phone {
	public static final String GL_VERSION = "OpenGL ES 2.0 stand-in";
	/** The GL surface in pixels: the game's 720x1280 world, so world and screen coordinates differ only in y. */
	public static final int WIDTH = 720, HEIGHT = 1280;
	static final long FRAME_NANOS = 1_000_000_000L / 60;
	/** Seconds of frames drawn after a tap, drag or key, so that what it started shows. */
	static final float SETTLE = 0.5f;

	/** The GL10 of the renderer callbacks: glGetString(GL_VERSION) says OpenGL ES 2.0; every other call does nothing. */
	public static final GL10 GL10_STUB = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] {GL10.class}, (proxy, method, args) -> {
				if (method.getName().equals("glGetString")) return (Integer) args[0] == GL10.GL_VERSION ? GL_VERSION : "";
				Class<?> r = method.getReturnType();
				if (r == boolean.class) return false;
				if (r == int.class) return 0;
				return null;
			});

	public final ActivityController<? extends AndroidApplication> controller;
	public final AndroidApplication activity;
	public final AndroidGraphics graphics;
	private final PrintStream out = System.out;
	private long startNanos;
	private long idledNanos;
	private long downTime;
	private boolean ended;
	private String ending;

	/** Starts the activity as the launcher would and plays the GL thread up to create() and resize(). */
	public static Phone start(Class<? extends AndroidApplication> activityClass) {
		return new Phone(activityClass);
	}

	private Phone(Class<? extends AndroidApplication> activityClass) {
		// Robolectric's MediaPlayer prepares a data source only when it knows its length; libGDX's Music needs that.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Robolectric's process id is 0 unless set; code that reads /proc/<pid>/ needs the real one.
		ShadowProcess.setPid((int) ProcessHandle.current().pid());
		controller = Robolectric.buildActivity(activityClass).setup();
		activity = controller.get();
		startNanos = idledNanos = System.nanoTime();
		graphics = (AndroidGraphics) activity.getGraphics();
		stopIdleGlThread(graphics.getView());
		graphics.onSurfaceCreated(GL10_STUB, null);
		graphics.onSurfaceChanged(GL10_STUB, WIDTH, HEIGHT);
	}

	/** GLSurfaceView's own GL thread has no surface here; left running it would take queued events (pause) itself. */
	private static void stopIdleGlThread(View view) {
		try {
			Field f = GLSurfaceView.class.getDeclaredField("mGLThread");
			f.setAccessible(true);
			Object thread = f.get(view);
			Method exit = thread.getClass().getDeclaredMethod("requestExitAndWait");
			exit.setAccessible(true);
			exit.invoke(thread);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot stop GLSurfaceView's GL thread", e);
		}
	}

	/** Seconds of real time since the activity was created. */
	public float time() {
		return (System.nanoTime() - startNanos) / 1e9f;
	}

	/** One frame of the GL thread (posted runnables, input events, render), then the main looper catches up. */
	public void frame() {
		graphics.onDrawFrame(GL10_STUB);
		if (Looper.myLooper() == Looper.getMainLooper()) {
			long now = System.nanoTime();
			long ms = (now - idledNanos) / 1_000_000;
			idledNanos += ms * 1_000_000;
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		}
	}

	/** Draws frames at about 60 a second for the given seconds of real time. */
	public void run(float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		long next = System.nanoTime();
		while (System.nanoTime() < end) {
			frame();
			next += FRAME_NANOS;
			long sleep = next - System.nanoTime();
			if (sleep > 0) {
				try {
					Thread.sleep(sleep / 1_000_000, (int) (sleep % 1_000_000));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			} else {
				next = System.nanoTime();
			}
		}
	}

	/** Draws frames until the condition holds; false if it did not within the given seconds. */
	public boolean runUntil(float seconds, java.util.function.BooleanSupplier condition) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) return false;
			run(1 / 60f);
		}
		return true;
	}

	// ---- the finger and the keys ----

	private void touch(int action, float x, float y) {
		Vector2 p = toScreen(x, y);
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) downTime = now;
		MotionEvent event = MotionEvent.obtain(downTime, now, action, p.x, p.y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	/** Taps the point (x, y) in stage coordinates (origin bottom left, as printed). */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		run(0.1f);
		touch(MotionEvent.ACTION_UP, x, y);
		run(SETTLE);
	}

	/** Taps the centre of the topmost visible actor with this name on the current screen. */
	public void tap(String name) {
		Actor actor = find(name);
		if (actor == null) throw new IllegalStateException("no visible actor named '" + name + "' on " + screenName());
		Vector2 c = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(c.x, c.y);
	}

	/** Puts a finger down at (x1, y1), moves it to (x2, y2) in 10 steps with frames between, and lifts it. */
	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		run(0.05f);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			run(0.03f);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		run(SETTLE);
	}

	/** Presses and releases the back key. */
	public void back() {
		View view = graphics.getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(SETTLE);
	}

	// ---- the activity's life ----

	/** The user leaves the app (home key): focus lost, onPause, onStop. */
	public void pause() {
		withFramesFromSecondThread(() -> controller.windowFocusChanged(false).pause().stop());
	}

	/** The user comes back: onRestart, onStart, onResume, focus. */
	public void resume() {
		controller.restart().resume().windowFocusChanged(true);
		run(SETTLE);
	}

	/**
	 * The activity finishes: onPause, onStop, onDestroy. When onDestroy ends the process (System.exit), the stand-in
	 * stops the exit and reports it; nothing can run afterwards.
	 */
	public void finish() {
		activity.finish();
		Integer status = stoppingExit(() -> withFramesFromSecondThread(() -> controller.pause().stop().destroy()));
		ended = true;
		ending = status == null ? "the activity is destroyed" : "the activity is destroyed and ended the process with System.exit(" + status + ")";
	}

	/**
	 * Carries out an action with System.exit stopped. When the action ends the process, the phone records the ending
	 * and has ended: nothing can run afterwards. Returns the exit status, or null when the process goes on.
	 */
	public Integer stoppingExit(Runnable action) {
		AtomicReference<Integer> exit = new AtomicReference<>();
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				exit.set(status);
				throw new SecurityException("System.exit(" + status + ") stopped by the phone stand-in");
			}
		});
		try {
			action.run();
		} catch (RuntimeException e) {
			if (exit.get() == null) throw e;
		} finally {
			System.setSecurityManager(before);
		}
		if (exit.get() != null) {
			ended = true;
			ending = "the process ended with System.exit(" + exit.get() + ")";
		}
		return exit.get();
	}

	public boolean ended() {
		return ended;
	}

	/** pause() and destroy() wait for a frame from the GL thread: a second thread draws frames meanwhile. */
	private void withFramesFromSecondThread(Runnable lifecycle) {
		AtomicBoolean on = new AtomicBoolean(true);
		AtomicReference<Throwable> failure = new AtomicReference<>();
		Thread pump = new Thread(() -> {
			try {
				while (on.get()) {
					graphics.onDrawFrame(GL10_STUB);
					Thread.sleep(FRAME_NANOS / 1_000_000);
				}
			} catch (Throwable t) {
				failure.set(t);
			}
		}, "GLThread stand-in");
		pump.start();
		try {
			lifecycle.run();
		} finally {
			on.set(false);
			try {
				pump.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		if (failure.get() != null) throw new IllegalStateException("frame failed on the GL thread", failure.get());
	}

	// ---- the eyes ----

	/** The current Screen of a Game, else the ApplicationListener itself. */
	public Object screen() {
		ApplicationListener listener = activity.getApplicationListener();
		if (listener instanceof Game && ((Game) listener).getScreen() != null) return ((Game) listener).getScreen();
		return listener;
	}

	public String screenName() {
		return screen().getClass().getSimpleName();
	}

	/** Every Stage held in a field of the current screen (its class and superclasses). */
	public List<Stage> stages() {
		List<Stage> stages = new ArrayList<>();
		for (Object value : fieldValues(screen()).values()) {
			if (value instanceof Stage && !stages.contains(value)) stages.add((Stage) value);
		}
		return stages;
	}

	/**
	 * The open dialogs: entries of the screen's dialog collections (e.g. a dialog stack), then the visible actors that
	 * are dialogs (a scene2d Dialog, or a class, superclass or interface named *Dialog*).
	 */
	public List<Object> dialogs() {
		List<Object> dialogs = new ArrayList<>();
		for (Map.Entry<String, Object> e : fieldValues(screen()).entrySet()) {
			if (e.getKey().toLowerCase(Locale.ROOT).contains("dialog") && e.getValue() instanceof Collection) {
				dialogs.addAll((Collection<?>) e.getValue());
			}
		}
		for (Stage stage : stages()) {
			for (Actor a : visibleActors(stage)) {
				if ((a instanceof Dialog || isDialog(a.getClass())) && !dialogs.contains(a)) dialogs.add(a);
			}
		}
		return dialogs;
	}

	private static boolean isDialog(Class<?> c) {
		if (c == null || c == Object.class) return false;
		if (c.getSimpleName().contains("Dialog")) return true;
		for (Class<?> i : c.getInterfaces()) {
			if (isDialog(i)) return true;
		}
		return isDialog(c.getSuperclass());
	}

	/** The topmost visible actor with this name, or null. */
	public Actor find(String name) {
		Actor found = null;
		for (Stage stage : stages()) {
			for (Actor a : visibleActors(stage)) {
				if (name.equals(a.getName())) found = a;
			}
		}
		return found;
	}

	/** The actors of a stage in drawing order, without the hidden ones and their children. */
	public static List<Actor> visibleActors(Stage stage) {
		List<Actor> list = new ArrayList<>();
		addVisible(stage.getRoot(), list);
		return list;
	}

	private static void addVisible(Group group, List<Actor> list) {
		for (Actor a : group.getChildren()) {
			if (!a.isVisible()) continue;
			list.add(a);
			if (a instanceof Group) addVisible((Group) a, list);
		}
	}

	/** Prints the current screen, its open dialogs and its visible actors. */
	public void print(String step) {
		StringBuilder sb = new StringBuilder();
		sb.append(String.format(Locale.ROOT, "=== after %s (%.1f s) ===%n", step, time()));
		if (ended) {
			out.println(sb.append(ending));
			return;
		}
		sb.append("screen: ").append(screenName()).append('\n');
		List<Object> dialogs = dialogs();
		sb.append("dialogs:");
		if (dialogs.isEmpty()) sb.append(" none");
		for (Object d : dialogs) sb.append(' ').append(d.getClass().getSimpleName());
		sb.append('\n');
		// Actors held in fields of the screen or of a dialog are labelled with the field's name.
		Map<Object, String> labels = new IdentityHashMap<>();
		for (Map.Entry<String, Object> e : fieldValues(screen()).entrySet()) labels.putIfAbsent(e.getValue(), e.getKey());
		for (Object d : dialogs) {
			for (Map.Entry<String, Object> e : fieldValues(d).entrySet()) {
				labels.putIfAbsent(e.getValue(), d.getClass().getSimpleName() + "." + e.getKey());
			}
		}
		for (Stage stage : stages()) {
			sb.append("visible actors of ").append(labels.getOrDefault(stage, "stage"))
					.append(" (class \"name\" 'text' x,y wxh in stage coordinates, origin bottom left):\n");
			for (Actor a : stage.getRoot().getChildren()) describe(a, 1, stage, labels, sb);
		}
		out.print(sb);
		out.flush();
	}

	private static void describe(Actor a, int depth, Stage stage, Map<Object, String> labels, StringBuilder sb) {
		if (!a.isVisible()) return;
		for (int i = 0; i < depth; i++) sb.append("  ");
		sb.append(a.getClass().getSimpleName().isEmpty() ? a.getClass().getName() : a.getClass().getSimpleName());
		if (a.getName() != null) sb.append(" \"").append(a.getName()).append('"');
		CharSequence text = text(a);
		if (text != null) sb.append(" '").append(text.toString().replace("\n", "\\n")).append('\'');
		float[] b = stageBounds(a);
		sb.append(String.format(Locale.ROOT, " %.0f,%.0f %.0fx%.0f", b[0], b[1], b[2] - b[0], b[3] - b[1]));
		if (labels.containsKey(a)) sb.append(" [").append(labels.get(a)).append(']');
		if (a instanceof Disableable && ((Disableable) a).isDisabled()) sb.append(" disabled");
		if (a.getColor().a == 0) sb.append(" transparent");
		float w = stage.getViewport().getWorldWidth(), h = stage.getViewport().getWorldHeight();
		if (b[2] < 0 || b[3] < 0 || b[0] > w || b[1] > h) sb.append(" off-screen");
		sb.append('\n');
		if (a instanceof Group) {
			for (Actor c : ((Group) a).getChildren()) describe(c, depth + 1, stage, labels, sb);
		}
	}

	/** The text of a Label, TextButton, TextField or any actor with a getText() that gives a CharSequence. */
	private static CharSequence text(Actor a) {
		try {
			Method m = a.getClass().getMethod("getText");
			Object t = m.invoke(a);
			return t instanceof CharSequence ? (CharSequence) t : null;
		} catch (ReflectiveOperationException | RuntimeException e) {
			return null;
		}
	}

	/** minX, minY, maxX, maxY of the actor's four corners in stage coordinates. */
	private static float[] stageBounds(Actor a) {
		float[] b = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
		for (int i = 0; i < 4; i++) {
			Vector2 p = a.localToStageCoordinates(new Vector2(i % 2 * a.getWidth(), i / 2 * a.getHeight()));
			b[0] = Math.min(b[0], p.x);
			b[1] = Math.min(b[1], p.y);
			b[2] = Math.max(b[2], p.x);
			b[3] = Math.max(b[3], p.y);
		}
		return b;
	}

	/** Screen pixels (origin top left) of a point in stage coordinates of the current screen's first stage. */
	private Vector2 toScreen(float x, float y) {
		List<Stage> stages = stages();
		if (stages.isEmpty()) return new Vector2(x, HEIGHT - y);
		return stages.get(0).stageToScreenCoordinates(new Vector2(x, y));
	}

	/** The non-null instance fields of an object, by name, from its class and superclasses (subclass first). */
	private static Map<String, Object> fieldValues(Object o) {
		Map<String, Object> values = new java.util.LinkedHashMap<>();
		for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) continue;
				try {
					f.setAccessible(true);
					Object v = f.get(o);
					if (v != null) values.putIfAbsent(f.getName(), v);
				} catch (ReflectiveOperationException | RuntimeException e) {
					// a field that can't be read is not shown
				}
			}
		}
		return values;
	}

	// ---- steps ----

	/**
	 * Carries out steps separated by ';' and prints the screen after each: tap NAME, tap X Y, drag X1 Y1 X2 Y2,
	 * back, wait SECONDS, pause, resume, finish. Coordinates are stage coordinates as printed. A step that ends the
	 * process (System.exit) has its exit stopped and printed; the steps after it are not carried out.
	 */
	public void steps(String steps) {
		print("start");
		if (steps == null) return;
		for (String step : steps.split(";")) {
			step = step.trim();
			if (step.isEmpty()) continue;
			String current = step;
			stoppingExit(() -> step(current));
			print("'" + step + "'");
			if (ended) return;
		}
	}

	public void step(String step) {
		String[] w = step.split("\\s+");
		switch (w[0] + "/" + (w.length - 1)) {
			case "tap/1":
				tap(w[1]);
				break;
			case "tap/2":
				tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "drag/4":
				drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
				break;
			case "back/0":
				back();
				break;
			case "wait/1":
				run(Float.parseFloat(w[1]));
				break;
			case "pause/0":
				pause();
				break;
			case "resume/0":
				resume();
				break;
			case "finish/0":
				finish();
				break;
			default:
				throw new IllegalArgumentException("unknown step '" + step + "': use tap NAME, tap X Y, drag X1 Y1 X2 Y2, "
						+ "back, wait SECONDS, pause, resume or finish, separated by ';'");
		}
	}

	/** The value of a field of o (declared in its class or a superclass), for tests that read the game's state. */
	public static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// the superclass may hold it
			}
		}
		throw new NoSuchFieldException(name);
	}
}
