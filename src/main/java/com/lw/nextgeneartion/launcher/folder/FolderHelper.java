/*
 * Changes folder records in the launcher database, then refreshes the folder icon held in
 * AppState.currentView. Each method opens a LauncherDataStore, makes its change, reloads
 * AppState.items and closes the store. All but renameFolder then look up the entry at the view's
 * TAG_ICON_NUM position to rebind the icon. Badge counts come from the shared
 * AppState.notificationCounts map. openFolder also fills AppState.mainLayout with a view built by
 * FolderNameBar, so that layout and AppState.dataFetcher must be set before it runs.
 */
package com.lw.nextgeneartion.launcher.folder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.a.FolderItem;
import com.lw.nextgeneartion.launcher.db.LauncherDataStore;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LabelStyle;
import com.lw.nextgeneartion.launcher.weather.badge.BadgeView;

import java.util.List;

public class FolderHelper {

	/**
	 * Does nothing when no view is current. Otherwise the view must be a BadgeView carrying an
	 * Integer under TAG_ICON_NUM, since unboxing a missing tag throws. The reloaded entry at that
	 * position is bound to the icon with the view's stored LabelStyle.
	 */
	public static void createFolder(Context appContext, Activity context, String folderLabel, String folderName, String size) {
		
		if(AppState.currentView != null) {
			int place_num = (Integer) AppState.currentView.getTag(R.string.TAG_ICON_NUM);
			LabelStyle info = (LabelStyle) AppState.currentView.getTag(R.string.TAG_ICON_SPEC);
			
			//Save new folder to DB
			LauncherDataStore db = new LauncherDataStore(appContext);
			db.open();
			db.addFolder(place_num, folderLabel, folderName, size, appContext.getResources().getString(R.string.folder));
			// Reloaded before closing so the lookup by place_num below reads the list that
			// includes the new folder.
			AppState.items = db.loadAppInfos(appContext);
			db.close();
			
			//Update icon
			((BadgeView) AppState.currentView).bindItem(info, AppState.items.get(place_num));
		}
	}
	
	public static void addAppToFolder(Context appContext, Activity context, String label, String className, String packageName, String place) {
		
		if(AppState.currentView != null) {
			int place_num = (Integer) AppState.currentView.getTag(R.string.TAG_ICON_NUM);
			LabelStyle icon_spec = (LabelStyle) AppState.currentView.getTag(R.string.TAG_ICON_SPEC);
			RelativeLayout view = (RelativeLayout) AppState.currentView;
			
			//Add app to DB
			LauncherDataStore db = new LauncherDataStore(appContext);
			db.open();
			// The store call made here is moveAppOutOfFolder, given the view's position with the
			// app's label, class, package and place.
			db.moveAppOutOfFolder(place_num, label, className, packageName, place);
			AppState.items = db.loadAppInfos(appContext);
			db.close();
			
			//Update icon
			FolderItem selectedFolder = AppState.items.get(place_num);
			((BadgeView) AppState.currentView).bindItem(icon_spec, selectedFolder);
			
			// Counts are keyed by class name, so an app with no entry keeps zero.
			int iconValue = 0;
			if(AppState.notificationCounts != null) {
				/*
				 * Set badge number
				 */
				if(AppState.notificationCounts.get(className) != null) {
					iconValue = AppState.notificationCounts.get(className);
				}
			}
			
			// Zero only clears a badge that is already showing, so an icon without a badge is left
			// alone; any other count, such as 3, is set directly.
			if(iconValue == 0) {
				BadgeView badgeView = ((BadgeView) AppState.currentView);
				if(badgeView.getIconBadgeCount() > 0) {
					((BadgeView) AppState.currentView).setBadgeCount(iconValue);
				}
			} else {
				((BadgeView) AppState.currentView).setBadgeCount(iconValue);
			}
			
			// Re-shows the pager and sets an ARGB overlay colour on the main layout, each only
			// when its holder is non-null.
			if(AppState.dataFetcher != null && AppState.dataFetcher.getViewPager() != null) {
				AppState.dataFetcher.getViewPager().setVisibility(View.VISIBLE);
			}

			if(AppState.mainLayout != null) {
				AppState.mainLayout.setBackgroundColor(Color.parseColor("#D9000000"));
			}
		}
	}
	
