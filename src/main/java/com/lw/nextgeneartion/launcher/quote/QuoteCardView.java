/*
 * Concrete quote card that stores the nine container layouts passed to setViews and returns them
 * through the getters declared by QuoteCardBase. Each getter returns null until setViews has run.
 */
package com.lw.nextgeneartion.launcher.quote;

import android.content.Context;
import android.widget.RelativeLayout;

public class QuoteCardView extends QuoteCardBase {

    /**
     * Package-private and null until setViews assigns them. QuoteBinder.bind creates these
     * containers and passes them in.
     */
    RelativeLayout quotesFullScreenBV, quoteHeadingBV, authorImageBV, quoteDataBV, authorNameBV, previousButtonBV,
            nextButtonBV, shareButtonBV, copyButtonBV;

    /**
     * Only calls the superclass constructor, so the containers stay unset until setViews is
     * called.
     */
    public QuoteCardView(Context context) {
        super(context);
    }

    /**
     * Stores references only. It does not add any container to this view's hierarchy. Since every
     * parameter is a RelativeLayout, callers must keep this exact order, or each getter hands back
     * a different container than its name suggests.
     */
    public void setViews(RelativeLayout quotesFullScreenBV, RelativeLayout quoteHeadingBV, RelativeLayout authorImageBV,
                         RelativeLayout quoteDataBV, RelativeLayout authorNameBV, RelativeLayout previousButtonBV,
                         RelativeLayout nextButtonBV, RelativeLayout shareButtonBV, RelativeLayout copyButtonBV) {
        this.quotesFullScreenBV = quotesFullScreenBV;
        this.quoteHeadingBV = quoteHeadingBV;
        this.authorImageBV = authorImageBV;
        this.quoteDataBV = quoteDataBV;
        this.authorNameBV = authorNameBV;
        this.previousButtonBV = previousButtonBV;
        this.nextButtonBV = nextButtonBV;
        this.shareButtonBV = shareButtonBV;
        this.copyButtonBV = copyButtonBV;
    }

    @Override
    public RelativeLayout getAuthorImageBV() {
        return authorImageBV;
    }

    @Override
    public RelativeLayout getAuthorNameBV() {
        return authorNameBV;
    }

    @Override
    public RelativeLayout getCopyButtonBV() {
        return copyButtonBV;
    }

    @Override
    public RelativeLayout getNextButtonBV() {
        return nextButtonBV;
    }

    @Override
    public RelativeLayout getPreviousButtonBV() {
        return previousButtonBV;
    }

    @Override
    public RelativeLayout getQuoteDataBV() {
        return quoteDataBV;
    }

    @Override
    public RelativeLayout getQuoteHeadingBV() {
        return quoteHeadingBV;
    }

    @Override
    public RelativeLayout getQuotesFullScreenBV() {
        return quotesFullScreenBV;
    }

    @Override
    public RelativeLayout getShareButtonBV() {
        return shareButtonBV;
    }
}
