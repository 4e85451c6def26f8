/*
 * Hosts a three-page tab strip: a ViewPager whose adapter creates the live-data, trend and webcam
 * fragments by position, and a TabLayout linked to it so each tab shows the adapter's page title.
 */
package mcr.webviewapp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TabsFragment extends Fragment {

    /**
     * Static, so these are shared by all instances and point at the views of the most recently
     * created one.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Must match the cases handled in getItem(int) and getPageTitle(int). Any other position yields null.
     */
    public static int pageCount = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not applied.
        View view = inflater.inflate(R.layout.tab_layout, null);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The child fragment manager keeps the pages nested in this fragment, so they go away when
        // it is replaced.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Posted rather than called directly, so the tabs are linked to the pager after
        // onCreateView returns.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });

        return view;
    }

    class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position exists yet in
            // the child manager.
            switch (position) {
                case 0:
                    return new LiveDataFragment();
                case 1:
                    return new TrendFragment();
                case 2:
                    return new WebcamFragment();
            }
            return null;
        }


        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {

                case 0:
                    return "Live Data";
                case 1:
                    return "Trend";
                case 2:
                    return "Webcam";
            }
            return null;
        }
    }
}
