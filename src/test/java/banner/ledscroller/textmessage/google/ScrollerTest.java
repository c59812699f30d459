/*
 * Tests what the scroller draws by calling drawFrame on a Bitmap-backed Canvas the size of the
 * laid-out view, with native graphics so real pixels are produced. The text is located by pixels
 * that exactly equal the text colour, red unless changed: ink returns their bounding box,
 * frameShowing skips frames until the text is shown or hidden, and step measures one frame's
 * movement. Every drawFrame call moves the text on, so each frame() call is one step of the
 * animation.
 */
package banner.ledscroller.textmessage.google;

import static banner.ledscroller.textmessage.google.MainActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** What the scroller draws, frame by frame, as the screen's controls change it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrollerTest {
    private MainActivity activity;
    private TextSurfaceView scroller;
    private EditText editText;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        scroller = activity.findViewById(R.id.marquee_text);
        editText = activity.findViewById(R.id.editText);
    }

    private void type(String text) {
        editText.setText(text);
        // The done action hands the field's text to the scroller, as the typing test asserts.
        editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private int color(int res) {
        return activity.getResources().getColor(res);
    }

    private Bitmap frame() {
        // Each call draws a new frame and advances the text by the current speed.
        Bitmap bitmap = Bitmap.createBitmap(scroller.getWidth(), scroller.getHeight(), Bitmap.Config.ARGB_8888);
        scroller.drawFrame(new Canvas(bitmap));
        return bitmap;
    }

    /** Left, right, top and bottom of the pixels in color, or null when there are none. */
    private static int[] ink(Bitmap bitmap, int color) {
        int[] box = null;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Only exact colour matches count; anti-aliased edge pixels are blends with the
                // background and fall outside the box.
                if (bitmap.getPixel(x, y) == color) {
                    if (box == null) {
                        // box[2] is set once, from the first row with a hit, while box[3] is
                        // overwritten by every later hit; pixels at (5,2) and (3,4) give
                        // {3,5,2,4}.
                        box = new int[]{x, x, y, y};
                    }
                    box[0] = Math.min(box[0], x);
                    box[1] = Math.max(box[1], x);
                    box[3] = y;
                }
            }
        }
        return box;
    }

    private int[] red(Bitmap bitmap) {
        return ink(bitmap, color(R.color.colorRed));
    }

    /** Draws frames until one does or does not show the red text. */
    private Bitmap frameShowing(boolean shown) {
        // At most 100 frames are tried; at speed 10 that is 1000 pixels of travel.
        for (int i = 0; i < 100; i++) {
            Bitmap bitmap = frame();
            if ((red(bitmap) != null) == shown) {
                return bitmap;
            }
        }
        throw new AssertionError("no frame " + (shown ? "shows" : "hides") + " the text");
    }

    /** How far the text moves between two frames, once it is in view. */
    private int step() {
        int[] before = red(frameShowing(true));
        int[] after = red(frame());
        // The left edge is compared when both frames show it inside the screen; otherwise the text
        // is cut at the left border and the right edge is used, so left edges at 100 then 90 give
        // -10.
        return before[0] > 0 && after[0] > 0 ? after[0] - before[0] : after[1] - before[1];
    }

    @Test
    public void startDrawsPlaceholderInRedOnGrayMovingLeft() {
        assertEquals(activity.getString(R.string.pleaseInput), shown(activity));
        Bitmap first = frame();
        // The top-left pixel lies outside the vertically centred text, so it shows the background
        // colour.
        assertEquals(color(R.color.colorGray), first.getPixel(0, 0));
        // -10 is the default speed of 10 moving left.
        assertEquals(-10, step());
    }

    @Test
    public void typedTextGoesOnScrollerAndEmptyFieldShowsPlaceholder() {
        type("HELLO");
        assertEquals("HELLO", shown(activity));
        editText.requestFocus();
        editText.setText("  ");
        // Losing focus with a blank field puts the placeholder back on the scroller.
        editText.clearFocus();
        assertEquals(activity.getString(R.string.pleaseInput), shown(activity));
    }

    @Test
    public void sizeSetsTextHeightFromDisplayHeight() {
        type("HI");
        // Direction 2 holds the text still and centred, so the three frames can be compared.
        click(R.id.direction_2);
        int[] medium = red(frame());
        click(R.id.size_1);
        int[] small = red(frame());
        click(R.id.size_3);
        int[] large = red(frame());
        int mediumHeight = medium[3] - medium[2];
        assertEquals(0.75, (small[3] - small[2]) / (double) mediumHeight, 0.03);
        // Heights come from the ink box rows; small must be 0.75 and large 1.25 of medium, within
        // 0.03.
        assertEquals(1.25, (large[3] - large[2]) / (double) mediumHeight, 0.03);
        assertEquals(1f, activity.findViewById(R.id.size_3).getAlpha(), 0f);
        assertEquals(0.2f, activity.findViewById(R.id.size_2).getAlpha(), 0.001f);
    }

    @Test
    public void speedMovesTextFartherAndIsOnlyRememberedWhenStill() {
        type("HI");
        click(R.id.speed_3);
        assertEquals(-20, step());
        click(R.id.direction_2);
        click(R.id.speed_1);
        // Speed 1 chosen while the text is still leaves it still, but the speed is kept: going
        // back to direction 1 moves it 5 pixels a frame.
        assertEquals(0, step());
        click(R.id.direction_1);
        assertEquals(-5, step());
    }

    @Test
    public void directionMovesTextEitherWayOrHoldsItCentred() {
        type("HI");
        click(R.id.direction_3);
        assertEquals(10, step());
        click(R.id.direction_2);
        int[] still = red(frame());
        // Centred means the gap on the left equals the gap on the right, within 3 pixels.
        assertEquals(scroller.getWidth() - 1 - still[1], still[0], 3);
        assertEquals(0, step());
        click(R.id.direction_1);
        assertEquals(-10, step());
        assertEquals(0.2f, activity.findViewById(R.id.direction_2).getAlpha(), 0.001f);
    }

    @Test
    public void colourButtonsSetTextAndBackground() {
        type("HI");
        click(R.id.direction_2);
        click(R.id.btn_green);
        click(R.id.btn_bg_blue);
        Bitmap bitmap = frame();
        // Green text leaves no red pixels at all.
        assertNull(red(bitmap));
        assertNotNull(ink(bitmap, color(R.color.colorGreen)));
        assertEquals(color(R.color.colorBlue), bitmap.getPixel(0, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.led_circle).getVisibility());

        click(R.id.btn_bg_ledCircle);
        // The LED-circle background draws gray in the scroller and shows the led_circle overlay.
        assertEquals(color(R.color.colorGray), frame().getPixel(0, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.led_circle).getVisibility());
        click(R.id.btn_bg_white);
        assertEquals(View.GONE, activity.findViewById(R.id.led_circle).getVisibility());
    }

    @Test
    public void fontButtonChangesTypefaceAndMarksItself() {
        type("Hello");
        click(R.id.direction_2);
        Bitmap plain = frame();
        click(R.id.btn_font_9);
        // sameAs compares pixels, so any change of typeface shows as a difference.
        assertFalse(plain.sameAs(frame()));
        assertEquals(1f, activity.findViewById(R.id.btn_font_9).getAlpha(), 0f);
        assertEquals(0.2f, activity.findViewById(R.id.btn_font_1).getAlpha(), 0.001f);
    }

    @Test
    public void flashSwitchMakesTextBlink() {
        type("HI");
        click(R.id.direction_2);
        Switch flash = activity.findViewById(R.id.switch_flash);
        flash.setPressed(true);
        flash.performClick();
        int shownFrames = 0;
        for (int i = 0; i < 60; i++) {
            shownFrames += red(frame()) == null ? 0 : 1;
        }
        // The flash cycle is 15 frames shown and 15 hidden, and setFlash restarts the count, so 60
        // frames give 4 cycles with 30 shown.
        assertEquals(30, shownFrames);
        // Turning flash off again shows the text on every frame.
        flash.performClick();
        for (int i = 0; i < 20; i++) {
            assertNotNull(red(frame()));
        }
    }

    @Test
    public void textThatLeavesTheScreenEntersAgainFromTheStartSide() {
        type("HI");
        click(R.id.speed_3);
        frameShowing(true);
        frameShowing(false);
        // After the text has left the screen, it must enter again from the right, its right edge
        // cut at the last column.
        assertEquals(scroller.getWidth() - 1, red(frameShowing(true))[1]);
    }

    @Test
    public void drawingThreadEndsOnceIsDestroyIsSet() throws Exception {
        // Calling surfaceCreated directly starts the thread named "TextSurfaceView", which is then
        // found by name among all live threads.
        scroller.surfaceCreated(scroller.getHolder());
        Thread drawing = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("TextSurfaceView")) {
                drawing = thread;
            }
        }
        assertTrue(drawing.isAlive());
        scroller.isDestroy = true;
        // The run loop checks isDestroy after every 20 ms sleep, so it ends well within the
        // one-second join.
        drawing.join(1000);
        assertFalse(drawing.isAlive());
    }
}
