/*
 * Runs a memory-boost screen built entirely in code: a header with a back button, then a content
 * area that stacks a spinning animation layer at index 0 and a hidden result layer at index 1.
 * onCreate reads preferences and the screen size first, because every layout builder sizes and
 * colours its views from those fields, and then starts JunkScanTask. The task walks external
 * storage on a worker thread, picks a freed percentage from the hours since the last stored boost
 * time, saves the current time and pads its run to at least 3.5 seconds. onPostExecute then hides
 * the animation, rebuilds the result layer and shows the percentage.
 */
package com.lw.nextgeneartion.launcher.memoryboost;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.appslistview.AppInfo;
import com.lw.nextgeneartion.launcher.memoryboost.cache.CacheItem;
import com.lw.nextgeneartion.launcher.memoryboost.storage.StorageInfo;
import com.lw.nextgeneartion.launcher.memoryboost.view.ArcDotView;
import com.lw.nextgeneartion.launcher.memoryboost.view.ArcLoaderView;
import com.lw.nextgeneartion.launcher.memoryboost.view.ArcPulseView;
import com.lw.nextgeneartion.launcher.memoryboost.view.ArcRingView;
import com.lw.nextgeneartion.launcher.memoryboost.view.GaugeView;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.utils.RecentAppsStore;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MemoryBoost extends Activity {
    public Context context;
    Activity activity;
    SharedPreferences prefs;

    private int screenWidth,screenHeight;
    /**
     * Spacing step equal to one sixtieth of the screen width; a 1080-pixel screen gives 18, which
     * is used for button padding and outline widths.
     */
    private int unit;
    private String themeColor;
    private Typeface typeface;
    private int fontSize;
    private String statusColor;
    private String textColor;
    private String iconColor;
    private String backgroundColor;
    private RelativeLayout contentLayout;
    private RelativeLayout resultLayout;
    /**
     * Points at the percentage view of the most recently built result layer; buildResultLayout
     * reassigns it on each call.
     */
    TextView percentText;
    /**
     * Recent apps whose first six icons replace the bundled fallback icons in the animation; it
     * may be null, which the icon code checks.
     */
    private List<AppInfo> apps;
    RelativeLayout animationLayout;


    /**
     * Must run before any builder, because it fills the context, prefs, screen size, unit,
     * colours, typeface and font size that the layouts read. The theme colour defaults to "000000"
     * and the font size to 10 when nothing is stored.
     */
    private void initSettings(){
        context=this;
        activity=this;

        prefs = getSharedPreferences("com.lw.nextgeneartion.launcher", Context.MODE_PRIVATE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        unit=screenWidth/60;

        // get theme color
        themeColor=prefs.getString("THEME_COLOR","000000");

        // retrieve and set typeface
        String selectedTypefacePath = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        // createFromAsset loads the stored path from the app's assets, so any stored path must
        // name a font bundled there.
        typeface = Typeface.createFromAsset(activity.getAssets(), selectedTypefacePath);
        fontSize=prefs.getInt("FONT_SIZE", 10);

        statusColor = "000000";
        textColor = "FFFFFF";
        iconColor = "D3D3D3";
        backgroundColor = "282828";

        // apply language chosen
        LauncherUtils.applyLanguage(activity,prefs);

        // set status bar colour
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int flags=activity.getWindow().getDecorView().getSystemUiVisibility();
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.parseColor("#" + "000000"));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#" + "000000"));
        }
        else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // This branch covers API 21 and 22 and adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which
            // the platform needs before it draws the status and navigation bar colours.
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#" + "000000"));
            window.setStatusBarColor(Color.parseColor("#" + "000000"));
        }
    }

    /**
     * Fills apps from RecentAppsStore; onCreate calls it before the animation layer is built so
     * that the icons can use the list.
     */
    private void loadApps() {
         apps = RecentAppsStore.getRecentApps(context);
    }

    /**
     * Order matters here. The no-title request has to come before setContentView, and settings and
     * apps must be loaded before any builder runs. The two layers go in at fixed indices 0 and 1
     * because onPostExecute replaces the child at index 1. The scan task starts last, once every
     * view it touches exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initSettings();
        loadApps();

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(Color.parseColor("#" + statusColor));
        setContentView(mainLayout);

        // build header and add it to main layout
         buildHeader(context,mainLayout);

        // content layout
        contentLayout = new RelativeLayout(context);
        contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mainLayout.addView(contentLayout);
        StorageInfo storage= new StorageInfo();
        contentLayout.addView(buildAnimationLayout(),0);
        contentLayout.addView(buildResultLayout(),1);

        JunkScanTask junkScanTask= new JunkScanTask(context);
        junkScanTask.execute();
    }
    /**
     * Builds the waiting screen from five square decoration views, each screenWidth by screenWidth
     * and centred, plus six app icons that fly toward the centre and fade. The layer is stored in
     * animationLayout so that onPostExecute can hide it.
     */
    private RelativeLayout buildAnimationLayout() {

        animationLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams paramsAnimationLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        animationLayout.setLayoutParams(paramsAnimationLayout);

        // rotate animation
        RotateAnimation rotate = new RotateAnimation(0,360, screenWidth /2, screenWidth /2);
        // The pivot values are absolute pixels within the view. Since the gauge is screenWidth
        // square, (screenWidth/2, screenWidth/2) is its centre, so it spins in place once every 2
        // seconds, forever, at constant speed.
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(2000);

        // >> GaugeView
        RelativeLayout viewGauge = new GaugeView(context, themeColor, screenWidth, screenWidth);
        RelativeLayout.LayoutParams paramsGauge = new RelativeLayout.LayoutParams(screenWidth , screenWidth);
        viewGauge.setLayoutParams(paramsGauge);
        paramsGauge.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewGauge.setBackgroundColor(Color.TRANSPARENT);
        animationLayout.addView(viewGauge);
        viewGauge.startAnimation(rotate);

        // RingView
        RelativeLayout viewRing = new ArcRingView(context, themeColor, screenWidth, screenWidth);
        RelativeLayout.LayoutParams paramsRing = new RelativeLayout.LayoutParams(screenWidth , screenWidth);
        viewRing.setLayoutParams(paramsRing);
        viewRing.setBackgroundColor(Color.TRANSPARENT);
        paramsRing.addRule(RelativeLayout.CENTER_IN_PARENT);
        animationLayout.addView(viewRing);

        // One Animation instance loaded from R.anim.zoomin_rotate is started on the ring, dot,
        // pulse and loader views, so all four share its timing.
        Animation animationZoomInRotate = AnimationUtils.loadAnimation(context, R.anim.zoomin_rotate);
        animationZoomInRotate.setInterpolator(new LinearInterpolator());
        viewRing.startAnimation(animationZoomInRotate);

        // ArcDotView
        RelativeLayout viewArcDotView = new ArcDotView(context, themeColor, screenWidth, screenWidth);
        RelativeLayout.LayoutParams paramsArcDotView = new RelativeLayout.LayoutParams(screenWidth , screenWidth);
        viewArcDotView.setLayoutParams(paramsArcDotView);
        viewArcDotView.setBackgroundColor(Color.TRANSPARENT);
        paramsArcDotView.addRule(RelativeLayout.CENTER_IN_PARENT);
        animationLayout.addView(viewArcDotView);
        viewArcDotView.startAnimation(animationZoomInRotate);

        // ArcPulseView
        RelativeLayout viewPulse = new ArcPulseView(context, themeColor, screenWidth, screenWidth);
        RelativeLayout.LayoutParams paramsPulse = new RelativeLayout.LayoutParams(screenWidth , screenWidth);
        viewPulse.setLayoutParams(paramsPulse);
        viewPulse.setBackgroundColor(Color.TRANSPARENT);
        paramsPulse.addRule(RelativeLayout.CENTER_IN_PARENT);
        animationLayout.addView(viewPulse);
        viewPulse.startAnimation(animationZoomInRotate);

        // ArcLoaderView
        RelativeLayout viewArcLoader = new ArcLoaderView(context, themeColor, screenWidth, screenWidth);
        RelativeLayout.LayoutParams paramsArcLoader = new RelativeLayout.LayoutParams(screenWidth , screenWidth);
        viewArcLoader.setLayoutParams(paramsArcLoader);
        viewArcLoader.setBackgroundColor(Color.TRANSPARENT);
        paramsArcLoader.addRule(RelativeLayout.CENTER_IN_PARENT);
        animationLayout.addView(viewArcLoader);
        viewArcLoader.startAnimation(animationZoomInRotate);


        ImageView imagePhone = new ImageView(context);
        // This one parameter object, a square one tenth of the screen width with no placement
        // rules, is reused by all six icons. Each icon therefore starts at the layer's top-left
        // corner and is placed only by its translate animation.
        RelativeLayout.LayoutParams paramsImagePhone = new RelativeLayout.LayoutParams(screenWidth / 10, screenWidth / 10);
        imagePhone.setLayoutParams(paramsImagePhone);
        // Each of the six icons takes the icon of the recent app at the same index when the list
        // is long enough, and a bundled drawable otherwise; with three recent apps, icons 0 to 2
        // come from the list and icons 3 to 5 fall back.
        if(apps!=null && apps.size()>0)
        {
            imagePhone.setImageDrawable(apps.get(0).getIcon());
        }
        else{
            imagePhone.setImageResource(R.drawable.phone);
        }
        animationLayout.addView(imagePhone);
        // Slides from x = 0, 5% of the screen height above the top, to 42% of the width and 44% of
        // the height, starting after 100 ms; on a 1080 by 1920 screen that is (0, -96) to (453,
        // 844).
        animateIcon(0, (screenWidth * 42) / 100, -(screenHeight * 5) / 100, (screenHeight * 44) / 100, imagePhone, 100);

        ImageView imageMessages = new ImageView(context);
        imageMessages.setLayoutParams(paramsImagePhone);
        if(apps!=null && apps.size()>1)
        {
            imageMessages.setImageDrawable(apps.get(1).getIcon());
        }
        else{
            imageMessages.setImageResource(R.drawable.messaging);}
        animationLayout.addView(imageMessages);
        animateIcon((screenWidth * 40) / 100, (screenWidth * 45) / 100, -(screenHeight * 5) / 100, (screenHeight * 45) / 100, imageMessages, 600);

        ImageView imageChrome = new ImageView(context);
        imageChrome.setLayoutParams(paramsImagePhone);
        if(apps!=null && apps.size()>2)
        {
            imageChrome.setImageDrawable(apps.get(2).getIcon());
        }
        else{
        imageChrome.setImageResource(R.drawable.com_android_chrome);}
        animationLayout.addView(imageChrome);
        animateIcon((screenWidth * 80) / 100, (screenWidth * 45) / 100, -(screenHeight * 5) / 100, (screenHeight * 45) / 100, imageChrome, 2100);

        ImageView imageWhatsapp = new ImageView(context);
        imageWhatsapp.setLayoutParams(paramsImagePhone);
        if(apps!=null && apps.size()>3)
        {
            imageWhatsapp.setImageDrawable(apps.get(3).getIcon());
        }
        else{
        imageWhatsapp.setImageResource(R.drawable.com_whatsapp);}
        animationLayout.addView(imageWhatsapp);
        // Icons that start at 95% of the screen height enter from the bottom and the others enter
        // from the top, all heading to roughly the centre; the start offsets stagger them between
        // 100 and 2100 ms.
        animateIcon((screenWidth * 80) / 100, (screenWidth * 45) / 100, (screenHeight * 95) / 100, (screenHeight * 45) / 100, imageWhatsapp, 1500);

        ImageView imageFacebook = new ImageView(context);
        imageFacebook.setLayoutParams(paramsImagePhone);
        if(apps!=null && apps.size()>4)
        {
            imageFacebook.setImageDrawable(apps.get(4).getIcon());
        }
        else{
        imageFacebook.setImageResource(R.drawable.com_facebook_katana);}
        animationLayout.addView(imageFacebook);
        animateIcon((screenWidth * 40) / 100, (screenWidth * 45) / 100, (screenHeight * 95) / 100, (screenHeight * 45) / 100, imageFacebook, 1800);

        ImageView imageInstagram = new ImageView(context);
        imageInstagram.setLayoutParams(paramsImagePhone);
        if(apps!=null && apps.size()>5)
        {
            imageInstagram.setImageDrawable(apps.get(5).getIcon());
        }
        else{
        imageInstagram.setImageResource(R.drawable.com_instagram_android);}
        animationLayout.addView(imageInstagram);
        animateIcon(0, (screenWidth * 45) / 100, (screenHeight * 95) / 100, (screenHeight * 50) / 100, imageInstagram, 1100);

        return animationLayout;
    }


    /**
     * Moves an icon by pixel offsets from its layout position while fading it from opaque to
     * transparent over the same 1000 ms, after waiting time milliseconds. The set shares one
     * interpolator, and fillAfter keeps the final state, so the icon stays invisible at its end
     * point instead of snapping back.
     */
    private void animateIcon(int startX,int endX,int startY,int endY,ImageView imageView,int time)
    {
        TranslateAnimation translateAnimation = new TranslateAnimation(startX, endX,startY ,endY);
        translateAnimation.setDuration(1000);

        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(1000);
        imageView.startAnimation(alphaAnimation);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.setStartOffset(time);
        animationSet.addAnimation(alphaAnimation);

        imageView.startAnimation(animationSet);
    }


    /**
     * Appends a full-width line one pixel high in backgroundColor; buildHeader uses it to separate
     * the header from the content.
     */
    private void addDivider(LinearLayout layout,Context context)
    {
        RelativeLayout divider = new RelativeLayout(context);
        divider.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1));   // width,height
        divider.setBackgroundColor(Color.parseColor("#" + backgroundColor));    // color dark gray
        layout.addView(divider);
    }

    /**
     * The header height is one eighth of the screen width and the back icon's padding is a quarter
     * of that; on a 1080-pixel screen the bar is 135 pixels high with 33-pixel padding.
     */
    private void buildHeader(Context context,LinearLayout layout)
    {
        int height= screenWidth /8;
        int padding = height/4;
        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(headerLayout);

        // button back
        ImageView btnBack = new ImageView(context);
        btnBack.setLayoutParams(new LinearLayout.LayoutParams(height, height));
        btnBack.setPadding(padding, padding, padding, padding);
        btnBack.setImageResource(R.drawable.ic_back);
        btnBack.setColorFilter(Color.parseColor("#" + iconColor));
        headerLayout.addView(btnBack);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               activity.finish();
            }
        });

        // Header title
        TextView txtTitle = new TextView(context);
        // Weight 1 lets the title shrink to the space left over. The screen width, plus the back
        // button and the right margin, overflows by two header heights, so the title gets
        // screenWidth minus 2 × height (810 of 1080). The right margin mirrors the back button,
        // which puts the centred text at the screen centre.
        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(screenWidth,height,1);
        layoutParams.setMargins(0, 0, (int) (height), 0);
        txtTitle.setLayoutParams(layoutParams);
        txtTitle.setText(context.getResources().getString(R.string.memory_boost));
        LauncherUtils.styleTextView(txtTitle, 18, fontSize, textColor, typeface, Typeface.BOLD);
        txtTitle.setGravity(Gravity.CENTER);
        headerLayout.addView(txtTitle);

        addDivider(layout,context);

    }

    /**
     * Builds the completion screen, hidden at first, and assigns it to resultLayout and its
     * percentage view to percentText. Each call creates new views, so those fields always follow
     * the latest build. Every child is centred and then shifted vertically by a fraction of the
     * screen height.
     */
    private RelativeLayout buildResultLayout() {
        resultLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams paramsResultMainLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        resultLayout.setLayoutParams(paramsResultMainLayout);
        resultLayout.setBackgroundColor(Color.TRANSPARENT);
        resultLayout.setVisibility(View.INVISIBLE);

        // circle layout
        RelativeLayout circleLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams paramsResultLayout = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
        circleLayout.setLayoutParams(paramsResultLayout);
        circleLayout.setBackgroundColor(Color.GREEN);
        paramsResultLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The outlined circle, one third of the screen width, and the check icon inside it both
        // sit 8% of the screen height above centre; on a 1920-pixel screen that is 153 pixels up.
        circleLayout.setY(-(screenHeight * 8) / 100);
        resultLayout.addView(circleLayout);
        LauncherUtils.setOvalBackground(circleLayout, "00000000", textColor, unit/5);

        // icon result
        ImageView icon = new ImageView(context);
        RelativeLayout.LayoutParams paramsIcon = new RelativeLayout.LayoutParams(screenWidth / 5, screenWidth / 5);
        paramsIcon.addRule(RelativeLayout.CENTER_IN_PARENT);
        icon.setLayoutParams(paramsIcon);
        icon.setY(-(screenHeight * 8) / 100);
        icon.setImageResource(R.drawable.right);
        icon.setColorFilter(Color.parseColor("#" + textColor));
        resultLayout.addView(icon);

        // freed text
        TextView txtFreed = new TextView(context);
        RelativeLayout.LayoutParams paramsFreed = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        txtFreed.setLayoutParams(paramsFreed);
        paramsFreed.addRule(RelativeLayout.CENTER_IN_PARENT);

        txtFreed.setText(R.string.freed);
        // The labels stack below centre at 5%, 9% and 13% of the screen height, so the freed text,
        // the percentage and the memory text read from top to bottom.
        txtFreed.setY((screenHeight * 5) / 100);
        LauncherUtils.styleTextView(txtFreed, fontSize, 14, textColor, typeface, Typeface.NORMAL);
        resultLayout.addView(txtFreed);

        // freed percentage text
        percentText = new TextView(context);
        RelativeLayout.LayoutParams paramsPercentFreed = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        percentText.setLayoutParams(paramsPercentFreed);
        paramsPercentFreed.addRule(RelativeLayout.CENTER_IN_PARENT);
        percentText.setY((screenHeight * 9) / 100);
        LauncherUtils.styleTextView(percentText, fontSize, 16, textColor, typeface, Typeface.NORMAL);
        resultLayout.addView(percentText);

        // memory text
        TextView memoryText = new TextView(context);
        RelativeLayout.LayoutParams paramMemory = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        memoryText.setLayoutParams(paramMemory);
        paramMemory.addRule(RelativeLayout.CENTER_IN_PARENT);
        memoryText.setText(context.getResources().getString(R.string.memory));
        LauncherUtils.styleTextView(memoryText, fontSize, 14, textColor, typeface, Typeface.NORMAL);
        memoryText.setY((screenHeight * 13) / 100);
        resultLayout.addView(memoryText);

        // done button
        TextView doneButton = new TextView(context);
        RelativeLayout.LayoutParams paramsDone = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        doneButton.setLayoutParams(paramsDone);
        paramsDone.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsDone.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Horizontal padding is three units and vertical padding is one unit: 54 and 18 pixels on
        // a 1080-pixel screen.
        doneButton.setPadding(unit*3, unit, unit*3, unit);
        doneButton.setText(context.getResources().getString(R.string.done));
        LauncherUtils.styleTextView(doneButton, fontSize, 16, textColor, typeface, Typeface.NORMAL);
        // Pinned to the bottom centre, then lifted by 18% of the screen height.
        doneButton.setY(-(screenHeight * 18) / 100);
        LauncherUtils.setRoundedBackground(doneButton, "00000000", textColor, unit/4, 10);
        resultLayout.addView(doneButton);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        return resultLayout;
    }



    /**
     * Scans storage and prepares the percentage off the main thread, then switches the visible
     * layer on the main thread. Its own percentText string shadows the outer TextView field of the
     * same name.
     */
    private class JunkScanTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * Minimum total run time, so the animation stays on screen for at least 3.5 seconds even
         * when the scan finishes quickly.
         */
        int minDurationMs = 3500;
        /**
         * Totals and per-file entries for .log files and for .tmp/.temp files, filled by
         * scanDirectory.
         */
        private CacheItem logFiles = new CacheItem();
        private CacheItem tempFiles = new CacheItem();
        String  percentText="";
        public JunkScanTask(Context ctx) {
           }

        /**
         * Walks dir recursively from the root at depth 0, descending only into directories below
         * depth 4, so files up to five directory levels deep, root included, are counted. The
         * suffix checks are case-sensitive, so NAME.LOG is not matched. Each match adds an entry
         * with its name and size and adds its length to the group's total.
         */
        private void scanDirectory(File dir, int depth) {
            if (dir == null || !dir.exists() || depth > 4) return;

            File[] files = dir.listFiles();
            // listFiles returns null when dir is not a directory or cannot be read, so such
            // entries are skipped.
            if (files == null) return;

            for (File f : files) {
                if (f.isFile()) {
                    String name = f.getName();

                    // Junk detection
                    if (name.endsWith(".log")) {
                        CacheItem item = new CacheItem();
                        item.size = f.length();
                        item.name = name;
                        f.getAbsolutePath();
                        logFiles.children.add(item);
                        logFiles.size += item.size;

                    } else if (name.endsWith(".tmp") || name.endsWith(".temp")) {
                        CacheItem item = new CacheItem();
                        item.size = f.length();
                        item.name = name;
                        f.getAbsolutePath();
                        tempFiles.children.add(item);
                        tempFiles.size += item.size;
                    }

                } else if (depth < 4) {
                    scanDirectory(f, depth + 1);
                }
            }
        }

        /**
         * Runs on the worker thread. It returns null, so the only thing it hands on to
         * onPostExecute is the percentText string.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            long start = System.currentTimeMillis();

            // Scan external storage
            File externalRoot = Environment.getExternalStorageDirectory();
            // Only external storage is scanned; a null root skips the scan but not the percentage
            // step.
            if (externalRoot != null) {
                scanDirectory(externalRoot, 0);
            }

            //set percentage
            String lastRefreshTime=prefs.getString("LAST_BOOST_TIME", AppState.defaultRefreshTime);

            // lastTime starts at the epoch, so if the stored string cannot be parsed the gap is
            // very large and the highest band applies.
            Date lastTime = new Date(0),now=null;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa",Locale.ENGLISH);

                Calendar c = Calendar.getInstance();
                Date realTime = c.getTime();

                // Formatting and re-parsing the current time with the same 12-hour AM/PM pattern
                // truncates it to whole seconds, which matches the precision of the stored value.
                String nowString =new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa",Locale.ENGLISH).format(realTime);

                now = sdf.parse(nowString);

                lastTime = sdf.parse(lastRefreshTime);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            long diff = now.getTime() - lastTime.getTime();
            // Whole hours since the last boost, rounded down: a gap of 7,200,000 ms gives 2.
            int hours = (int) (diff / (1000 * 60 * 60));

            // The freed figure is random within a band picked by those hours: under 1 gives 2–3%,
            // under 20 gives 10–24%, under 60 gives 25–29%, under 240 gives 30–54%, and 240 or
            // more gives 55–64%, because the int cast drops the fraction.
            if(hours<1){
                int rand= (int) (2+ Math.random()*2);
                percentText=rand+ "%";
            }
            else if(hours<20) {
                int rand = (int) (10 + Math.random() * 15);
                percentText=rand+ "%";
            }
            else if(hours<60) {
                int rand = (int) (25 + Math.random() * 5);
                percentText=rand+ "%";
            }
            else if(hours<240) {
                int rand = (int) (30 + Math.random() * 25);
                percentText=rand+ "%";
            }
            else {
                int rand = (int) (55 + Math.random() * 10);
                percentText=rand+ "%";
            }

            Calendar c = Calendar.getInstance();
            Date realTime = c.getTime();
            String time=new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa",Locale.ENGLISH).format(realTime.getTime());
            // Saving now as the new boost time resets the band, so a second boost within the hour
            // shows only 2–3%.
            prefs.edit().putString("LAST_BOOST_TIME",time).apply();

          //set minimum time
            long elapsed = System.currentTimeMillis() - start;
            // Pads the run to minDurationMs: a scan of 1200 ms sleeps 2300 ms more, and a scan of
            // 3500 ms or longer adds nothing.
            long wait = minDurationMs - elapsed;
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground. The result layer at index 1 is removed and
         * rebuilt before setText, because the rebuild points the outer percentText field at the
         * new view; writing the text first would fill a view that is then discarded.
         */
        @Override
        protected void onPostExecute(Void v)
        {
            super.onPostExecute(v);

            animationLayout.setVisibility(View.GONE);
            contentLayout.removeViewAt(1);
            contentLayout.addView(buildResultLayout(),1);
            resultLayout.setVisibility(View.VISIBLE);

           MemoryBoost.this.percentText.setText(percentText);
        }
    }

}
