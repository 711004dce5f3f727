/*
 * Robolectric tests that call a.a with an activity and a view, then run the returned object's
 * calls. They read back the view's system UI visibility and the window's full-screen flag, and
 * collect each boolean given to the callback in a list, in order.
 */
package jp.obvanex.sdk.android.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The system UI hidden and shown by the variant of the device's API level, told to the callback. */
@RunWith(RobolectricTestRunner.class)
public class SystemUiTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final View view = new View(activity);
	/**
	 * Collects every boolean passed to the callback, in the order received.
	 */
	private final List<Boolean> visible = new ArrayList<>();

	@After
	public void restoreSdk() {
		// Puts SDK_INT back after each test, because the second test lowers the static field to
		// 10.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
	}

	@Test
	public void systemUiFlagsHideAndShowAndTheViewsChangesAreTold() {
		a systemUi = a.a(activity, view);
		systemUi.a();
		// before a callback is set, a change reaches the default, which does nothing
		view.dispatchSystemUiVisibilityChanged(6);
		systemUi.a(visible::add);
		systemUi.b();
		assertEquals(6, view.getSystemUiVisibility());
		view.dispatchSystemUiVisibilityChanged(6);
		systemUi.c();
		assertEquals(0, view.getSystemUiVisibility());
		view.dispatchSystemUiVisibilityChanged(0);
		// Only two entries appear, so the dispatch before the callback was set recorded nothing:
		// false follows the dispatch of 6 and true the dispatch of 0.
		assertEquals("[false, true]", visible.toString());
	}

	@Test
	public void belowApi11TheWindowGoesFullScreen() {
		// Set before a.a is called, so the object is created at API level 10.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 10);
		a systemUi = a.a(activity, view);
		systemUi.a(visible::add);
		systemUi.a();
		systemUi.b();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		systemUi.c();
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// At this level the callback still gets false and then true, without any visibility
		// dispatch.
		assertEquals("[false, true]", visible.toString());
	}
}
