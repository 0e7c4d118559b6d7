/*
 * Builds one launcher page, picked by the index passed to newInstance, as one of three kinds: a
 * dock page with a slide-up app drawer, a side app-list page, or a page filled with one of
 * Launcher.config's built layouts. The layout is inflated in onCreateView, and setupPage fills it
 * from onActivityCreated, so rootView and context are already set when setupPage runs. Only the
 * two app-list kinds register packageReceiver and unregister it in onDestroy. Package installs and
 * removals are applied at once while the page is resumed. Otherwise they are saved as preference
 * flags, and onResume applies them later.
 */
package com.lw.nextgeneartion.launcher.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.Launcher;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.appslistview.AppsDrawerView;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.GestureHandler;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class LauncherPageFragment extends BaseFragment {
    /**
     * Lists the connectivity action and the two package actions, with the "package" data scheme.
     * onReceive acts only on the two package actions; any other matching action falls through both
     * branches and does nothing.
     */
    private static IntentFilter packageFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    /**
     * Static, so it is shared by every instance of this fragment: the latest onPause or onResume
     * of any page sets it.
     */
    private static boolean isResumed;

    static {
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        packageFilter.addDataScheme("package");
    }

    private RelativeLayout allAppsLayout;
    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            final String action = intent.getAction();
            // A removal while resumed refreshes the list only if the IS_PACKAGE_REMOVED flag read
            // from Launcher.preferences is already true, and then clears that flag. While paused,
            // it only sets the flag through LauncherUtils.getAppPreferences.
            if (Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action)) {
                if (isResumed) {
                    if ((Launcher.config.getAppListType().equals("THEME_APP_LIST_TYPE_DOCK") && Launcher.config.appListPageIndex == pageIndex)
                            || (Launcher.config.getAppListType().equals("THEME_APP_LIST_TYPE_SIDE") && Launcher.config.appListPageIndex == pageIndex)) {
                        if (Launcher.preferences != null && Launcher.preferences.getBoolean("IS_PACKAGE_REMOVED", false)) {
                            appListView.refreshAppsAsync(true);
                            Launcher.preferences.edit().putBoolean("IS_PACKAGE_REMOVED", false).apply();
                        }
                    }
                } else LauncherUtils.getAppPreferences(context).edit().putBoolean("IS_PACKAGE_REMOVED", true).apply();
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                // An install while resumed refreshes at once with false. While paused, it sets
                // IS_PACKAGE_ADDED so that onResume refreshes later.
                if (isResumed) {
                    if ((Launcher.config.getAppListType().equals("THEME_APP_LIST_TYPE_DOCK") && Launcher.config.appListPageIndex == pageIndex)
                            || (Launcher.config.getAppListType().equals("THEME_APP_LIST_TYPE_SIDE") && Launcher.config.appListPageIndex == pageIndex)) {
                        appListView.refreshAppsAsync(false);
                    }
                } else LauncherUtils.getAppPreferences(context).edit().putBoolean("IS_PACKAGE_ADDED", true).apply();
            }
        }
    };
    private int pageIndex;
    private RelativeLayout rootView;
    private Context context;
    private AppsDrawerView appListView;
    private Activity activity;

    /**
     * The index is stored under "val" in the arguments bundle; onCreate reads it back, and it
     * falls back to 1 when there are no arguments.
     */
    public static LauncherPageFragment newInstance(int val) {
        LauncherPageFragment fragment = new LauncherPageFragment();
        Bundle args = new Bundle();
        args.putInt("val", val);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The two app-list checks come first. So if the configured list page is also the default page,
     * it gets the list and not buildView.
     */
    private void setupPage() {
        if (Launcher.config.getAppListType().equals("THEME_APP_LIST_TYPE_DOCK") && Launcher.config.appListPageIndex == pageIndex) {
            setupDock();
            registerPackageReceiver();
        } else if (Launcher.config.getAppListType().equals("THEME_APP_LIST_TYPE_SIDE") && Launcher.config.appListPageIndex == pageIndex) {
            appListView = new AppsDrawerView(rootView, context, activity);
            if (Launcher.statusUpdater != null)
                Launcher.statusUpdater.setProgressListener(appListView);
            appListView.initialize();
            registerPackageReceiver();
        } else {
            // The default-page check comes before the fixed indexes. For example, with a default
            // page of 1, page 1 gets buildView and not buildBottomLayer. Indexes above 2 that are
            // not the default get no layout.
            if (Launcher.config.getDefaultPage() == pageIndex) {
                RelativeLayout rl = Launcher.config.buildView(null);
                if (rl != null) {
                    rootView.addView(rl);
                    // The tag is set only when the builder returned a layout, for example "page2"
                    // for the footer page.
                    rootView.setTag("page" + pageIndex);
                }
            } else if (pageIndex == 0) {
                RelativeLayout rl = Launcher.config.buildTopLayer(null);
                if (rl != null) {
                    rootView.addView(rl);
                    rootView.setTag("page" + pageIndex);
                }
            } else if (pageIndex == 1) {
                RelativeLayout rl = Launcher.config.buildBottomLayer(null);
                if (rl != null) {
                    rootView.addView(rl);
                    rootView.setTag("page" + pageIndex);
                }
            } else if (pageIndex == 2) {
                RelativeLayout rl = Launcher.config.buildFooter(null);
                if (rl != null) {
                    rootView.addView(rl);
                    rootView.setTag("page" + pageIndex);
                }
            }
        }
        // Every page kind gets this listener: a long press opens the background settings, and a
        // swipe down calls Launcher.hookContext with this page's context.
        rootView.setOnTouchListener(new GestureHandler(context) {
            @Override
            public void onLongPress2() {
                super.onLongPress2();
                Launcher.showBackgroundSetting();
            }

            @Override
            public void onSwipeDown() {
                Launcher.hookContext(LauncherPageFragment.this.context);
            }
        });
    }

    /**
     * The dock strip and the panel's collapsed height both use getMaxLines(), so the collapsed
     * panel shows exactly the dock.
     */
    private void setupDock() {

        final RelativeLayout rl = rootView.findViewById(R.id.dockSeat);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppState.dataFetcher.getMaxLines());
        rl.setLayoutParams(layoutParams);

        final ImageView arrow = new ImageView(context);
        // The arrow is a square twice the spacing, set three spacings below the top. For example,
        // a spacing of 10 gives a 20 by 20 arrow with a 30 top margin.
        layoutParams = new RelativeLayout.LayoutParams(AppState.dataFetcher.getSpacing() * 2,
                AppState.dataFetcher.getSpacing() * 2);
        layoutParams.setMargins(0, AppState.dataFetcher.getSpacing() * 3, 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        arrow.setLayoutParams(layoutParams);
        arrow.setImageResource(R.drawable.arrow_down);
        // Turning arrow_down by 180 degrees makes it point up, toward the drawer.
        arrow.setRotation(180);
        rl.addView(arrow);

        Launcher.slidingPanel = rootView.findViewById(R.id.sliding_layout_base);
        Launcher.slidingPanel.setPanelHeight(AppState.dataFetcher.getMaxLines()); // set the slide-up height
        Launcher.slidingPanel.setShadowHeight(0);
        if (Launcher.slidingPanel != null)
            Launcher.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

        allAppsLayout = rootView.findViewById(R.id.slidingLayoutAllApps);


        // The drawer starts fully transparent, to match the collapsed state set above.
        allAppsLayout.setAlpha(0);
        final RelativeLayout homeBase = rootView.findViewById(R.id.fragmentHomeBase);
        homeBase.setOnTouchListener(new GestureHandler(context) {
            @Override
            public void onLongPress2() {
                super.onLongPress2();
                Launcher.showBackgroundSetting();
            }

            @Override
            public void onSwipeUp() {
                // A swipe up opens the drawer only when no folder is open.
                if (!AppState.isFolderOpen) Launcher.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });
        Launcher.slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Cross-fades the drawer and the dock while the panel is dragged. At an offset of
                // 0.25, the drawer alpha is 0.25, the dock alpha is 0.75, and Launcher.iconScale
                // is 0.25.
                allAppsLayout.setAlpha(slideOffset);
                Launcher.iconScale = slideOffset;
                rl.setAlpha(1f - slideOffset);
                rl.setClickable(true);
                rl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // At the two end states, the alpha values are snapped to 0 or 1. Pager swiping is
                // turned back on when the panel is collapsed and turned off when it is expanded,
                // so a horizontal swipe inside the open drawer does not change the page.
                if (newState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
                    allAppsLayout.setAlpha(0);
                    rl.setAlpha(1);
                    rl.setClickable(true);
                    rl.setVisibility(View.VISIBLE);
                    Launcher.iconScale = 0;
                    if (AppState.dataFetcher != null && AppState.dataFetcher.getViewPager() != null)
                        AppState.dataFetcher.getViewPager().setPagingEnabled(true);
                } else if (newState.equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
                    allAppsLayout.setAlpha(1);
                    rl.setVisibility(View.GONE);
                    rl.setAlpha(0);
                    rl.setClickable(false);
                    Launcher.iconScale = 1;
                    if (AppState.dataFetcher != null && AppState.dataFetcher.getViewPager() != null)
                        AppState.dataFetcher.getViewPager().setPagingEnabled(false);
                }
            }
        });

        // The drawer is created after the panel is set up. The dock contents are then built by
        // Launcher.config into rl and added to homeBase.
        appListView = new AppsDrawerView(rootView, context, activity);
        if (Launcher.statusUpdater != null)
            Launcher.statusUpdater.setProgressListener(appListView);
        appListView.initialize();
        homeBase.addView(Launcher.config.buildView(rl));
    }

    /**
     * Any exception from registration is printed and swallowed, so the page still shows without
     * live package updates.
     */
    private void registerPackageReceiver() {
        try {
            context.registerReceiver(packageReceiver, packageFilter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreateView, which uses pageIndex to choose the layout.
        pageIndex = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        if (Launcher.config.getAppListType().equals("THEME_APP_LIST_TYPE_DOCK") && Launcher.config.appListPageIndex == pageIndex)
            rootView = (RelativeLayout) inflater.inflate(
                    R.layout.fragment_default_dock, container, false);
        else if (Launcher.config.getAppListType().equals("THEME_APP_LIST_TYPE_SIDE") && Launcher.config.appListPageIndex == pageIndex)
            rootView = (RelativeLayout) inflater.inflate(
                    R.layout.app_list_layout, container, false);
        else
            rootView = (RelativeLayout) inflater.inflate(
                    R.layout.fragment_zero, container, false);
        // context stays null when there is no container. setupPage and both receiver calls use
        // this field.
        context = container != null ? container.getContext() : null;
        return rootView;
    }

    @Override
    public void onDestroy() {
        // This repeats the condition under which setupPage registered the receiver. Any exception,
        // such as one for a receiver that was never registered, is printed and swallowed.
        if ((Launcher.config.getAppListType().equals("THEME_APP_LIST_TYPE_DOCK") && Launcher.config.appListPageIndex == pageIndex)
                || (Launcher.config.getAppListType().equals("THEME_APP_LIST_TYPE_SIDE") && Launcher.config.appListPageIndex == pageIndex)) {
            try {
                context.unregisterReceiver(packageReceiver);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity is stored first because setupPage passes it to AppsDrawerView.
        activity = getActivity();
        setupPage();
    }

    @Override
    public boolean consumeBackPress() {

        // An open overlay in AppState.mainLayout is closed first. If it was the folder-list
        // dialog, the view pager is also made visible again.
        if (AppState.mainLayout != null && AppState.mainLayout.getVisibility() == View.VISIBLE) {
            AppState.mainLayout.removeAllViews();
            AppState.mainLayout.setVisibility(View.GONE);
            if (AppState.mainLayout.getTag(R.string.TAG_WHICH_DIALOG) != null
                    && AppState.mainLayout.getTag(R.string.TAG_WHICH_DIALOG).equals("DIALOG_FOLDER_LIST")) {
                if (AppState.dataFetcher != null && AppState.dataFetcher.getViewPager() != null)
                    AppState.dataFetcher.getViewPager().setVisibility(View.VISIBLE);
            }
            return true;
        } else if (AppState.isRepeatEnabled) {

            if (appListView != null) {
                appListView.closeSearch();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        // This is cleared before super.onPause, so broadcasts from now on are saved as flags
        // instead of being applied.
        isResumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        isResumed = true;
        super.onResume();
        if ((Launcher.config.getAppListType().equals("THEME_APP_LIST_TYPE_DOCK") && Launcher.config.appListPageIndex == pageIndex)
                || (Launcher.config.getAppListType().equals("THEME_APP_LIST_TYPE_SIDE") && Launcher.config.appListPageIndex == pageIndex)) {
            // Pending removals are applied only when AppState.isAutoUpdate is false. Otherwise
            // isAutoUpdate is reset and IS_PACKAGE_REMOVED stays true, so a later resume applies
            // it. Both refresh calls rely on setupPage having created appListView for this page.
            if (AppState.isRepeatEnabled) {
                if (appListView != null) appListView.closeSearch();
            }

            // Apply package changes that arrived while the page was paused
            if (Launcher.preferences != null && Launcher.preferences.getBoolean("IS_PACKAGE_REMOVED", false)) {
                if (!AppState.isAutoUpdate) {
                    Launcher.preferences.edit().putBoolean("IS_PACKAGE_REMOVED", false).apply();
                    appListView.refreshAppsAsync(true);
                } else {
                    AppState.isAutoUpdate = false;
                }
            }

            if (Launcher.preferences != null && Launcher.preferences.getBoolean("IS_PACKAGE_ADDED", false)) {
                Launcher.preferences.edit().putBoolean("IS_PACKAGE_ADDED", false).apply();
                appListView.refreshAppsAsync(false);
            }
        }
    }

    @Override
    public boolean consumeAppListBackPress() {

        // Same as the search branch of consumeBackPress, without the overlay check.
        if (AppState.isRepeatEnabled) {

            if (appListView != null) {
                appListView.closeSearch();
                return true;
            }
        }
        return false;
    }
}
