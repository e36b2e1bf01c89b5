package app.market.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.d0_2;
import androidx.fragment.app.y_2;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments.
 */
public class FragmentListAdapter extends d0_2 {
    public List<Fragment> fragments;
    public FragmentListAdapter(y_2 fm,List<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public int c() {
        // The page count always follows the current size of the held list.
        return fragments.size();
    }

}
