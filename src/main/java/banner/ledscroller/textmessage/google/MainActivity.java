/*
 * Runs a full-screen scrolling text banner: the text from the input box is pushed into a
 * TextSurfaceView together with the chosen font color, background, size, speed, direction, flash
 * and font, and each choice is kept in a current* field. Slide-in panels for settings, saved
 * history and hot phrases cover the view, and the int flags viewStatus, inputStatus, setStatus,
 * historyStatus and hotStatus record what is open, so that a tap on the main view or the back key
 * can close it. Saving copies the current* fields into a HistoryObj in the shared baseApp.historys
 * list. That list is written to SharedPreferences and read back when the screen is created. While
 * an entry is selected (baseApp.currentHistory not -1), each setting change is written back into
 * that entry. Banner and interstitial ads are requested only while a network is connected, and
 * user actions report analytics events through MobclickAgent.
 */
package banner.ledscroller.textmessage.google;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * All UI state lives in fields of this activity. The public methods that take a View pick their
 * case from the clicked view's id. The hide*Layout methods do not use their argument, which lets
 * onKeyDown pass a throwaway View.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The only drawing target: every setting change ends in a call on it, and resetScroll replays
     * a saved entry through the same calls.
     */
    private TextSurfaceView textSurfaceView;
    /**
     * Option buttons grouped by setting. The chosen one is drawn at alpha 1 and the other two at
     * 0.2, which is the only visual record of the selection.
     */
    private TextView size_1,size_2,size_3,speed_1,speed_2,speed_3,direction_1,direction_2,direction_3;
    private EditText editText;
    private ListView list_view;
    /**
     * Resolved color ints from getColor, not resource ids, so they can be stored in HistoryObj and
     * SharedPreferences as they are.
     */
    private int currentColor,currentBGColor;
    /**
     * Size level 1 to 3, turned into a pixel size by setFontSize. The default 2 matches the middle
     * size button.
     */
    private int currentSize = 2;
    /**
     * One of 5, 10 or 20 as set by setSpeed. It is kept even while scrolling is stopped, so it can
     * be sent again when movement resumes.
     */
    private int currentSpeed = 10;
    /**
     * 1 while the ledView overlay is visible, 0 otherwise; only setBGColor and resetScroll change
     * it.
     */
    private int currentLed = 0;
    /**
     * 1, -1 or 0 for direction_1, direction_2 and direction_3. For -1, speed 0 is sent to the view
     * instead of an orientation.
     */
    private int currentDirection = 1;
    /**
     * 1 when flashing is on, 0 when off, mirrored by the checked state of switch_flash.
     */
    private int currentFlash = 0;
    /**
     * Index 0 to 9 of the chosen font button, passed to TextSurfaceView.setFont.
     */
    private int currentFont;
    private View ledView;
    /**
     * Adapter over the same list object as baseApp.historys, so it sees added or reloaded entries
     * after notifyDataSetChanged.
     */
    private historyAdapter adapter;
    private LinearLayout setLayout,historyLayout,iconsLayout,inputLayout,hotLayout;
    /**
     * Set to 2 by each show*Layout method and to 3 by a tap that hides everything. It returns to 0
     * only when showInputBox actually reopens the input box.
     */
    private int viewStatus = 0;// 0:init 1:hideh  2:sethis 3:hideall
    /**
     * Guards showInputBox and hideInputBox so each runs its animation only on a real change.
     */
    private int inputStatus = 0;// 0:show 1:hide
    /**
     * historyStatus, setStatus and hotStatus start at 1 (closed), and each show method sets its
     * own flag to 0.
     */
    private int historyStatus = 1;// 0:show 1:hide
    private int setStatus = 1;// 0:show 1:hide
    /**
     * Only onAdLoaded sets 2, so the check for 2 in showSetLayout also means mInterstitialAd was
     * created before showFullAD uses it.
     */
    private int fullADStatus = 0;// 0:not load 1:loading 2:loaded
    /**
     * Counts openings of the settings panel requested while it was closed; showSetLayout uses it
     * to pick which openings show an interstitial.
     */
    private int fullADNum = 0;
    private int hotStatus = 1;// 0:show 1:hide
    private TextView tv_hot_1,tv_hot_2,tv_hot_3,tv_hot_4,tv_hot_5,tv_hot_6,tv_hot_7,tv_hot_8,tv_hot_9,tv_hot_10,tv_hot_11,tv_hot_12;
    private ImageButton font_1,font_2,font_3,font_4,font_5,font_6,font_7,font_8,font_9,font_10;
    private Switch switch_flash;
    private TextView textView;
    private boolean isHistory = false;
    /**
     * Full display height in pixels, read once in onCreate; every font size is a fraction of it.
     */
    private float viewHeight,windowHeight;
    private AdView mAdView;
    private RelativeLayout bannerADLayout;
    /**
     * Time in ms of the last banner request. Its start value 0 lets the first request through.
     */
    private long bannerAdTime = 0L;
    private InterstitialAd mInterstitialAd;
    /**
     * Compared against a 2000 ms window in onKeyDown.
     */
    private long exitTime = 0L; //用于计算退出的时间（连续点击两次返回键退出）


    /**
     * Window features and flags are set, views are looked up and listeners attached, then the
     * surface view and history are prepared, ads are set up and the history list is bound to its
     * adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the title has to happen before setContentView, or requestWindowFeature fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake for as long as the banner is on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);


        // Startup colors are red text on gray; initSurfaceView sends both to the view.
        currentColor = this.getResources().getColor(R.color.colorRed);
        currentBGColor = this.getResources().getColor(R.color.colorGray);

        textSurfaceView = (TextSurfaceView)findViewById(R.id.marquee_text);
        ledView = findViewById(R.id.led_circle);
        // Read before initSurfaceView, whose setFontSize call would otherwise scale from the unset
        // height of 0 and give size 0.
        viewHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        MobclickAgent.onEvent(this.getBaseContext(),"event_start");
        //获取控件字体大小和方向
        size_1 = (TextView)findViewById(R.id.size_1);
        size_2 = (TextView)findViewById(R.id.size_2);
        size_3 = (TextView)findViewById(R.id.size_3);
        speed_1 = (TextView)findViewById(R.id.speed_1);
        speed_2 = (TextView)findViewById(R.id.speed_2);
        speed_3 = (TextView)findViewById(R.id.speed_3);
        direction_1 = (TextView)findViewById(R.id.direction_1);
        direction_2 = (TextView)findViewById(R.id.direction_2);
        direction_3 = (TextView)findViewById(R.id.direction_3);

        //获取控件字体类型
        font_1 = (ImageButton) findViewById(R.id.btn_font_1);
        font_2 = (ImageButton) findViewById(R.id.btn_font_2);
        font_3 = (ImageButton) findViewById(R.id.btn_font_3);
        font_4 = (ImageButton) findViewById(R.id.btn_font_4);
        font_5 = (ImageButton) findViewById(R.id.btn_font_5);
        font_6 = (ImageButton) findViewById(R.id.btn_font_6);
        font_7 = (ImageButton) findViewById(R.id.btn_font_7);
        font_8 = (ImageButton) findViewById(R.id.btn_font_8);
        font_9 = (ImageButton) findViewById(R.id.btn_font_9);
        font_10 = (ImageButton) findViewById(R.id.btn_font_10);

        //获取热门标签
        tv_hot_1 = (TextView)findViewById(R.id.tv_hot_1);
        tv_hot_2 = (TextView)findViewById(R.id.tv_hot_2);
        tv_hot_3 = (TextView)findViewById(R.id.tv_hot_3);
        tv_hot_4 = (TextView)findViewById(R.id.tv_hot_4);
        tv_hot_5 = (TextView)findViewById(R.id.tv_hot_5);
        tv_hot_6 = (TextView)findViewById(R.id.tv_hot_6);
        tv_hot_7 = (TextView)findViewById(R.id.tv_hot_7);
        tv_hot_8 = (TextView)findViewById(R.id.tv_hot_8);
        tv_hot_9 = (TextView)findViewById(R.id.tv_hot_9);
        tv_hot_10 = (TextView)findViewById(R.id.tv_hot_10);
        tv_hot_11 = (TextView)findViewById(R.id.tv_hot_11);
        tv_hot_12 = (TextView)findViewById(R.id.tv_hot_12);

        //获取布局
        setLayout = (LinearLayout)findViewById(R.id.setLayout);
        historyLayout = (LinearLayout)findViewById(R.id.historyLayout);
        iconsLayout = (LinearLayout)findViewById(R.id.btn_layout);
        inputLayout = (LinearLayout)findViewById(R.id.inputLayout);
        bannerADLayout = (RelativeLayout)findViewById(R.id.bannerADLayout);
        hotLayout = (LinearLayout)findViewById(R.id.hotLayout);

        //获取输入框
        editText = (EditText)findViewById(R.id.editText);
        // Pressing the keyboard action button shows the trimmed text, logs it and sets
        // baseApp.currentHistory to -1, so later setting changes no longer write into the entry
        // that was selected. Returning false leaves the action unconsumed, so the default handling
        // still runs.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                setTextString(editText.getText().toString().trim());
                HashMap<String, String> map = new HashMap();
                Random random = new Random();
                // nextInt(10) gives 0 to 9. For 1 to 9 the key gets that digit as a suffix (i = 4
                // gives "text4"), and for 0 the key is plain "text", so each input is logged under
                // one of ten keys.
                int i = random.nextInt(10);
                if (i != 0){
                    map.put("text"+i,editText.getText().toString().trim());
                }else {
                    map.put("text",editText.getText().toString().trim());
                }

                MobclickAgent.onEvent(MainActivity.this.getBaseContext(),"event_input",map);
                baseApp.currentHistory = -1;
                return false;
            }
        });
        // Does the same update when the box loses focus, so text typed without pressing the action
        // button still reaches the banner.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    setTextString(editText.getText().toString().trim());
                    HashMap<String, String> map = new HashMap();
                    Random random = new Random();
                    int i = random.nextInt(10);
                    if (i != 0){
                        map.put("text"+i,editText.getText().toString().trim());
                    }else {
                        map.put("text",editText.getText().toString().trim());
                    }

                    MobclickAgent.onEvent(MainActivity.this.getBaseContext(),"event_input",map);
                    baseApp.currentHistory = -1;
                }
            }
        });

        //切换开关switch_flash
        switch_flash = (Switch)findViewById(R.id.switch_flash);
        switch_flash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                // isPressed is true only for a touch on the switch. The setChecked calls in
                // resetScroll therefore change the checked state without toggling flash, logging
                // or writing back into history here.
                if (compoundButton.isPressed()) {
                    if (check){
                        textSurfaceView.setFlash(true);
                        HashMap<String, String> map = new HashMap();
                        map.put("flash", "1");
                        MobclickAgent.onEvent(MainActivity.this.getBaseContext(), "event_set_flash", map);
                        currentFlash = 1;
                    }else{
                        textSurfaceView.setFlash(false);
                        HashMap<String, String> map = new HashMap();
                        map.put("flash", "0");
                        MobclickAgent.onEvent(MainActivity.this.getBaseContext(), "event_set_flash", map);
                        currentFlash = 0;
                    }
                    // Stores the new flash state in the selected history entry, if there is one.
                    updateLastHistory();
                }

            }
        });

        //初始化SurfaceView
        initSurfaceView();

        // The ads SDK is initialized with the app id before initBannerAD requests a banner.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = (AdView) findViewById(R.id.setBannerAD);
        //显示Banner广告
        initBannerAD();


        list_view = (ListView) findViewById(R.id.list_history);
        //显示列表内容
        adapter = new historyAdapter(this, baseApp.historys);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // resetScroll applies the tapped entry and makes it baseApp.currentHistory;
                // setDefSelect marks that row in the adapter.
                resetScroll(position);//根据点击的position来设置相应的显示信息
                adapter.setDefSelect(position);  //刷新适配器
            }

        });
    }

    /**
     * Sends the starting text and settings to the view, loads the saved history and shows the
     * banner container if online. It is called once from onCreate after all views are found,
     * because it reads editText and the option fields.
     */
    private void initSurfaceView(){
        //初始化TextSurfaceView

        setTextString(editText.getText().toString().trim());
        textSurfaceView.setBgColor(currentBGColor);
        textSurfaceView.setFontColor(currentColor);
        currentColor = this.getResources().getColor(R.color.colorRed);
        textSurfaceView.setOrientation(currentDirection);
        // Level 2 at startup, which is two thirds of viewHeight.
        textSurfaceView.setFontSize(setFontSize(currentSize));
        textSurfaceView.setSpeed(currentSpeed);
        textSurfaceView.setLoop(true);

        //初始化历史记录
        readHistory();

        //Banner广告显示
        showBannerAD();
    }

    /**
     * Empty input shows the pleaseInput string instead of a blank banner; any other text is sent
     * as a one-item list. Callers trim first, so input made only of spaces counts as empty.
     */
    private void setTextString(String s){
        if (s.equals("")){
            List<String> data = new ArrayList<>();
            data.add(this.getResources().getString(R.string.pleaseInput));
            textSurfaceView.setData(data);
        }else{
            List<String> data = new ArrayList<>();
            data.add(s);
            textSurfaceView.setData(data);
        }
    }


    /**
     * Runs from onStart before super.onStart. Each return to the screen resends the current box
     * text and sets the view's draw flag again.
     */
    private void backUI(){
        setTextString(editText.getText().toString().trim());
        textSurfaceView.setmDrawFlagFlag(true);
    }


    /**
     * 显示全屏广告
     */
    private void showFullAD(){
        // Shows the loaded interstitial when online. If it is not loaded, fullADNum is lowered by
        // one so that the increment in showSetLayout leaves it unchanged. For example, at
        // fullADNum 4 it drops to 3 and is raised back to 4, so the next opening tries the ad
        // again.
        if (isNetworkConnected(this.getBaseContext())) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                fullADNum--;
            }
        }


    }

    /**
     * 初始化全屏广告
     */
    private void initFullAD(){
        // Creates the interstitial only when online and picks the ad unit by SDK level: one unit
        // for levels above KITKAT, the other for the rest. It then starts loading and marks
        // fullADStatus 1. The listener moves the status to 2 once the ad is loaded. After the ad
        // is closed, the listener starts the next load and opens the settings panel that the ad
        // replaced.
        if (isNetworkConnected(this.getBaseContext())) {
            mInterstitialAd = new InterstitialAd(this);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
                mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
            else
                mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000002");

            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            //正在加载广告
            fullADStatus = 1;
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    //广告已加载
                    fullADStatus = 2;
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // 当广告加载失败后回调。

                }

                @Override
                public void onAdOpened() {
                    // 当广告打开后回调。

                }

                @Override
                public void onAdClosed() {
                    // 广告退出后操作
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    // Repeats the panel branch of showSetLayout except hiding the keyboard, so
                    // closing the ad ends with the settings panel open and the other panels
                    // closed.
                    MobclickAgent.onEvent(MainActivity.this.getBaseContext(), "event_set_open");
                    if (historyStatus == 0) {
                        MainActivity.this.historyLayout.setVisibility(View.GONE);
                        historyStatus = 1;
                    }
                    if (hotStatus == 0) {
                        MainActivity.this.hotLayout.setVisibility(View.GONE);
                        hotStatus = 1;
                    }
                    MainActivity.this.setLayout.setVisibility(View.VISIBLE);
                    MainActivity.this.setLayout.setAnimation(AnimationUtils.makeInAnimation(MainActivity.this.getBaseContext(), false));

                    hideInputBox();
                    viewStatus = 2;
                    setStatus = 0;
                    // Set back to 0 until onAdLoaded reports the new load, so showSetLayout does
                    // not try to show an ad that is still loading.
                    fullADStatus = 0;
                }
            });
        }
    }

    /**
     * 显示Banner广告
     */
    private void showBannerAD(){
        // Shows the banner container only when online; hideBannerAD hides it in every case.
        if (isNetworkConnected(this.getBaseContext())) {
            bannerADLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 隐藏Banner广告
     */
    private void hideBannerAD(){
        bannerADLayout.setVisibility(View.GONE);
    }

    /**
     * 初始化Banner广告
     */
    private void initBannerAD(){
        // Requests a banner only when online and more than 30000 ms after the previous request.
        // Because bannerAdTime starts at 0 the first call goes through, while a call made 10 s
        // after a request is skipped.
        if (isNetworkConnected(this.getBaseContext())) {
            if ((System.currentTimeMillis() - bannerAdTime) > 30000) {
                mAdView.loadAd(new AdRequest.Builder().build());
                bannerAdTime = System.currentTimeMillis();
            }

        }
    }




    /**
     *设置文本的动画方向
     */
    public void setDirection(View view){
        // direction_1 sets orientation 1 and direction_3 sets orientation 0; both resend
        // currentSpeed, so a stopped banner moves again. direction_2 stores -1 and only sends
        // speed 0, which leaves the last orientation in the view. The logged values "1", "0" and
        // "2" label the buttons and differ from the stored currentDirection.
        switch (view.getId()){
            case R.id.direction_1:
                direction_1.setAlpha(1);
                direction_2.setAlpha((float) 0.2);
                direction_3.setAlpha((float) 0.2);
                currentDirection = 1;
                HashMap<String, String> map1 = new HashMap();
                map1.put("direction","1");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_direction",map1);
                textSurfaceView.setOrientation(currentDirection);
                textSurfaceView.setSpeed(currentSpeed);
                break;
            case R.id.direction_2:
                direction_1.setAlpha((float) 0.2);
                direction_2.setAlpha(1);
                direction_3.setAlpha((float) 0.2);
                currentDirection = -1;
                HashMap<String, String> map = new HashMap();
                map.put("direction","0");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_direction",map);
                textSurfaceView.setSpeed(0);
                break;
            case R.id.direction_3:
                direction_1.setAlpha((float) 0.2);
                direction_2.setAlpha(((float) 0.2));
                direction_3.setAlpha(1);
                currentDirection = 0;
                HashMap<String, String> map2 = new HashMap();
                map2.put("direction","2");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_direction",map2);
                textSurfaceView.setOrientation(currentDirection);
                textSurfaceView.setSpeed(currentSpeed);
                break;
            default:
                break;
        }
        // Runs for any id, so even an unmatched view rewrites the selected history entry.
        updateLastHistory();
    }

    /**
     *设置文本滚动速度
     */
    public void setSpeed(View view){
        // The chosen speed is always kept in currentSpeed, but while direction is -1 it is neither
        // sent nor saved, so the banner stays stopped. For example, while stopped, tapping speed_3
        // and then direction_1 makes setDirection send speed 20.
        switch (view.getId()){
            case R.id.speed_1:
                speed_1.setAlpha(1);
                speed_2.setAlpha((float) 0.2);
                speed_3.setAlpha((float) 0.2);
                currentSpeed = 5;
                HashMap<String, String> map5 = new HashMap();
                map5.put("speed","5");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_speed",map5);
                break;
            case R.id.speed_2:
                speed_1.setAlpha((float) 0.2);
                speed_2.setAlpha(1);
                speed_3.setAlpha((float) 0.2);
                currentSpeed = 10;
                HashMap<String, String> map10 = new HashMap();
                map10.put("speed","10");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_speed",map10);
                break;
            case R.id.speed_3:
                speed_1.setAlpha((float) 0.2);
                speed_2.setAlpha(((float) 0.2));
                speed_3.setAlpha(1);
                currentSpeed = 20;
                HashMap<String, String> map20 = new HashMap();
                map20.put("speed","20");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_speed",map20);
                break;
            default:
                break;
        }
        if (currentDirection != -1){
            textSurfaceView.setSpeed(currentSpeed);
            updateLastHistory();
        }

    }

    /**
     * 设置文字大小
     */
    private float setFontSize(int size){
        // Only computes a value and sets nothing: it maps a size level to a fraction of
        // viewHeight. With viewHeight 1200, levels 1, 2 and 3 give 600, 800 and 1000, and any
        // other level gives 0.
        float result = 0.0f;
        switch (size){
            case 1:
                result = viewHeight / 2.0f;
                break;
            case 2:
                result = viewHeight * 2.0f/3.0f;
                break;
            case 3:
                result = viewHeight * 5.0f/6.0f;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     *设置文字大小
     */
    public void setSize(View view){
        // Marks the chosen size button, stores the level, then recomputes the pixel size. An
        // unmatched id resends the previous size and still rewrites the selected entry.
        switch (view.getId()){
            case R.id.size_1:
                size_1.setAlpha(1);
                size_2.setAlpha((float) 0.2);
                size_3.setAlpha((float) 0.2);
                currentSize = 1;
                HashMap<String, String> map1 = new HashMap();
                map1.put("size","1");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_size",map1);
                break;
            case R.id.size_2:
                size_1.setAlpha((float) 0.2);
                size_2.setAlpha(1);
                size_3.setAlpha((float) 0.2);
                currentSize = 2;
                HashMap<String, String> map2 = new HashMap();
                map2.put("size","2");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_size",map2);
                break;
            case R.id.size_3:
                size_1.setAlpha((float) 0.2);
                size_2.setAlpha(((float) 0.2));
                size_3.setAlpha(1);
                currentSize = 3;
                HashMap<String, String> map3 = new HashMap();
                map3.put("size","3");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_size",map3);
                break;
            default:
                break;
        }

        textSurfaceView.setFontSize(setFontSize(currentSize));
        updateLastHistory();
    }

    /**
     * 设置字体颜色
     */
    public void setColor(View view){
        // Each button resolves its color resource to an int at click time and logs the color name.
        // The text color is then sent to the view and saved into the selected entry; an unmatched
        // id keeps the previous color.
        switch (view.getId()){
            case R.id.btn_red:
                currentColor = this.getResources().getColor(R.color.colorRed);
                HashMap<String, String> map = new HashMap();
                map.put("color","red");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_color",map);
                break;
            case R.id.btn_white:
                currentColor = this.getResources().getColor(R.color.colorWhite);
                HashMap<String, String> map1 = new HashMap();
                map1.put("color","white");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_color",map1);
                break;
            case R.id.btn_black:
                currentColor = this.getResources().getColor(R.color.colorBlack);
                HashMap<String, String> map2 = new HashMap();
                map2.put("color","black");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_color",map2);
                break;
            case R.id.btn_yellow:
                currentColor = this.getResources().getColor(R.color.colorYellow);
                HashMap<String, String> map3 = new HashMap();
                map3.put("color","yellow");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_color",map3);
                break;
            case R.id.btn_green:
                currentColor = this.getResources().getColor(R.color.colorGreen);
                HashMap<String, String> map4 = new HashMap();
                map4.put("color","green");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_color",map4);
                break;
            case R.id.btn_blue:
                currentColor = this.getResources().getColor(R.color.colorBlue);
                HashMap<String, String> map5 = new HashMap();
                map5.put("color","blue");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_color",map5);
                break;
            case R.id.btn_blue_l:
                currentColor = this.getResources().getColor(R.color.colorBlueLight);
                HashMap<String, String> map6 = new HashMap();
                map6.put("color","bluelight");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_color",map6);
                break;
            case R.id.btn_orange:
                currentColor = this.getResources().getColor(R.color.colorOrange);
                HashMap<String, String> map7 = new HashMap();
                map7.put("color","orange");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_color",map7);
                break;
            case R.id.btn_pink:
                currentColor = this.getResources().getColor(R.color.colorPink);
                HashMap<String, String> map8 = new HashMap();
                map8.put("color","pink");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_color",map8);
                break;
            case R.id.btn_purple:
                currentColor = this.getResources().getColor(R.color.colorPurple);
                HashMap<String, String> map9 = new HashMap();
                map9.put("color","purple");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_color",map9);
                break;
            default:
                break;
        }

        textSurfaceView.setFontColor(currentColor);

        updateLastHistory();
    }

    /**
     * 设置字体样式
     */
    public void setFontStyle(View view){
        // Font button k selects index k - 1 (btn_font_3 gives 2) and dims the other nine buttons;
        // an unmatched id keeps the previous font.
        switch (view.getId()){
            case R.id.btn_font_1:
                currentFont = 0;
                HashMap<String, String> map1 = new HashMap();
                map1.put("font","0");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_fontstyle",map1);
                font_1.setAlpha(1.0f);
                font_2.setAlpha((float) 0.2);
                font_3.setAlpha((float) 0.2);
                font_4.setAlpha((float) 0.2);
                font_5.setAlpha((float) 0.2);
                font_6.setAlpha((float) 0.2);
                font_7.setAlpha((float) 0.2);
                font_8.setAlpha((float) 0.2);
                font_9.setAlpha((float) 0.2);
                font_10.setAlpha((float) 0.2);
                break;
            case R.id.btn_font_2:
                currentFont = 1;
                HashMap<String, String> map2 = new HashMap();
                map2.put("font","1");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_fontstyle",map2);
                font_1.setAlpha((float) 0.2);
                font_2.setAlpha(1.0f);
                font_3.setAlpha((float) 0.2);
                font_4.setAlpha((float) 0.2);
                font_5.setAlpha((float) 0.2);
                font_6.setAlpha((float) 0.2);
                font_7.setAlpha((float) 0.2);
                font_8.setAlpha((float) 0.2);
                font_9.setAlpha((float) 0.2);
                font_10.setAlpha((float) 0.2);
                break;
            case R.id.btn_font_3:
                currentFont = 2;
                HashMap<String, String> map3 = new HashMap();
                map3.put("font","2");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_fontstyle",map3);
                font_1.setAlpha((float) 0.2);
                font_2.setAlpha((float) 0.2);
                font_3.setAlpha(1.0f);
                font_4.setAlpha((float) 0.2);
                font_5.setAlpha((float) 0.2);
                font_6.setAlpha((float) 0.2);
                font_7.setAlpha((float) 0.2);
                font_8.setAlpha((float) 0.2);
                font_9.setAlpha((float) 0.2);
                font_10.setAlpha((float) 0.2);
                break;
            case R.id.btn_font_4:
                currentFont = 3;
                HashMap<String, String> map4 = new HashMap();
                map4.put("font","3");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_fontstyle",map4);
                font_1.setAlpha((float) 0.2);
                font_2.setAlpha((float) 0.2);
                font_3.setAlpha((float) 0.2);
                font_4.setAlpha(1.0f);
                font_5.setAlpha((float) 0.2);
                font_6.setAlpha((float) 0.2);
                font_7.setAlpha((float) 0.2);
                font_8.setAlpha((float) 0.2);
                font_9.setAlpha((float) 0.2);
                font_10.setAlpha((float) 0.2);
                break;
            case R.id.btn_font_5:
                currentFont = 4;
                HashMap<String, String> map5 = new HashMap();
                map5.put("font","4");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_fontstyle",map5);
                font_1.setAlpha((float) 0.2);
                font_2.setAlpha((float) 0.2);
                font_3.setAlpha((float) 0.2);
                font_4.setAlpha((float) 0.2);
                font_5.setAlpha(1.0f);
                font_6.setAlpha((float) 0.2);
                font_7.setAlpha((float) 0.2);
                font_8.setAlpha((float) 0.2);
                font_9.setAlpha((float) 0.2);
                font_10.setAlpha((float) 0.2);
                break;
            case R.id.btn_font_6:
                currentFont = 5;
                HashMap<String, String> map6 = new HashMap();
                map6.put("font","5");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_fontstyle",map6);
                font_1.setAlpha((float) 0.2);
                font_2.setAlpha((float) 0.2);
                font_3.setAlpha((float) 0.2);
                font_4.setAlpha((float) 0.2);
                font_5.setAlpha((float) 0.2);
                font_6.setAlpha(1.0f);
                font_7.setAlpha((float) 0.2);
                font_8.setAlpha((float) 0.2);
                font_9.setAlpha((float) 0.2);
                font_10.setAlpha((float) 0.2);
                break;
            case R.id.btn_font_7:
                currentFont = 6;
                HashMap<String, String> map7 = new HashMap();
                map7.put("font","6");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_fontstyle",map7);
                font_1.setAlpha((float) 0.2);
                font_2.setAlpha((float) 0.2);
                font_3.setAlpha((float) 0.2);
                font_4.setAlpha((float) 0.2);
                font_5.setAlpha((float) 0.2);
                font_6.setAlpha((float) 0.2);
                font_7.setAlpha(1.0f);
                font_8.setAlpha((float) 0.2);
                font_9.setAlpha((float) 0.2);
                font_10.setAlpha((float) 0.2);
                break;
            case R.id.btn_font_8:
                currentFont = 7;
                HashMap<String, String> map8 = new HashMap();
                map8.put("font","7");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_fontstyle",map8);
                font_1.setAlpha((float) 0.2);
                font_2.setAlpha((float) 0.2);
                font_3.setAlpha((float) 0.2);
                font_4.setAlpha((float) 0.2);
                font_5.setAlpha((float) 0.2);
                font_6.setAlpha((float) 0.2);
                font_7.setAlpha((float) 0.2);
                font_8.setAlpha(1.0f);
                font_9.setAlpha((float) 0.2);
                font_10.setAlpha((float) 0.2);
                break;
            case R.id.btn_font_9:
                currentFont = 8;
                HashMap<String, String> map9 = new HashMap();
                map9.put("font","8");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_fontstyle",map9);
                font_1.setAlpha((float) 0.2);
                font_2.setAlpha((float) 0.2);
                font_3.setAlpha((float) 0.2);
                font_4.setAlpha((float) 0.2);
                font_5.setAlpha((float) 0.2);
                font_6.setAlpha((float) 0.2);
                font_7.setAlpha((float) 0.2);
                font_8.setAlpha((float) 0.2);
                font_9.setAlpha(1.0f);
                font_10.setAlpha((float) 0.2);
                break;
            case R.id.btn_font_10:
                currentFont = 9;
                HashMap<String, String> map10 = new HashMap();
                map10.put("font","9");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_fontstyle",map10);
                font_1.setAlpha((float) 0.2);
                font_2.setAlpha((float) 0.2);
                font_3.setAlpha((float) 0.2);
                font_4.setAlpha((float) 0.2);
                font_5.setAlpha((float) 0.2);
                font_6.setAlpha((float) 0.2);
                font_7.setAlpha((float) 0.2);
                font_8.setAlpha((float) 0.2);
                font_9.setAlpha((float) 0.2);
                font_10.setAlpha(1.0f);
                break;
            default:
                break;
        }
        textSurfaceView.setFont(currentFont);

        updateLastHistory();
    }

    /**
     * 设置背景颜色
     */
    public void setBGColor(View view){
        // Each plain color button sets that background, hides the LED overlay and stores
        // currentLed 0. btn_bg_ledCircle sets the gray background used at startup and shows
        // ledView on top with currentLed 1, so the overlay state is saved along with the
        // background.
        switch (view.getId()){


            case R.id.btn_bg_white:
                currentBGColor = this.getResources().getColor(R.color.colorWhite);
                HashMap<String, String> map = new HashMap();
                map.put("color","white");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_bgcolor",map);
                ledView.setVisibility(View.GONE);
                currentLed = 0;
                break;
            case R.id.btn_bg_black:
                currentBGColor = this.getResources().getColor(R.color.colorBlack);
                HashMap<String, String> map1 = new HashMap();
                map1.put("color","black");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_bgcolor",map1);
                ledView.setVisibility(View.GONE);
                currentLed = 0;
                break;
            case R.id.btn_bg_yellow:
                currentBGColor = this.getResources().getColor(R.color.colorYellow);
                HashMap<String, String> map2 = new HashMap();
                map2.put("color","yellow");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_bgcolor",map2);
                ledView.setVisibility(View.GONE);
                currentLed = 0;
                break;
            case R.id.btn_bg_green:
                currentBGColor = this.getResources().getColor(R.color.colorGreen);
                HashMap<String, String> map3 = new HashMap();
                map3.put("color","green");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_bgcolor",map3);
                ledView.setVisibility(View.GONE);
                currentLed = 0;
                break;
            case R.id.btn_bg_blue:
                currentBGColor = this.getResources().getColor(R.color.colorBlue);
                HashMap<String, String> map4 = new HashMap();
                map4.put("color","blue");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_bgcolor",map4);
                ledView.setVisibility(View.GONE);
                currentLed = 0;
                break;
            case R.id.btn_bg_blue_l:
                currentBGColor = this.getResources().getColor(R.color.colorBlueLight);
                HashMap<String, String> map5 = new HashMap();
                map5.put("color","bluelight");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_bgcolor",map5);
                ledView.setVisibility(View.GONE);
                currentLed = 0;
                break;
            case R.id.btn_bg_orange:
                currentBGColor = this.getResources().getColor(R.color.colorOrange);
                HashMap<String, String> map6 = new HashMap();
                map6.put("color","orange");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_bgcolor",map6);
                ledView.setVisibility(View.GONE);
                currentLed = 0;
                break;
            case R.id.btn_bg_pink:
                currentBGColor = this.getResources().getColor(R.color.colorPink);
                HashMap<String, String> map7 = new HashMap();
                map7.put("color","pink");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_bgcolor",map7);
                ledView.setVisibility(View.GONE);
                currentLed = 0;
                break;
            case R.id.btn_bg_purple:
                currentBGColor = this.getResources().getColor(R.color.colorPurple);
                HashMap<String, String> map8 = new HashMap();
                map8.put("color","purple");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_bgcolor",map8);
                ledView.setVisibility(View.GONE);
                currentLed = 0;
                break;
            case R.id.btn_bg_red:
                currentBGColor = this.getResources().getColor(R.color.colorRed);
                HashMap<String, String> map9 = new HashMap();
                map9.put("color","red");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_bgcolor",map9);
                ledView.setVisibility(View.GONE);
                currentLed = 0;
                break;
            case R.id.btn_bg_ledCircle:
                currentBGColor = this.getResources().getColor(R.color.colorGray);
                HashMap<String, String> map10 = new HashMap();
                map10.put("color","ledCircle");
                MobclickAgent.onEvent(this.getBaseContext(),"event_set_bgcolor",map10);
                ledView.setVisibility(View.VISIBLE);
                currentLed = 1;
                break;
            default:
                break;
        }
        // Sent after the switch, so all ten buttons share this one call.
        textSurfaceView.setBgColor(currentBGColor);

        updateLastHistory();
    }

    /**
     * 显示设置布局
     */
    public void showSetLayout(View view){
        // Acts only while the settings panel is closed, so taps while it is open change nothing,
        // not even fullADNum.
        if (setStatus == 1) {

            // The interstitial is created at the first opening, one opening before the first one
            // that may show it.
            if (fullADNum == 0){
                initFullAD();
            }

            // With a loaded ad, opening 1 (fullADNum 0) shows the panel and opening 2 (fullADNum
            // 1) shows the ad. After that, openings at fullADNum 4, 8, 12 (the 5th, 9th, 13th)
            // show it; every other opening shows the panel. When the ad is shown, the panel only
            // opens later in onAdClosed.
            if (fullADNum == 1 && isNetworkConnected(this.getBaseContext()) && fullADStatus == 2) {
                showFullAD();
            }else if (fullADNum != 0 && fullADNum % 4 == 0 && isNetworkConnected(this.getBaseContext()) && fullADStatus == 2) {
                showFullAD();
            }else {
                // Opens the panel at once, closing the history and hot panels first so only one
                // panel is on screen.
                hideSoftInput(view);
                MobclickAgent.onEvent(this.getBaseContext(), "event_set_open");
                if (historyStatus == 0) {
                    MainActivity.this.historyLayout.setVisibility(View.GONE);
                    historyStatus = 1;
                }
                if (hotStatus == 0) {
                    MainActivity.this.hotLayout.setVisibility(View.GONE);
                    hotStatus = 1;
                }
                setLayout.setVisibility(View.VISIBLE);
                setLayout.setAnimation(AnimationUtils.makeInAnimation(this, false));

                hideInputBox();
                // viewStatus 2 lets a tap on the main view or the back key close the panel.
                viewStatus = 2;
                setStatus = 0;
            }
            // Counted whether the panel or the ad appeared.
            fullADNum++;

        }


    }

    /**
     *隐藏软键盘
     */
    private void hideSoftInput(View view){
        // Hides the keyboard through the given view's window token, and only when the input method
        // manager exists and reports itself active.
        InputMethodManager inputManager =
                (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null){
            if (inputManager.isActive()){
                inputManager.hideSoftInputFromWindow(view.getWindowToken(),0);
            }
        }
    }

    /**
     *隐藏设置布局
     */
    public void hideSetLayout(View view){
        // Brings back the input box unless viewStatus is 3, so a tap that hid everything is not
        // undone when clickMainView closes this panel.
        MobclickAgent.onEvent(this.getBaseContext(),"event_set_close");
        setLayout.setVisibility(View.GONE);
        setLayout.setAnimation(AnimationUtils.makeOutAnimation(this, true));

        if (viewStatus != 3) {
            showInputBox();
        }

        setStatus = 1;
    }

    /**
     *隐藏输入框布局
     */
    public void hideInputBox(){
        // Does not touch viewStatus; callers set it themselves.
        if (inputStatus == 0) {
            inputStatus = 1;
            inputLayout.setVisibility(View.GONE);
            inputLayout.setAnimation(AnimationUtil.moveToViewTop());
        }
    }

    /**
     *显示输入框布局
     */
    public void showInputBox(){
        // The only place that returns viewStatus to 0, and only when the box was actually hidden.
        if (inputStatus == 1) {
            inputStatus = 0;
            inputLayout.setVisibility(View.VISIBLE);
            inputLayout.setAnimation(AnimationUtil.moveFromTopToViewLocation());
            viewStatus = 0;
        }
    }

    /**
     *显示历史记录布局
     */
    public void showHistoryLayout(View view){
        // Acts only while history is closed. It closes the settings and hot panels without
        // animation or close events, hides the keyboard and the input box, and marks a panel open
        // with viewStatus 2.
        if (historyStatus == 1) {
            hideSoftInput(view);
            MobclickAgent.onEvent(this.getBaseContext(), "event_history_open");
            if (setStatus == 0) {
                setLayout.setVisibility(View.GONE);
                setStatus = 1;
            }
            if (hotStatus == 0) {
                hotLayout.setVisibility(View.GONE);
                hotStatus = 1;
            }
            historyLayout.setVisibility(View.VISIBLE);
            historyLayout.setAnimation(AnimationUtils.makeInAnimation(this, false));

            hideInputBox();
            viewStatus = 2;

            historyStatus = 0;
        }
    }

    /**
     *隐藏历史记录布局
     */
    public void hideHistoryLayout(View view){
        // Has no open check, so it always logs a close event. Like hideSetLayout, it restores the
        // input box unless viewStatus is 3.
        MobclickAgent.onEvent(this.getBaseContext(),"event_history_close");
        historyLayout.setVisibility(View.GONE);
        historyLayout.setAnimation(AnimationUtils.makeOutAnimation(this, true));

        if (viewStatus != 3) {
            showInputBox();
        }
        historyStatus = 1;

    }

    /**
     * 清除输入框文字
     */
    public void cleanInput(View view){
        // Clears only the box. The banner keeps its text until the box loses focus, the action
        // button is pressed or onStart resends it.
        editText.setText("");
        MobclickAgent.onEvent(this.getBaseContext(),"event_clean_text");
    }

    /**
     * 热门
     */
    public void showHot(View view){
        // The tapped tag's label, minus its first three characters, becomes both the box text and
        // the banner text, so labels need at least three characters; a label "ab Hello" gives
        // "Hello". Then all tags are reset, the tapped one is marked red, and the full label is
        // logged.
        TextView tv = (TextView)findViewById(view.getId());
        editText.setText(tv.getText().toString().substring(3));
        setTextString(tv.getText().toString().substring(3));
        setHotDefault();
        tv.setBackgroundColor(this.getResources().getColor(R.color.colorRed));

        HashMap<String, String> map = new HashMap();
        map.put("hot",tv.getText().toString());
        MobclickAgent.onEvent(this.getBaseContext(),"event_hot_show",map);
    }
    /**
     * Each tag first gets the colorBG color and then the textview_selector drawable, which
     * replaces that color as its background. showHot depends on this reset before it marks a
     * single tag red.
     */
    public void setHotDefault(){
        tv_hot_1.setBackgroundColor(this.getResources().getColor(R.color.colorBG));
        tv_hot_2.setBackgroundColor(this.getResources().getColor(R.color.colorBG));
        tv_hot_3.setBackgroundColor(this.getResources().getColor(R.color.colorBG));
        tv_hot_4.setBackgroundColor(this.getResources().getColor(R.color.colorBG));
        tv_hot_5.setBackgroundColor(this.getResources().getColor(R.color.colorBG));
        tv_hot_6.setBackgroundColor(this.getResources().getColor(R.color.colorBG));
        tv_hot_7.setBackgroundColor(this.getResources().getColor(R.color.colorBG));
        tv_hot_8.setBackgroundColor(this.getResources().getColor(R.color.colorBG));
        tv_hot_9.setBackgroundColor(this.getResources().getColor(R.color.colorBG));
        tv_hot_10.setBackgroundColor(this.getResources().getColor(R.color.colorBG));
        tv_hot_11.setBackgroundColor(this.getResources().getColor(R.color.colorBG));
        tv_hot_12.setBackgroundColor(this.getResources().getColor(R.color.colorBG));

        tv_hot_1.setBackground(this.getResources().getDrawable(R.drawable.textview_selector));
        tv_hot_2.setBackground(this.getResources().getDrawable(R.drawable.textview_selector));
        tv_hot_3.setBackground(this.getResources().getDrawable(R.drawable.textview_selector));
        tv_hot_4.setBackground(this.getResources().getDrawable(R.drawable.textview_selector));
        tv_hot_5.setBackground(this.getResources().getDrawable(R.drawable.textview_selector));
        tv_hot_6.setBackground(this.getResources().getDrawable(R.drawable.textview_selector));
        tv_hot_7.setBackground(this.getResources().getDrawable(R.drawable.textview_selector));
        tv_hot_8.setBackground(this.getResources().getDrawable(R.drawable.textview_selector));
        tv_hot_9.setBackground(this.getResources().getDrawable(R.drawable.textview_selector));
        tv_hot_10.setBackground(this.getResources().getDrawable(R.drawable.textview_selector));
        tv_hot_11.setBackground(this.getResources().getDrawable(R.drawable.textview_selector));
        tv_hot_12.setBackground(this.getResources().getDrawable(R.drawable.textview_selector));
    }

    /**
     *显示热门布局
     */
    public void showHotLayout(View view){
        // Acts only while the hot panel is closed. Unlike the other two show methods, it leaves
        // the settings and history panels as they are; it clears the red mark from the last tapped
        // tag.
        if (hotStatus == 1) {
            setHotDefault();

            viewStatus = 2;

            hotStatus = 0;
            hotLayout.setVisibility(View.VISIBLE);
            hotLayout.setAnimation(AnimationUtils.makeInAnimation(this, false));

            hideSoftInput(view);
            MobclickAgent.onEvent(this.getBaseContext(), "event_hot_open");
            hideInputBox();
        }
    }

    /**
     *隐藏热门布局
     */
    public void hideHotLayout(View view){
        // Guarded by hotStatus, so clickMainView and onKeyDown can call it whenever the flag says
        // the panel is open.
        if (hotStatus == 0) {
            hotStatus = 1;
            hotLayout.setVisibility(View.GONE);
            hotLayout.setAnimation(AnimationUtils.makeOutAnimation(this, true));
            MobclickAgent.onEvent(this.getBaseContext(), "event_hot_close");
            showInputBox();
        }

    }

    /**
     * 点击Surfaceview事件处理
     */
    public void clickMainView(View view){
        // Each tap hides the system bars again, then acts on viewStatus. At 0 it hides the
        // keyboard, input box, open panels, icons and banner, setting 3 first so that
        // hideSetLayout and hideHistoryLayout do not reopen the input box. At 3 it shows the
        // icons, input box and banner, and showInputBox resets the state to 0. At 2 it closes
        // whichever panels are open.
        hideBottomUIMenu();
        //0:init 1:hideh  2:sethis 3:hideall
        if (viewStatus == 0){
            hideSoftInput(view);
            viewStatus = 3;
            hideInputBox();
            if (historyStatus == 0){
                //关闭历史记录布局
                hideHistoryLayout(view);
            }
            if (setStatus == 0){
                hideSetLayout(view);
            }
            if (hotStatus == 0){
                hideHotLayout(view);
            }
            hideSetIcons();
            hideBannerAD();
        }else if (viewStatus == 3){
            showSetIcons();
            showInputBox();
            showBannerAD();
        }else if(viewStatus == 2){
            if (setStatus == 0){
                hideSetLayout(view);
            }
            if (historyStatus == 0){
                hideHistoryLayout(view);
            }
            if (hotStatus == 0) {
                hideHotLayout(view);
            }
        }
    }

    /**
     * 显示设置图标
     */
    public void showSetIcons(){
        // Slides the icon row back in; reached from clickMainView when leaving state 3.
        iconsLayout.setVisibility(View.VISIBLE);
        iconsLayout.setAnimation(AnimationUtils.makeInAnimation(this, true));
    }

    /**
     * 隐藏设置图标
     */
    public void hideSetIcons(){
        // Hides the icon row with a slide-out; reached from clickMainView when entering state 3.
        iconsLayout.setVisibility(View.GONE);
        iconsLayout.setAnimation(AnimationUtils.makeOutAnimation(this, false));
    }

    /**
     * 保存用户滚动
     */
    public void saveUserHistory(View view){
        //获取当前EditText内容
        String content = editText.getText().toString().trim();

        //保存到历史记录
        if (content.equals("")){
            // Saving needs non-empty trimmed text: an empty box only shows this toast and stores
            // nothing.
            Toast.makeText(this,this.getResources().getString(R.string.pleaseInputBefore),Toast.LENGTH_SHORT).show();
        }else{
            // The new entry takes the box text plus every current* setting.
            HistoryObj history = new HistoryObj();
            history.Message = content;
            history.Color = currentColor;
            history.Size = currentSize;
            history.Speed = currentSpeed;
            history.BGColor = currentBGColor;
            history.Led = currentLed;
            history.Direction = currentDirection;
            history.Flash = currentFlash;
            history.Font = currentFont;
            // Duplicates are kept, so saving the same text twice makes two entries.
            baseApp.historys.add(history);

            // Kept equal to the list size; the selection below uses historySize - 1 as the index
            // of the new last entry.
            baseApp.historySize+=1;

            // The adapter shares the list, so this refresh is enough for the new row to appear.
            adapter.notifyDataSetChanged();//适配器刷新

            //存储历史记录
            storeHistory();
            //显示toast
            Toast.makeText(this,this.getResources().getString(R.string.save)+" ["+ content+"] "+this.getResources().getString(R.string.success),Toast.LENGTH_SHORT).show();

            // Opens the history panel so the new row is visible.
            this.showHistoryLayout(view);

            // With more than one entry, the new last row (index 2 when there are 3) is scrolled to
            // and checked. Its click is posted to a Handler, so it runs after the current click
            // handling ends, and it runs resetScroll, which makes that row baseApp.currentHistory.
            // With a single entry nothing is selected.
            if (baseApp.historySize > 1) {
                list_view.setSelection(baseApp.historySize - 1);
                list_view.setItemChecked(baseApp.historySize - 1, true);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        //在TextView上选中效果
                        list_view.performItemClick(textView, baseApp.historySize - 1,
                                list_view.getAdapter().getItemId(baseApp.historySize - 1));
                        //更新内容
                        baseApp.currentHistory = baseApp.historySize - 1;
                    }
                });
            }
        }

    }



    /**
     * 更新当前选中的历史记录
     */
    private void updateLastHistory(){
        // Copies every current setting except the message into the entry at baseApp.currentHistory
        // and rewrites all entries to storage. It does nothing when the list is empty or no entry
        // is selected (-1). Text edits set the index to -1 first, so a saved message is never
        // changed here.
        if (baseApp.historys.size() > 0 && baseApp.currentHistory != -1){
            HistoryObj his = baseApp.historys.get(baseApp.currentHistory);
            his.Color = currentColor;
            his.Size = currentSize;
            his.Speed = currentSpeed;
            his.BGColor = currentBGColor;
            his.Led = currentLed;
            his.Direction = currentDirection;
            his.Flash = currentFlash;
            his.Font = currentFont;
            baseApp.historys.set(baseApp.currentHistory,his);
            storeHistory();
        }
    }
    /**
     * 列表点击事件
     */
    private void resetScroll(int position){


        // Loads the entry at position into the fields, the buttons and the view, then makes it the
        // selected entry. Speed is sent before direction, so for Direction -1 the later
        // setSpeed(0) wins and the banner stays stopped.
        isHistory = true;
        setTextString(baseApp.historys.get(position).Message);
        editText.setText(baseApp.historys.get(position).Message);

        //SIZE
        switch (baseApp.historys.get(position).Size){
            case 1:
                size_1.setAlpha(1);
                size_2.setAlpha((float) 0.2);
                size_3.setAlpha((float) 0.2);
                currentSize = 1;
                break;
            case 2:
                size_1.setAlpha((float) 0.2);
                size_2.setAlpha(1);
                size_3.setAlpha((float) 0.2);
                currentSize = 2;
                break;
            case 3:
                size_1.setAlpha((float) 0.2);
                size_2.setAlpha(((float) 0.2));
                size_3.setAlpha(1);
                currentSize = 3;
                break;
            // A stored size outside 1 to 3 (0 when the key was missing) keeps the previous
            // currentSize.
            default:
                break;
        }
        textSurfaceView.setFontSize(setFontSize(currentSize));

        //COLOR
        currentColor = baseApp.historys.get(position).Color;
        textSurfaceView.setFontColor(currentColor);
        //BGCOLOR
        currentBGColor = baseApp.historys.get(position).BGColor;
        textSurfaceView.setBgColor(currentBGColor);
        //LED
        currentLed = baseApp.historys.get(position).Led;
        if (currentLed == 0){
            ledView.setVisibility(View.GONE);
        }else{
            ledView.setVisibility(View.VISIBLE);
        }
        //FLASH
        currentFlash = baseApp.historys.get(position).Flash;
        if (currentFlash == 0){
            textSurfaceView.setFlash(false);
            // This setChecked does not rerun the switch listener's logic, since isPressed is
            // false.
            switch_flash.setChecked(false);
        }else{
            textSurfaceView.setFlash(true);
            switch_flash.setChecked(true);
        }

        //SPEED
        switch (baseApp.historys.get(position).Speed){
            case 5:
                speed_1.setAlpha(1);
                speed_2.setAlpha((float) 0.2);
                speed_3.setAlpha((float) 0.2);
                break;
            case 10:
                speed_1.setAlpha((float) 0.2);
                speed_2.setAlpha(1);
                speed_3.setAlpha((float) 0.2);
                break;
            case 20:
                speed_1.setAlpha((float) 0.2);
                speed_2.setAlpha(((float) 0.2));
                speed_3.setAlpha(1);
                break;
            default:
                break;
        }
        // A speed other than 5, 10 or 20 leaves the buttons as they were but is still used.
        currentSpeed = baseApp.historys.get(position).Speed;

        textSurfaceView.setSpeed(currentSpeed);


        //DIRECTION
        switch (baseApp.historys.get(position).Direction){
            case 1:
                direction_1.setAlpha(1);
                direction_2.setAlpha((float) 0.2);
                direction_3.setAlpha((float) 0.2);
                currentDirection = 1;
                textSurfaceView.setOrientation(currentDirection);
                break;
            case -1:
                direction_1.setAlpha((float) 0.2);
                direction_2.setAlpha(1);
                direction_3.setAlpha((float) 0.2);
                currentDirection = -1;
                textSurfaceView.setOrientation(currentDirection);
                textSurfaceView.setSpeed(0);
                break;
            case 0:
                direction_1.setAlpha((float) 0.2);
                direction_2.setAlpha(((float) 0.2));
                direction_3.setAlpha(1);
                currentDirection = 0;
                textSurfaceView.setOrientation(currentDirection);
                break;
            // An unknown direction leaves currentDirection and the orientation unchanged.
            default:
                break;
        }


        //FONT
        switch (baseApp.historys.get(position).Font){
            case 0:
                currentFont = 0;
                font_1.setAlpha(1.0f);
                font_2.setAlpha((float) 0.2);
                font_3.setAlpha((float) 0.2);
                font_4.setAlpha((float) 0.2);
                font_5.setAlpha((float) 0.2);
                font_6.setAlpha((float) 0.2);
                font_7.setAlpha((float) 0.2);
                font_8.setAlpha((float) 0.2);
                font_9.setAlpha((float) 0.2);
                font_10.setAlpha((float) 0.2);
                break;
            case 1:
                currentFont = 1;
                font_1.setAlpha((float) 0.2);
                font_2.setAlpha(1.0f);
                font_3.setAlpha((float) 0.2);
                font_4.setAlpha((float) 0.2);
                font_5.setAlpha((float) 0.2);
                font_6.setAlpha((float) 0.2);
                font_7.setAlpha((float) 0.2);
                font_8.setAlpha((float) 0.2);
                font_9.setAlpha((float) 0.2);
                font_10.setAlpha((float) 0.2);
                break;
            case 2:
                currentFont = 2;
                font_1.setAlpha((float) 0.2);
                font_2.setAlpha((float) 0.2);
                font_3.setAlpha(1.0f);
                font_4.setAlpha((float) 0.2);
                font_5.setAlpha((float) 0.2);
                font_6.setAlpha((float) 0.2);
                font_7.setAlpha((float) 0.2);
                font_8.setAlpha((float) 0.2);
                font_9.setAlpha((float) 0.2);
                font_10.setAlpha((float) 0.2);
                break;
            case 3:
                currentFont = 3;
                font_1.setAlpha((float) 0.2);
                font_2.setAlpha((float) 0.2);
                font_3.setAlpha((float) 0.2);
                font_4.setAlpha(1.0f);
                font_5.setAlpha((float) 0.2);
                font_6.setAlpha((float) 0.2);
                font_7.setAlpha((float) 0.2);
                font_8.setAlpha((float) 0.2);
                font_9.setAlpha((float) 0.2);
                font_10.setAlpha((float) 0.2);
                break;
            case 4:
                currentFont = 4;
                font_1.setAlpha((float) 0.2);
                font_2.setAlpha((float) 0.2);
                font_3.setAlpha((float) 0.2);
                font_4.setAlpha((float) 0.2);
                font_5.setAlpha(1.0f);
                font_6.setAlpha((float) 0.2);
                font_7.setAlpha((float) 0.2);
                font_8.setAlpha((float) 0.2);
                font_9.setAlpha((float) 0.2);
                font_10.setAlpha((float) 0.2);
                break;
            case 5:
                currentFont = 5;
                font_1.setAlpha((float) 0.2);
                font_2.setAlpha((float) 0.2);
                font_3.setAlpha((float) 0.2);
                font_4.setAlpha((float) 0.2);
                font_5.setAlpha((float) 0.2);
                font_6.setAlpha(1.0f);
                font_7.setAlpha((float) 0.2);
                font_8.setAlpha((float) 0.2);
                font_9.setAlpha((float) 0.2);
                font_10.setAlpha((float) 0.2);
                break;
            case 6:
                currentFont = 6;
                font_1.setAlpha((float) 0.2);
                font_2.setAlpha((float) 0.2);
                font_3.setAlpha((float) 0.2);
                font_4.setAlpha((float) 0.2);
                font_5.setAlpha((float) 0.2);
                font_6.setAlpha((float) 0.2);
                font_7.setAlpha(1.0f);
                font_8.setAlpha((float) 0.2);
                font_9.setAlpha((float) 0.2);
                font_10.setAlpha((float) 0.2);
                break;
            case 7:
                currentFont = 7;
                font_1.setAlpha((float) 0.2);
                font_2.setAlpha((float) 0.2);
                font_3.setAlpha((float) 0.2);
                font_4.setAlpha((float) 0.2);
                font_5.setAlpha((float) 0.2);
                font_6.setAlpha((float) 0.2);
                font_7.setAlpha((float) 0.2);
                font_8.setAlpha(1.0f);
                font_9.setAlpha((float) 0.2);
                font_10.setAlpha((float) 0.2);
                break;
            case 8:
                currentFont = 8;
                font_1.setAlpha((float) 0.2);
                font_2.setAlpha((float) 0.2);
                font_3.setAlpha((float) 0.2);
                font_4.setAlpha((float) 0.2);
                font_5.setAlpha((float) 0.2);
                font_6.setAlpha((float) 0.2);
                font_7.setAlpha((float) 0.2);
                font_8.setAlpha((float) 0.2);
                font_9.setAlpha(1.0f);
                font_10.setAlpha((float) 0.2);
                break;
            case 9:
                currentFont = 9;
                font_1.setAlpha((float) 0.2);
                font_2.setAlpha((float) 0.2);
                font_3.setAlpha((float) 0.2);
                font_4.setAlpha((float) 0.2);
                font_5.setAlpha((float) 0.2);
                font_6.setAlpha((float) 0.2);
                font_7.setAlpha((float) 0.2);
                font_8.setAlpha((float) 0.2);
                font_9.setAlpha((float) 0.2);
                font_10.setAlpha(1.0f);
                break;
            // Any out-of-range font falls back to index 0 and its button.
            default:
                currentFont = 0;
                font_1.setAlpha(1.0f);
                font_2.setAlpha((float) 0.2);
                font_3.setAlpha((float) 0.2);
                font_4.setAlpha((float) 0.2);
                font_5.setAlpha((float) 0.2);
                font_6.setAlpha((float) 0.2);
                font_7.setAlpha((float) 0.2);
                font_8.setAlpha((float) 0.2);
                font_9.setAlpha((float) 0.2);
                font_10.setAlpha((float) 0.2);
                break;
        }
        textSurfaceView.setFont(currentFont);

        // From here on, setting changes write into this entry through updateLastHistory.
        baseApp.currentHistory = position;
    }
    //保存到SharedPreferences
    private void storeHistory(){
        // Writes the count to the "num" file and each entry i to its own "history"+i file,
        // rewriting every entry on each call. apply queues each write without blocking the UI
        // thread.
        SharedPreferences.Editor editorNum = getSharedPreferences("num",
                MODE_PRIVATE).edit();
        // readHistory reads this count back to know how many entry files to open.
        editorNum.putInt("num", baseApp.historys.size());
        editorNum.apply();
        for (int i = 0; i < baseApp.historys.size(); i++) {
            HistoryObj historyObj = baseApp.historys.get(i);
            SharedPreferences.Editor editorHis = getSharedPreferences("history" + i,
                    MODE_PRIVATE).edit();
            editorHis.putString("message", historyObj.Message);
            editorHis.putInt("speed", historyObj.Speed);
            editorHis.putInt("color", historyObj.Color);
            editorHis.putInt("size", historyObj.Size);
            editorHis.putInt("bgcolor", historyObj.BGColor);
            editorHis.putInt("led", historyObj.Led);
            editorHis.putInt("direction", historyObj.Direction);
            editorHis.putInt("flash", historyObj.Flash);
            editorHis.putInt("font", historyObj.Font);
            editorHis.apply();
        }

    }

    /**
     * 读取历史记录
     */
    private void readHistory(){

        // Rebuilds baseApp.historys from the files storeHistory writes. historySize comes from the
        // stored count, so it equals the list size once the loop ends.
        SharedPreferences pre1 = getSharedPreferences("num", MODE_PRIVATE);
        // 0 when nothing was ever saved, so the loop adds nothing.
        baseApp.historySize = pre1.getInt("num", 0);
        // The list is read anew, so a recreated screen does not list the entries twice. Missing
        // keys read as "" or 0.
        baseApp.historys.clear();
        for (int i = 0; i < baseApp.historySize; i++) {
            SharedPreferences pre = getSharedPreferences("history" + i, MODE_PRIVATE);
            HistoryObj historyObj = new HistoryObj();
            historyObj.Message = pre.getString("message", "");
            historyObj.Speed = pre.getInt("speed", 0);
            historyObj.Color = pre.getInt("color", 0);
            historyObj.Size = pre.getInt("size", 0);
            historyObj.BGColor = pre.getInt("bgcolor", 0);
            historyObj.Led = pre.getInt("led", 0);
            historyObj.Direction = pre.getInt("direction", 0);
            historyObj.Flash = pre.getInt("flash", 0);
            historyObj.Font = pre.getInt("font", 0);
            baseApp.historys.add(historyObj);
        }
    }
    //隐藏虚拟按键
    private void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            // Levels 12 to 18 only hide the navigation and status bars; levels up to HONEYCOMB get
            // no change.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions for fullscreen
            View decorView = getWindow().getDecorView();
            // From KITKAT on, IMMERSIVE_STICKY is added, so bars revealed by a swipe hide again by
            // themselves.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
    //Test
    public void showLog(View view){
        // Writes a debug log line under the tag "test".
        Log.d("test","layout");
    }



    /**
     * backUI runs before super.onStart, so the view already has the current text when the activity
     * becomes visible.
     */
    @Override
    protected void onStart() {
        backUI();
        super.onStart();

    }

    /**
     * Pairs with the onPause call so the analytics agent can track each visible session.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop(){


        super.onStop();
    }

    /**
     * The banner view is destroyed before the activity itself.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Consumes the back key. With a panel open (viewStatus 2), it closes each open panel, passing
     * new Views because the hide methods ignore the argument. Otherwise, a second press within
     * 2000 ms marks the view destroyed, finishes and ends the process. Presses at 0 s and 1.5 s
     * exit; presses at 0 s and 3 s only show the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (viewStatus == 2){
                if (setStatus == 0){
                    hideSetLayout(new View(this.getBaseContext()));
                }
                if (historyStatus == 0){
                    hideHistoryLayout(new View(this.getBaseContext()));
                }
                if (hotStatus == 0){
                    hideHotLayout(new View(this.getBaseContext()));
                }

            }else{
                // exitTime starts at 0, so the first press always shows the toast.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(this, this.getResources().getString(R.string.pressAgain), Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    textSurfaceView.isDestroy = true;
                    finish();
                    System.exit(0);
                }
            }

            return true;
        }
        // Other keys and key actions get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    //判断是否有网络
    private boolean isNetworkConnected(Context context) {
        // Returns true as soon as any network reports state CONNECTED, and false if none does.
        // Below LOLLIPOP it checks getAllNetworkInfo; later levels query getNetworkInfo for each
        // network from getAllNetworks.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NetworkInfo[] mNetworkInfo = mConnectivityManager.getAllNetworkInfo();
            for (int i = 0; i < mNetworkInfo.length; i++) {
                if (mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED)
                    return true;
            }
            return false;
        } else {
            Network[] network = mConnectivityManager.getAllNetworks();
            NetworkInfo networkInfo;
            for (Network mNetwork : network) {
                networkInfo = mConnectivityManager.getNetworkInfo(mNetwork);
                if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
            return false;
        }
    }
}
