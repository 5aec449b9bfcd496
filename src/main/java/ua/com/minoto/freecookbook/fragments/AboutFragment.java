/*
 * Shows the About screen, setting the action bar title to the About string each time the fragment
 * resumes.
 */
package ua.com.minoto.freecookbook.fragments;

import androidx.fragment.app.Fragment;

import ua.com.minoto.freecookbook.MainActivity;
import ua.com.minoto.freecookbook.R;

public class AboutFragment extends Fragment {
    public static String TAG = "AboutFragment";

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.overrideActionBar(getString(R.string.title_about), null);
    }
}
