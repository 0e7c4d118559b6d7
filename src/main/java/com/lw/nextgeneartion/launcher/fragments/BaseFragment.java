package com.lw.nextgeneartion.launcher.fragments;

import androidx.fragment.app.Fragment;

/**
 * Defaults for back handling; returning false leaves the press to the caller.
 */
public class BaseFragment extends Fragment {

    /**
     * Returns true when the fragment handled the back press itself.
     */
    public boolean consumeBackPress() {

        return false;
    }

    /**
     * Returns true when the fragment's app list handled the back press.
     */
    public boolean consumeAppListBackPress() {

        return false;
    }
}
