package banner.ledscroller.textmessage.google;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start: launches MainActivity under Robolectric, its host here, lets the scroller draw
 * a few frames and saves the screen as target/screen.png. Run by `mvn test-compile exec:java`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        TextSurfaceView scroller = activity.findViewById(R.id.marquee_text);
        // The scroller's own frames lie under the window's views, as the surface does on a device.
        Bitmap frame = Bitmap.createBitmap(scroller.getWidth(), scroller.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas frameCanvas = new Canvas(frame);
        for (int i = 0; i < 25; i++) {
            scroller.drawFrame(frameCanvas);
        }
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        int[] at = new int[2];
        scroller.getLocationInWindow(at);
        canvas.drawBitmap(frame, at[0], at[1], null);
        // The window's views go on top; its background would hide the surface, as on a device.
        activity.getWindow().setBackgroundDrawable(null);
        Bitmap views = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(views));
        canvas.drawBitmap(views, 0, 0, null);
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
