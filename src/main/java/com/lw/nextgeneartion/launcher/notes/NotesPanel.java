/*
 * Builds and runs the notes screen. buildNotesLayout reads stored notes from LauncherDataStore
 * into the shared list AppState.weatherItems, creates the container views, wires a RecyclerView
 * backed by NotesAdapter, and hands the containers to a NotesViews. Tapping a note fills the
 * editors and turns on edit mode through AppState.isAnimationRunning and selectedIndex. The add
 * buttons clear the editors and turn that flag off, and the save handler reads the flag to choose
 * between selectedIndex and -1. A long press shows the dialog from buildDeleteDialog in
 * AppState.mainLayout, and each delete or save reloads the list the adapter holds before
 * notifyDataSetChanged. updateTypeface and setColorHex use layoutManager and notesList without a
 * null check, so buildNotesLayout must run before them.
 */
package com.lw.nextgeneartion.launcher.notes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.db.LauncherDataStore;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.utils.WrapContentGridLayoutManager;
import com.lw.nextgeneartion.launcher.widget.glyph.PlantIconView;

import java.util.ArrayList;

public class NotesPanel {
    private final Activity activity;
    private final Context context;
    private String colorHex;
    private final int width;
    private final int height;
    private final int padding;
    private RecyclerView notesList;
    private TextView heading;
    /**
     * Holds the id of the note last opened by a tap, not a list position; it stays -1 until a note
     * is tapped and is passed to saveNote only while AppState.isAnimationRunning is true.
     */
    private int selectedIndex = -1;
    private NotesAdapter adapter;
    /**
     * Editor containers; every handler here expects child 0 of each to be a RelativeLayout whose
     * own child 0 is the EditText.
     */
    private RelativeLayout titleEditor;
    private RelativeLayout descriptionEditor;
    private WrapContentGridLayoutManager layoutManager;
    private Typeface typeface;

