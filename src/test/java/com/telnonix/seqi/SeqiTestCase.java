package com.telnonix.seqi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.dialog.widget.NormalDialog;
import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.Record;
import com.telnonix.seqi.ext.BurroEvent;
import com.telnonix.seqi.ext.BurroPostResponse;
import com.telnonix.seqi.ext.UserService;
import com.telnonix.seqi.server.SeqiServer;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.iwf.photopicker.PhotoPickerActivity;

/**
 * Runs the app's screens against the server stand-in: starts it, resets its state before each
 * test, and lets the main thread run until the server's answers have arrived.
 */
public abstract class SeqiTestCase {

	/** Members of the server's catalogue. */
	protected static final String RICH = "13800000001", POOR = "13800000002", PASSWORD = "123456";

	/** Codes of the app's events posted during the test. */
	protected final List<Integer> events = new ArrayList<>();

	@Before
	public void startServer() {
		// Reset each test, so every test begins with the catalogue tables and nobody logged in.
		SeqiServer.start();
		SeqiServer.reset();
		// Register last, so only events posted during this test are collected.
		EventBus.getDefault().register(this);
	}

	/**
	 * Every controller built, so tearing down can destroy each screen.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<>();

	@After
	public void stopListening() {
		EventBus.getDefault().unregister(this);
		for (ActivityController<?> screen : screens) {
			// Screens left alive would keep reacting to events and requests in the next test.
			screen.pause().stop().destroy();
		}
		RongIM.getInstance().logout();
	}

	/**
	 * EventBus finds this handler by its name, onEvent, and calls it for each BurroEvent. Renaming
	 * it stops collection.
	 */
	public void onEvent(BurroEvent event) {
		events.add(event.getCode());
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main thread, its clock moving in small steps, until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) {
		// Ten seconds of wall time, after which the wait fails instead of hanging.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached");
			}
			// Moves the main clock 20 ms, then sleeps 5 ms so the server's threads can answer.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets requests in flight finish and delayed work run. */
	protected static void settle() {
		// 30 rounds of 100 ms each move the main clock 3 s in all, with at least 300 ms of real
		// time.
		for (int i = 0; i < 30; i++) {
			waitFor(() -> true);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(app(), screen));
	}

	protected <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() runs the screen through create, start and resume, and makes it visible.
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		screens.add(controller);
		// Settles so the first requests a screen makes have been answered when it is returned.
		settle();
		return controller.get();
	}

	/** Starts the screen that the manifest gives for an implicit intent. */
	@SuppressWarnings("unchecked")
	protected Activity open(Intent intent) {
		try {
			// Fails with NullPointerException if no activity in the manifest matches.
			return start((Class<Activity>) Class.forName(app().getPackageManager().resolveActivity(intent, 0).activityInfo.name), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Comes back to a started screen, as when the one above it closes. */
	protected void backTo(Activity screen) {
		for (ActivityController<?> controller : screens) {
			if (controller.get() == screen) {
				// Pausing then resuming runs onResume, which is where a screen refreshes on coming
				// back.
				controller.pause().resume();
			}
		}
		settle();
	}

	/** Builds the started screen again, as after a rotation, and returns the new one. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T recreate(T screen) {
		for (ActivityController<?> controller : screens) {
			if (controller.get() == screen) {
				// The controller now holds the new activity, and the old one is no longer used.
				controller.recreate();
				settle();
				return (T) controller.get();
			}
		}
		throw new AssertionError("not started");
	}

	/**
	 * Answers the photo picker that the screen has just opened: the device's gallery hands the
	 * picker a content uri of a PNG image, and the picker's answer goes back to the screen.
	 */
	protected void pickImage(Activity screen) {
		Intent request = started(screen);
		Activity picker = start(PhotoPickerActivity.class, request);
		// The picker itself asks the gallery, and its result then goes back to the screen.
		Intent gallery = started(picker);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		Uri image = Uri.parse("content://media/external/images/photo.png");
		shadowOf(app().getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png()));
		shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(image));
		shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		settle();
	}

	/** A small PNG image. */
	protected static byte[] png() {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument does not change the output.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		return png.toByteArray();
	}

	/** Logs a catalogue member in through the app's request layer, as the login screen does. */
	protected static String loginAs(String phone) {
		final UserService user = UserService.service(app());
		AntsPost post = new AntsPost();
		post.setUrl("/app/login");
		post.param("account", phone);
		post.param("password", PASSWORD);
		// The member id and IM token are taken from the login answer before the flag is set.
		post.setResponse(new BurroPostResponse() {
			@Override
			public void process(boolean success, String msg, Record data, Record bodyRecord) {
				user.setMemberId(data.getString("uid"));
				user.setIM_Token(data.getString("im_token"));
				user.setLogin(success);
			}
		});
		post.setAntsQueue(new AntsQueue(app()));
		post.request();
		// A refused login never sets the flag, so the wait fails after ten seconds.
		waitFor(user::isLogin);
		// The account is saved so screens that read it find the member.
		user.saveAccount(new UserService.SimpleAccount(phone, PASSWORD, UserService.ACCP));
		return user.getMemberId();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Intent started(Activity activity) {
		// Pops the next started intent, so each started screen can be taken only once. Null if
		// none.
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static NormalDialog dialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Newest first, and only a NormalDialog still showing. Null if there is none.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i) instanceof NormalDialog && dialogs.get(i).isShowing()) {
				return (NormalDialog) dialogs.get(i);
			}
		}
		return null;
	}

	/** Taps the dialog's button with that text. */
	protected static void press(Dialog dialog, String button) {
		ArrayList<View> views = new ArrayList<>();
		// findViewsWithText matches on containment, so only buttons whose text is exactly button
		// are clicked.
		dialog.getWindow().getDecorView().findViewsWithText(views, button, View.FIND_VIEWS_WITH_TEXT);
		for (View view : views) {
			if (view instanceof android.widget.Button && button.equals(((TextView) view).getText().toString())) {
				view.performClick();
			}
		}
		settle();
	}

	/** The shown TextView under root with that text, else one whose text contains it, or null. */
	protected static TextView text(View root, String text) {
		// An exact match wins, so a short text does not hit a longer one that contains it.
		TextView exact = find(root, text, true);
		return exact != null ? exact : find(root, text, false);
	}

	private static TextView find(View root, String text, boolean exact) {
		// A depth-first walk: the first shown TextView in child order is returned.
		if (root instanceof TextView && root.isShown()) {
			String shown = ((TextView) root).getText().toString();
			if (exact ? shown.equals(text) : shown.contains(text)) {
				return (TextView) root;
			}
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text, exact);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static boolean shows(Activity activity, String text) {
		return text(activity.getWindow().getDecorView(), text) != null;
	}

	/** The item views a list shows. */
	protected static int rows(RecyclerView list) {
		// Counts only the laid-out item views, not the adapter's items.
		return list.getLayoutManager().getChildCount();
	}

	protected static View row(RecyclerView list, int position) {
		return list.getLayoutManager().getChildAt(position);
	}

	/** Taps the shown view with that text, or the row holding it. */
	protected static void tap(Activity activity, String text) {
		View view = text(activity.getWindow().getDecorView(), text);
		// Climbs to the nearest ancestor with a click listener. The walk fails if the text is not
		// shown or no ancestor has one.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		settle();
	}

	protected static String startedName(Activity activity) {
		// Consumes the started intent, like started().
		return started(activity).getComponent().getShortClassName();
	}
}
