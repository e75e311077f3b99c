/*
 * Pager adapter backed by two parallel lists, one of fragments and one of titles, which callers
 * fill through the public fields. The page count comes only from the fragments list.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<Fragment> fragments;
    public final ArrayList<String> titles;

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
    }

    @Override
    public final Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        ArrayList<String> titles = this.titles;
        // With no titles, every page gets an empty title. Otherwise titles needs an entry for each
        // fragment position, or get throws IndexOutOfBoundsException.
        if (titles.isEmpty()) {
            return "";
        }
        String title = titles.get(position);
        Intrinsics.checkNotNullExpressionValue(title, "this.titles[position]");
        return title;
    }
}
