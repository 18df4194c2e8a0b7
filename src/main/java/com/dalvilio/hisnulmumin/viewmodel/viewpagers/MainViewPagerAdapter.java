/*
 * Supplies three fragment pages to a view pager: notes, favourites and the table of contents. The
 * constructor stores a context and an Arabic flag.
 */
package com.dalvilio.hisnulmumin.viewmodel.viewpagers;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvilio.hisnulmumin.ui.fragment.FavouriteFragment;
import com.dalvilio.hisnulmumin.ui.fragment.NotesListFragment;
import com.dalvilio.hisnulmumin.ui.fragment.TableOfContentFragment;

public class MainViewPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private boolean mIsArabic;

    public MainViewPagerAdapter(Context context, FragmentManager fm, boolean isArabic) {
        super(fm);
        this.mContext = context;
        this.mIsArabic = isArabic;
    }

    @Override
    public Fragment getItem(int index) {

        // Pages are laid out in reverse order
        Fragment fragment = null;
        // The case value is the distance from index 2. Index 0 gives 2 (notes), 1 stays 1
        // (favourites) and 2 gives 0 (table of contents), while -1 gives 3 and returns null.
        switch (Math.abs(index - 2)) {
            case 0:
                fragment = TableOfContentFragment.newInstance();
                break;
            case 1:
                fragment = FavouriteFragment.newInstance();
                break;
            case 2:
                fragment = NotesListFragment.newInstance();
                break;
        }
        return fragment;
    }


    @Override
    public int getCount() {
        // Fixed at three to match getItem. An index of 3 would map to case 1 and repeat the
        // favourites page.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No title is supplied for any page.
        return null;
    }

}
