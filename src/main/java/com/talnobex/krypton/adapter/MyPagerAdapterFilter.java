package com.talnobex.krypton.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.fastjson2.JSONArray;
import com.talnobex.krypton.base.BaseFragment;
import com.talnobex.krypton.utils.JsonUtils;

import java.util.List;

/**
 * Pages of the filter drawer (quick filter, recent filters), titled by the "title" of the entry
 * at the same index.
 */
public class MyPagerAdapterFilter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private JSONArray titles;

    public MyPagerAdapterFilter(FragmentManager fm, List<BaseFragment> fragments, JSONArray titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return JsonUtils.getJsonString(JsonUtils.getJsonObject(titles, position), "title");
    }
}
