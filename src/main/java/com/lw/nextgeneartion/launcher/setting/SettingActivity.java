/*
 * Assembles the launcher's settings screen in code: a header with a back button, an optional
 * prompt to make this app the default home app, a RecyclerView of SettingItem rows handed to
 * SettingAdapter, and an optional banner ad. setupWindow must run first in onCreate, because it
 * fills the context, preferences, font and colour fields that every later builder reads. A
 * full-screen static overlay sits above the content and is dismissed by a tap or by pressing back.
 * Shared AppState flags decide, in onResume and on dismissal, whether the screen closes itself,
 * and results from image cropping or picking can set the wallpaper or finish the screen.
 */
package com.lw.nextgeneartion.launcher.setting;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AppCompatActivity {

	/**
	 * Once setupWindow runs, context and activity both point at this instance, and every builder
	 * reads them.
	 */
	private Context context;
	private Activity activity;
	List<SettingItem> items;
	SettingItem item;
	RecyclerView recyclerView;
	SettingAdapter adapter;
	private AdView adView;
	private int fontSize;
	private SharedPreferences prefs;
	private String backgroundColor;
	private String textColor;
	private String subtextColor;
	private String dividerColor;
	private Typeface typeface;
	private int screenWidth;
	private int padding;
	/**
	 * Static so that code holding no reference to this activity can reach it; each createOverlay
	 * call replaces it.
	 */
	public static RelativeLayout overlay;
	private static final int REQUEST_PICK_IMAGE = 1005;
	boolean darkMode;

	/**
	 * Appends a one-pixel, full-width line. dividerColor must already be set by setupWindow,
	 * otherwise parseColor receives "#null" and throws.
	 */
	private void addDivider(final LinearLayout linearLayout, final Context context) {
		RelativeLayout divider = new RelativeLayout(context);
		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 1);
		divider.setLayoutParams(dividerParams);
		divider.setBackgroundColor(Color.parseColor("#" + dividerColor));
		linearLayout.addView(divider);
	}

	/**
	 * Converts the display width from pixels to dp for the adaptive banner; for example, 1080 px
	 * at density 2.75 gives 392 dp after truncation.
	 */
	private AdSize createAdSize() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		int adWidth = (int) (widthPixels / density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
	}


	private void addHeader(Context context, LinearLayout linearLayout) {
		// The header height is an eighth of the screen width: 135 px on a 1080 px screen, with the
		// square back button padded 33 px on each side.
		int title_height = screenWidth / 8;
		LinearLayout header = new LinearLayout(context);
		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth,
				title_height);
		header.setLayoutParams(headerParams);
		header.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.addView(header);

		int i = title_height / 4;
		ImageView backButton = new ImageView(context);
		int buttonWidth = title_height;
		LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(buttonWidth, buttonWidth);
		backButton.setLayoutParams(mainParams);
		backButton.setPadding(i, i, i, i);
		backButton.setImageResource(R.drawable.ic_back);
		header.addView(backButton);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});

		TextView tittle = new TextView(context);
		LinearLayout.LayoutParams mainParams2 = new LinearLayout.LayoutParams((screenWidth), title_height, 1.0f);
		// The title takes the remaining weight, and a right margin equal to the back button width
		// keeps its centred text centred on the full screen rather than on the space right of the
		// button.
		mainParams2.setMargins(0, 0, title_height, 0);
		tittle.setLayoutParams(mainParams2);
		tittle.setText(context.getResources().getString(R.string.settings));
		LauncherUtils.styleTextView(tittle, 18, fontSize, textColor, typeface, Typeface.BOLD);
		tittle.setGravity(Gravity.CENTER);
		header.addView(tittle);

		addDivider(linearLayout, context);
	}


	/**
	 * Adds a tappable banner whose background cycles between red and blue and which opens the
	 * system's home-app settings; addHomeSection adds it only when another app is the home app.
	 */
	private void addDefaultLauncherItem(LinearLayout moreAboutLyt, int heightImg, int heightText) {
		// The vertical padding is a sixth of heightImg, for example 30 px when heightImg is 180.
		int padd = heightImg / 6;
		LinearLayout launcherLayout = new LinearLayout(context);
		launcherLayout.setLayoutParams(new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
		launcherLayout.setGravity(Gravity.CENTER);
		launcherLayout.setPadding(0, padd, 0, padd);
		launcherLayout.setOrientation(LinearLayout.VERTICAL);
		launcherLayout.setBackgroundColor(Color.GRAY);
		moreAboutLyt.addView(launcherLayout);
		launcherLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent intent;
					// ACTION_HOME_SETTINGS is used from Lollipop up; older devices fall back to
					// the general settings screen.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						intent = new Intent(Settings.ACTION_HOME_SETTINGS);
					} else {
						intent = new Intent(Settings.ACTION_SETTINGS);
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Verify that the intent will resolve to an activity
					if (context.getPackageManager().resolveActivity(intent, 0) != null) {
						context.startActivity(intent);
					}
					// Hides the default-launcher prompt held in AppState, if there is one, before
					// this screen closes; any exception in this handler is swallowed, so a failure
					// before finish leaves the screen open with no feedback.
					if (AppState.defaultLauncherLayout != null)
						AppState.defaultLauncherLayout.setVisibility(View.GONE);
					activity.finish();
				} catch (Exception ex) {
				}
			}
		});

		TextView change = new TextView(context);
		LinearLayout.LayoutParams changeLP = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
		change.setLayoutParams(changeLP);
		change.setText(context.getResources().getString(R.string.make_default_launcher));
		change.setTextColor(Color.RED);
		change.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		change.setEllipsize(TextUtils.TruncateAt.END);
		change.setMaxLines(1);
		LauncherUtils.styleTextView(change, 12, fontSize, "FFFFFF", typeface, Typeface.BOLD);
		launcherLayout.addView(change);

		TextView change1 = new TextView(context);
		LinearLayout.LayoutParams change1LP = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
		change1LP.setMargins(padding, padding, padding, 0);
		change1.setLayoutParams(change1LP);
		change1.setText(context.getResources().getString(R.string.make_default_msg1));
		change1.setEllipsize(TextUtils.TruncateAt.END);
		change1.setMaxLines(1);
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
		change1.setLineSpacing(px, 0.8f);
		change1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		LauncherUtils.styleTextView(change1, 11, fontSize, "FFFFFF", typeface, Typeface.NORMAL);
		launcherLayout.addView(change1);
		// This runs after the earlier one-line limit, so the message can wrap to any number of
		// lines.
		change1.setMaxLines(Integer.MAX_VALUE);

		// Animates the background from red to blue over 3 s and back again, forever; ArgbEvaluator
		// blends each colour channel, where the default int evaluator would step through unrelated
		// colours.
		ValueAnimator colorAnim = ObjectAnimator.ofInt(launcherLayout, "backgroundColor", Color.RED, Color.BLUE);
		colorAnim.setDuration(3000);
		colorAnim.setEvaluator(new ArgbEvaluator());
		colorAnim.setRepeatCount(ValueAnimator.INFINITE);
		colorAnim.setRepeatMode(ValueAnimator.REVERSE);
		colorAnim.start();
	}


	/**
	 * Appends one row description; the order of calls in onCreate is the order in which the rows
	 * appear. The header rows in onCreate pass a null setting type and image id 0.
	 */
	private void addItem(String itemName, String settingType, int idImages, boolean isHeader, boolean isVisiblityOn) {
		item = new SettingItem();
		item.setItemName(itemName);
		item.setSettingType(settingType);
		item.setImageId(idImages);
		if (isHeader)
			item.setHeader(true);
		else
			item.setHeader(false);
		if (isVisiblityOn)
			item.setVisibilityOn(true);
		else
			item.setVisibilityOn(false);
		items.add(item);
	}


	private void addHomeSection(LinearLayout linearLayout) {
		LinearLayout moreAboutLyt = new LinearLayout(context);
		LinearLayout.LayoutParams tempFourParams = new LinearLayout.LayoutParams(screenWidth, ActionBar.LayoutParams.WRAP_CONTENT);
		moreAboutLyt.setLayoutParams(tempFourParams);
		moreAboutLyt.setOrientation(LinearLayout.VERTICAL);
		linearLayout.addView(moreAboutLyt);

		// heightImg is a sixth and heightText a fifteenth of the screen width: 180 px and 72 px on
		// a 1080 px screen.
		int heightImg = screenWidth / 6;
		int heightText = screenWidth / 15;

		// get default launcher
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		final PackageManager pm = context.getPackageManager();
		// Resolves which activity currently answers the home intent; the prompt is added only when
		// that activity's package differs from this app's package.
		ResolveInfo defaultLauncher = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		String currentHomePackage = defaultLauncher.activityInfo.packageName;
		String packageName = context.getApplicationContext().getPackageName();

		if (!packageName.equals(currentHomePackage)) {
			addDefaultLauncherItem(moreAboutLyt, heightImg, heightText);
		}
	}


	/**
	 * adView must already exist; onCreate calls this only after assigning it.
	 */
	private void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		AdSize adSize = createAdSize();
		adView.setAdSize(adSize);
		adView.loadAd(adRequest);
	}


	/**
	 * Opens the URI read-only and decodes it at full size. It returns null on an IOException,
	 * including a missing file, and also when the data cannot be decoded, because
	 * decodeFileDescriptor then returns null.
	 */
	private Bitmap loadBitmap(Uri originalUri) {
		try {
			ParcelFileDescriptor imageFd = getContentResolver().openFileDescriptor(originalUri, "r");
			Bitmap bitmap = BitmapFactory.decodeFileDescriptor(imageFd.getFileDescriptor());
			imageFd.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private void setupWindow() {
		// requestWindowFeature must run before setContentView, which is why onCreate calls this
		// method first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		activity = this;
		prefs = context.getSharedPreferences("com.lw.nextgeneartion.launcher",Context.MODE_PRIVATE);

		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		screenWidth = displaymetrics.widthPixels;
		// The shared padding is a sixtieth of the screen width: 18 px on a 1080 px screen.
		padding = screenWidth / 60;
		prefs.getString("THEME_COLOR", "000000");
		// Falls back to the bundled font asset path when no typeface has been selected; fontSize
		// defaults to 10.
		String typefaceName = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
		typeface = Typeface.createFromAsset(activity.getAssets(), typefaceName);
		fontSize = prefs.getInt("FONT_SIZE", 10);
		LauncherUtils.applyLanguage(activity, prefs);

		// When the dark-mode key is absent, the current value of AppState.isWeatherLoading decides
		// the default. Both branches set all four colour strings, which later builders parse with
		// a '#' prefix.
		if (prefs.getBoolean(AppState.isDarkModeKey,AppState.isWeatherLoading )) {
			backgroundColor = "000000";
			textColor = "FFFFFF";
			subtextColor = "D3D3D3";//lightGrey
			dividerColor = "282828";
			darkMode =true;
		} else {
			backgroundColor = "FFFFFF";
			textColor = "000000";
			subtextColor = "000000";
			dividerColor = "E8E8E8";
			darkMode = false;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
			// Light bars get dark icons so they stay readable on the white background; in dark
			// mode the flags read from the decor view are written back unchanged.
			if(!darkMode) {
				flags |=  View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
					flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
			}
			activity.getWindow().getDecorView().setSystemUiVisibility(flags);
			activity.getWindow().setStatusBarColor(Color.parseColor("#" + backgroundColor));
			activity.getWindow().setNavigationBarColor(Color.parseColor("#" + backgroundColor));
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			// Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, the bar colours set next would not be
			// drawn.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setNavigationBarColor(Color.parseColor("#" + backgroundColor));
			window.setStatusBarColor(Color.parseColor("#" + backgroundColor));
		}
	}

	public void createOverlay(RelativeLayout activityLayout) {
		overlay = new RelativeLayout(context);
		RelativeLayout.LayoutParams overlayLPs = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		overlay.setLayoutParams(overlayLPs);
		// Black at alpha D9, about 85% opaque; the overlay starts hidden until something shows it.
		overlay.setBackgroundColor(Color.parseColor("#D9000000"));
		overlay.setVisibility(View.GONE);
		activityLayout.addView(overlay);

		overlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When closeSettingsOnDismiss is set, a tap closes the whole screen and clears the
				// flag first; either way, the overlay's children are removed and it is hidden.
				if (AppState.closeSettingsOnDismiss){
					AppState.closeSettingsOnDismiss = false;
					activity.finish();
				}
				overlay.removeAllViews();
				overlay.setVisibility(View.GONE);

			}
		});
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request 203 carries a CropImage result. On success the cropped image is decoded and set
		// as the wallpaper, WALLPAPER_NUMBER is set to -1 and the screen closes; if decoding fails
		// or setBitmap throws, the screen stays open.
		if (requestCode == 203) {
			CropImageView.CropResult result = CropImage.getActivityResult(intent);
			if (resultCode == Activity.RESULT_OK) {
				Uri resultUri = result.getUri();
				Bitmap bitmap = loadBitmap(resultUri);
				if (bitmap != null) {
					WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
					try {
						if (Build.VERSION.SDK_INT >= 24) {
							wallpaperManager.setBitmap(bitmap);
						} else {
							wallpaperManager.setBitmap(bitmap);
						}
						prefs.edit().putInt("WALLPAPER_NUMBER", -1).apply();
						activity.finish();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else if (resultCode == 204) {
				result.getError();
			}
		}

		// The picker result closes the screen whatever the outcome; only RESULT_OK marks
		// AppState.requestCompleted.
		if (requestCode == REQUEST_PICK_IMAGE) {
			if (resultCode == RESULT_OK) {
				AppState.requestCompleted = true;
			}
			activity.finish();
		}

	}

	@Override
	public void onBackPressed() {
		// Even after finish is requested here, the code below still runs; unlike a tap, back only
		// hides the overlay and keeps its child views.
		if (AppState.closeSettingsOnDismiss){
			AppState.closeSettingsOnDismiss = false;
			activity.finish();
		}
		if(overlay != null && overlay.getVisibility() == View.VISIBLE){
			overlay.setVisibility(View.GONE);
		} else
			super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* removing top action bar*/
		setupWindow();
		items = new ArrayList<>();
		// The row order below is the list order, and each section header groups the items that
		// follow it.
		addItem(context.getResources().getString(R.string.themeColor), "THEME", R.drawable.set_theme, false, false);

		addItem(context.getResources().getString(R.string.background_settings), null, 0, true, false);
		addItem(context.getResources().getString(R.string.wallpaper), "WALLPAPER", R.drawable.ic_wallpaper, false, true);
		addItem(context.getResources().getString(R.string.select_gallery), "GALLERY", R.drawable.gallery, false, false);
		addItem(context.getResources().getString(R.string.icon_pack), "ICONPACK", R.drawable.ic_icon_pack, false, false);

		addItem(context.getResources().getString(R.string.font_settings), null, 0, true, false);
		addItem(context.getResources().getString(R.string.font_type), "FONT_TYPE",  R.drawable.ic_font_type, false, true);
		addItem(context.getResources().getString(R.string.font_size), "FONT_SIZE",  R.drawable.ic_font_size, false, false);
		
		addItem(context.getResources().getString(R.string.voice_assistant), "VOICE", R.drawable.mic_on, false, false);

		addItem(context.getResources().getString(R.string.memory_boost), "MEMORY_BOOST", R.drawable.ic_memory_boost, false, false);
		// The notification row is added only on API 18 and newer.
		if (Build.VERSION.SDK_INT >= 18) {
			addItem(context.getResources().getString(R.string.notification), "NOTIFICATION", R.drawable.ic_notification, false, false);
		}

		addItem(context.getResources().getString(R.string.hiddenApps), "HIDDEN_APPS", R.drawable.set_hideapp, false, false);
		addItem(context.getResources().getString(R.string.locked_app), "LOCKED_APPS", R.drawable.ic_lock, false, false);

		addItem(context.getResources().getString(R.string.pager_animation), "PAGER_ANIMATION", R.drawable.set_wallpaper, false, false);
		addItem(context.getResources().getString(R.string.time_format), "TIME_FORMAT", R.drawable.set_clock, false, false);
		addItem(context.getResources().getString(R.string.battery_saver_mode), "BATTERY_SAVER", R.drawable.ic_battery_saver, false, false);

		addItem(context.getResources().getString(R.string.restart), "RESTART", R.drawable.ic_loading, false, false);
		addItem(context.getResources().getString(R.string.reset), "RESET", R.drawable.ic_reset, false, false);
		addItem(context.getResources().getString(R.string.dark_mode), "DARK_MODE", R.drawable.ic_dark_mode, false, false);

		addItem(context.getResources().getString(R.string.weather), "WEATHER", R.drawable.set_weather_icon_white, false, false);
		addItem(context.getResources().getString(R.string.language), "LANGUAGE", R.drawable.set_language, false, false);

		addItem(context.getResources().getString(R.string.rateUs), "RATE_US", R.drawable.set_star_rate, false, false);
		addItem(context.getResources().getString(R.string.feedback), "FEEDBACK", R.drawable.set_feedback, false, false);
		addItem(context.getResources().getString(R.string.privacy_policy), "PRIVACY", R.drawable.set_privacy,false, false);

		RelativeLayout mainLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainLayoutParams);
		setContentView(mainLayout);

		LinearLayout linearLayout = new LinearLayout(this);
		RelativeLayout.LayoutParams linLayPar = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(linLayPar);
		linearLayout.setBackgroundColor(Color.parseColor("#" + backgroundColor));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.addView(linearLayout);
		// Added after linearLayout, so the overlay is drawn above the whole settings content.
		createOverlay(mainLayout);
		addHeader(context, linearLayout );

		addHomeSection(linearLayout);

		recyclerView = new RecyclerView(context);
		// Weight 1 lets the list fill the space left after the header and home section, while
		// leaving room for the ad banner added below it.
		LinearLayout.LayoutParams recyclerViewParams = new LinearLayout.LayoutParams(screenWidth, ActionBar.LayoutParams.MATCH_PARENT, 1);

		recyclerView.setLayoutParams(recyclerViewParams);
		int heightText = screenWidth / 15;
		// The adapter receives the preferences along with the colours, font, padding and sizes
		// computed in setupWindow.
		adapter = new SettingAdapter(items, context, activity, screenWidth, prefs, typeface, fontSize,padding,heightText,textColor, backgroundColor,dividerColor,subtextColor);

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		linearLayout.addView(recyclerView);
		// Ads appear only when SHOW_ADDS is true; SHOW_TEST_ADDS switches to the test ad unit id.
		if (prefs.getBoolean("SHOW_ADDS", false)) {
			RelativeLayout bannerAdLyt = new RelativeLayout(context);
			RelativeLayout.LayoutParams bannerAdLytParam = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
			bannerAdLyt.setLayoutParams(bannerAdLytParam);
			bannerAdLyt.setBackgroundColor(Color.DKGRAY);
			linearLayout.addView(bannerAdLyt);
			adView = new AdView(context);
			if (prefs.getBoolean("SHOW_TEST_ADDS", false))
				adView.setAdUnitId(context.getResources().getString(R.string.all_apps_banner_ads_test));
			else
				adView.setAdUnitId(context.getResources().getString(R.string.all_apps_banner_ads));
			bannerAdLyt.addView(adView);
			loadAd();
		}
	}

	@Override
	protected void onResume() {
		// Several AppState flags each close the screen on return, and closeSettingsOnDismiss is
		// also cleared; isMusicLoading and a pending language change are checked separately, so
		// either of them closes the screen too.
		if (AppState.isLoading) {
			finish();
		} else if (AppState.isDataLoaded) {
			finish();
		} else if (AppState.isSyncing) {
			finish();
		} else if (AppState.isNetworkAvailable) {
			finish();
		} else if (AppState.isAppsLoading) {
			finish();
		} else if (AppState.closeSettingsOnDismiss) {
			AppState.closeSettingsOnDismiss = false;
			finish();
		} else if (AppState.isEditMode) {
			finish();
		}
		if (AppState.isMusicLoading) {
			finish();
		}

		if (prefs!=null && prefs.getBoolean("IS_LANGUAGE_CHANGED", false))
			finish();
		// super.onResume is still called after finish, because the framework requires it in every
		// onResume.
		super.onResume();
	}
}
