/*
 * Shows the installed apps in a RecyclerView as a four-column grid or a single column, chosen by a
 * saved preference, with an alphabetical side index and a search bar that filters by label.
 * onCreate reads colours, font and sizes from preferences, builds the search bar and touch
 * handling, then starts LoadAppsTask, whose onPostExecute calls setupAppList to create the adapter
 * and the side index. Touches on the side index and drags caught by the layout's GestureDetector
 * both update the shared touchX/touchY, which scrollToSection maps to a letter and a list
 * position. Tapping the search box enters search mode, and exitSearch restores the full list on
 * back, pause or destroy.
 */
package com.lw.nextgeneartion.launcher.bindappactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.appslistview.AppInfo;
import com.lw.nextgeneartion.launcher.customkeyboard.CustomKeyboard;
import com.lw.nextgeneartion.launcher.utils.LabelStyle;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.utils.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class BindAppActivity extends AppCompatActivity
{
	private RelativeLayout allAppsLayout;
	private LinearLayout sideIndexLayout;
	private WrapContentGridLayoutManager layoutManager;
	private RecyclerView appListView;
	private TextView alphabetSearchText, searchTitleText;
	// Search controls
	private EditText searchEdit;
	private ImageView clearSearchIcon;
	private ImageView searchIcon;
	private TextWatcher searchTextWatcher;
	
	private ChangeAppAdapter appsAdapter;
	
	/**
	 * Distinct first letters in the order they are first met. sectionEntries holds one map per
	 * letter at the same index, so scrollToSection can use the size of one to index the other.
	 */
	private Set<String> sectionLetters;
	private List<HashMap<String, Object>> sectionEntries;
	private ArrayList<AppInfo> allApps;
	/**
	 * Reused buffer that filterApps clears and refills on every query change, so the adapter may
	 * hold this same list object between calls.
	 */
	private ArrayList<AppInfo> filteredApps = new ArrayList<>();

	private Context context;
	private Activity activity;
	
	private SharedPreferences preferences;
	
	/**
	 * Touch position shared between the side index listener, which sets it, and the gesture
	 * detector's onScroll, which moves it by each drag step.
	 */
	private float touchX, touchY;
	private InputMethodManager inputMethodManager;
	
	private GestureDetector gestureDetector;
	
	
	/**
	 * Kept current by the global layout listener in onCreate; exitSearch and the list scroll
	 * listener toggle the soft input only while this is true.
	 */
	private boolean keyboardShown = false;
	private boolean searchMode = false;

	/**
	 * Static, so these values are shared by every instance and overwritten each time onCreate
	 * runs.
	 */
	private static int screenWidth, iconMargin;
	private static String themeColor, fontColor, iconShapeColor;
	private static Typeface typeface;

	private int fontSize;
	int iconShapeWidth, iconShapeNumber;
	private LabelStyle iconDesign;
	private CustomKeyboard keyboard;

	/**
	 * Fills the given list with the apps whose label contains the query and shows it in the list view.
	 */
	private void filterApps(String query, ArrayList<AppInfo> filteredApps, RecyclerView recyclerView, ChangeAppAdapter adapter) {
		filteredApps.clear();

		if (query != null && !query.isEmpty()) {
			for (int i = 0; i < allApps.size(); i++) {
				AppInfo app = allApps.get(i);
				if (app.getLabel().toLowerCase().contains(query.toLowerCase())) {
					filteredApps.add(app);
				}
			}
		}
		if (adapter != null) {
			// Setting the adapter again after setApps makes the RecyclerView rebind from scratch
			// with the new list.
			adapter.setApps(filteredApps);
			recyclerView.setAdapter(adapter);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void buildSideIndex(List<AppInfo> applist) {
		sectionLetters = new LinkedHashSet<>();
		sectionEntries = new LinkedList<>();
		// Matches one digit, so labels starting with a number are grouped under "#".
		Pattern NOT_A_NUMBER = Pattern.compile("[0-9]");
		
		if(applist != null)
		{
			String alphabet;
			int sectionCount = 0;
			for(int i = 0; i < applist.size(); ++i)
			{
				AppInfo appinfo = applist.get(i);
				if(!appinfo.getLabel().isEmpty())
				{
					alphabet = appinfo.getLabel().substring(0, 1).toUpperCase();
				}
				else
				{
					// An empty label cannot be cut to one character, so it is grouped under ".".
					alphabet = ".";
				}
				
				if(NOT_A_NUMBER.matcher(alphabet).matches())
				{
					alphabet = "#";
				}
				
				// add returns false for a letter already seen, so only the first app with each
				// letter creates an entry.
				if(sectionLetters.add(alphabet))
				{
					HashMap<String, Object> sectionAlphabet = new HashMap<>();
					sectionAlphabet.put("ALPHABET_SECTION_INDEX", i);
					sectionAlphabet.put("SECTION_ALPHABET", alphabet);
					// sectionCount always equals the list size here, so each entry is appended at
					// the end in step with sectionLetters.
					sectionEntries.add(sectionCount++, sectionAlphabet);
				}
			}
		}
		
		sideIndexLayout.removeAllViews();
		
		for(int i = 0; i < sectionEntries.size(); i++)
		{
			TextView alphabetText = new TextView(context);
			alphabetText.setText(String.valueOf(sectionEntries.get(i).get("SECTION_ALPHABET")));
			alphabetText.setGravity(Gravity.CENTER);
			LauncherUtils.styleTextView(alphabetText, 11, fontSize, fontColor, typeface, 0);
			alphabetText.setTextColor(Color.parseColor("#FFFFFF"));
			alphabetText.setClickable(false);
			// Each letter has weight 1, so the letters spread along the strip, matching the equal
			// slices that scrollToSection divides the strip into.
			alphabetText.setLayoutParams(new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
			sideIndexLayout.addView(alphabetText);
		}
		
		sideIndexLayout.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Returning false leaves the event unconsumed. The stored point becomes the start
				// that onScroll in setupTouchHandling shifts as the finger moves.
				touchX = event.getX();
				touchY = event.getY();
				scrollToSection();
				return false;
			}
				
		});
	}
	
	@SuppressLint ("ClickableViewAccessibility")
	private void setupTouchHandling()
	{
		if(alphabetSearchText!=null)
		{
			alphabetSearchText.setVisibility(View.INVISIBLE);
		}
		gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY)
			{
				// distanceX/Y are the old position minus the new one, so subtracting them moves
				// the point with the finger. For example, touchY 100 and a 20 px drag down give
				// distanceY -20 and touchY 120.
				touchX = (touchX - distanceX);
				touchY = (touchY - distanceY);
					
				if(touchX >= 0 && touchY >= 0)
				{
					scrollToSection();
				}
				
				return super.onScroll(event1, event2, distanceX, distanceY);
			}
			
			
			@Override
			public boolean onDown(MotionEvent e)
			{
				// Returning true on down makes the detector keep tracking the gesture, so later
				// moves are reported to onScroll.
				return true;
			}
		});
		
		allAppsLayout.setOnTouchListener(new View.OnTouchListener()
		{
			
			@Override
			@SuppressLint ("ClickableViewAccessibility")
			public boolean onTouch(View view, MotionEvent motionEvent)
			{
				// 0, 1 and 6 are MotionEvent's ACTION_DOWN, ACTION_UP and ACTION_POINTER_UP. The
				// letter bubble shows while a finger is down and hides when it lifts.
				if(1 == motionEvent.getAction())
				{
					if(alphabetSearchText!=null)
					{
						alphabetSearchText.setVisibility(View.INVISIBLE);
					}
				}
				
				if(motionEvent.getAction() == 0)
				{
					if(alphabetSearchText!=null) {
						alphabetSearchText.setVisibility(View.VISIBLE);
					}
				}
				
				if(6 == motionEvent.getAction())
				{
					if(alphabetSearchText!=null)
					{
						alphabetSearchText.setVisibility(View.INVISIBLE);
					}
				}
				
				if(gestureDetector.onTouchEvent(motionEvent))
				{}
				// Every touch on the layout is consumed, whatever the detector returns.
				return true;
			}
		});
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setupSearchBar() {
		// Local copy of the static width. With a 1080 px screen the bar is 135 px high, the box is
		// 900 - 72 = 828 by 108 px, the icon is 121 px and its padding is 36 px.
		int screenWidth = BindAppActivity.screenWidth;
		int searchIconSize;

		LinearLayout searchContainer = findViewById(R.id.allAppsSearchLay);
		// 工具栏高度按照屏幕宽度的 1/8 来设置
		searchContainer.getLayoutParams().height = screenWidth / 8;
		searchContainer.setBackgroundColor(Color.TRANSPARENT);

		LinearLayout searchViewBack = findViewById(R.id.searchViewBack);
		searchViewBack.getLayoutParams().width = (screenWidth * 5 / 6) - (iconMargin * 4);
		searchViewBack.getLayoutParams().height = (screenWidth / 10);

		// Set background
		LauncherUtils.setRoundedGroupBackground(searchViewBack, "4D" + themeColor, themeColor, (iconMargin / 5), 50);

		searchIcon = findViewById(R.id.searchIv);
		searchIconSize = 90 * (screenWidth / 8) / 100;
		searchIcon.getLayoutParams().width = searchIconSize;
		searchIcon.getLayoutParams().height = searchIconSize;
		searchIcon.setColorFilter(Color.parseColor("#FFFFFF"));
		int searchIconPadding = 30 * searchIconSize / 100;
		searchIcon.setPadding(searchIconPadding, searchIconPadding, searchIconPadding, searchIconPadding);

		// Setup search EditText
		searchEdit = new EditText(context);
		searchEdit.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 3f));
		searchEdit.setVisibility(View.GONE);
		searchEdit.setId(View.generateViewId());
		searchEdit.setTypeface(typeface);
		searchEdit.setBackgroundResource(android.R.color.transparent);
		searchEdit.setBackgroundColor(Color.TRANSPARENT);
		searchEdit.setTextSize(14);
		searchEdit.setHint(context.getResources().getString(R.string.searchappbyname));
		searchViewBack.addView(searchEdit);

		if (LauncherUtils.isNougatOrLater()) {
			// The custom keyboard is only built on Nougat and later in onCreate, so on older
			// versions keyboard is null and the system soft input is used instead.
			keyboard.registerEditText(searchEdit);
		}

		// Clear search icon
		clearSearchIcon = new ImageView(context);
		clearSearchIcon.setLayoutParams(new LinearLayout.LayoutParams(searchIconSize, searchIconSize, 0f));
		clearSearchIcon.setPadding(searchIconPadding, searchIconPadding, searchIconPadding, searchIconPadding);
		clearSearchIcon.setImageResource(R.drawable.cancel);
		clearSearchIcon.setVisibility(View.GONE);
		clearSearchIcon.setColorFilter(Color.parseColor("#FFFFFF"));
		clearSearchIcon.setBackgroundColor(Color.TRANSPARENT);
		searchViewBack.addView(clearSearchIcon);

		// Title text
		searchTitleText = findViewById(R.id.appsearchTV);
		searchTitleText.setTypeface(typeface);

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed; other editor actions get the default
				// handling.
				return actionId == EditorInfo.IME_ACTION_SEARCH;
			}
		});
		BindAppSearchLayout.setSearchActivity(activity);
		// Click listeners
		searchIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitSearch();
			}
		});
		searchViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Entering search mode hides the letter index and bubble, because the filtered
				// list no longer matches the section positions.
				sideIndexLayout.setVisibility(View.GONE);
				alphabetSearchText.setVisibility(View.GONE);
				searchEdit.setVisibility(View.VISIBLE);

				// A new watcher is made on each tap and stored, so that exitSearch can remove it.
				searchTextWatcher = new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					}

					@Override
					public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
						if (charSequence == null || charSequence.toString().isEmpty() || charSequence.toString().equals("")) {
							clearSearchIcon.setVisibility(View.GONE);
						} else {
							clearSearchIcon.setVisibility(View.VISIBLE);
						}
						if (charSequence != null && appListView.getAdapter() != null) {
							if (allApps != null && allApps.size() > 0) {
								// Filtering only runs once the adapter is set and apps have
								// loaded; before that, typing only toggles the clear icon.
								filterApps(charSequence.toString(), filteredApps, appListView, appsAdapter);
							}
						}
					}

					@Override
					public void afterTextChanged(Editable editable) {
					}
				};
				searchEdit.addTextChangedListener(searchTextWatcher);

				searchTitleText.setVisibility(View.GONE);
				// The watcher is already attached, so clearing the text runs filterApps with an
				// empty query, and the list stays empty until something is typed.
				searchEdit.setText("");
				searchEdit.requestFocus();
				searchIcon.setImageResource(R.drawable.arrow_back);

				if (!LauncherUtils.isNougatOrLater() && inputMethodManager != null) {
					// Below Nougat there is no custom keyboard, so the system soft input is forced
					// open.
					inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				}
				searchMode = true;
			}
		});
		clearSearchIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text goes through the watcher, which empties the list and hides
				// this icon again.
				searchEdit.setText("");
				searchEdit.requestFocus();
			}
		});
	}
	
	private void setupAppList()
	{
		// A missing key takes the grid branch. The list branch needs the stored value to be
		// exactly LIST_TYPE; any other value builds neither manager nor adapter.
		if(preferences.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE"))
		{
			layoutManager = new WrapContentGridLayoutManager(context, 4);
			layoutManager.setOrientation(WrapContentGridLayoutManager.VERTICAL);
			appListView.setLayoutManager(layoutManager);
			appsAdapter = new ChangeAppAdapter(context, activity, allApps, screenWidth, "GRID_TYPE", iconDesign);
			appListView.setAdapter(appsAdapter);
		}
		else if(preferences.getString("LIST_SELECTED_TYPE", "LIST_TYPE").equals("LIST_TYPE"))
		{
			layoutManager = new WrapContentGridLayoutManager(context, 1);
			layoutManager.setOrientation(WrapContentGridLayoutManager.VERTICAL);
			appListView.setLayoutManager(layoutManager);
			appsAdapter = new ChangeAppAdapter(context, activity, allApps, screenWidth, "LIST_TYPE", iconDesign);
			appListView.setAdapter(appsAdapter);
		}
		if(alphabetSearchText != null)
		{
			alphabetSearchText.setVisibility(View.INVISIBLE);
		}
		
		// The side index is built from the full list, so its positions match the unfiltered
		// adapter.
		buildSideIndex(allApps);
	}
	
	private void scrollToSection()
	{
		int sideIndexHeight = sideIndexLayout.getHeight();
		if(sectionLetters != null)
		{
			// The strip is split into equal slices, one per letter. For example, a height of 1300
			// with 26 letters gives 50 px slices, and touchY 175 selects index 3. With no letters
			// the slice is infinite, the index is 0 and the range check skips it.
			double indexPosition = (double)sideIndexHeight/ (sectionLetters.size());
			int selectedIndex = (int) (touchY / indexPosition);
			if(selectedIndex >= 0 && selectedIndex < sectionLetters.size())
			{
				HashMap<String, Object> selectedAlphabet = sectionEntries.get(selectedIndex);
				int listPosition = (int) selectedAlphabet.get("ALPHABET_SECTION_INDEX");
				String alphabet = (String) selectedAlphabet.get("SECTION_ALPHABET");
				alphabetSearchText.setText(alphabet);
				// Scrolls so that the first app of the letter sits 8 px below the top of the list.
				layoutManager.scrollToPositionWithOffset(listPosition, 8);
			}
		}
	}

   public void exitSearch() {
        if (appsAdapter != null) {
            // Puts back the full list that the filter replaced; the adapter is null until
            // LoadAppsTask finishes.
            appsAdapter.setApps(allApps);
            appListView.setAdapter(appsAdapter);
        }
        sideIndexLayout.setVisibility(View.VISIBLE);
        searchEdit.setVisibility(View.GONE);
        searchTitleText.setVisibility(View.VISIBLE);
        searchEdit.clearFocus();
        searchIcon.setImageResource(R.drawable.search);
        clearSearchIcon.setVisibility(View.GONE);
        if (searchTextWatcher != null) {
            // Removing the watcher stops later text changes from filtering a list that is no
            // longer in search mode.
            searchEdit.removeTextChangedListener(searchTextWatcher);
        }
        if (keyboardShown && inputMethodManager != null) {
            // toggleSoftInput flips the keyboard state, so it is only called when the layout
            // listener has seen the keyboard open, which closes it.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
        searchMode = false;
	}

	@Override
	public void onBackPressed() {
		// The first back press leaves search mode; only a second one closes the activity.
		if (searchMode) {
			exitSearch();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (LauncherUtils.isNougatOrLater()) {
			// The layout for Nougat and later holds the keyboard view that CustomKeyboard is
			// attached to.
			setContentView(R.layout.activity_bindapp);
		} else {
			setContentView(R.layout.activity_bindapp_below_api);
		}
		allAppsLayout = findViewById(R.id.slidingLayoutAllApps);
		
		context = this;
		activity = this;
		
		preferences = LauncherUtils.getAppPreferences(this);
		if (LauncherUtils.isNougatOrLater()) {
			keyboard = new CustomKeyboard(activity, R.id.keyboardview, R.xml.qwerty_layout);
		}
		// From here on, values are read from this named private preferences file.
		preferences = getSharedPreferences("com.lw.nextgeneartion.launcher", Context.MODE_PRIVATE);
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		// For example, a 1080 px screen gives a margin of 18 px, which also sizes the search bar.
		iconMargin = (screenWidth)/60;
		
		themeColor = preferences.getString("THEME_COLOR", "000000");
		String selectedTypeface = preferences.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
		typeface = Typeface.createFromAsset(activity.getAssets(), selectedTypeface);
		
		iconShapeColor = preferences.getString("ICON_SHAPE_COLOR", "FF0000");
		fontColor = preferences.getString("FONT_COLOR", "000000");
		fontSize = preferences.getInt("FONT_SIZE", 10);
		/* Sizes in percentage (calculation purpose) */
		int iconBaseWidthPer = preferences.getInt("ICON_BASE_WIDTH_PER", 100);
		int iconBaseHeightPer = preferences.getInt("ICON_BASE_HEIGHT_PER", 100);
		int iconShapeWidthPer = preferences.getInt("ICON_SHAPE_WIDTH_PER", 100);
		int iconShapeHeightPer = preferences.getInt("ICON_SHAPE_HEIGHT_PER", 100);
		int iconImgWidthPer = preferences.getInt("ICON_IMG_WIDTH_PER", 80);
		int iconImgHeightPer = preferences.getInt("ICON_IMG_HEIGHT_PER", 80);
		
		/* Original Sizes */
		int iconBaseWidth = (screenWidth * (preferences.getInt("ICON_BASE_WIDTH_PER", iconBaseWidthPer)) / 100);
		int iconBaseHeight = (screenWidth * (preferences.getInt("ICON_BASE_HEIGHT_PER", iconBaseHeightPer)) / 100);
		iconShapeWidth = (iconBaseWidth * (preferences.getInt("ICON_SHAPE_WIDTH_PER", iconShapeWidthPer)) / 100);
		int iconShapeHeight = (iconBaseWidth * (preferences.getInt("ICON_SHAPE_HEIGHT_PER", iconShapeHeightPer)) / 100);
		int iconImageWidth = (iconShapeWidth * (preferences.getInt("ICON_IMG_WIDTH_PER", iconImgWidthPer)) / 100);
		int iconImageHeight = (iconShapeWidth * (preferences.getInt("ICON_IMG_HEIGHT_PER", iconImgHeightPer)) / 100);
		iconShapeNumber = preferences.getInt("ICON_SHAPE_NUMBER", 1);

		int[] iosCorners = {12};
		// This style object is passed to ChangeAppAdapter in setupAppList; the values go into the
		// setters as written.
		iconDesign = new LabelStyle();

		iconDesign.setIconSize(iconBaseWidth);
		iconDesign.setTextSize(iconBaseHeight);
		iconDesign.setFontFamily("ICON_DESIGN_NORMAL_STYLE");
		iconDesign.setColumns(iconMargin);
		iconDesign.setRows(90);
		iconDesign.setCellWidth(90);
		iconDesign.setCellHeight(70);
		iconDesign.setSpacing(70);
		iconDesign.setIconColor(fontSize);
		iconDesign.setIconName(fontColor);
		iconDesign.setTypeface(typeface);
		iconDesign.setRadius(iconShapeNumber);
		iconDesign.setLabel(iconShapeColor);
		iconDesign.setBold(false);
		iconDesign.setShowLabel(true);
		iconDesign.setMaxWidth(0);
		iconDesign.setMaxHeight(0);
		iconDesign.setPadding(0);
		iconDesign.setPositions(iosCorners);
		iconDesign.setAnimated(true);
		iconDesign.setSelected(false);
		iconDesign.setItalic(false);

		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		LauncherUtils.setSystemBarColors(activity, "00000000", "02000000");
		
		allAppsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				Rect visibleSize = new Rect();
				allAppsLayout.getWindowVisibleDisplayFrame(visibleSize);
				int screenHeight = allAppsLayout.getRootView().getHeight();
				// The keyboard is taken as shown when more than 15% of the root height is hidden
				// below the visible frame. For example, root 2000 and visible bottom 1200 hide 800
				// px, which is more than 300.
				if((screenHeight - visibleSize.bottom) > (0.15 * screenHeight))
				{
					if(!keyboardShown)
					{
						keyboardShown = true;
					}
				}
				else
				{
					if(keyboardShown)
					{
						keyboardShown = false;
					}
				}
			}
		});
			
		sideIndexLayout = findViewById(R.id.sideIndex);
		alphabetSearchText = findViewById(R.id.alphabet_search);
		alphabetSearchText.setBackgroundColor(Color.parseColor("#"+themeColor));
		appListView = findViewById(R.id.app_list_recycler_view);
		appListView.setItemAnimator(null);
		
		// Both setup calls use sideIndexLayout and alphabetSearchText, so they must run after the
		// findViewById calls above.
		setupSearchBar();
		setupTouchHandling();

		LauncherUtils.applyLanguage(activity, preferences);

		appListView.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState)
			{
				super.onScrollStateChanged(recyclerView, newState);
				// Starting to drag the list hides the letter bubble and closes the soft input if
				// it is open.
				if(newState == RecyclerView.SCROLL_STATE_DRAGGING)
				{
					if(alphabetSearchText != null)
					{
						alphabetSearchText.setVisibility(View.INVISIBLE);
					}
			
					if(keyboardShown && inputMethodManager != null)
					{
						inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
					}
				}
			}
		});

		LoadAppsTask loadAppsTask = new LoadAppsTask();
		// The list, adapter and side index are only built when this task finishes; until then,
		// appsAdapter stays null.
		loadAppsTask.execute();
	}
	
	private class LoadAppsTask extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			// Runs off the UI thread and fills the list that onPreExecute created on the UI
			// thread.
			LauncherUtils.loadVisibleAppList(context, allApps);
			return null;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			// Restores the transparent bar colours that replaced the dimmed ones set while
			// loading.
			LauncherUtils.setSystemBarColors(activity, "00000000", "02000000");
			setupAppList();
		}
		
		@Override
		protected void onPreExecute()
		{
			// A new list is created on every run, so the adapter and side index built afterwards
			// refer to this one.
			allApps = new ArrayList<AppInfo>();
			LauncherUtils.setSystemBarColors(activity, "80000000", "80000000");
		}
	}
	
	@Override 
	protected void onDestroy()
	{
		// Leaving search mode before teardown restores the full list, removes the watcher and
		// closes the soft input.
		if (searchMode) {
			exitSearch();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		// Pausing always leaves search mode, so the activity comes back showing the full list with
		// the index visible.
		if (searchMode) {
			exitSearch();
		}
		super.onPause();
	}
}
