package banner.ledscroller.textmessage.google;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * The LED scroller: draws the message in its font, size and colour on the background colour,
 * vertically centred, and moves it by the speed on every frame. Orientation 1 moves it to the
 * left, entering from the right edge; 0 moves it to the right, entering from the left edge. With
 * speed 0 the text stands still in the middle. Frames are drawn on the view's own thread while the
 * surface exists.
 */
public class TextSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private static final long FRAME_MILLIS = 20;
    // With flash on, the text is shown for this many frames, then hidden for as many.
    private static final int FLASH_FRAMES = 15;
    private static final Typeface[] FONTS = {
            Typeface.DEFAULT,
            Typeface.DEFAULT_BOLD,
            Typeface.create(Typeface.DEFAULT, Typeface.ITALIC),
            Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC),
            Typeface.SERIF,
            Typeface.create(Typeface.SERIF, Typeface.BOLD),
            Typeface.create(Typeface.SERIF, Typeface.ITALIC),
            Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC),
            Typeface.MONOSPACE,
            Typeface.create(Typeface.MONOSPACE, Typeface.BOLD),
    };

    /** Set true before the app exits: the drawing thread ends. */
    public volatile boolean isDestroy = false;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> data = new ArrayList<>();
    private int bgColor;
    private int fontColor;
    private int speed;
    private int orientation = 1;
    private boolean loop;
    private boolean flash;
    private volatile boolean mDrawFlag;
    private volatile Thread thread;
    private float x;
    private boolean restart = true;
    private int frame;

    public TextSurfaceView(Context context) {
        this(context, null);
    }

    public TextSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public synchronized void setData(List<String> data) {
        this.data = data;
        restart = true;
    }

    public synchronized void setBgColor(int color) {
        bgColor = color;
    }

    public synchronized void setFontColor(int color) {
        fontColor = color;
    }

    public synchronized void setFontSize(float size) {
        paint.setTextSize(size);
    }

    /** How many pixels the text moves on each frame; 0 keeps it still. */
    public synchronized void setSpeed(int speed) {
        this.speed = speed;
    }

    /** 1 moves the text to the left, 0 to the right; -1 is kept with the still mode. */
    public synchronized void setOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            restart = true;
        }
    }

    public synchronized void setLoop(boolean loop) {
        this.loop = loop;
    }

    public synchronized void setFlash(boolean flash) {
        this.flash = flash;
        frame = 0;
    }

    /** One of ten typefaces, 0 to 9. */
    public synchronized void setFont(int font) {
        paint.setTypeface(FONTS[font]);
    }

    /** Whether frames are drawn. */
    public void setmDrawFlagFlag(boolean drawFlag) {
        mDrawFlag = drawFlag;
    }

    /** Draws one frame on canvas, then moves the text on for the next one. */
    public synchronized void drawFrame(Canvas canvas) {
        canvas.drawColor(bgColor);
        String text = data.isEmpty() ? "" : data.get(0);
        float width = canvas.getWidth();
        float textWidth = paint.measureText(text);
        boolean toRight = orientation == 0;
        // A new text or direction, or (with loop) a text that has left the screen, starts again
        // from the side it enters on.
        if (restart || loop && (toRight ? x > width : x < -textWidth)) {
            x = toRight ? -textWidth : width;
            restart = false;
        }
        if (!flash || (frame++ / FLASH_FRAMES) % 2 == 0) {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = canvas.getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
            paint.setColor(fontColor);
            canvas.drawText(text, speed == 0 ? (width - textWidth) / 2f : x, baseline, paint);
        }
        x += toRight ? speed : -speed;
    }

    @Override
    public void run() {
        SurfaceHolder holder = getHolder();
        while (thread == Thread.currentThread() && !isDestroy) {
            if (mDrawFlag) {
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    try {
                        drawFrame(canvas);
                    } finally {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
            try {
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        thread = new Thread(this, "TextSurfaceView");
        thread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Thread drawing = thread;
        thread = null;
        if (drawing != null) {
            drawing.interrupt();
            try {
                drawing.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
