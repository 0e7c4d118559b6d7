/*
 * Renders a list of SettingItem rows in a RecyclerView and turns taps on them into actions.
 * getItemViewType sorts each item into a header, a row without a divider, or a row with a divider,
 * and onCreateViewHolder builds the matching view entirely in code. onBindViewHolder fills in that
 * view and stores the item's setting type as a view tag. Each holder's click listener reads the
 * tag back and passes it to handleItemClick. That method starts an activity, fires an external
 * intent, or swaps a panel into the shared SettingActivity.overlay. Every row uses the colours,
 * typeface and sizes given to the constructor.
 */
package com.lw.nextgeneartion.launcher.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.hiddenapps.activities.HiddenAppsActivity;
import com.lw.nextgeneartion.launcher.memoryboost.MemoryBoost;
import com.lw.nextgeneartion.launcher.setting.font.FontSettingActivity;
import com.lw.nextgeneartion.launcher.setting.icon.IconPackActivity;
import com.lw.nextgeneartion.launcher.setting.language.LanguageSetting;
import com.lw.nextgeneartion.launcher.setting.lockedapps.activity.LockedAppsActivity;
import com.lw.nextgeneartion.launcher.setting.pageranimation.PagerAnimationActivity;
import com.lw.nextgeneartion.launcher.setting.themecolor.ThemeColorActivity;
import com.lw.nextgeneartion.launcher.setting.wallpaper.WallpaperActivity;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.voiceAssistant.VoiceAssistantActivity;
import com.lw.nextgeneartion.launcher.weatheractivity.WeatherActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final Activity activity;
    private final int padding, itemWidth, itemHeight, textSize;
    private final Typeface typeface;
    /**
     * Read by position in getItemCount, getItemViewType and onBindViewHolder. The reference is
     * kept as passed, so later edits to this list only appear once RecyclerView is notified.
     */
    List<SettingItem> items;
    /**
     * Hex colour digits without the leading '#', which the row builders prepend. iconColor also
     * goes to ChevronView, which adds an alpha byte, so it must be six digits there.
     */
    String textColor, subTextColor, accentColor, iconColor;
    /**
     * In the shown code, this is used only by RATE_US to record rater state.
     */
    private final SharedPreferences prefs;


    public SettingAdapter(List<SettingItem> items, Context context, Activity activity, int itemWidth, SharedPreferences prefs, Typeface typeface, int textSize, int marginStep, int padding, String textColor, String subTextColor, String accentColor, String iconColor) {
        this.items = items;
        this.context = context;
        this.activity = activity;
        this.itemWidth = itemWidth;
        this.prefs = prefs;
        this.typeface = typeface;
        this.textSize = textSize;
        this.padding = padding;
        // Rows are one sixth of the width. For example, itemWidth 1080 gives 180 px item rows and
        // 126 px headers (70 percent in createHeaderLayout).
        this.itemHeight = itemWidth / 6;
        this.textColor=textColor;
        this.subTextColor=subTextColor;
        this.accentColor=accentColor;
        this.iconColor=iconColor;
    }

    /**
     * Headers are shorter than item rows and hold a single grey title as child 0, which
     * HeaderHolder fetches by index.
     */
    private LinearLayout createHeaderLayout() {
        LinearLayout layout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight*70/100);
        layout.setLayoutParams(layoutParams);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.TRANSPARENT);

        TextView title = new TextView(context);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        title.setPadding(padding, 0, padding, 0);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        title.setLayoutParams(layoutParams);
        title.setGravity(Gravity.START);
        title.setBackgroundColor(Color.TRANSPARENT);
        LauncherUtils.styleTextView(title, 13, textSize, "A9A9A9", typeface, Color.TRANSPARENT);
        layout.addView(title);

        return layout;
    }

    /**
     * Builds a row whose ChevronView draws only the chevron, because drawLine is false; the
     * divider colour would be accentColor. The icon is added first and the title second, and
     * SwitchItemHolder relies on that order.
     */
    private LinearLayout createSwitchItemLayout() {
        LinearLayout layout = new ChevronView(context, itemWidth, itemHeight, accentColor,iconColor,false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        layout.setLayoutParams(layoutParams);
        layout.setPadding(padding, 0, padding * 3 / 2, 0);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setGravity(Gravity.CENTER);

        ImageView icon = new ImageView(context);
        layoutParams = new RelativeLayout.LayoutParams(padding, padding);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        icon.setLayoutParams(layoutParams);
        layout.addView(icon);
        icon.setColorFilter(Color.parseColor("#"+iconColor));

        TextView title = new TextView(context);
        // Weight 1 lets the title take whatever width the fixed-size icon leaves free in the
        // horizontal row.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
        title.setLayoutParams(linearLayoutParams);
        title.setPadding(padding,0,0,0);
        title.setGravity(Gravity.START);
        LauncherUtils.styleTextView(title, 14, textSize, textColor, typeface, Color.TRANSPARENT);
        layout.addView(title);

        return layout;
    }




    /**
     * Same structure as createSwitchItemLayout, except that ChevronView also draws the bottom
     * divider. The title is centred vertically instead of start-aligned, and the icon gets no
     * centring rule.
     */
    private LinearLayout createItemLayout() {
        LinearLayout layout = new ChevronView(context, itemWidth, itemHeight, accentColor,iconColor,true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        layout.setLayoutParams(layoutParams);
        layout.setPadding(padding, 0, padding * 3 / 2, 0);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setGravity(Gravity.CENTER);

        ImageView icon = new ImageView(context);
        layoutParams = new RelativeLayout.LayoutParams(padding, padding);
        icon.setLayoutParams(layoutParams);
        layout.addView(icon);
        icon.setColorFilter(Color.parseColor("#"+iconColor));

        TextView title = new TextView(context);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
        title.setLayoutParams(linearLayoutParams);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setPadding(padding,0,0,0);
        LauncherUtils.styleTextView(title, 14, textSize, textColor, typeface, Color.TRANSPARENT);
        layout.addView(title);

        return layout;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout linearLayout;
        if (viewType==0) {
            linearLayout = createHeaderLayout();
            return new HeaderHolder(linearLayout);
        }
        else if(viewType==-1){
            linearLayout = createSwitchItemLayout();
            return new SwitchItemHolder(linearLayout);

        }else {
            linearLayout = createItemLayout();
            return new IconItemHolder(linearLayout);
        }

    }



    /**
     * Sets no click listener, so tapping a header does nothing.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        TextView title;

        HeaderHolder(LinearLayout linearLayout) {
            super(linearLayout);
            title = (TextView) linearLayout.getChildAt(0);
        }
    }

    /**
     * Caches the icon and title by child index, then forwards taps on the whole row to
     * handleItemClick.
     */
    public class SwitchItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView title;

        SwitchItemHolder(LinearLayout linearLayout) {
            super(linearLayout);
            icon = (ImageView) linearLayout.getChildAt(0);
            title = (TextView) linearLayout.getChildAt(1);
            linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The holder keeps no item reference. The setting type is recovered from the tag that
            // onBindViewHolder sets each time the holder is reused.
            String key = (String) view.getTag(R.string.TAG_CLICK);
            handleItemClick(key);


        }

    }

    /**
     * Behaves like SwitchItemHolder and differs only in the layout it wraps, which has a divider.
     */
    public class IconItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView title;

        IconItemHolder(LinearLayout linearLayout) {
            super(linearLayout);
            icon = (ImageView) linearLayout.getChildAt(0);
            title = (TextView) linearLayout.getChildAt(1);
            linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            String key = (String) view.getTag(R.string.TAG_CLICK);
            handleItemClick(key);

        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 0: section header, -1: item without divider line, 1: item with divider line
    @Override
    public int getItemViewType(int position) {
        // Header status wins over isVisibilityOn, so an item flagged as both still maps to 0. A
        // non-header item with isVisibilityOn true maps to -1 and gets no divider; all other items
        // map to 1.
        return items.get(position).isHeader() ? 0 : items.get(position).isVisibilityOn()?-1:1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Uses the holder's current adapter position rather than the parameter. The range check
        // skips binding when the position is NO_POSITION (-1) or past a list that has shrunk.
        int pos = holder.getAdapterPosition();
        if (items != null && pos >= 0 && pos < items.size()) {

            // The branches run in the same order as getItemViewType, so each cast hits the holder
            // created for that type. Changing one order without the other causes a
            // ClassCastException.
            if (items.get(pos).isHeader()) {
                ((HeaderHolder) holder).title.setText(items.get(pos).getItemName());
            } else if(items.get(pos).isVisibilityOn()){
                SwitchItemHolder switchItemHolder = (SwitchItemHolder) holder;
                switchItemHolder.title.setText(items.get(pos).getItemName());
                switchItemHolder.icon.setImageResource(items.get(pos).getImageId());
                // Stores the setting type under the TAG_CLICK key, where SwitchItemHolder.onClick
                // reads it back.
                switchItemHolder.itemView.setTag(R.string.TAG_CLICK, items.get(pos).getSettingType());
            }
            else {
                IconItemHolder iconItemHolder = (IconItemHolder) holder;
                iconItemHolder.title.setText(items.get(pos).getItemName());
                iconItemHolder.icon.setImageResource(items.get(pos).getImageId());
                iconItemHolder.itemView.setTag(R.string.TAG_CLICK, items.get(pos).getSettingType());
            }
        }
    }


    /**
     * Opens a mail composer prefilled with a subject built from the feedback and app-name strings
     * and a body of device details. Any exception is printed and otherwise ignored.
     */
    private void sendFeedbackEmail(Context context) {
        try {

            StringBuffer sb;
            int sdkVersion = Build.VERSION.SDK_INT;
            // From API 28 the body uses HTML breaks inside html tags; older releases get plain
            // newlines.
            if (sdkVersion >= 28) {

                sb = new StringBuffer();
                sb.append("<html></br></br></br></br>" + "---------------------------------------" + "</br>");
                sb.append("Do not delete the following information. It will help us locate the problem." + "</br>");
                sb.append("---------------------------------------" + "</br>");
                sb.append("Version Code: " + "10.0" + "</br>");
                sb.append("Package Name: " + "com.lw.nextgeneartion.launcher" + "</br>");
                sb.append("Phone: " + Build.MANUFACTURER + ", " + Build.MODEL + "</br>");
                sb.append("System Version : " + sdkVersion + "</br> </html>");

            } else {
                sb = new StringBuffer();
                sb.append("\n\n\n---------------------------------------" + "\n");
                sb.append("Do not delete the following information. It will help us locate the problem." + "\n");
                sb.append("---------------------------------------" + "\n");
                sb.append("Version Code: " + "10.0" + "\n");
                sb.append("Package Name: " + "com.lw.nextgeneartion.launcher" + "\n");
                sb.append("Phone: " + Build.MANUFACTURER + ", " + Build.MODEL + "\n");
                sb.append("System Version : " + sdkVersion + "\n");
            }

            // ACTION_SENDTO with a mailto URI targets email handlers. Subject, body and recipient
            // are appended as query parameters to that URI.
            Intent i = new Intent(Intent.ACTION_SENDTO);
            i.setData(Uri.parse("mailto:?subject=" + context.getResources().getString(R.string.feedback) +
                ": " + context.getResources().getString(R.string.app_name) +
                "&body=" + sb.toString() +
                "&to=" + "feedback@app.example"));

            // If no activity resolves the intent, nothing opens and the user sees no message.
            if (context.getPackageManager().resolveActivity(i, 0) != null) {
                context.startActivity(Intent.createChooser(i, context.getResources().getString(R.string.feedback)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Dispatches on the setting type stored in the tapped row's tag. Unknown keys fall through to
     * default and are ignored. The key must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private void handleItemClick(String key) {
        switch (key) {

     case "DARK_MODE":
        // Panels appear only while SettingActivity.overlay exists. Calling removeAllViews first
        // keeps a single panel in the overlay. BATTERY_SAVER, NOTIFICATION, RESTART and RESET
        // repeat this pattern with their own panels.
        if (SettingActivity.overlay != null) {
        SettingActivity.overlay.removeAllViews();
        SettingActivity.overlay.addView(DarkModeSwitchView.createDarkModeItem(context,activity, itemWidth,typeface,padding,textSize, textColor,subTextColor));
        SettingActivity.overlay.setVisibility(View.VISIBLE);
          }
          break;

           case "HIDDEN_APPS":
                context.startActivity(new Intent(context, HiddenAppsActivity.class));
                break;

            case "PRIVACY":
                // Wrapped in try because no app may handle the view intent; a failure is only
                // logged.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/privacy_policy.html")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "RATE_US":
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lw.nextgeneartion.launcher")));
                    // Runs only if startActivity returned normally, since an exception jumps
                    // straight to the catch.
                    LauncherUtils.updateRaterState(0, 3, prefs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


               case "GALLERY":
               // pick image from gallery to crop
               DisplayMetrics displayMetrics=new DisplayMetrics();
               // getRealMetrics reports the full display, including system bar areas. The crop
               // frame therefore matches the whole screen; for example, 1080 by 2340 gives a
               // 1080:2340 ratio.
               activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
               int width = displayMetrics.widthPixels;
               int height = displayMetrics.heightPixels;
               CropImage.ActivityBuilder cropImage = CropImage.activity();
               cropImage.setGuidelines(CropImageView.Guidelines.ON);
               cropImage.setAspectRatio(width,height);
               // The cropper library starts its own activity, and the cropped result returns to
               // this activity.
               cropImage.start(activity);
               break;




            case "FEEDBACK":
                sendFeedbackEmail(context);
                break;

            case "PAGER_ANIMATION":
                context.startActivity(new Intent(context,PagerAnimationActivity.class));
                break;

            case "REMOVE_ADS":
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lw.nextgeneartion.launcher")));
                break;

            case "MEMORY_BOOST":
                context.startActivity(new Intent(context, MemoryBoost.class));
                break;

            case "BATTERY_SAVER":
                if (SettingActivity.overlay != null) {
                    SettingActivity.overlay.removeAllViews();
                    SettingActivity.overlay.addView(BatterySaverRow.createBatterySaverRow(context,activity, itemWidth,typeface,padding,textSize, textColor,
                    subTextColor));
                    SettingActivity.overlay.setVisibility(View.VISIBLE);
                }
                break;

            case "LANGUAGE":
                context.startActivity(new Intent(context, LanguageSetting.class));
                break;

            case "THEME":
                context.startActivity(new Intent(context, ThemeColorActivity.class));
                break;

            case "ICONPACK":
                context.startActivity(new Intent(context, IconPackActivity.class));
                break;

            case "TIME_FORMAT":
                LauncherUtils.openDateSettings(context);
                break;

            case "VOICE":
                context.startActivity(new Intent(context, VoiceAssistantActivity.class));
                break;

            case "FONT_TYPE":
                // FONT_TYPE and FONT_SIZE open the same activity and differ only in the TAB_NO
                // extra (0 or 1). The intent variable declared here stays in scope for the next
                // case, which reassigns it.
                Intent intent= new Intent(context,FontSettingActivity.class);
                intent.putExtra("TAB_NO",0);
                context.startActivity(intent);
                break;

            case "FONT_SIZE":
                intent= new Intent(context,FontSettingActivity.class);
                intent.putExtra("TAB_NO",1);
                context.startActivity(intent);
                break;

            case "WALLPAPER":
                context.startActivity(new Intent(context, WallpaperActivity.class));
                break;

            case "LOCKED_APPS":
                context.startActivity(new Intent(context, LockedAppsActivity.class));
                break;

            case "NOTIFICATION":
                // Same overlay pattern as DARK_MODE, showing the notification access panel
                // instead.
                if (SettingActivity.overlay != null) {
                    SettingActivity.overlay.removeAllViews();
                    SettingActivity.overlay.addView(NotificationAccessView.createNotificationItem(context,activity, itemWidth,typeface,padding,textSize, textColor,subTextColor));
                    SettingActivity.overlay.setVisibility(View.VISIBLE);
                }
                break;

            case "RESTART":
                if (SettingActivity.overlay != null) {
                    SettingActivity.overlay.removeAllViews();
                    SettingActivity.overlay.addView(RestartConfirmView.createRestartConfirmItem(context,activity, itemWidth,typeface,padding,textSize, textColor,subTextColor));
                    SettingActivity.overlay.setVisibility(View.VISIBLE);
                }
                break;

            case "RESET":
                if (SettingActivity.overlay != null) {
                    SettingActivity.overlay.removeAllViews();
                    SettingActivity.overlay.addView(ResetConfirmView.createResetConfirmItem(context,activity, itemWidth,typeface,padding,textSize, textColor,subTextColor));
                    SettingActivity.overlay.setVisibility(View.VISIBLE);
                }
                break;

            case "WEATHER":
                context.startActivity(new Intent(context, WeatherActivity.class));
                break;

            default:
                break;

        }
    }

}
