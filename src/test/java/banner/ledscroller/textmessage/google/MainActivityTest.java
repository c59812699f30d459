/*
 * Robolectric tests of MainActivity's panels, input field, ad banner, back key and lifecycle. Its
 * static helpers are shared with HistoryTest and ScrollerTest: shown reads the scroller's current
 * text, click finds and presses a view by its text, and logged searches what ShadowLog captured.
 * Results are checked through view visibility, window flags, toasts and log lines.
 */
package banner.ledscroller.textmessage.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // The controller is kept so the lifecycle test can drive pause, stop, restart and destroy
        // on this same activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    static String shown(MainActivity activity) {
        TextSurfaceView scroller = activity.findViewById(R.id.marquee_text);
        // data is private in TextSurfaceView, so it is read by reflection; element 0 is the text
        // drawFrame draws, and an empty list makes get(0) throw.
        List<String> data = ReflectionHelpers.getField(scroller, "data");
        return data.get(0);
    }

    /** Clicks the visible view below root that shows the string res. */
    static void click(View root, int res) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case.
        root.findViewsWithText(found, root.getContext().getString(res), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required, so a missing or ambiguous label fails the test instead of
        // pressing the wrong view.
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    static void click(MainActivity activity, int res) {
        click(activity.getWindow().getDecorView(), res);
    }

    static boolean logged(String tag, String message) {
        // ShadowLog keeps every Log call by tag; the first exact message match ends the search.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startShowsPlaceholderFullScreenWithBannerAndReportsStart() {
        int flags = activity.getWindow().getAttributes().flags;
        // Flags are tested bit by bit because the window may carry others as well.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(activity.getString(R.string.pleaseInput), shown(activity));
        assertTrue(visible(R.id.bannerADLayout));
        // Starting the app reports "event_start" under the analytics log tag.
        assertTrue(logged("MobclickAgent", "event_start"));
    }

    @Test
    public void startWithoutNetworkKeepsBannerHidden() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With every network removed from the shadow ConnectivityManager, the activity built next
        // finds no connection and leaves the banner GONE.
        shadowOf(cm).clearAllNetworks();
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, offline.findViewById(R.id.bannerADLayout).getVisibility());
    }

    @Test
    public void cleanInputEmptiesTheField() {
        EditText editText = activity.findViewById(R.id.editText);
        editText.setText("HELLO");
        click(activity, R.string.clear);
        assertEquals("", editText.getText().toString());
    }

    @Test
    public void settingsPanelOpensThenShowsInterstitialOnSecondOpen() {
        click(activity, R.string.settings);
        assertTrue(visible(R.id.setLayout));
        assertEquals(View.GONE, activity.findViewById(R.id.inputLayout).getVisibility());
        // Opening settings hides the input row; idling lets the interstitial report its load
        // before the panel is closed.
        shadowOf(Looper.getMainLooper()).idle(); // the interstitial reports onAdLoaded
        click(activity.findViewById(R.id.setLayout), R.string.close);
        assertEquals(View.GONE, activity.findViewById(R.id.setLayout).getVisibility());
        assertTrue(visible(R.id.inputLayout));
        // No "show" is logged on the first opening; it appears only when settings are opened a
        // second time.
        assertTrue(!logged("InterstitialAd", "show"));

        click(activity, R.string.settings);
        assertTrue(logged("InterstitialAd", "show"));
        assertTrue(visible(R.id.setLayout));
    }

    @Test
    public void hotPhraseGoesOnScrollerWithoutPrefixAndIsMarked() {
        click(activity, R.string.hot);
        assertTrue(visible(R.id.hotLayout));
        TextView hot = activity.findViewById(R.id.tv_hot_2);
        hot.performClick();
        // substring(3) drops the phrase's first three characters, which must not reach the field
        // or the scroller.
        String phrase = hot.getText().toString().substring(3);
        assertEquals(phrase, ((EditText) activity.findViewById(R.id.editText)).getText().toString());
        assertEquals(phrase, shown(activity));
        assertEquals(activity.getResources().getColor(R.color.colorRed),
                ((ColorDrawable) hot.getBackground()).getColor());
        activity.findViewById(R.id.tv_hot_3).performClick(); // the mark moves
        // Tapping another phrase takes the red mark off this one, leaving no ColorDrawable behind.
        assertTrue(!(hot.getBackground() instanceof ColorDrawable));
    }

    @Test
    public void tapOnScrollerHidesEverythingAndSecondTapBringsItBack() {
        View scroller = activity.findViewById(R.id.marquee_text);
        // Before API 19 the tap hides the navigation and status bars without immersive mode.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 18 only for this click and restored in finally, so later code and
        // tests see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
        try {
            scroller.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        int bars = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Masking keeps only the two bar flags in the comparison.
        assertEquals(bars, activity.getWindow().getDecorView().getSystemUiVisibility() & bars);
        for (int id : new int[]{R.id.inputLayout, R.id.btn_layout, R.id.bannerADLayout}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        scroller.performClick();
        for (int id : new int[]{R.id.inputLayout, R.id.btn_layout, R.id.bannerADLayout}) {
            assertTrue(visible(id));
        }
        click(activity, R.string.history);
        scroller.performClick();
        // With the history panel open, a tap on the scroller closes that panel instead of hiding
        // everything, so input and buttons stay visible.
        assertEquals(View.GONE, activity.findViewById(R.id.historyLayout).getVisibility());
        assertTrue(visible(R.id.inputLayout));
        assertTrue(visible(R.id.btn_layout));
    }

    @Test
    public void backClosesOpenPanelElseAsksToPressAgain() {
        click(activity, R.string.hot);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, activity.findViewById(R.id.hotLayout).getVisibility());
        // The first back press only closes the open panel, with no toast.
        assertNull(ShadowToast.getLatestToast());
        assertTrue(visible(R.id.inputLayout));

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With no panel open, back shows the press-again toast and the activity keeps running.
        assertEquals(activity.getString(R.string.pressAgain), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void lifecycleRepushesTextReportsAndDestroysBanner() {
        ((EditText) activity.findViewById(R.id.editText)).setText("AGAIN");
        controller.pause();
        assertTrue(logged("MobclickAgent", "onPause MainActivity"));
        controller.stop().restart().start().resume();
        // Text typed before pausing is put on the scroller again on resume, and drawing is
        // switched back on.
        assertEquals("AGAIN", shown(activity));
        assertTrue(ReflectionHelpers.<Boolean>getField(activity.findViewById(R.id.marquee_text), "mDrawFlag"));
        assertTrue(logged("MobclickAgent", "onResume MainActivity"));
        assertTrue(activity.findViewById(R.id.setBannerAD).getBackground() != null);
        controller.pause().stop().destroy();
        // The banner view has a background while the activity lives and none once it is destroyed.
        assertNull(activity.findViewById(R.id.setBannerAD).getBackground());
    }

    @Test
    public void tapOnPanelSpaceLogsLayout() {
        click(activity, R.string.history);
        // A tap on the panel's empty space is logged as "layout" under the "test" tag and leaves
        // the panel open.
        activity.findViewById(R.id.historyLayout).performClick();
        assertTrue(logged("test", "layout"));
        assertTrue(visible(R.id.historyLayout));
    }
}
