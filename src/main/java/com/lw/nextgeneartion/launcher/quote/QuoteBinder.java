/*
 * Loads quotes from LauncherDataStore into the shared AppState.quoteItems list, builds the nine
 * container layouts of a quote card, and wires its previous, next, copy and share buttons. The
 * index of the shown quote is kept in SharedPreferences under AppState.quotesSeqNoKey, so every
 * handler reads the same position and it persists between runs. Previous and next wrap at the list
 * ends, refresh the author picture, quote text and author name, then save the new index.
 * setQuoteImage maps an author name to a portrait drawable. bind must run before any click,
 * because the handlers index into the list it fills.
 */
package com.lw.nextgeneartion.launcher.quote;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.db.LauncherDataStore;
import com.lw.nextgeneartion.launcher.utils.AppState;

import java.util.ArrayList;

public class QuoteBinder {
    /**
     * Used to open the data store, reach the clipboard, show the toast and start the share
     * chooser.
     */
    private final Context context;
    /**
     * Holds the current quote index under AppState.quotesSeqNoKey, which all four button handlers
     * read and the previous and next handlers write.
     */
    private final SharedPreferences preferences;

    public QuoteBinder(
            Context appContext,
            Activity host,
            SharedPreferences prefs,
            String dataPath,
            int assetsVersion,
            int alphaVan,
            Typeface hostTypeface) {
        this.context = appContext;
        this.preferences = prefs;
    }

