/*
 * Feeds a list of Note objects to a RecyclerView, one row per note, each row a vertical
 * LinearLayout with a title TextView above a description TextView. onCreateViewHolder builds that
 * row in code. NoteViewHolder caches the two text views by child index and routes taps and long
 * presses to the listeners. onBindViewHolder fills text and typeface for the holder's current
 * position. The list is kept by reference, so a caller that changes its contents and then calls
 * notifyDataSetChanged gets the rows redrawn.
 */
package com.lw.nextgeneartion.launcher.notes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

import java.util.ArrayList;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.NoteViewHolder>{
    private ArrayList<Note> notes;
    /**
     * Both listener fields are static, so the listener set last through any NotesAdapter instance
     * is the one every holder of every instance calls; it must be set before the first tap or long
     * press reaches a row.
     */
    private static OnNoteLongClickListener longClickListener;
    private static OnNoteClickListener clickListener;
    private final Context context;
    private final int width;
    private final int textColor;
    private final String colorHex;
    private Typeface typeface;

    public interface OnNoteClickListener {
        void onNoteClick(int position, View v);
    }

    public void setOnNoteClickListener(OnNoteClickListener onNoteClickListener){
        clickListener=onNoteClickListener;
    }


    public interface OnNoteLongClickListener {
        void onNoteLongClick(int position, View v);
    }

    public void setOnNoteLongClickListener(OnNoteLongClickListener onNoteLongClickListener){
        longClickListener=onNoteLongClickListener;
    }



    public NotesAdapter(Context context, ArrayList<Note> notes, int width, String panelColorHex, String colorHex, int textColor, Typeface typeface) {
        this.context=context;
        this.notes=notes;
        this.width=width;
        this.textColor = textColor;
        this.typeface = typeface;
        this.colorHex = colorHex;
    }

    public void setColorHex(String colorHex) {
    }

    private LinearLayout createItemLayout(){
        // Sizes scale with the supplied width; for width 1080 the margin is 43 px left and right
        // and 21 px top and bottom, and the padding is 18 px.
        int viewMargin=width*4/100;
        int pad = width / 60;
        LinearLayout itemLayout=new LinearLayout(context);
        LinearLayout.LayoutParams viewParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewParams.setMargins(viewMargin,viewMargin/2,viewMargin,viewMargin/2);
        itemLayout.setLayoutParams(viewParams);
        itemLayout.setGravity(Gravity.CENTER);
        itemLayout.setPadding(pad, pad, pad, pad);
        // Prepends the alpha byte 26 to the theme color, so getThemeColor must return six hex
        // digits for Color.parseColor to accept the string; onBindViewHolder later applies its own
        // background to the same view.
        itemLayout.setBackgroundColor(Color.parseColor("#"+""+"26"+AppState.dataFetcher.getThemeColor()));
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        RelativeLayout.LayoutParams titleLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(titleLayoutParams);
        LauncherUtils.styleTextView(title, 18, textColor, colorHex, typeface, 1);
        // The title must stay child 0 and the description child 1, because NoteViewHolder fetches
        // them with getChildAt at exactly those indexes.
        itemLayout.addView(title);
        TextView description = new TextView(context);
        RelativeLayout.LayoutParams descriptionLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        description.setLayoutParams(descriptionLayoutParams);
        itemLayout.addView(description);
        LauncherUtils.styleTextView(description, 16, textColor, colorHex, typeface, 0);
        return itemLayout;
    }

    public void updateTypeface(Typeface newTypeface, int color, String colorHex2) {
        // Only the typeface is kept; onBindViewHolder applies it to rows bound from now on, while
        // rows already on screen keep theirs until they are rebound.
        this.typeface = newTypeface;
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public void onBindViewHolder(final NoteViewHolder holder, int position) {

        // Uses the holder's own adapter position instead of the position argument, and skips the
        // bind when the list is null or that position is out of range, which includes NO_POSITION
        // (-1).
        final int pos = holder.getAdapterPosition();
        if (notes == null || pos < 0 || pos >= notes.size()) {
            return;
        }
        holder.title.setText(notes.get(pos).getTitle());
        holder.title.setTypeface(typeface);
        holder.description.setText(notes.get(pos).getDescription());
        holder.description.setTypeface(typeface);
        // Every bind re-applies a rounded background built from the current theme color with alpha
        // prefix 40, so rows pick up a changed theme color once they are rebound.
        LauncherUtils.setRoundedGroupBackground((ViewGroup) holder.itemView,
                "40" + AppState.dataFetcher.getThemeColor(),
                "00000000", 0, 20);
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LinearLayout viewGroupItemView=createItemLayout();
        NoteViewHolder viewHolder=new NoteViewHolder(viewGroupItemView);
        return viewHolder;
    }

    /**
     * Inner class whose constructor expects the LinearLayout from createItemLayout; it registers
     * itself as both click and long-click handler for the whole row.
     */
    public class NoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView title,description;

        NoteViewHolder(LinearLayout context) {
            super(context);
            this.title=((TextView) context.getChildAt(0));
            this.description=((TextView) context.getChildAt(1));
            context.setOnClickListener(this);
            context.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current index in the list, or NO_POSITION (-1)
            // when the holder is not bound to one; the listener receives that value unchanged.
            clickListener.onNoteClick(getAdapterPosition(),view);
        }

        @Override
        public boolean onLongClick(View view) {
            longClickListener.onNoteLongClick(getAdapterPosition(),view);
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            return true;
        }
    }
}
