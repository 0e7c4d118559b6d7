package com.sothree.slidinguppanel.res;

/**
 * The Class ResourceIds.
 * <p/>
 * This is nothing more than a holder for resource ids.
 */
public final class ResourceIds {
    /**
     * The first resource identifier.
     */
    public static final int first = 2131165269;

    /**
     * The second resource identifier.
     */
    public static final int second = 2131165302;
}
