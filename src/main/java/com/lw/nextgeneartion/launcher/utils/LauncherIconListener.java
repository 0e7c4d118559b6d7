/*
 * Handles taps and long presses on launcher icons, telling apps and folders apart by tags stored
 * on each view, and shows the result through the shared static AppState. A tap on a folder dims
 * the system bars, hides the view pager and fills AppState.mainLayout with a FolderNameBar; a tap
 * on an app hides that layout and launches the app through LauncherUtils. A long press on an app
 * opens a BindAppPopup, and a long press on a folder opens a DeleteFolderDialog, both placed in
 * mainLayout. Nothing happens while AppState.isFolderOpen is set, and the builders take their
 * sizes, colours and fonts from AppState.dataFetcher.
 */
package com.lw.nextgeneartion.launcher.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lw.nextgeneartion.launcher.Launcher;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.bindappactivity.BindAppPopup;
import com.lw.nextgeneartion.launcher.folder.DeleteFolderDialog;
import com.lw.nextgeneartion.launcher.folder.FolderNameBar;
import com.lw.nextgeneartion.launcher.a.FolderItem;

import java.util.List;

public class LauncherIconListener implements View.OnLongClickListener, View.OnClickListener {

    private Activity activity;
    private Context context;

    public LauncherIconListener(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        if(!AppState.isFolderOpen) {
            if(view != null) {
                // A view counts as a folder when its icon-type tag equals AppState.folderKey.
                // Without its folder-list tag nothing happens, and any other view falls through to
                // the app branch below.
                if(view.getTag(R.string.TAG_ICON_TYPE) != null
                        && view.getTag(R.string.TAG_ICON_TYPE).equals(AppState.folderKey)) {
                    if(view.getTag(R.string.TAG_FOLDER_LIST) != null) {

                        // Bar colours can be set only on API 21 and later, and the flag lets the
                        // window draw the translucent black bar backgrounds.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window w = activity.getWindow();
                            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            w.setNavigationBarColor(Color.parseColor("#33000000"));
                            w.setStatusBarColor(Color.parseColor("#33000000"));
                        }

                        if (AppState.dataFetcher != null && AppState.dataFetcher.getViewPager() != null){
                            AppState.dataFetcher.getViewPager().setVisibility(View.INVISIBLE);
                        }
                        // The tapped folder view is stored in shared state before mainLayout's
                        // contents are replaced.
                        AppState.currentView = view;
                        List<FolderItem> mFolderItemList = (List<FolderItem>) view.getTag(R.string.TAG_FOLDER_LIST);
                        String folderName = (String) view.getTag(R.string.TAG_APP_NAME);

                        // Old overlay content is removed first so that only the folder bar
                        // remains, and the dialog tag records which overlay mainLayout now shows.
                        AppState.mainLayout.removeAllViews();
                        AppState.mainLayout.setBackgroundColor(Color.parseColor("#33000000"));
                        AppState.mainLayout.setTag(R.string.TAG_WHICH_DIALOG, "DIALOG_FOLDER_LIST");
                        AppState.mainLayout.addView(FolderNameBar.buildView(
                                context,
                                activity,
                                AppState.dataFetcher.getScreenWidth(),
                                mFolderItemList,
                                folderName,
                                AppState.dataFetcher.getThemeColor(),
                                AppState.dataFetcher.getTypeface(),
                                AppState.dataFetcher.getIconRes(),
                                AppState.dataFetcher.getHint(),
                                AppState.dataFetcher.getViewPager(),
                                AppState.dataFetcher.getHeight())
                        );
                        AppState.mainLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Non-folder views launch only if they carry a package-name tag.
                    // String.valueOf turns a missing activity tag into the text "null".
                    if(view.getTag(R.string.TAG_APP_PACKAGE_NAME) != null) {
                        AppState.currentView = view;
                        String label = (String) view.getTag(R.string.TAG_APP_NAME);
                        String pn = String.valueOf(view.getTag(R.string.TAG_APP_PACKAGE_NAME));
                        String cn = String.valueOf(view.getTag(R.string.TAG_APP_ACTIVITY_NAME));

                        // A visible overlay is hidden before the launch so that it does not stay
                        // over the screen.
                        if(AppState.mainLayout != null && AppState.mainLayout.getVisibility() == View.VISIBLE) {
                            AppState.mainLayout.setVisibility(View.GONE);
                        }

                        // The launch data is wrapped in a fresh, non-editable AppEntry; the lock
                        // check and the launch itself happen in LauncherUtils.
                        AppEntry app = new AppEntry();
                        app.setAppName(label);
                        app.setPackageName(pn);
                        app.setActivityName(cn);
                        app.setEditable(false);
                        LauncherUtils.launchAppWithLockCheck(context, activity, app, AppState.dataFetcher.getViewPager());
                    }
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Long presses act only when no folder is open and Launcher.iconScale is exactly 0 or 1.0.
        // Otherwise true is still returned, so the press is consumed with no effect.
        if(!AppState.isFolderOpen && ((Launcher.iconScale == 0) || (Launcher.iconScale == 1.0f))) {
            AppState.isSettingsOpen = false;
            AppState.currentView = view;
            // The app branch needs name, package and icon-number tags and an icon-type tag equal
            // to AppState.iconKey. The type tag is read with equals directly, so it must be
            // present here.
            if(view.getTag(R.string.TAG_APP_NAME) != null && view.getTag(R.string.TAG_APP_PACKAGE_NAME) != null
                    && view.getTag(R.string.TAG_ICON_NUM) != null && view.getTag(R.string.TAG_ICON_TYPE).equals(AppState.iconKey)) {
                String label = String.valueOf(view.getTag(R.string.TAG_APP_NAME));
                String pn = String.valueOf(view.getTag(R.string.TAG_APP_PACKAGE_NAME));
                String cn = String.valueOf(view.getTag(R.string.TAG_APP_ACTIVITY_NAME));
                AppState.mainLayout.removeAllViews();
                AppState.mainLayout.addView(BindAppPopup.createPopup(
                        context,
                        activity,
                        AppState.dataFetcher.getScreenWidth(),
                        AppState.dataFetcher.getThemeColor(),
                        label, pn, cn,
                        AppState.dataFetcher.getTypeface(),
                        AppState.dataFetcher.getHeight(),
                        AppState.dataFetcher.getIconRes())
                );
                AppState.mainLayout.setVisibility(View.VISIBLE);
            } else if (view.getTag(R.string.TAG_ICON_TYPE) != null
                    && view.getTag(R.string.TAG_ICON_TYPE).equals(AppState.folderKey)
                    && view.getTag(R.string.TAG_FOLDER_LIST) != null) {

                // The icon-number tag must hold an Integer and the folder list at least one item,
                // because the first item supplies the label, class and package for the FolderItem
                // handed to the delete dialog.
                List<FolderItem> mFolderItemList = (List<FolderItem>) view.getTag(R.string.TAG_FOLDER_LIST);
                int res = (int) view.getTag(R.string.TAG_ICON_NUM);
                String label = mFolderItemList.get(0).getLabel();
                String className = mFolderItemList.get(0).getClassName();
                String pn = mFolderItemList.get(0).getPackageName();
                String uid = (String) view.getTag(R.string.TAG_FOLDER_ID);
                String folderName = (String) view.getTag(R.string.TAG_APP_NAME);

                FolderItem fi = new FolderItem(res, label, className, pn, AppState.folderKey, uid, null);

                AppState.mainLayout.removeAllViews();
                // The backdrop is a darker translucent black than the one behind the folder bar.
                AppState.mainLayout.setBackgroundColor(Color.parseColor("#BF000000"));
                AppState.mainLayout.addView(DeleteFolderDialog.buildView(
                        context,
                        activity,
                        AppState.dataFetcher.getScreenWidth(),
                        AppState.dataFetcher.getThemeColor(),
                        AppState.dataFetcher.getTypeface(),
                        fi,
                        folderName,
                        AppState.dataFetcher.getHeight(),
                        AppState.dataFetcher.getIconRes())
                );
                AppState.mainLayout.setVisibility(View.VISIBLE);
            }
        }
        // Returning true consumes every long press, so Android does not follow it with an onClick.
        return true;
    }
}
