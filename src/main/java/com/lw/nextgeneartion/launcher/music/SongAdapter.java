/*
 * Shows a list of Song objects in a RecyclerView, building each row in code rather than from XML.
 * onCreateViewHolder builds a row whose children sit in a fixed order, SongViewHolder picks its
 * views out by index, and onBindViewHolder fills in title, artist, formatted duration and the
 * cover's background color. Clicks go to a single static listener set through
 * setOnItemClickListener; setColor and setTypeface only store new values that apply when rows are
 * next bound.
 */
package com.lw.nextgeneartion.launcher.music;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

import java.util.ArrayList;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    private ArrayList<Song> songs;
    private final String textColor;
    private String color;
    private final Context context;
    private final int containerWidth;
    private final int textSize;
    private Typeface typeface;
    /**
     * Static, so it is shared by every SongAdapter: the most recent setOnItemClickListener call on
     * any instance wins, and it must be set before a row is clicked because onClick calls it
     * without a check.
     */
    private static OnItemClickListener listener;

    public SongAdapter(Context context, ArrayList<Song> songs, int containerWidth, String color, String textColor, int textSize, Typeface typeface) {
        this.context = context;
        this.songs = songs;
        this.containerWidth = containerWidth;
        this.textSize = textSize;
        this.color = color;
        this.typeface = typeface;
        this.textColor = textColor;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup list, int type) {
        LinearLayout view = buildItemLayout();
        return new SongViewHolder(view);
    }

    /**
     * Child order is a contract with SongViewHolder: index 0 the cover ImageView, 1 a vertical
     * LinearLayout holding title then artist, 2 the duration TextView; reordering makes its casts
     * fail.
     */
    private LinearLayout buildItemLayout() {
        // Sizes scale with the list width: at 600 px the padding is 10 px and the square cover,
        // whose side is circleRadius, is 75 px.
        int padding = containerWidth / 60;
        LinearLayout container = new LinearLayout(context);
        LinearLayout.LayoutParams containerLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        containerLP.setMargins(30, 15, 30, 15);
        container.setLayoutParams(containerLP);
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.HORIZONTAL);

        int circleRadius = containerWidth / 8;
        ImageView coverView = new ImageView(context);
        RelativeLayout.LayoutParams coverViewLP = new RelativeLayout.LayoutParams(circleRadius, circleRadius);
        coverViewLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        coverView.setLayoutParams(coverViewLP);
        coverView.setBackgroundColor(Color.parseColor("#" + color));
        coverView.setPadding(padding, padding, padding, padding);
        coverView.setImageDrawable(context.getResources().getDrawable(R.drawable.music_node));
        container.addView(coverView);

        LinearLayout sectionContainer = new LinearLayout(context);
        // Zero width with weight 1 lets the text section take all the width left between the cover
        // and the duration.
        LinearLayout.LayoutParams sectionContainerLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        sectionContainer.setLayoutParams(sectionContainerLP);
        // The margins go on the same params object already attached, so they still take effect at
        // layout.
        sectionContainerLP.setMargins(30, 0, 30, 0);
        sectionContainer.setGravity(Gravity.CENTER);
        sectionContainer.setOrientation(LinearLayout.VERTICAL);
        container.addView(sectionContainer);

        TextView textView1 = new TextView(context);
        RelativeLayout.LayoutParams textViewLP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textView1.setLayoutParams(textViewLP);
        LauncherUtils.styleTextView(textView1, 8, textSize, textColor, typeface, 0);
        sectionContainer.addView(textView1);

        TextView textView2 = new TextView(context);
        RelativeLayout.LayoutParams textView2LP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textView2.setLayoutParams(textView2LP);
        sectionContainer.addView(textView2);
        LauncherUtils.styleTextView(textView2, 4, textSize, textColor, typeface, 0);

        TextView textView3 = new TextView(context);
        RelativeLayout.LayoutParams textView3LP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        textView3.setLayoutParams(textView3LP);
        container.addView(textView3);
        textView3.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(textView3, 6, textSize, textColor, typeface, 0);

        return container;
    }

    /**
     * Only the typeface is stored; it reaches rows as they are next bound, where onBindViewHolder
     * applies it to the three texts.
     */
    public void setTypeface(Typeface typeface, int textStyle, String textColor) {
        this.typeface = typeface;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        // Reads the holder's adapter position instead of position; the check skips binding when it
        // is NO_POSITION (-1) or past the end of the list.
        int pos = holder.getAdapterPosition();
        if (songs == null || pos < 0 || pos >= songs.size())
            return;
        holder.titleView.setText(songs.get(pos).getTitle());
        holder.titleView.setTypeface(typeface);
        holder.artistView.setText(songs.get(pos).getArtist());
        holder.artistView.setTypeface(typeface);
        int duration;
        try {
            duration = songs.get(pos).getDuration();
        } catch (NumberFormatException ignored) {
            duration = 3;
        }
        holder.durationView.setText((LauncherUtils.formatDuration(duration)));
        holder.durationView.setTypeface(typeface);
        // Reapplied on every bind so a color given through setColor reaches recycled rows.
        holder.coverView.setBackgroundColor(Color.parseColor("#" + color));
    }

    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView coverView;
        TextView titleView;
        TextView artistView;
        TextView durationView;

        SongViewHolder(LinearLayout itemView) {
            super(itemView);
            coverView = (ImageView) itemView.getChildAt(0);
            LinearLayout textViews = (LinearLayout) itemView.getChildAt(1);
            titleView = (TextView) textViews.getChildAt(0);
            artistView = (TextView) textViews.getChildAt(1);
            durationView = (TextView) itemView.getChildAt(2);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position can be NO_POSITION (-1) when the click lands during a pending adapter
            // update; it is passed on as is.
            listener.onItemClick(getAdapterPosition(), view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        SongAdapter.listener = listener;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
