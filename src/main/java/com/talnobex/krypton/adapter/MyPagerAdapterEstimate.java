package com.talnobex.krypton.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.fastjson2.JSONArray;
import com.talnobex.krypton.base.BaseFragment;
import com.talnobex.krypton.utils.JsonUtils;

import java.util.List;

/**
 * Pages of the estimate container; each page's title is the "title" of the tab at its index.
 */
public class MyPagerAdapterEstimate extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private JSONArray titles;

    public MyPagerAdapterEstimate(FragmentManager fm, List<BaseFragment> fragments, JSONArray titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return JsonUtils.getJsonString(JsonUtils.getJsonObject(titles, position), "title");
    }
}
