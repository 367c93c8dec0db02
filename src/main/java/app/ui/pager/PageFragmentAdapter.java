package app.ui.pager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galvafen.primary.student.common.model.FragmentPager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import framework.helper.ScoreColorHelper;

import java.util.List;

/**
 * Fragment pager adapter backed by a list of {@link FragmentPager} entries.
 */
public class PageFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * The list is kept as passed, not copied, so later caller changes alter the pages shown.
     */
    public final List<FragmentPager> pages;

    /**
     * pages may be null. Only the count method guards against that; title and fragment lookups
     * index it directly.
     */
    public PageFragmentAdapter(FragmentManager fm, List<FragmentPager> pages) {
        super(fm);
        this.pages = pages;
    }

    // Page count.
    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    // Page title.
    @Override
    public CharSequence getPageTitle(int position) {
        return ScoreColorHelper.toDisplayText(pages.get(position).getTitle());
    }

    // Fragment shown at the given position.
    @Override
    public Fragment getItem(int position) {
        return pages.get(position).getFragment();
    }

    // Item position; -2 marks every item as no longer present.
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    // Item destruction; intentionally left empty.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
