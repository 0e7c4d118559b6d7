/*
 * Abstract RelativeLayout that declares getters for the nine container layouts of a quote card
 * (root, heading, author image, quote text, author name, and previous, next, share and copy
 * buttons), so callers can reach them without depending on the concrete card class.
 */
package com.lw.nextgeneartion.launcher.quote;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class QuoteCardBase extends RelativeLayout {

    public QuoteCardBase(Context context) {
        super(context);
    }

    public abstract RelativeLayout getQuotesFullScreenBV();
    public abstract RelativeLayout getQuoteHeadingBV();
    public abstract RelativeLayout getAuthorImageBV();
    public abstract RelativeLayout getQuoteDataBV();
    public abstract RelativeLayout getAuthorNameBV();
    public abstract RelativeLayout getPreviousButtonBV();
    public abstract RelativeLayout getNextButtonBV();
    public abstract RelativeLayout getShareButtonBV();
    public abstract RelativeLayout getCopyButtonBV();
}
