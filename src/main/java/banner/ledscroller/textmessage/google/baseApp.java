package banner.ledscroller.textmessage.google;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application. Holds the history state shared by the screen; it starts empty with no
 * entry selected each time the app is created.
 */
public class baseApp extends Application {
    public static List<HistoryObj> historys;
    public static int historySize;
    // -1: no history entry is selected.
    public static int currentHistory;

    @Override
    public void onCreate() {
        super.onCreate();
        historys = new ArrayList<>();
        historySize = 0;
        currentHistory = -1;
    }
}
