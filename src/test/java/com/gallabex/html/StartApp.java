/*
 * Runs as a test to render the app once for inspection, with no assertions. start() launches
 * MainActivity, optionally navigates by the start property, and lays the window out at a fixed
 * phone size. It then prints the view tree and draws the same tree into a bitmap. print walks
 * visible views depth first and uses safeName to show resource entry names. NATIVE graphics mode
 * makes Robolectric draw real pixels, so the bitmap is not blank.
 */
package com.gallabex.html;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import androidx.navigation.NavController;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the launcher does, optionally opens the destination named by -Dstart, then
 * prints the screen's view tree and writes it to target/screen.png. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Names the component explicitly, so the intent resolves to MainActivity in the app
        // package.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.gallabex.html", MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        String start = System.getProperty("start", "");
        if (!start.isEmpty()) {
            NavController nav = activity.navController;
            // The property is resolved as an id resource name in the app package, so it must match
            // a navigation destination's id name.
            nav.navigate(activity.getResources().getIdentifier(start, "id", activity.getPackageName()));
            ShadowLooper.idleMainLooper();
        }
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force a 1080x1920 frame regardless of how large the content wants to be.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Drawing needs the measure and layout above. PNG is lossless, so the quality argument has
        // no effect.
        root.draw(new Canvas(bitmap));
        // The target directory must already exist relative to the working directory, otherwise
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtrees.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() == View.NO_ID ? "" : " #" + safeName(view);
        String text = view instanceof android.widget.TextView
                ? " \"" + ((android.widget.TextView) view).getText().toString().replace("\n", "\\n") + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    /**
     * Ids made in code have no resource entry. getResourceEntryName then throws NotFoundException,
     * a RuntimeException, so the plain number is printed instead.
     */
    private static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toString(view.getId());
        }
    }
}
