package ua.com.minoto.freecookbook.fragments;

import androidx.fragment.app.Fragment;

/**
 * Fragment with no arguments or state; TAG is a public mutable static used as its label.
 */
public class AboutFragment extends Fragment {
    public static String TAG = "AboutFragment";

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }
}
