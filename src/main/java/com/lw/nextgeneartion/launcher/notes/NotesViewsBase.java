/*
 * Abstract RelativeLayout that declares getters for eight note containers, so code can reach them
 * through this base type; NotesViews returns the views it received in setViews.
 */
package com.lw.nextgeneartion.launcher.notes;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class NotesViewsBase extends RelativeLayout{
    public NotesViewsBase(Context context) {
        super(context);
    }

    public abstract RelativeLayout getAddNoteHeadingButtonBV();
    public abstract RelativeLayout getAddNoteStartButtonBV();
    public abstract RelativeLayout getAddNotesDialogBV();
    public abstract RelativeLayout getDescriptionEditTextBV();
    public abstract RelativeLayout getNotesFullScreenBV();
    public abstract RelativeLayout getSaveNoteButtonBV();
    public abstract RelativeLayout getShowNotesBV();
    public abstract RelativeLayout getTitleEditTextBV();
}
