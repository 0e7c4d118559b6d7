/*
 * Hosts a two-step lock setup in a pager built in code. Page 0 comes from
 * PasscodeFragment.newInstance(0) and page 1 from PasswordRecoveryFragment.newInstance(1).
 * initTheme picks the colors from the same preference file the lock screen reads. onCreate then
 * fills a full-screen RelativeLayout with a LockViewPager. The pager and the activity are kept in
 * public static fields, so they can be reached from outside while this screen is alive.
 */
package com.lw.nextgeneartion.launcher.setting.lockedapps.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lw.nextgeneartion.launcher.setting.applock.LockViewPager;
import com.lw.nextgeneartion.launcher.setting.lock.recovery.PasscodeFragment;
import com.lw.nextgeneartion.launcher.setting.lock.recovery.PasswordRecoveryFragment;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

import java.util.ArrayList;

public class LockedAppConfigureActivity extends FragmentActivity {

    /**
     * Static and overwritten by each new instance: viewPager in onCreate and activity in
     * initTheme.
     */
    public static ViewPager viewPager;
    public static Activity activity;
    boolean isDarkTheme;
    private Context context;
    private SharedPreferences prefs;
    private String backgroundColor;

    /**
     * Pages are added in order, which fixes their positions at 0 and 1; the titles given are not
     * shown, since getPageTitle returns null.
     */
    private void setupPager(ViewPager viewPager_pager) {
        ConfigPagerAdapter configPagerAdapter = new ConfigPagerAdapter(getSupportFragmentManager());
        configPagerAdapter.addFragment(PasscodeFragment.newInstance(0), "zero");
        configPagerAdapter.addFragment(PasswordRecoveryFragment.newInstance(1), "One");

        viewPager_pager.setAdapter(configPagerAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Must run first in onCreate, because it sets context, which every view here is built with.
     * Dark mode gives black bars; otherwise the bars are white with light-bar flags on API 23+
     * (status) and API 26+ (navigation) so their icons stay visible.
     */
    private void initTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        activity = this;
        prefs = getSharedPreferences("com.lw.nextgeneartion.launcher", Context.MODE_PRIVATE);
        LauncherUtils.applyLanguage(activity, prefs);
        if (prefs.getBoolean(AppState.isDarkModeKey, AppState.isWeatherLoading)) {
            backgroundColor = "000000";
            isDarkTheme = true;
        } else {
            backgroundColor = "FFFFFF";
            isDarkTheme = false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility(); // get current flag

            if (!isDarkTheme) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // add LIGHT_STATUS_BAR to flag
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.parseColor("#" + backgroundColor));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#" + backgroundColor));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#" + backgroundColor));
            window.setStatusBarColor(Color.parseColor("#" + backgroundColor));
        }
    }

    /**
     * The pager gets a generated id before it is attached. FragmentPagerAdapter uses the
     * container's id when it adds its fragments, so the pager needs one.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTheme();
        RelativeLayout main = new RelativeLayout(context);
        RelativeLayout.LayoutParams mainParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        main.setLayoutParams(mainParam);
        main.setBackgroundColor(Color.TRANSPARENT);
        main.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        setContentView(main);

        viewPager = new LockViewPager(context);
        RelativeLayout.LayoutParams viewPageLt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(viewPageLt);
        viewPager.setBackgroundColor(Color.TRANSPARENT);
        setupPager(viewPager);
        viewPager.setCurrentItem(0);
        viewPager.setId(View.generateViewId());
        main.addView(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LauncherUtils.applyLanguage(activity, prefs);
    }

    /**
     * Returns pages straight from the list, so the count is the list size and any position outside
     * 0 to count - 1 throws.
     */
    public class ConfigPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments = new ArrayList<>();
        private ArrayList<String> titles = new ArrayList<>();

        public ConfigPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Appends to the fragment and title lists in step. All pages here are added before the
         * adapter is set on the pager, since this method does not notify the adapter of changes.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }
}
