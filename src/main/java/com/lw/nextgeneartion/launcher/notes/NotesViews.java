/*
 * Keeps references to the eight note containers that NotesPanel.buildNotesLayout creates, and
 * returns them through the getters declared in NotesViewsBase. Each field stays null until
 * setViews is called, so each getter returns null until then.
 */
package com.lw.nextgeneartion.launcher.notes;

import android.content.Context;
import android.widget.RelativeLayout;

public class NotesViews extends NotesViewsBase {

    public NotesViews(Context context) {
        super(context);
    }

    /**
     * Package-private, so other classes in this package can read these fields directly as well as
     * through the getters.
     */
    RelativeLayout notesFullScreenBV;
    RelativeLayout addNoteStartButtonBV;
    RelativeLayout addNotesDialogBV;
    RelativeLayout titleEditTextBV;
    RelativeLayout descriptionEditTextBV;
    RelativeLayout saveNoteButtonBV;
    RelativeLayout showNotesBV;
    RelativeLayout addNoteHeadingButtonBV;

    /**
     * Argument order decides the mapping. NotesPanel passes its list container as showNotesBV and
     * its heading button as addNoteHeadingButtonBV, so swapping two arguments swaps what the
     * getters return without any error.
     */
    public void setViews(RelativeLayout notesFullScreenBV, RelativeLayout addNoteStartButtonBV, RelativeLayout addNotesDialogBV, RelativeLayout titleEditTextBV, RelativeLayout descriptionEditTextBV, RelativeLayout saveNoteButtonBV, RelativeLayout showNotesBV, RelativeLayout addNoteHeadingButtonBV) {
        this.notesFullScreenBV = notesFullScreenBV;
        this.addNoteStartButtonBV = addNoteStartButtonBV;
        this.addNotesDialogBV = addNotesDialogBV;
        this.titleEditTextBV = titleEditTextBV;
        this.descriptionEditTextBV = descriptionEditTextBV;
        this.saveNoteButtonBV = saveNoteButtonBV;
        this.showNotesBV = showNotesBV;
        this.addNoteHeadingButtonBV = addNoteHeadingButtonBV;
    }


    @Override
    public RelativeLayout getAddNoteHeadingButtonBV() {
        return addNoteHeadingButtonBV;
    }

    @Override
    public RelativeLayout getAddNoteStartButtonBV() {
        return addNoteStartButtonBV;
    }

    @Override
    public RelativeLayout getAddNotesDialogBV() {
        return addNotesDialogBV;
    }

    @Override
    public RelativeLayout getDescriptionEditTextBV() {
        return descriptionEditTextBV;
    }

    @Override
    public RelativeLayout getNotesFullScreenBV() {
        return notesFullScreenBV;
    }

    @Override
    public RelativeLayout getSaveNoteButtonBV() {
        return saveNoteButtonBV;
    }

    @Override
    public RelativeLayout getShowNotesBV() {
        return showNotesBV;
    }

    @Override
    public RelativeLayout getTitleEditTextBV() {
        return titleEditTextBV;
    }
}
