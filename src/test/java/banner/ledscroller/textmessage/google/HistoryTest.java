/*
 * Robolectric tests of saving and restoring history on MainActivity. Each test drives the save
 * button, the history list and the settings buttons, then checks the "num" preferences file
 * holding the entry count, the "historyN" file for each entry, baseApp's static history state, the
 * list's adapter and the row colours. The helpers save, list and rowColor all work on the activity
 * built before each test.
 */
package banner.ledscroller.textmessage.google;

import static banner.ledscroller.textmessage.google.MainActivityTest.click;
import static banner.ledscroller.textmessage.google.MainActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private MainActivity activity;

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume, so its views exist and are
        // attached.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Types text and presses save, closing the history panel first as a user would. */
    private void save(String text) {
        View history = activity.findViewById(R.id.historyLayout);
        if (history.getVisibility() == View.VISIBLE) {
            // Searching only under the panel makes the click hit that panel's own close button,
            // since click() requires exactly one matching view.
            click(history, R.string.close);
        }
        ((EditText) activity.findViewById(R.id.editText)).setText(text);
        click(activity, R.string.save);
        // Runs the work queued on the main looper, so the saved list and toast are in place before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int color(int res) {
        return activity.getResources().getColor(res);
    }

    private ListView list(MainActivity activity) {
        ListView list = activity.findViewById(R.id.list_history);
        list.measure(0, 0);
        // Measuring and laying the ListView out at 320 by 400 makes it create its row views;
        // getChildAt finds nothing without them.
        list.layout(0, 0, 320, 400);
        return list;
    }

    private int rowColor(int position) {
        // The background is a ColorDrawable because the adapter sets it with setBackgroundColor.
        return ((ColorDrawable) list(activity).getChildAt(position).getBackground()).getColor();
    }

    @Test
    public void saveStoresTextWithSettingsAndOpensHistory() {
        activity.findViewById(R.id.size_3).performClick();
        // Size 3 and green are chosen before saving; gray background, speed 10 and direction 1
        // below are the values asserted for controls left untouched.
        activity.findViewById(R.id.btn_green).performClick();
        save("HELLO");
        SharedPreferences entry = activity.getSharedPreferences("history0", Context.MODE_PRIVATE);
        // The count is 1 after one save, and that entry's settings sit in the file "history0".
        assertEquals(1, activity.getSharedPreferences("num", Context.MODE_PRIVATE).getInt("num", 0));
        assertEquals("HELLO", entry.getString("message", ""));
        assertEquals(3, entry.getInt("size", 0));
        assertEquals(color(R.color.colorGreen), entry.getInt("color", 0));
        assertEquals(color(R.color.colorGray), entry.getInt("bgcolor", 0));
        assertEquals(10, entry.getInt("speed", 0));
        assertEquals(1, entry.getInt("direction", 0));
        // The confirming toast shows the saved message in square brackets.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("[HELLO]"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.historyLayout).getVisibility());
        assertEquals(1, list(activity).getAdapter().getCount());
    }

    @Test
    public void saveWithEmptyFieldIsRefused() {
        // Blank text counts as empty: the save is refused with a toast, no count is written and
        // the history panel stays GONE.
        save("   ");
        assertEquals(activity.getString(R.string.pleaseInputBefore), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.getSharedPreferences("num", Context.MODE_PRIVATE).contains("num"));
        assertEquals(View.GONE, activity.findViewById(R.id.historyLayout).getVisibility());
    }

    @Test
    public void secondSaveSelectsTheNewEntry() {
        save("ONE");
        save("TWO");
        // The second save makes index 1 current, so its row is red and the first row returns to
        // the BG colour.
        assertEquals(1, baseApp.currentHistory);
        assertEquals(color(R.color.colorRed), rowColor(1));
        assertEquals(color(R.color.colorBG), rowColor(0));
    }

    @Test
    public void tappingEntryRestoresItAndLaterChangesGoIntoIt() {
        activity.findViewById(R.id.size_1).performClick();
        activity.findViewById(R.id.direction_2).performClick();
        activity.findViewById(R.id.btn_font_4).performClick();
        activity.findViewById(R.id.btn_bg_ledCircle).performClick();
        // Each setting is changed again before the second save, so restoring the first entry must
        // bring every one of them back.
        save("FIRST");
        activity.findViewById(R.id.size_3).performClick();
        activity.findViewById(R.id.direction_1).performClick();
        activity.findViewById(R.id.btn_font_1).performClick();
        activity.findViewById(R.id.btn_bg_black).performClick();
        save("SECOND");

        ListView list = list(activity);
        // Acts as a tap on the first row of the list.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("FIRST", shown(activity));
        assertEquals("FIRST", ((EditText) activity.findViewById(R.id.editText)).getText().toString());
        assertEquals(1f, activity.findViewById(R.id.size_1).getAlpha(), 0f);
        // A chosen control is shown at alpha 1 and the others at 0.2.
        assertEquals(0.2f, activity.findViewById(R.id.size_3).getAlpha(), 0.001f);
        assertEquals(1f, activity.findViewById(R.id.direction_2).getAlpha(), 0f);
        assertEquals(1f, activity.findViewById(R.id.btn_font_4).getAlpha(), 0f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.led_circle).getVisibility());
        assertEquals(color(R.color.colorRed), rowColor(0));

        // With entry 0 selected, a colour change is written into that entry, both in memory and in
        // its file, while entry 1 keeps its red.
        activity.findViewById(R.id.btn_yellow).performClick();
        assertEquals(color(R.color.colorYellow), baseApp.historys.get(0).Color);
        assertEquals(color(R.color.colorRed), baseApp.historys.get(1).Color);
        assertEquals(color(R.color.colorYellow), activity.getSharedPreferences("history0",
                Context.MODE_PRIVATE).getInt("color", 0));
    }

    @Test
    public void savedEntriesAreListedOnTheNextStart() {
        save("KEPT");
        save("ALSO KEPT");
        // A second activity reads the files back and lists both entries in the order they were
        // saved.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = list(next);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("KEPT", ((HistoryObj) list.getAdapter().getItem(0)).Message);
        assertEquals("ALSO KEPT", ((HistoryObj) list.getAdapter().getItem(1)).Message);
    }
}