    /**
     * Returns the confirmation box for deleting the note with the given id, with every size
     * derived from w. The box is three quarters of w wide and three quarters of that tall. For w
     * 1080, px is 27, the box is 810 by 607, and the black message strip is 594 by 121 at x 108, y
     * 135.
     */
    private RelativeLayout buildDeleteDialog(Context context, int w, String colorString, Typeface typeface, int id) {
        int px = w / 40;
        RelativeLayout deleteRequest = new PlantIconView(context, w * 3 / 4, w * 3 / 4 * 3 / 4, colorString);
        RelativeLayout.LayoutParams deleteRequestParams = new RelativeLayout.LayoutParams(w * 3 / 4, w * 3 / 4 * 3 / 4);
        deleteRequest.setLayoutParams(deleteRequestParams);
        deleteRequestParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        deleteRequest.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout deleteRequestTextBackground = new RelativeLayout(context);
        RelativeLayout.LayoutParams deleteRequestTextBackgroundParams = new RelativeLayout.LayoutParams(w * 3 / 4 - px * 8, (w * 3 / 4 * 3 / 4) / 5);
        deleteRequestTextBackground.setLayoutParams(deleteRequestTextBackgroundParams);
        deleteRequestTextBackground.setBackgroundColor(Color.BLACK);
        deleteRequestTextBackground.setX(px * 4);
        deleteRequestTextBackground.setY(px * 3 + px * 2);
        deleteRequest.addView(deleteRequestTextBackground);


        TextView tvDelete = new TextView(context);
        RelativeLayout.LayoutParams tvDeleteParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvDelete.setLayoutParams(tvDeleteParams);
        tvDeleteParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvDelete.setText(context.getResources().getString(R.string.delete_note));
        tvDelete.setTextColor(Color.WHITE);
        tvDelete.setEllipsize(TextUtils.TruncateAt.END);
        tvDelete.setMaxLines(1);
        tvDelete.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(tvDelete, 14, AppState.dataFetcher.getIconRes(), AppState.dataFetcher.getHint(), typeface, 1);

        deleteRequestTextBackground.addView(tvDelete);


        RelativeLayout yesNoBackground = new RelativeLayout(context);
        RelativeLayout.LayoutParams yesNoBackgroundParams = new RelativeLayout.LayoutParams(w * 3 / 4 - px * 10, (w * 3 / 4 * 3 / 4) / 7);
        yesNoBackground.setLayoutParams(yesNoBackgroundParams);
        yesNoBackgroundParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        yesNoBackground.setBackgroundColor(Color.TRANSPARENT);
        // Places the button row near the bottom of the box; for w 1080 the row is 540 by 86, at y
        // 455 - 67 = 388.
        yesNoBackground.setY((w * 3 / 4 * 3 / 4) * 3 / 4 - px * 5 / 2);
        deleteRequest.addView(yesNoBackground);


        RelativeLayout yesbtn = new RelativeLayout(context);
        // Each button is half of the box width less 13 px units, so for w 1080 the two buttons are
        // 229 px each, aligned left and right, leaving an 82 px gap in the 540 px row.
        RelativeLayout.LayoutParams yesbtnParams = new RelativeLayout.LayoutParams((w * 3 / 4 - px * 13) / 2, RelativeLayout.LayoutParams.MATCH_PARENT);
        yesbtn.setLayoutParams(yesbtnParams);
        yesbtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        yesbtn.setBackgroundColor(Color.BLACK);
        yesNoBackground.addView(yesbtn);
        LauncherUtils.setRoundedGroupBackground(yesbtn, "80" + AppState.dataFetcher.getThemeColor(), AppState.dataFetcher.getThemeColor(), 2, 10);

        TextView tvYes = new TextView(context);
        RelativeLayout.LayoutParams tvYesParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tvYes.setLayoutParams(tvYesParams);
        tvYesParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvYes.setText(context.getResources().getString(R.string.yes));
        tvYes.setTextColor(Color.WHITE);
        tvYes.setEllipsize(TextUtils.TruncateAt.END);
        tvYes.setMaxLines(1);
        tvYes.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(tvYes, 12, AppState.dataFetcher.getIconRes(), AppState.dataFetcher.getHint(), typeface, 0);
        yesbtn.addView(tvYes);

        yesbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes by id and reads the notes back into AppState.weatherItems, the same list
                // object the adapter holds, so the notifyDataSetChanged at the end shows the
                // removal.
                LauncherDataStore weatherDB = new LauncherDataStore(context);
                weatherDB.open();
                weatherDB.deleteNote(id);
                weatherDB.loadNotes(AppState.weatherItems);
                weatherDB.close();
                // The dialog host is hidden before the emptiness check, so the dialog closes
                // whether or not notes remain.
                if (AppState.mainLayout != null)
                    AppState.mainLayout.setVisibility(View.GONE);
                // With no notes left, the list container is hidden and the start button is shown
                // in its place, on the panel that AppState.dataFetcher returns.
                if (AppState.weatherItems.size() == 0) {
                    AppState.dataFetcher.getPanel().getShowNotesBV().setVisibility(View.GONE);
                    AppState.dataFetcher.getPanel().getAddNoteStartButtonBV().setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        });

        RelativeLayout nobtn = new RelativeLayout(context);
        RelativeLayout.LayoutParams nobtnParams = new RelativeLayout.LayoutParams((w * 3 / 4 - px * 13) / 2, RelativeLayout.LayoutParams.MATCH_PARENT);
        nobtn.setLayoutParams(nobtnParams);
        nobtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        nobtn.setBackgroundColor(Color.BLACK);
        yesNoBackground.addView(nobtn);
        LauncherUtils.setRoundedGroupBackground(nobtn, "80" + AppState.dataFetcher.getThemeColor(), AppState.dataFetcher.getThemeColor(), 2, 10);

        TextView tvNo = new TextView(context);
        RelativeLayout.LayoutParams tvNoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tvNo.setLayoutParams(tvNoParams);
        tvNoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvNo.setText(context.getResources().getString(R.string.no));
        tvNo.setTextColor(Color.WHITE);
        tvNo.setEllipsize(TextUtils.TruncateAt.END);
        tvNo.setMaxLines(1);
        tvNo.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(tvNo, 12, AppState.dataFetcher.getIconRes(), AppState.dataFetcher.getHint(), typeface, 0);
        nobtn.addView(tvNo);

        nobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining only hides the dialog host; nothing is deleted or reloaded.
                if (AppState.mainLayout != null)
                    AppState.mainLayout.setVisibility(View.GONE);
            }
        });

        return deleteRequest;
    }
    public NotesPanel(Context context, Activity activity, SharedPreferences sharedPrefs, String colorHex, final int width, final int height, final int padding, Typeface typeface) {
        this.context=context;
        this.activity=activity;
        this.colorHex=colorHex;
        this.width=width;
        this.height=height;
        this.padding=padding;
        this.typeface = typeface;
    }

    public void buildNotesLayout(final NotesViews notesView) {
        // A fresh list replaces AppState.weatherItems before loading, and the adapter created
        // below holds that new list; an adapter from an earlier call keeps the old one.
        AppState.weatherItems = new ArrayList<>();
        LauncherDataStore weatherDB = new LauncherDataStore(context);
        weatherDB.open();
        weatherDB.loadNotes(AppState.weatherItems);
        weatherDB.close();
        notesView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        notesView.setBackgroundColor(Color.DKGRAY);

        // fullScreenNote is the root, with the start button, the editor dialog and the list
        // container as children. All three start GONE, so none of them shows until a handler or
        // caller makes one visible.
        RelativeLayout fullScreenNote = new RelativeLayout(context);
        RelativeLayout addNoteStart = new RelativeLayout(context);
        addNoteStart.setVisibility(View.GONE);
        fullScreenNote.addView(addNoteStart);

        RelativeLayout addNoteDialog = new RelativeLayout(context);
        addNoteDialog.setVisibility(View.GONE);
        fullScreenNote.addView(addNoteDialog);
        titleEditor = new RelativeLayout(context);
        descriptionEditor = new RelativeLayout(context);
        RelativeLayout saveNote = new RelativeLayout(context);
        addNoteDialog.addView(titleEditor);
        addNoteDialog.addView(descriptionEditor);
        addNoteDialog.addView(saveNote);

        final RelativeLayout notesLayout = new RelativeLayout(context);
        notesLayout.setVisibility(View.GONE);
        fullScreenNote.addView(notesLayout);

        heading=new TextView(context);
        // The heading is height/10 tall and width minus height/10 wide; for height 1920 it is 192
        // px tall.
        RelativeLayout.LayoutParams tvAppWdgHeadingParams=new RelativeLayout.LayoutParams(width-height/10,height/10);
        heading.setLayoutParams(tvAppWdgHeadingParams);
        heading.setText(context.getResources().getString(R.string.notes));
        heading.setGravity(Gravity.CENTER_VERTICAL);
        heading.setBackgroundColor(0x00000000);
        int pad = padding * 2;
        heading.setPadding(pad,pad,pad,pad);
        LauncherUtils.styleTextView(heading, 28, AppState.dataFetcher.getIconRes(), colorHex, typeface, 1);
        notesLayout.addView(heading);


        RelativeLayout add_notes_heading_button = new RelativeLayout(context);


        notesList=new RecyclerView(context);
        AbsListView.LayoutParams srvLayoutParams=new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                height-(height/6));
        notesList.setLayoutParams(srvLayoutParams);
        heading.setLayoutParams(tvAppWdgHeadingParams);
        // Shifts the list down by height/10 so it starts under the heading, and gives it height
        // minus height/6 of space; for height 1920 it starts at y 192 and is 1600 px tall.
        notesList.setY(height / 10.0F);

        // The adapter shares AppState.weatherItems and takes its text styling from
        // AppState.dataFetcher's getHint, getIconRes and getTypeface, not from this panel's
        // typeface field.
        adapter=new NotesAdapter(context, AppState.weatherItems,width,colorHex, AppState.dataFetcher.getHint(), AppState.dataFetcher.getIconRes(), AppState.dataFetcher.getTypeface());
        notesList.setAdapter(adapter);
        // A span count of one makes the grid a single vertical column.
        layoutManager =new WrapContentGridLayoutManager(context,1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        notesList.setLayoutManager(layoutManager);


        adapter.setOnNoteClickListener(new NotesAdapter.OnNoteClickListener() {
            @Override
            public void onNoteClick(int position, View v) {
                // Looks up the tapped note by position in AppState.weatherItems and copies its
                // title and description into the editors of the panel that AppState.dataFetcher
                // returns. It swaps the list for the editor dialog. It then turns on edit mode,
                // setting AppState.isAnimationRunning to true and selectedIndex to the note's id,
                // which the save handler reads.
                int index = position;
                Note weather = AppState.weatherItems.get(index);
                int id = weather.getId();
                String timeString = weather.getTitle();
                String body = weather.getDescription();
                AppState.dataFetcher.getPanel().getShowNotesBV().setVisibility(View.GONE);
                AppState.dataFetcher.getPanel().getAddNotesDialogBV().setVisibility(View.VISIBLE);
                RelativeLayout titleEditText = (RelativeLayout) AppState.dataFetcher.getPanel().getTitleEditTextBV().getChildAt(0);
                EditText etNoteTitle = (EditText) titleEditText.getChildAt(0);
                etNoteTitle.setText(timeString);
                RelativeLayout bodyEditText = (RelativeLayout) AppState.dataFetcher.getPanel().getDescriptionEditTextBV().getChildAt(0);
                EditText etNoteBody = (EditText) bodyEditText.getChildAt(0);
                etNoteBody.setText(body);
                AppState.isAnimationRunning =true;
                selectedIndex = id;


            }
        });

        adapter.setOnNoteLongClickListener(new NotesAdapter.OnNoteLongClickListener() {
            @Override
            public void onNoteLongClick(int i, View view) {
                // Captures the note id, not the position, for the dialog; removeAllViews first so
                // AppState.mainLayout holds only this one dialog when it is shown.
                int id = AppState.weatherItems.get(i).getId();
                AppState.mainLayout.removeAllViews();
                AppState.mainLayout.addView(buildDeleteDialog(context, width, colorHex, typeface, id));
                AppState.mainLayout.setVisibility(View.VISIBLE);
            }
        });
        notesLayout.addView(add_notes_heading_button);
        notesLayout.addView(notesList);
        // Argument order fixes what each NotesViews getter returns; notesLayout becomes the
        // show-notes view and add_notes_heading_button becomes the heading-button view.
        notesView.setViews(fullScreenNote, addNoteStart, addNoteDialog, titleEditor, descriptionEditor, saveNote, notesLayout, add_notes_heading_button);
        addNoteStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties both editors and turns off edit mode, so the next save passes -1 instead
                // of selectedIndex.
                RelativeLayout title_editor_backg_bv = (RelativeLayout) titleEditor.getChildAt(0);
                EditText et_new_note_title = (EditText) title_editor_backg_bv.getChildAt(0);
                et_new_note_title.setText("");
                RelativeLayout description_editor_backg_bv = (RelativeLayout) descriptionEditor.getChildAt(0);
                EditText et_new_note_description = (EditText) description_editor_backg_bv.getChildAt(0);
                et_new_note_description.setText("");
                AppState.isAnimationRunning =false;
                addNoteDialog.setVisibility(View.VISIBLE);
            }
        });
        add_notes_heading_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does the same reset as the start button, but also hides the list so the editor
                // dialog takes its place.
                RelativeLayout title_editor_backg_bv = (RelativeLayout) titleEditor.getChildAt(0);
                EditText et_new_note_title = (EditText) title_editor_backg_bv.getChildAt(0);
                et_new_note_title.setText("");
                RelativeLayout description_editor_backg_bv = (RelativeLayout) descriptionEditor.getChildAt(0);
                EditText et_new_note_description = (EditText) description_editor_backg_bv.getChildAt(0);
                et_new_note_description.setText("");
                AppState.isAnimationRunning =false;
                notesLayout.setVisibility(View.GONE);
                addNoteDialog.setVisibility(View.VISIBLE);
            }
        });

        saveNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard, saves, then redraws; notifyDataSetChanged runs even when
                // saveNote rejected the input.
                LauncherUtils.hideKeyboard(activity);
                saveNote();
                adapter.notifyDataSetChanged();
            }

            private void saveNote() {
                RelativeLayout titleEditText = (RelativeLayout) titleEditor.getChildAt(0);
                EditText etNoteTitle = (EditText) titleEditText.getChildAt(0);
                String title =  etNoteTitle.getText().toString();

                RelativeLayout bodyEditText = (RelativeLayout) descriptionEditor.getChildAt(0);
                EditText etNoteBody = (EditText) bodyEditText.getChildAt(0);
                String body =  etNoteBody.getText().toString();
                // A note needs a body: an empty body only shows a toast and writes nothing, while
                // an empty title is replaced by the no_title string.
                if (!body.equals("")){
                    if (title.equals("")){
                        title = context.getResources().getString(R.string.no_title);
                    }
                    LauncherDataStore weatherDB = new LauncherDataStore(context);
                    weatherDB.open();

                    String b = body.replace("'", "'");
                    // In edit mode, which a note tap sets, the tapped note's id goes to saveNote;
                    // after either add button it is -1.
                    if (AppState.isAnimationRunning){
                        weatherDB.saveNote(selectedIndex, title, b);
                    } else {
                        weatherDB.saveNote(-1,title, b);
                    }

                    // Reloads the shared list so that both the count check below and the adapter
                    // refresh in onClick see the saved note.
                    weatherDB.loadNotes(AppState.weatherItems);
                    weatherDB.close();
                    etNoteTitle.setText("");
                    etNoteBody.setText("");
                    addNoteStart.setVisibility(View.GONE);
                    addNoteDialog.setVisibility(View.GONE);
                    // The list container comes back only when at least one note exists; the
                    // editors are cleared and the dialog hidden in either case.
                    if (AppState.weatherItems.size()>0)
                        notesLayout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(context,context.getResources().getString(R.string.please_write),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    /**
     * Restyles the heading at size 30 and only the rows now on screen, then hands the typeface to
     * the adapter for rows bound later. Both visible positions are NO_POSITION (-1) when no row is
     * laid out.
     */
    public void updateTypeface(Typeface newTypeface, int color, String itemColorHex) {
        this.typeface = newTypeface;
        if (heading != null) {
            LauncherUtils.styleTextView(heading, 30, AppState.dataFetcher.getIconRes(), colorHex, newTypeface, 1);
            heading.invalidate();
        }
        // update titles and descriptions in visible items
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        for (int i = firstVisible; i <= lastVisible; i++) {
            // findViewHolderForAdapterPosition returns null for a position with no laid-out
            // holder, so the instanceof test also passes over such positions.
            if (notesList.findViewHolderForAdapterPosition(i) instanceof NotesAdapter.NoteViewHolder) {
                NotesAdapter.NoteViewHolder holder = (NotesAdapter.NoteViewHolder) notesList.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    LauncherUtils.styleTextView(holder.title, 18, color, itemColorHex, newTypeface, 1);
                    LauncherUtils.styleTextView(holder.description, 16, color, itemColorHex, newTypeface, 1);
                }
            }
        }
        // pass the new typeface to the adapter
        if (adapter != null) {
            adapter.updateTypeface(newTypeface, color, itemColorHex);
        }
    }

    /**
     * Re-reads the editor hints, the heading text and the start-button label from resources. Each
     * editor and the heading is skipped if it was never built. The start button must hold a
     * LinearLayout whose first child is the label TextView.
     */
    public void refreshLabels() {
        if (titleEditor != null) {
            RelativeLayout et = (RelativeLayout) titleEditor.getChildAt(0);
            EditText etp = (EditText) et.getChildAt(0);
            etp.setHint(context.getResources().getString(R.string.title));
        }
        if (descriptionEditor != null) {
            RelativeLayout et = (RelativeLayout) descriptionEditor.getChildAt(0);
            EditText etp = (EditText) et.getChildAt(0);
            etp.setHint(context.getResources().getString(R.string.description));
        }
        if (heading != null) {
            heading.setText(context.getResources().getString(R.string.notes));
            heading.invalidate();
        }
        if (AppState.dataFetcher.getPanel().getAddNoteStartButtonBV() != null) {
            TextView v = (TextView) ((LinearLayout) AppState.dataFetcher.getPanel().getAddNoteStartButtonBV().getChildAt(0)).getChildAt(0);
            v.setText(context.getResources().getString(R.string.addnote));
        }
    }

    /**
     * Stores the color used for later headings and delete dialogs, and restyles the heading. It
     * also tints rows now on screen with alpha 26 over colorHex, which must be six hex digits for
     * Color.parseColor.
     */
    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
        if (heading != null) {
            LauncherUtils.styleTextView(heading, 30, AppState.dataFetcher.getIconRes(), colorHex, typeface, 1);
            heading.invalidate();
        }
        // update background for visible items
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        for (int i = firstVisible; i <= lastVisible; i++) {
            if (notesList.findViewHolderForAdapterPosition(i) instanceof NotesAdapter.NoteViewHolder) {
                NotesAdapter.NoteViewHolder holder = (NotesAdapter.NoteViewHolder) notesList.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#" + "26" + colorHex));
                }
            }
        }
        // notify adapter
        if (adapter != null) {
            adapter.setColorHex(colorHex);
        }
    }
}
