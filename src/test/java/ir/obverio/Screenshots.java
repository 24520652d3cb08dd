/*
 * Test helper that renders an activity's decor view into an ARGB_8888 bitmap and writes it as PNG
 * to name.png, then returns the file. The directory comes from the screenshot.dir system property,
 * with target/screenshots as the default.
 */
package ir.obverio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** Draws an activity's window into a PNG under target/screenshots. */
final class Screenshots {
    private Screenshots() {
    }

    static File capture(Activity activity, String name) throws IOException {
        // Pending main-thread work such as layout runs first, so the picture shows the settled
        // screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // A view that was never laid out has zero size, and createBitmap throws on a zero
        // dimension. Such a view is measured to exactly the display's pixel size and laid out at
        // the origin.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        // Creates any missing parent directories; an existing directory is left as it is.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
