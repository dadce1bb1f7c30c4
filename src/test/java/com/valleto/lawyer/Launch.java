/*
 * Starts the app as the launcher would and follows every Activity each screen starts until one
 * starts none, then lets the main looper run for five seconds. It then lays that last screen out
 * at 480 by 800, optionally draws it to a PNG, and prints its class and texts. printTexts walks
 * the view tree depth first, so texts appear in layout order.
 */
package com.valleto.lawyer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: runs the app as Android would (AppApplication, then the launcher
 * Activity that the manifest declares, then each Activity it starts) and prints the screen's texts;
 * with -Drobolectric.graphicsMode=NATIVE (x86_64 only) it also saves target/screen.png.
 * Run with: mvn -q test -Dtest=Launch -Dlyun.api.base=http://127.0.0.1:PORT
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The query is limited to the app's own package; get(0) takes the first launcher match and
		// fails if the manifest declares none.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		Intent intent = main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		Activity activity = null;
		// Each Activity is built from the intent that started it, so its extras arrive; activity
		// is left holding the last screen in the chain.
		while (intent != null) {
			activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			intent = shadowOf(activity).getNextStartedActivity();
		}
		long end = System.currentTimeMillis() + 5000;
		// Idling every 50 ms for five seconds lets posted work and server replies update the
		// screen before it is read.
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		// Only native mode draws real pixels, so the PNG is written only then; the path is
		// relative to the working directory.
		if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream("target/screen.png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		System.out.println("Screen: " + activity.getClass().getName());
		printTexts(root);
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			// An empty text falls back to the hint in square brackets, so empty input boxes still
			// show what they ask for.
			if (text.length() > 0) {
				System.out.println(text);
			} else if (hint != null) {
				System.out.println("[" + hint + "]");
			}
		}
		// Children are walked even under a TextView subclass that is also a ViewGroup, but hidden
		// subtrees never are.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

}
