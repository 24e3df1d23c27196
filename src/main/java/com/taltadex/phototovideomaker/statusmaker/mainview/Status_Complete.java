/*
 * Shows a saved-creations screen: one activity hosting a ViewPager whose adapter is filled in
 * onCreate with a single saved-status fragment titled "Slide Show". The page shown first comes
 * from the launching intent's "tab" extra. The action bar's up button closes the activity, and
 * each resume asks the adapter to refresh its pages.
 */
package com.taltadex.phototovideomaker.statusmaker.mainview;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltadex.phototovideomaker.R;

import app.audio.SavedStatusFragment;

import java.util.ArrayList;

public class Status_Complete extends AppCompatActivity {
    public ActionBar actionBar;
    public TextView infoText;
    public FrameLayout bannerContainer;
    public Status_Complete.TabAdapter tabAdapter;
    public ViewPager viewPager;

    /**
     * Backs the pager with two parallel lists, where position i maps to fragments.get(i) and
     * titles.get(i), so entries must be added in pairs and in the same order.
     */
    public class TabAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> fragments = new ArrayList<>();
        public ArrayList<String> titles = new ArrayList<>();

        public TabAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public int getCount(){
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            return this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position){
            return this.titles.get(position);
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.status_done_act);

       actionBar = getSupportActionBar();
        actionBar.setTitle("My Creation");
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.viewPager = findViewById(R.id.viewpager);
        // Bundle.getInt returns 0 when "tab" is absent, so a launch with no extras or without that
        // key opens the first page.
        Bundle extras = getIntent().getExtras();
        int startTab = 0;
        if (extras != null) {
            startTab = extras.getInt("tab");
        }
        // The adapter is filled before setAdapter, so the pager sees its one page on first layout.
        this.tabAdapter = new Status_Complete.TabAdapter(getSupportFragmentManager());
        this.tabAdapter.fragments.add(new SavedStatusFragment());
        this.tabAdapter.titles.add("Slide Show");
        this.viewPager.setAdapter(this.tabAdapter);
        this.viewPager.setCurrentItem(startTab);
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) { }
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            public void onPageSelected(int position) { }
        });

        bannerContainer =findViewById(R.id.google_banner);
        infoText =findViewById(R.id.texttt);

    }

    /**
     * A home or up press closes this screen, and every other item goes to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    public void onResume() {
        // Relies on viewPager being set in onCreate, which runs before onResume, and refreshes the
        // pager's pages each time the activity returns to the front.
        this.viewPager.getAdapter().notifyDataSetChanged();
        super.onResume();
    }
}
