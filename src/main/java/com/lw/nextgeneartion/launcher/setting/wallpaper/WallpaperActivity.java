package com.lw.nextgeneartion.launcher.setting.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.db.LauncherDataStore;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.BitmapCache;
import com.lw.nextgeneartion.launcher.utils.IconLoadTask;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

import java.util.ArrayList;
import java.util.List;

// Catalogue of the built-in wallpapers (rows of TAB_WALLPAPER drawn by LayoutFactory); a tap opens ApplyWallpaperActivity.
public class WallpaperActivity extends Activity {

    private final List<Integer> wallpapers = new ArrayList<>();
    private final List<String> lockedFlags = new ArrayList<>();
    private SharedPreferences prefs;
    private Typeface typeface;
    private int fontSize;
    private int screenWidth;
    private int screenHeight;
    private String backgroundColor;
    private String textColor;
    private String dividerColor;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = this;
        prefs = getSharedPreferences("com.lw.nextgeneartion.launcher", Context.MODE_PRIVATE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        typeface = Typeface.createFromAsset(getAssets(), prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf"));
        fontSize = prefs.getInt("FONT_SIZE", 10);
        LauncherUtils.applyLanguage(this, prefs);
        boolean darkMode = prefs.getBoolean(AppState.isDarkModeKey, AppState.isWeatherLoading);
        backgroundColor = darkMode ? "000000" : "FFFFFF";
        textColor = darkMode ? "FFFFFF" : "000000";
        dividerColor = darkMode ? "282828" : "E8E8E8";
        loadWallpapers(context);
        BitmapCache.getInstance().initCache();

        LinearLayout mainLayout = LauncherUtils.createTitledPage(this, getResources().getString(R.string.wallpaper), darkMode, backgroundColor, textColor, dividerColor, typeface, fontSize, screenWidth);

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(new WallpaperAdapter());
        mainLayout.addView(recyclerView);
    }

    private void loadWallpapers(Context context) {
        LauncherDataStore dataStore = new LauncherDataStore(context);
        dataStore.open();
        dataStore.close();
        SQLiteDatabase database = SQLiteDatabase.openDatabase(getDatabasePath("com_lw_nextgeneartion_launcher.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = database.rawQuery("SELECT WALLPAPER_NO, IS_WALLPAPER_LOCKED FROM TAB_WALLPAPER ORDER BY SEQ_NO", null);
        while (cursor.moveToNext()) {
            wallpapers.add(cursor.getInt(0));
            lockedFlags.add(cursor.getString(1));
        }
        cursor.close();
        database.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppState.isLoading) {
            finish();
        } else if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.Holder> {

        private final int cellWidth = screenWidth / 3;
        private final int thumbWidth = cellWidth * 80 / 100;
        private final int thumbHeight = thumbWidth * screenHeight / screenWidth;

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout cell = new LinearLayout(WallpaperActivity.this);
            cell.setLayoutParams(new RecyclerView.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(0, cellWidth / 20, 0, cellWidth / 20);

            RelativeLayout frame = new RelativeLayout(WallpaperActivity.this);
            frame.setLayoutParams(new LinearLayout.LayoutParams(thumbWidth, thumbHeight));
            cell.addView(frame);
            ImageView thumb = new ImageView(WallpaperActivity.this);
            thumb.setLayoutParams(new RelativeLayout.LayoutParams(thumbWidth, thumbHeight));
            frame.addView(thumb);
            ImageView check = new ImageView(WallpaperActivity.this);
            RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(thumbWidth / 4, thumbWidth / 4);
            checkParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            check.setLayoutParams(checkParams);
            check.setImageResource(R.drawable.right_check);
            check.setColorFilter(Color.WHITE);
            frame.addView(check);

            TextView label = new TextView(WallpaperActivity.this);
            label.setGravity(Gravity.CENTER);
            label.setPadding(0, cellWidth / 30, 0, 0);
            LauncherUtils.styleTextView(label, 12, fontSize, textColor, typeface, Typeface.NORMAL);
            cell.addView(label);
            return new Holder(cell, thumb, check, label);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final int wallpaperNumber = wallpapers.get(position);
            final String locked = lockedFlags.get(position);
            final String heading = getResources().getString(R.string.wallpaper) + " " + wallpaperNumber;
            String themeColor = prefs.getString("THEME_COLOR", "000000");
            Bitmap thumbnail = BitmapCache.getInstance().getBitmap(wallpaperNumber + "_" + themeColor);
            if (thumbnail == null) {
                new IconLoadTask(this, thumbWidth, thumbHeight, WallpaperActivity.this, WallpaperActivity.this, themeColor).execute(wallpaperNumber + "_" + themeColor);
            }
            holder.thumb.setImageBitmap(thumbnail);
            holder.check.setVisibility(prefs.getInt("WALLPAPER_NUMBER", 4) == wallpaperNumber ? View.VISIBLE : View.GONE);
            holder.label.setText(heading);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WallpaperActivity.this, ApplyWallpaperActivity.class);
                    intent.putExtra("heading", heading);
                    intent.putExtra("wallpaperNumber", wallpaperNumber);
                    intent.putExtra("isWallpaperLocked", locked);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return wallpapers.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView thumb;
            final ImageView check;
            final TextView label;

            Holder(View itemView, ImageView thumb, ImageView check, TextView label) {
                super(itemView);
                this.thumb = thumb;
                this.check = check;
                this.label = label;
            }
        }
    }
}
