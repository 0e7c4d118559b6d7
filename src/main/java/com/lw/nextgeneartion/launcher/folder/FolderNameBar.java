/*
 * Builds the folder overlay: a row with an editable folder name and an edit/confirm icon above a
 * four-column grid of the folder's items, sliding up from the bottom. The name editor and icon sit
 * in static fields so the listeners and the back-key handler in TitleEditText can reach them, and
 * each buildView call replaces them. A rename is committed by the icon, by Enter/Done or by the
 * back key. Each stores the text in AppState.currentView's name tag and calls
 * FolderHelper.renameFolder, and the first two also update the folder's visible label through
 * saveName.
 */
package com.lw.nextgeneartion.launcher.folder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.a.FolderItem;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.CustomViewPager;
import com.lw.nextgeneartion.launcher.utils.LabelStyle;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.utils.WrapContentGridLayoutManager;

import java.util.List;

public class FolderNameBar {

    /**
     * Shared with TitleEditText.onKeyPreIme and reassigned on every buildView call.
     */
    static TitleEditText nameEditor;
    static ImageView editIcon;

    /**
     * Creates the overlay, stores it in AppState.overlayLayout, starts its bottom-up animation and
     * returns it. Confirming a rename by icon or keyboard reads folderItems.get(0), so the list
     * must not be empty by then.
     */
    public static RelativeLayout buildView(final Context context, final Activity activity, final int containerWidth, final List<FolderItem> folderItems, String folderName, String folderTitle, Typeface typeface, int textColorId, String textColor, final CustomViewPager viewPager, final int columns) {
        RelativeLayout.LayoutParams layoutParams;
        int margin;
        int componentWidth;
        int componentHeight;

        AppState.isSettingsOpen = false;

        LauncherUtils.setSystemBarColors(activity, "33000000", "33000000");

        // Example for a 1080 px container: margin 27, componentWidth (1080 - 162) / 5 = 183,
        // componentHeight 1080 - 135 = 945.
        margin = containerWidth / 40;
        componentWidth = (containerWidth - margin * 6) / 5;
        componentHeight = containerWidth - containerWidth / 8;

        AppState.overlayLayout = new RelativeLayout(context);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Top margin is a third of componentWidth and bottom margin four margins, 61 and 108 in
        // the example.
        layoutParams.setMargins(0, componentWidth / 3, 0, margin * 4);
        AppState.overlayLayout.setLayoutParams(layoutParams);

        RelativeLayout layout = new RelativeLayout(context);
        // componentHeight serves as the width and componentWidth as the height, so the name row is
        // 945 by 183 in the example.
        layout.setLayoutParams(new RelativeLayout.LayoutParams(componentHeight, componentWidth));
        AppState.overlayLayout.addView(layout);

        int barHeight = containerWidth / 10;

        nameEditor = new TitleEditText(context);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        nameEditor.setLayoutParams(layoutParams);
        nameEditor.setText(folderName);
        nameEditor.setPadding(margin * 3 / 2, 0, 0, 0);
        nameEditor.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        nameEditor.setBackgroundColor(Color.TRANSPARENT);
        nameEditor.setSingleLine(true);
        nameEditor.setMaxLines(1);
        nameEditor.setLines(1);
        nameEditor.clearFocus();

        LauncherUtils.styleTextView(nameEditor, 24, textColorId, textColor, typeface, Typeface.NORMAL);

        layout.addView(nameEditor);

        // Starts unfocusable, so opening the overlay does not focus the editor; the touch listener
        // below turns focus on.
        nameEditor.setFocusable(false);
        nameEditor.hasFocus();

        nameEditor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                // Returning false lets the EditText handle the same touch, so the first tap can
                // already focus it.
                return false;
            }
        });

        editIcon = new ImageView(context);
        layoutParams = new RelativeLayout.LayoutParams(barHeight, barHeight);
        layoutParams.setMargins(0, 0, margin * 3 / 2, 0);
        editIcon.setLayoutParams(layoutParams);
        editIcon.setImageResource(R.drawable.edit);
        // Rules go onto the params object already set on the icon, so they still apply at layout.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Stays hidden until the editor gains focus.
        editIcon.setVisibility(View.INVISIBLE);

        layout.addView(editIcon);

        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm path: the text goes into the folder view's name tag before saving.
                AppState.currentView.setTag(R.string.TAG_APP_NAME, nameEditor.getText().toString());
                nameEditor.setEnabled(false);
                nameEditor.clearFocus();
                nameEditor.setBackgroundColor(0);
                editIcon.setImageResource(R.drawable.edit);
                editIcon.setVisibility(View.INVISIBLE);
                // Full width with no right margin undoes the room kept for the icon while editing.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(containerWidth, barHeight);
                params.setMargins(0, 0, 0, 0);
                params.addRule(RelativeLayout.ALIGN_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                nameEditor.setLayoutParams(params);

                FolderNameBar.saveName(context, folderItems.get(0), nameEditor);
                // Made focusable again so a later tap can start another edit.
                nameEditor.setFocusable(true);
                nameEditor.setFocusableInTouchMode(true);
            }
        });

        nameEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(containerWidth, barHeight);
                    // A right margin of two bar heights keeps the text clear of the icon, 216 px
                    // for a 1080 px container.
                    params.setMargins(0, 0, barHeight * 2, 0);
                    params.addRule(RelativeLayout.ALIGN_LEFT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    nameEditor.setLayoutParams(params);

                    editIcon.setVisibility(View.VISIBLE);
                    editIcon.setImageResource(R.drawable.right);
                    // Alpha 0x33 gives a faint white highlight while editing.
                    nameEditor.setBackgroundColor(Color.parseColor("#33FFFFFF"));
                } else {
                    nameEditor.setBackgroundColor(0);
                    editIcon.setImageResource(R.drawable.edit);
                    editIcon.setVisibility(View.INVISIBLE);
                    // Runs on every focus loss; the confirm click disables before clearing focus
                    // and so ends enabled, while the back key disables after clearing focus and
                    // leaves it disabled.
                    nameEditor.setEnabled(true);
                }
            }
        });

        nameEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Goes on only for an Enter key event or the Done action; anything else returns
                // false untouched.
                if (((event == null) || (event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) && (actionId != EditorInfo.IME_ACTION_DONE)) {
                    return false;
                }
                nameEditor.clearFocus();
                editIcon.setVisibility(View.INVISIBLE);
                editIcon.setImageResource(R.drawable.edit);
                AppState.currentView.setTag(R.string.TAG_APP_NAME, nameEditor.getText().toString());
                FolderNameBar.saveName(context, folderItems.get(0), nameEditor);
                nameEditor.setBackgroundColor(0);
                // Returning false still leaves the action to default handling.
                return false;
            }
        });

        RecyclerView gridView = new RecyclerView(context);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(componentHeight, LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(layoutParams3);
        // Shifted down by the name row's height and padded by the same amount at the bottom.
        gridView.setY(componentWidth);
        gridView.setPadding(0, 0, 0, componentWidth);

        // Added to the overlay itself, not to the name row.
        AppState.overlayLayout.addView(gridView);

        // Four icons and five gaps of 5% each: for componentHeight 945, width is 47, iconSize (945
        // - 235) / 4 = 177 and textSize 300.
        int width = 5 * componentHeight / 100;
        int iconSize = (componentHeight - width * (4 + 1)) / 4;
        int textSize = 170 * iconSize / 100;

        LabelStyle style = new LabelStyle();
        style.setIconSize(iconSize);
        style.setTextSize(textSize);
        style.setFontFamily("ICON_DESIGN_NORMAL_STYLE");
        // Fetcher values and fixed numbers go to these setters as they stand.
        style.setColumns(AppState.dataFetcher.getSpacing());
        style.setRows(90);
        style.setCellWidth(90);
        style.setCellHeight(70);
        style.setSpacing(70);
        style.setIconColor(AppState.dataFetcher.getIconRes());
        style.setIconName(AppState.dataFetcher.getHint());
        style.setTypeface(AppState.dataFetcher.getTypeface());
        style.setRadius(AppState.dataFetcher.getTextColor());
        style.setLabel(AppState.dataFetcher.getIconShapeColor());
        style.setBold(AppState.dataFetcher.isEnabled());
        style.setShowLabel(true);
        style.setMaxWidth(0);
        style.setMaxHeight(0);
        style.setPadding(0);
        style.setPositions(new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM});
        style.setAnimated(true);
        style.setSelected(false);
        style.setItalic(false);

        // The last argument is half the gap between icons, 23 in the example.
        FolderAdapter adapter = new FolderAdapter(context, activity, folderItems, AppState.dataFetcher.getScreenWidth(), style, width / 2);
        gridView.setAdapter(adapter);

        // A span of 4 matches the four columns iconSize was sized for.
        LinearLayoutManager layoutManager = new WrapContentGridLayoutManager(context, 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        gridView.setLayoutManager(layoutManager);

        Animation anim = AnimationUtils.loadAnimation(context, R.anim.bottom_up);
        AppState.overlayLayout.startAnimation(anim);

        return AppState.overlayLayout;
    }

    /**
     * Updates the visible label, then persists the name. AppState.currentView is cast to
     * RelativeLayout without a check, so it must be one. The label changes only when the view has
     * exactly two children and the second is a TextView. The folder is passed to
     * FolderHelper.renameFolder by the item's getColor() value.
     */
    private static void saveName(Context context, FolderItem folderItem, EditText nameEditor) {
        if ((((RelativeLayout) AppState.currentView).getChildCount() == 2) && (((RelativeLayout) AppState.currentView).getChildAt(1) instanceof TextView)) {
            TextView nameText = (TextView) ((RelativeLayout) AppState.currentView).getChildAt(1);
            nameText.setText(nameEditor.getText().toString());
            // Long names are cut with an ellipsis at the end.
            nameText.setEllipsize(TextUtils.TruncateAt.END);
        }
        FolderHelper.renameFolder(context, folderItem.getColor(), nameEditor.getText().toString());
    }

    /**
     * EditText that commits the name when the back key reaches it before the input method does.
     */
    @SuppressLint("AppCompatCustomView")
    public static class TitleEditText extends EditText {
        public TitleEditText(Context context) {
            super(context);
        }

        @Override
        public boolean onKeyPreIme(int keyCode, KeyEvent event) {
            // Fires for every back-key event whatever its action, and acts on the static fields
            // rather than on this instance.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                FolderNameBar.nameEditor.clearFocus();
                FolderNameBar.nameEditor.setBackgroundColor(0);
                FolderNameBar.editIcon.setImageResource(R.drawable.edit);
                FolderNameBar.editIcon.setVisibility(View.INVISIBLE);
                FolderNameBar.nameEditor.setEnabled(false);
                AppState.currentView.setTag(R.string.TAG_APP_NAME, getText().toString());
                // Here the folder is identified by the TAG_FOLDER_ID tag of AppState.currentView,
                // which must hold a String.
                FolderHelper.renameFolder(getContext(), (String) AppState.currentView.getTag(R.string.TAG_FOLDER_ID), getText().toString());
            }
            // Returning false lets the input method still handle the back key.
            return false;
        }
    }
}
