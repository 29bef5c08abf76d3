/*
 * Serves a fixed list of fragments as ViewPager pages: page i is fragments.get(i), and the page
 * count is the list's size.
 */
package app.sdk.core.service.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The customer-service tabs' pages. */
public class TabPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed; the
        // other pages stay started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
