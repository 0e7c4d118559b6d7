package com.lw.nextgeneartion.launcher.a;

/**
 * Holds a count together with a selected flag.
 */
public class SelectionState {
    
    /**
     * Both values are fixed at construction; the class has no setters.
     */
    private int count;
    private boolean selected;

    public SelectionState(int count, boolean selected) {
        this.count = count;
        this.selected = selected;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }
}
