/*
 * Hosts a two-tab audio picker and passes the folder name it was given on to StatusMakerActivity
 * when the next button is tapped. The fragments for the tabs come from the AudioPagerAdapter, and
 * TabLayout takes its tab labels from the same adapter. onCreate copies the "value" and
 * "video_creation_folder_name" extras into static fields and stores itself in the static instance,
 * so these values are reachable without a reference to the activity. Interstitial and Facebook ads
 * load when the screen is created. onDestroy destroys the Facebook interstitial if one exists.
 */
package com.taltadex.phototovideomaker.statusmaker.mainview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.taltadex.phototovideomaker.R;

import androidx.fragment.app.FragmentPagerAdapter;

import app.dialog.AdHolder;
import app.audio.DefaultSongFragment;
import app.audio.MyAudioFragment;


public class AudioActivity extends AppCompatActivity {
    /**
     * Holds the "value" extra, or 0 when the extra is absent; because it is static, each onCreate
     * overwrites it for all instances.
     */
    public static int sourceValue;
    public static String folderName;
    public TabLayout tabLayout;


    /**
     * Set in onCreate to the most recently created instance.
     */
    public static AudioActivity instance;

    public Toolbar toolbar;
    public TextView nextButton;

    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_act);
        AdHolder.loadInterstitialAd(this);
        AdHolder.loadFacebookAd(this);
        sourceValue= getIntent().getIntExtra("value", 0);
        folderName= getIntent().getStringExtra("video_creation_folder_name");
        instance = this;

        this.toolbar=findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar only because setSupportActionBar ran just above;
        // onOptionsItemSelected handles the up arrow it enables.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);



        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        nextButton = findViewById(R.id.next_btn);

        viewPager.setAdapter(new AudioPagerAdapter(getSupportFragmentManager(), this));
        // The adapter has only two pages and the limit is 2, so once both fragments are created
        // neither is torn down while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSmoothScrollingEnabled(true);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The folder name is forwarded exactly as it was read from the incoming intent,
                // and is null if that extra was missing.
                Intent intent = new Intent(AudioActivity.this, StatusMakerActivity.class);
                intent.putExtra("video_creation_folder_name",folderName);
                startActivity(intent);
                // The next screen starts whether or not an ad is ready; when none is loaded, a new
                // request is made so a later tap can show one.
                if(AdHolder.interstitialAd.isLoaded()) {
                    AdHolder.interstitialAd.show();
                } else {
                    AdHolder.requestNewInterstitial();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (AdHolder.facebookInterstitialAd != null) {
            AdHolder.facebookInterstitialAd.destroy();
        }
        super.onDestroy();
    }



    /**
     * Tab titles and fragments are matched by index: 0 is DEFAULT, 1 is OFFLINE. Adding a tab
     * means extending both tabTitles and getItem.
     */
    public class AudioPagerAdapter extends FragmentPagerAdapter {
        public String[] tabTitles;

        /**
         * The context parameter is not used; the given FragmentManager manages the fragments.
         */
        public AudioPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.tabTitles = new String[]{"DEFAULT", "OFFLINE"};
        }

        @Override
        public int getCount() {
            return this.tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new DefaultSongFragment();
                case 1:
                    return new MyAudioFragment();
                // The pager never reaches this case, because getCount limits positions to 0 and 1.
                default:
                    return null;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the up arrow enabled in onCreate, and finishing returns to the
        // previous screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
