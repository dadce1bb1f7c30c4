/*
 * Serves a fixed set of fragments to a ViewPager with titles from a parallel array. The first time
 * each page becomes the primary item, its fragment's handler gets one message so it can load.
 * reset clears that record, so the next showing sends the message again.
 */
package com.valleto.adapter;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.valleto.fragment.BaseFragment;

public class AdapterForViewPager extends FragmentPagerAdapter {
    private final String[] TITLES;
    private SparseArray<BaseFragment> fragments;
    /**
     * One flag per fragment, set once that position has become primary and its message step has
     * run.
     */
    private boolean[] isFirstLoading;
    public BaseFragment currentFragment;

    public AdapterForViewPager(FragmentManager fm, String[] TITLES, SparseArray<BaseFragment> fragments) {
        super(fm);
        this.TITLES = TITLES;
        Log.e(TITLES.toString(), "TITLES.toString()" + TITLES.toString());
        isFirstLoading = new boolean[fragments.size()];
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES.length == 0 ? "" : TITLES[position];
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments are looked up by key, so the SparseArray should hold keys 0 to size minus one.
        return fragments.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentFragment = fragments.get(position);
        if (!isFirstLoading[position]) {
            isFirstLoading[position] = true;
            if (!TextUtils.isEmpty(getPageTitle(position))) {
                // The page titled "全部" gets a message with arg1 1001 and what 0. Any other titled
                // page gets an empty message whose what is its position, e.g. position 2 sends
                // what 2. An empty title sends nothing but still marks the page as loaded.
                if (getPageTitle(position).equals("全部")) {
                    Message msg = new Message();
                    msg.arg1 = 1001;
                    ((BaseFragment) object).getHandler().sendMessage(msg);
                } else {
                    ((BaseFragment) object).getHandler().sendEmptyMessage(position);
                }
            }
        }
    }

    /**
     * 重置状态
     */
    public void reset() {
        for (int i = 0; i < isFirstLoading.length; i++) {
            isFirstLoading[i] = false;
        }
    }

    /**
     * 重置状态
     *
     * @param index 当前
     */
    public void reset(int index) {
        if (index > isFirstLoading.length) {
            index = isFirstLoading.length - 1;
        }
        for (int i = 0; i < isFirstLoading.length; i++) {
            isFirstLoading[i] = false;
        }
    }

}
