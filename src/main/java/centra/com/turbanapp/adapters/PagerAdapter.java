/*
 * Builds a new fragment each time the pager asks for a page: 0 gives FragmentOne, 1 gives Cartoon
 * and any other position gives Liked. The page count is whatever the caller passed in.
 */
package centra.com.turbanapp.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import centra.com.turbanapp.fragments.Cartoon;
import centra.com.turbanapp.fragments.FragmentOne;
import centra.com.turbanapp.fragments.Liked;

/**
 * Pages of the video screen, in tab order: Simple, Cartoon, Favorites.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {

    private final int tabCount;

    public PagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FragmentOne();
            case 1:
                return new Cartoon();
            // Every position from 2 up gives Liked, so a tabCount above 3 repeats the Favorites
            // page.
            default:
                return new Liked();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
