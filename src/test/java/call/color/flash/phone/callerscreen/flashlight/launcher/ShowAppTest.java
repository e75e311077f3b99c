/*
 * Runs one activity of the app under Robolectric at a fixed 360x640dp xhdpi size, then prints its
 * view hierarchy and saves a PNG of its window. The single test reads system properties in a set
 * order. It seeds the host providers, may grant permissions, then picks the activity and builds
 * its intent. Once the activity is built, it settles the layout before both the dump and the
 * drawing read it. dump walks the tree depth-first and appends one indented line per view to a
 * shared StringBuilder, which the test prints as a whole.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import hostproviders.HostProviders;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: starts the manifest's launcher activity (or the activity named by
 * -Dshow.activity, with string extras from -Dshow.extras=key=value,key=value and the data URI of
 * -Dshow.data, e.g. tel:5550101) under Robolectric,
 * prints its view tree and writes a PNG of its window (-Dshow.out, default
 * target/screenshots/NAME.png under app/).
 *
 * <p>The host's contacts and call log are HostContactsProvider (stubs/hostproviders), seeded from
 * -Dshow.contacts="Name=number,..." and -Dshow.calls="number:type:seconds,..." (see HostProviders).
 *
 * <p>mvn -B -q test -Dtest=ShowAppTest [-Dshow.activity=CLASS] [-Dshow.extras=k=v,...] [-Dshow.grant=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowAppTest {

    @Test
    public void launchAndScreenshot() throws Exception {
        // The providers are registered before any activity is built, so the screen's contact and
        // call-log queries reach them; unset properties are passed on as empty strings.
        HostProviders.register();
        HostProviders.seed(System.getProperty("show.contacts", ""), System.getProperty("show.calls", ""));
        // Boolean.getBoolean is true only when the system property equals "true", ignoring case;
        // any other value or no value leaves permissions as Robolectric sets them.
        if (Boolean.getBoolean("show.grant")) {
            // -Dshow.grant=true: the user has granted every permission the manifest asks for
            android.app.Application app = RuntimeEnvironment.getApplication();
            // Grants exactly the permissions listed in the installed package's manifest, read back
            // through PackageManager with GET_PERMISSIONS.
            org.robolectric.Shadows.shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(
                    app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        }
        String name = System.getProperty("show.activity", "");
        Intent intent;
        // No activity named: resolve the app's own launcher entry, restricted by setPackage so
        // other packages' launchers never match.
        if (name.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers =
                    RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            // An app with no launcher activity ends the run without failing: it prints a notice
            // and returns before anything is built.
            if (launchers.isEmpty()) {
                System.out.println("The launcher activity is not in the build yet: nothing to start.");
                return;
            }
            // When several activities are launchers, the first one the package manager returns is
            // started.
            name = launchers.get(0).activityInfo.name;
        } else {
            // A named activity gets a bare intent with no action or category; only the component,
            // extras and data set below go into it.
            intent = new Intent();
        }
        // Split on commas, then on the first '=' only: "a=b=c" gives key "a" and value "b=c". An
        // empty property yields one empty piece with no '=', which is skipped. Because eq must be
        // above 0, "=x" is skipped as well.
        for (String pair : System.getProperty("show.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        String data = System.getProperty("show.data", "");
        if (!data.isEmpty()) intent.setData(android.net.Uri.parse(data));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // The explicit component matches the class passed to buildActivity, so the started
        // activity reads the same intent that was built here.
        intent.setClassName(RuntimeEnvironment.getApplication(), name);
        System.out.println("activity: " + name);

        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup()) {
            Activity activity = c.get();
            // Runs the tasks that setup posted to the main looper, so the layout and deferred UI
            // work finish before the size is read.
            ShadowLooper.idleMainLooper();
            View decor = activity.getWindow().getDecorView();
            int w = decor.getWidth();
            int h = decor.getHeight();
            // A decor view that was never laid out reports 0x0. It is then measured and laid out
            // at the display size. At w360dp-h640dp-xhdpi, with a density of 2, that gives
            // 720x1280 pixels.
            if (w == 0 || h == 0) {
                w = activity.getResources().getDisplayMetrics().widthPixels;
                h = activity.getResources().getDisplayMetrics().heightPixels;
                decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                decor.layout(0, 0, w, h);
            }
            StringBuilder tree = new StringBuilder();
            dump(decor, 0, tree);
            System.out.print(tree);

            // createBitmap needs a positive width and height, which the fallback above provides.
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The default path is relative to the working directory and named after the activity's
            // simple class name.
            File out = new File(System.getProperty("show.out", "target/screenshots/" + cls.getSimpleName() + ".png"));
            // getAbsoluteFile comes first because a bare relative name such as "x.png" has no
            // parent; an absolute path always has one.
            out.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                // PNG is lossless, so the quality of 100 is ignored; compress returns false when
                // writing fails, and the assertion turns that into a failure.
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
            }
            System.out.println("screenshot: " + out.getAbsolutePath() + " (" + w + "x" + h + ")");
        }
    }

    /**
     * Appends one line for v and then recurses into its children with depth + 1. Each line holds
     * two spaces per level, the simple class name, an optional #id, and [left,top WxH] with left
     * and top relative to the parent. It adds the visibility number when the view is not VISIBLE
     * (4 or 8) and the quoted text of a TextView, e.g.   TextView #title [0,48 720x96] "Hi".
     */
    private static void dump(View v, int depth, StringBuilder out) {
        out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // Ids with no resource entry, such as ones generated at runtime, make
                // getResourceEntryName throw Resources.NotFoundException; such an id is printed in
                // hex instead.
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                out.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        out.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) out.append(" visibility=").append(v.getVisibility());
        if (v instanceof TextView) out.append(" \"").append(((TextView) v).getText()).append('"');
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, out);
        }
    }
}