    /**
     * Compares the name against a fixed set of authors with equalsIgnoreCase, taking the first
     * match. Casing differences still match, but any other difference, such as a trailing period
     * or an extra space, does not.
     */
    private void setQuoteImage(ImageView imageView, String authorName) {
        if ("A. P. J. Abdul Kalam".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_apj);
        } else if ("William Shakespeare".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_william_shakespeare);
        } else if ("Swami Vivekananda".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_swami_vivekanand);
        } else if ("Abraham Lincoln".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_abraham_lincoln);
        } else if ("Buddha".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_buddha);
        } else if ("Nelson Mandela".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_nelson_mandela);
        } else if ("Albert Einstein".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_albert_einstein);
        } else if ("Aristotle".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_aristotle);
        } else if ("Henry Ford".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_henry_ford);
        } else if ("Plato".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_plato);
        } else if ("Thomas Edison".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_thomas_edison);
        } else if ("Oscar Wilde".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_oscar_wilde);
        } else if ("Martin Luther King Jr".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_martin_luther);
        } else if ("Mahatma Gandhi".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_gandhi);
        } else if ("Mother Teresa".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_mother_teresa);
        } else if ("Walt Whitman".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_walt_whitman);
        } else if ("Stephen King".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_stephen_king);
        } else if ("Napoleon Hill".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_napoleon_hill);
        } else if ("Jim Rohn".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_jim_rohn);
        } else if ("Robert Frost".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_robert_frost);
        } else if ("Steve Jobs".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_steve_jobs);
        } else if ("Benjamin Franklin".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_benjamin_franklin);
        } else if ("Bruce Lee".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_bruce_lee);
        } else if ("Elon Musk".equalsIgnoreCase(authorName)) {
            imageView.setImageResource(R.drawable.quote_elon_musk);
        } else {
            // Fallback for any unlisted name. A null name also lands here, since
            // equalsIgnoreCase(null) returns false for every branch.
            imageView.setImageResource(R.drawable.contacts);
        }
    }

    /**
     * Loads the quotes, sizes the card, creates its containers and hands them to the card, then
     * attaches the four click handlers. The handlers capture the containers and read the list and
     * the saved index at click time, not at bind time.
     */
    public void bind(QuoteCardView cardView) {
        // A fresh list is assigned on every call, so a second bind replaces the quotes instead of
        // appending duplicates.
        AppState.quoteItems = new ArrayList<>();
        LauncherDataStore launcherDataStore = new LauncherDataStore(this.context);
        // The store is opened before loading and closed right after, so no connection stays open
        // once the list is filled.
        launcherDataStore.open();
        launcherDataStore.loadQuotes(AppState.quoteItems);
        launcherDataStore.close();

        cardView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        cardView.setBackgroundColor(Color.DKGRAY);

        RelativeLayout quotesFullScreenBV = new RelativeLayout(context);
        RelativeLayout quoteHeadingBV = new RelativeLayout(context);
        RelativeLayout authorImageBV = new RelativeLayout(context);
        RelativeLayout quoteDataBV = new RelativeLayout(context);
        RelativeLayout authorNameBV = new RelativeLayout(context);
        RelativeLayout previousButtonBV = new RelativeLayout(context);
        RelativeLayout nextButtonBV = new RelativeLayout(context);
        RelativeLayout shareButtonBV = new RelativeLayout(context);
        RelativeLayout copyButtonBV = new RelativeLayout(context);

        // Each container's child index and drawing order follow the order in which it is added
        // here; later children draw above earlier ones where they overlap.
        quotesFullScreenBV.addView(quoteHeadingBV);
        quotesFullScreenBV.addView(authorImageBV);
        quotesFullScreenBV.addView(quoteDataBV);
        quotesFullScreenBV.addView(authorNameBV);
        quotesFullScreenBV.addView(previousButtonBV);
        quotesFullScreenBV.addView(nextButtonBV);
        quotesFullScreenBV.addView(shareButtonBV);
        quotesFullScreenBV.addView(copyButtonBV);

        // All parameters share one type, so this argument order must match setViews exactly; a
        // swap still compiles but makes the card's getters return the wrong container.
        cardView.setViews(
                quotesFullScreenBV,
                quoteHeadingBV,
                authorImageBV,
                quoteDataBV,
                authorNameBV,
                previousButtonBV,
                nextButtonBV,
                shareButtonBV,
                copyButtonBV);

        previousButtonBV.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At click time, each container must hold a RelativeLayout whose first
                        // child is the ImageView or TextView. Otherwise getChildAt returns null
                        // and the next call throws.
                        ImageView quoteAuthorPictureIV = (ImageView) ((RelativeLayout) authorImageBV.getChildAt(0)).getChildAt(0);
                        TextView quoteTV = (TextView) ((RelativeLayout) quoteDataBV.getChildAt(0)).getChildAt(0);
                        TextView quoteAuthorNameTV = (TextView) ((RelativeLayout) authorNameBV.getChildAt(0)).getChildAt(0);

                        // Defaults to 0 when no index has been saved yet, so the first click
                        // starts from the first quote.
                        int currentSeqNo = preferences.getInt(AppState.quotesSeqNoKey, 0);
                        // At the first quote, wrap around to the last one
                        if (currentSeqNo <= 0) {
                            // With 5 quotes, index 0 wraps to 4. An empty list gives -1 here, and
                            // get(-1) throws.
                            int lastSeqNo = AppState.quoteItems.size() - 1;
                            setQuoteImage(quoteAuthorPictureIV, AppState.quoteItems.get(lastSeqNo).getAuthor());
                            quoteTV.setText(AppState.quoteItems.get(lastSeqNo).getContent());
                            quoteAuthorNameTV.setText(AppState.quoteItems.get(lastSeqNo).getAuthor());
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background, so the next click already sees the new index.
                            preferences.edit().putInt(AppState.quotesSeqNoKey, lastSeqNo).apply();
                        } else {
                            // With index 3, the quote at 2 is shown and 2 is saved.
                            int prevSeqNo = currentSeqNo - 1;
                            setQuoteImage(quoteAuthorPictureIV, AppState.quoteItems.get(prevSeqNo).getAuthor());
                            quoteTV.setText(AppState.quoteItems.get(prevSeqNo).getContent());
                            quoteAuthorNameTV.setText(AppState.quoteItems.get(prevSeqNo).getAuthor());
                            preferences.edit().putInt(AppState.quotesSeqNoKey, prevSeqNo).apply();
                        }
                    }
                }
        );

        nextButtonBV.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageView quoteAuthorPictureIV = (ImageView) ((RelativeLayout) authorImageBV.getChildAt(0)).getChildAt(0);
                        TextView quoteTV = (TextView) ((RelativeLayout) quoteDataBV.getChildAt(0)).getChildAt(0);
                        TextView quoteAuthorNameTV = (TextView) ((RelativeLayout) authorNameBV.getChildAt(0)).getChildAt(0);

                        int currSeqNo = preferences.getInt(AppState.quotesSeqNoKey, 0);
                        // At the last quote, wrap around to the first one
                        if (currSeqNo >= AppState.quoteItems.size() - 1) {
                            setQuoteImage(quoteAuthorPictureIV, AppState.quoteItems.get(0).getAuthor());
                            quoteTV.setText(AppState.quoteItems.get(0).getContent());
                            quoteAuthorNameTV.setText(AppState.quoteItems.get(0).getAuthor());
                            preferences.edit().putInt(AppState.quotesSeqNoKey, 0).apply();
                        } else {
                            // With 5 quotes and index 2, the quote at 3 is shown and 3 is saved.
                            int nextSeqNo = currSeqNo + 1;
                            setQuoteImage(quoteAuthorPictureIV, AppState.quoteItems.get(nextSeqNo).getAuthor());
                            quoteTV.setText(AppState.quoteItems.get(nextSeqNo).getContent());
                            quoteAuthorNameTV.setText(AppState.quoteItems.get(nextSeqNo).getAuthor());
                            preferences.edit().putInt(AppState.quotesSeqNoKey, nextSeqNo).apply();
                        }
                    }
                }
        );

        copyButtonBV.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the saved index, so the copied text is the quote the previous and
                        // next handlers last displayed.
                        int currSeqNo = preferences.getInt(AppState.quotesSeqNoKey, 0);
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Only the quote content is copied, without the author. The + "" turns the
                        // value into a String.
                        ClipData clip = ClipData.newPlainText("message", AppState.quoteItems.get(currSeqNo).getContent() + "");
                        // getSystemService may return null. The copy is then skipped, but the
                        // toast below still appears.
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(clip);
                        }
                        Toast.makeText(context, context.getResources().getString(R.string.copied), Toast.LENGTH_SHORT).show();
                    }
                }
        );

        shareButtonBV.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int currSeqNo = preferences.getInt(AppState.quotesSeqNoKey, 0);
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        // Shared text is the content and the author joined by " - ".
                        sendIntent.putExtra(Intent.EXTRA_TEXT, AppState.quoteItems.get(currSeqNo).getContent() + " - " + AppState.quoteItems.get(currSeqNo).getAuthor());
                        // The chooser asks the user to pick a target app on each share.
                        context.startActivity(Intent.createChooser(sendIntent, "Share via"));

                        // After the chooser starts, the shared main layout is hidden, but only
                        // when it has been set.
                        RelativeLayout mainLayout = AppState.mainLayout;
                        if (mainLayout != null) {
                            mainLayout.setVisibility(View.GONE);
                        }
                    }
                }
        );
    }

}