	public static void removeAppFromFolder(Context appContext, Activity context, String item, int index) {
		
		if(AppState.currentView != null) {
			int place_num = (Integer) AppState.currentView.getTag(R.string.TAG_ICON_NUM);
			// String.valueOf turns a missing tag into the text "null", which simply finds no count
			// below.
			String packageName = String.valueOf(AppState.currentView.getTag(R.string.TAG_APP_PACKAGE_NAME));
			
			//Remove app from DB
			LauncherDataStore db = new LauncherDataStore(appContext);
			db.open();
			// Rows are removed by index and item name; the view's position is only used afterwards
			// to fetch the refreshed children.
			db.deleteFolderApp(index, item);
			AppState.items = db.loadAppInfos(appContext);
			db.close();
			
			//Update icon
			((BadgeView) AppState.currentView).setItems(AppState.items.get(place_num).getChildren());
			
			int iconValue = 0;
			if(AppState.notificationCounts != null) {
				/*
				 * Set badge number
				 */
				if(AppState.notificationCounts != null && AppState.notificationCounts.get(packageName) != null) {
					iconValue = AppState.notificationCounts.get(packageName);
				}
			}
			
			if(iconValue == 0) {
				BadgeView badgeView = ((BadgeView) AppState.currentView);
				if(badgeView.getIconBadgeCount() > 0) {
					((BadgeView) AppState.currentView).setBadgeCount(iconValue);
				}
			} else {
				((BadgeView) AppState.currentView).setBadgeCount(iconValue);
			}
		}
	}
	
	/**
	 * Only the stored name and AppState.items change. No view is rebound, so a caller showing the
	 * name must refresh it itself.
	 */
	public static void renameFolder(Context appContext, String id, String newName) {
		
		LauncherDataStore db = new LauncherDataStore(appContext);
		db.open();
		db.updateFolderName(id, newName);
		AppState.items = db.loadAppInfos(appContext);
		db.close();
	}
	
	public static void openFolder(Context appContext, Activity context, List<AppInfo> folders, String id, String name) {
		
		if(AppState.currentView != null) {
			int place_num = (Integer) AppState.currentView.getTag(R.string.TAG_ICON_NUM);
			
			//Replace the folder entries in DB
			LauncherDataStore db = new LauncherDataStore(appContext);
			db.open();
			db.deleteFolder(id);
			db.saveFolderEntries(folders);
			AppState.items = db.loadAppInfos(appContext);
			db.close();
	
			//Update icon
			List<FolderItem> items = AppState.items.get(place_num).getChildren();
			((BadgeView) AppState.currentView).setItems(items);
			// The children are also stored on the view under TAG_FOLDER_LIST, so later reads of
			// that tag see the saved list.
			AppState.currentView.setTag(R.string.TAG_FOLDER_LIST, items);
			
			int iconValue = 0;
			if(AppState.notificationCounts != null) {
				/*
				 * Set badge number
				 */
				for(int i = 0; i < items.size(); i++) {
					if(AppState.notificationCounts != null && AppState.notificationCounts.get(items.get(i).getClassName()) != null) {
						iconValue += AppState.notificationCounts.get(items.get(i).getClassName());
					}
				}
			}
			
			if(iconValue == 0) {
				BadgeView badgeView = ((BadgeView) AppState.currentView);
				if(badgeView.getIconBadgeCount() > 0) {
					((BadgeView) AppState.currentView).setBadgeCount(iconValue);
				}
			} else {
				((BadgeView) AppState.currentView).setBadgeCount(iconValue);
			}
			
			// Clears earlier content so only the new folder bar shows, under a different overlay
			// colour than addAppToFolder sets.
			AppState.mainLayout.removeAllViews(); //Reset view before usage
			AppState.mainLayout.setBackgroundColor(Color.parseColor("#33000000"));
			
			// The bar gets the freshly reloaded children and the caller's name. Width, colour,
			// typeface, icon, hint, pager and height are read from AppState.dataFetcher, which
			// must be non-null here.
			View child = FolderNameBar.buildView(appContext, 
												 context, 
												 AppState.dataFetcher.getScreenWidth(), 
												 AppState.items.get(place_num).getChildren(), 
												 name, 
												 AppState.dataFetcher.getThemeColor(), 
												 AppState.dataFetcher.getTypeface(), 
												 AppState.dataFetcher.getIconRes(), 
												 AppState.dataFetcher.getHint(), 
												 AppState.dataFetcher.getViewPager(),
												 AppState.dataFetcher.getHeight());
			AppState.mainLayout.addView(child);
			AppState.mainLayout.setVisibility(View.VISIBLE);
		}
	}
}
