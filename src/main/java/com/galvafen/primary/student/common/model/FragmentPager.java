/*
 * Pairs a title string with an AndroidX Fragment instance, both stored as given. The no-argument
 * constructor leaves both null until the setters run.
 */
package com.galvafen.primary.student.common.model;

import androidx.fragment.app.Fragment;

public class FragmentPager {
    private String mTitle;
    private Fragment mFragment;

    public FragmentPager(String title, Fragment fragment) {
        mTitle = title;
        mFragment = fragment;
    }

    public FragmentPager() {
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
