/*
 * Shows the bitmaps in PhotoHelperActivity's static list as a vertical column of screen-wide
 * squares, then scrolls so the item from the "selected_image_position" extra sits near the middle.
 * The top bar's Done button opens AudioActivity with a new timestamp folder name and then shows an
 * interstitial. Back and the bar's back button both finish with a slide-down animation, and
 * canProceed gates Done and back alike.
 */
package com.taltadex.phototovideomaker.statusmaker.mainview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.mainhelper.PhotoHelperActivity;

import app.dialog.AdHolder;
import app.dialog.SplashActivity;
import app.dialog.ScreenUtils;
import app.dialog.TopBarHolder;

import java.util.ArrayList;
import java.util.List;

public class ShowPicActivity extends SplashActivity {
    public TopBarHolder topBar;
    public int selectedPosition = 0;
    public List<View> itemViews;
    public int itemHeight = 0, itemWidth = 0;
    public int maxScrollY = 0, minScrollY = 0;
    public ScreenUtils screenHelper;
    public LayoutInflater inflater;
    public ViewGroup rootLayout;
    public LinearLayout photosContainer;
    public ScrollView photosScrollView;
    /**
     * Both Done and back check this flag; while it is false neither leaves the screen.
     */
    public boolean canProceed = true;
    public String folderName;


    @Override
    public void finish() {
        super.finish();
        // Played after finish so the exit slides down, paired with the slide-up set in onCreate.
        overridePendingTransition(R.anim.activity_animation_down1, R.anim.activity_animation_down);
    }

    @Override
    public void onBackPressed() {
        if (canProceed) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_show_act);
        AdHolder.loadFacebookAd(ShowPicActivity.this);
        AdHolder.loadInterstitialAd(ShowPicActivity.this);
        overridePendingTransition(R.anim.activity_animation_up, R.anim.activity_animation_up1);
        rootLayout = findViewById(R.id.activity_root);
        inflater = LayoutInflater.from(this);
        screenHelper = new ScreenUtils(this);
        itemViews = new ArrayList<>();
        selectedPosition = getIntent().getIntExtra("selected_image_position", 0);
        //get top bar and the container
        topBar = new TopBarHolder(getLayoutInflater(), findViewById(R.id.top_bar));
        topBar.titleText.setText("Edit Photos");
        topBar.nextText.setText("Done");
        topBar.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canProceed) {
                    // The folder name is the current time in milliseconds, so each Done press
                    // names a new folder.
                    folderName = System.currentTimeMillis() + "";
                    Intent audioIntent = new Intent(ShowPicActivity.this, AudioActivity.class);
                    audioIntent.putExtra("video_creation_folder_name", folderName);
                    audioIntent.putExtra("value", 1);
                    startActivity(audioIntent);

                    if (AdHolder.interstitialAd.isLoaded()) {
                        AdHolder.interstitialAd.show();
                    } else {
                        AdHolder.loadFacebookAd(ShowPicActivity.this);
                        AdHolder.showFacebookAd();
                    }
                }
            }
        });
        topBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPicActivity.this.onBackPressed();
            }
        });

        //set width of scroll view items
        itemWidth = screenHelper.screenSize.x;
        // Each item is a full-width square image plus a bottom margin; with a 1080-pixel screen
        // and a 40-pixel margin, items are 1080 wide and 1120 tall.
        itemHeight = itemWidth + Math.round(getResources().getDimension(R.dimen.edited_photos_scroll_view_item_bottom_margin));

        //add all items to scroll view
        photosScrollView = findViewById(R.id.edited_photos_scroll_view);
        photosContainer = findViewById(R.id.edited_photos_container);
        photosContainer.removeAllViews();
        for (int i = 0; i < PhotoHelperActivity.bitmapList.size(); i++) {
            // Inflated without a parent, so the view has no layout params until addView gives it
            // the container's defaults; width and height are set only after that call.
            View view = inflater.inflate(R.layout.view_scrpll_item, null);
            photosContainer.addView(view);

            // The tag holds the item's index in bitmapList.
            view.setTag(i);
            view.getLayoutParams().width = itemWidth;
            view.getLayoutParams().height = itemHeight;

            itemViews.add(view);
            ImageView image = view.findViewById(R.id.edited_image);

            image.getLayoutParams().width = itemWidth;
            image.getLayoutParams().height = itemWidth;

            //set image to scroll view item
            image.setImageBitmap(PhotoHelperActivity.bitmapList.get(i));

        }

        // Posted so it runs after layout, when the scroll view and its content have real heights.
        photosScrollView.post(new Runnable() {
            @Override
            public void run() {
                minScrollY = 0;
                // The scroll range is content height minus viewport height, floored at 0 when the
                // content fits.
                maxScrollY = photosScrollView.getChildAt(0).getHeight() - photosScrollView.getHeight();
                maxScrollY = maxScrollY >= 0 ? maxScrollY : 0;

                // Puts the selected item's center at the viewport's center, then clamps to the
                // range. With items 1120 tall and an 1800 viewport, position 0 gives 0 - (900 -
                // 560) = -340, clamped to 0; position 3 gives 3360 - 340 = 3020 when the range
                // allows it.
                int scrollToY = (selectedPosition * itemHeight) - ((photosScrollView.getHeight() / 2) - (itemHeight / 2));
                scrollToY = scrollToY < minScrollY ? minScrollY : scrollToY > maxScrollY ? maxScrollY : scrollToY;
                photosScrollView.setScrollY(scrollToY);
            }
        });
    }


    @Override
    public void onResume() {
        // Re-binds only the selected item's image on resume, when there is such an item.
        if (selectedPosition < itemViews.size()) {
            ImageView image = itemViews.get(selectedPosition).findViewById(R.id.edited_image);
            image.setImageBitmap(PhotoHelperActivity.bitmapList.get(selectedPosition));
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Destroys the interstitial shared through AdHolder, the same object NextActivity destroys
        // in its own onDestroy.
        if (AdHolder.facebookInterstitialAd != null) {
            AdHolder.facebookInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
