/*
 * Hosts the editing screen where the user picks effects for a square preview of the chosen photos
 * and then hands the choices to StatusProcessingActivity. onCreate builds one EffectCatalog per
 * EffectType and one view per feature: the speed and music panels, or a RecyclerView with its
 * EffectAdapter. It defers sizing and the first full preview until after layout, and touch stays
 * blocked until then. List clicks arrive in onItemClick, which either opens or closes an item's
 * sub-item row or records a selection, then calls refreshSelection to update the reshuffle notice,
 * the lock panel and the preview. applyFeatureSelection copies each selection into the
 * type/sub-type fields that the Next button puts in its intent, and the photos live in
 * PhotoHelperActivity's static bitmap arrays.
 */
package com.taltadex.phototovideomaker.statusmaker.mainview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.mainhelper.PhotoHelperActivity;

import app.audio.AudioConfig;
import app.audio.MusicFeatureHolder;
import app.dialog.AdHolder;
import app.dialog.AnimationEndListener;
import app.dialog.EffectAdapter;
import app.dialog.EffectCatalog;
import app.dialog.EffectGroup;
import app.dialog.EffectType;
import app.dialog.FeatureGalleryController;
import app.dialog.FeatureItemState;
import app.dialog.FilterEngine;
import app.dialog.FlagClearingAnimationListener;
import app.dialog.FloatPoint;
import app.dialog.ItemWidthListener;
import app.dialog.LocationHelper;
import app.dialog.LockNotificationView;
import app.dialog.ParticleOverlayController;
import app.dialog.PreferenceStore;
import app.dialog.ScreenUtils;
import app.dialog.SlidingNotificationController;
import app.dialog.SpeedPickerView;
import app.dialog.SplashActivity;
import app.dialog.SubItemWidthListener;
import app.dialog.TabScrollEndListener;
import app.dialog.TopBarHolder;
import app.maker.video.feature.NoticeAnimatorListener;
import shared.util.AnimUtils;
import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Receives item clicks from every list adapter; onItemClick, refreshSelection and updateLockState
 * act only on currentAdapter and featureType, so those must describe the list being shown.
 */
public class StatusMakerActivity extends SplashActivity implements EffectAdapter.OnItemClickListener {

    public FeatureGalleryController featureSelector;
    /**
     * One catalog per EffectType, indexed by the enum's ordinal; featureViews and adapters use the
     * same index.
     */
    public EffectCatalog[] featureDataArray;
    public MusicFeatureHolder musicPanel;
    public PreferenceStore prefs;
    public TopBarHolder topBar;
    public ViewGroup videoLayoutHolder;
    public ViewGroup videoLayout;
    public ParticleOverlayController previewPlayer;
    /**
     * Adapter of the list on screen; refreshSelection and showReshuffleIndicator treat null as a
     * feature without a list.
     */
    public EffectAdapter currentAdapter;
    public Activity activity;
    public EffectType featureType;
    /**
     * Ordinal of the shown feature; it starts at 0, and onCreate posts the first refresh on that
     * feature's view.
     */
    public int currentFeatureIndex;
    public int photoCount;
    /**
     * The type/sub-type pairs below hold each feature's current choice, copied from adapter
     * selections by applyFeatureSelection; the particle, frame and music pairs go into the Next
     * intent.
     */
    public int filterType = 0;
    public int filterSubType = 0;
    public int animationType = 0;
    /**
     * Points given to the preview and to the next screen; null until the animation feature is
     * first applied.
     */
    public List<FloatPoint> animationList;
    public int animationSubType = 0;
    public int frameType = 0;
    public int frameSubType = 0;
    public int musicType = 0;
    public int musicSubType = 0;
    public int particleType = 0;
    public int particleSubType = 0;

    /**
     * Set once sizing and the first full preview are done; onResume restarts playback only after
     * that.
     */
    public boolean layoutReady = false;
    public int counter = 0;
    public Context context;
    public SpeedPickerView speedPanel;
    /**
     * Playback speed factor, the reciprocal of the multiplier picked in the speed panel.
     */
    public float speedFactor;
    public LockNotificationView unlockPanel;
    public SlidingNotificationController reshuffleTextAnimator;
    /**
     * Counts consecutive refreshes with the random (-50) item selected; any other selection resets
     * it to 0.
     */
    public int reshuffleCount = 0;
    public LayoutInflater inflater;
    /**
     * True while the current selection counts as locked; the Next button then does nothing.
     */
    public boolean locked = false;
    public View[] featureViews;
    public boolean motionEnabled;
    public ScreenUtils screenUtil;
    public ViewGroup rootView;
    public ViewGroup featureViewsContainer;
    public ViewGroup recyclerContainer;
    public int featureViewsContainerHeight;
    /**
     * List adapters by feature ordinal; the speed and music slots stay null.
     */
    public EffectAdapter[] adapters;
    public int featureCount;
    /**
     * 40dp in pixels: the space kept under the preview and the amount the restart pulse grows.
     */
    public int dpMarginPx;
    /** The feature shown before the current one; FeatureGalleryController slides it out. */
    public int previousFeature;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_creat_act);

        AdHolder.loadInterstitialAd(this);

        AdHolder.loadFacebookAd(this);

        overridePendingTransition(R.anim.activity_animation_enter, R.anim.activity_animation_leave);

        // Touch stays blocked until the posted layout work below has sized the preview and applied
        // every feature.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        context = this;
        activity = this;
        inflater = LayoutInflater.from(this);
        prefs = new PreferenceStore(context);
        screenUtil = new ScreenUtils(context);
        rootView = findViewById(R.id.activity_root_view);
        dpMarginPx = ScreenUtils.dpToPx(40.0F, this);

        // The shared bitmaps must already hold at least one image, since the first one is shown
        // when no animation plays.
        this.photoCount = PhotoHelperActivity.previewBitmaps.length;
        featureCount = EffectType.values().length;

        // Clear the purchase flag left from an earlier run
        prefs.editor.remove("purchase_from_store_occurred").commit();

        // On a fresh start, show the re-shuffle hint again
        if(prefs.preferences.getBoolean("everything_fresh_start", true)) {
            prefs.editor.putBoolean("reshuffle_showing_enabled", true);
            prefs.editor.commit();
        }

        topBar = new TopBarHolder(getLayoutInflater(), findViewById(R.id.top_bar));

        topBar.titleText.setText("Choose");

        topBar.nextText.setText("Next");

        topBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topBar.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The lock is checked before touch is blocked, so a locked tap leaves the screen
                // usable.
                if(locked) // Don't do anything because the feature is locked
                    return;
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                File creationDir;

                    // Create the folder

                    String storeDir = activity.getExternalCacheDir().getAbsolutePath()+ File.separator+"Creation History";
                    File dir = new File(storeDir); if(!dir.exists()){dir.mkdirs();}
                    creationDir = AdHolder.getOrCreateFolder(dir.getAbsolutePath(),getIntent().getStringExtra("video_creation_folder_name"));

                Intent intent = new Intent(StatusMakerActivity.this, StatusProcessingActivity.class);
                intent.putExtra("file_dir",creationDir.getAbsolutePath());
                // animationList is built as an ArrayList, which is Serializable, so the cast holds
                // once the animation feature has been applied.
                intent.putExtra("animations_list", (Serializable) animationList);
                intent.putExtra("particle_type", particleType);
                intent.putExtra("particle_sub_type", particleSubType);
                intent.putExtra("frame_type", frameType);
                intent.putExtra("frame_sub_type", frameSubType);
                intent.putExtra("music_type", musicType);
                intent.putExtra("music_sub_type", musicSubType);
                // Motion is read from the preview's zoom animator at tap time rather than tracked
                // as the user edits.
                motionEnabled = previewPlayer.zoomAnimator.visible;
                intent.putExtra("motion", motionEnabled);
                intent.putExtra("speed", speedFactor);
                startActivity(intent);

                // The ad is shown over the processing screen just started; if none is loaded, a
                // new one is requested for a later tap.
                if(AdHolder.interstitialAd.isLoaded()){
                    AdHolder.interstitialAd.show();
                }else{
                    AdHolder.requestNewInterstitial();
                }

            }
        });

        videoLayoutHolder = findViewById(R.id.video_maker_layout_holder);
        // Inflated without a parent, so the XML root's layout params are dropped and the holder
        // supplies its own, which the cast below expects to be RelativeLayout params.
        videoLayoutHolder.addView(inflater.inflate(R.layout.status_create_layout, null));

        videoLayout = videoLayoutHolder.findViewById(R.id.video_maker_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoLayout.setLayoutParams(params);
        // The preview starts as a square as wide as the screen; the posted work below may shrink
        // it.
        float previewSide = screenUtil.screenSize.x;
        AnimUtils.setSize(videoLayout, previewSide,previewSide);

        ImageView imageWhenNoAnim = videoLayout.findViewById(R.id.image_when_no_animation);
        imageWhenNoAnim.setImageBitmap(PhotoHelperActivity.previewBitmaps[0]);

        previewPlayer = new ParticleOverlayController(activity, videoLayout, PhotoHelperActivity.previewBitmaps, false);

        // Set up the speed panel
        speedPanel = new SpeedPickerView(context, rootView, photoCount);
        // Speed changes come back through SpeedDialogCallback, which replays the preview.
        speedPanel.callback = new SpeedDialogCallback(this);

        // Set up the music panel
        musicPanel = new MusicFeatureHolder(this, rootView);

        // Set up the unlock panel; its empty click listener keeps clicks from passing through
        unlockPanel = new LockNotificationView(this, rootView);
        unlockPanel.lockedItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        reshuffleTextAnimator = new SlidingNotificationController(rootView);

        // Put data in the DataSet for each feature into an array
        featureDataArray = new EffectCatalog[featureCount];
        for(int featureDataIndex = 0; featureDataIndex < featureCount; featureDataIndex++){
            featureDataArray[featureDataIndex] = new EffectCatalog(prefs, EffectType.values()[featureDataIndex]);
        }

        // Set up views to show the features, either RecyclerView or miscellaneous views
        featureViewsContainer = findViewById(R.id.feature_views_container);
        featureViewsContainerHeight = (int) getResources().getDimension(R.dimen.feature_views_container_height);
        featureViews = new View[featureCount];

        // Container holding the RecyclerViews of the features
        recyclerContainer = findViewById(R.id.feature_recycler_views_container);

        adapters = new EffectAdapter[featureCount];
        // Create and set-up views, for every feature depending upon the type of their content
        for(int featureViewIndex = 0; featureViewIndex < featureCount; featureViewIndex++){
            EffectType featureType = EffectType.values()[featureViewIndex];
            // Speed and music reuse their panels' containers and get no adapter, which leaves
            // their adapters slot null.
            if(featureType == EffectType.SPEED){
                featureViews[featureViewIndex] = speedPanel.container;
            }else if(featureType == EffectType.MUSIC){
                featureViews[featureViewIndex] = musicPanel.featureContainer;
            }
            // for features which have RecyclerView as content
            else{
                // First create and set-up a new RecyclerView for the particular feature
                RecyclerView recyclerView = new RecyclerView(this);
                recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                recyclerContainer.addView(recyclerView);
                // All lists share one container and start hidden.
                recyclerView.setVisibility(View.GONE);
                featureViews[featureViewIndex] = recyclerView;

                // Set up an adapter for the RecyclerView
                adapters[featureViewIndex] = new EffectAdapter(this, recyclerView,
                        featureType,
                        featureDataArray[featureViewIndex], photoCount);
                // Every adapter reports clicks to this activity's onItemClick.
                adapters[featureViewIndex].itemClickListener = this;
                recyclerView.setAdapter(adapters[featureViewIndex]);

                // Set up a scroll listener for the recyclerView
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // The indicator is placed from the selected item's on-screen position, so
                        // it is hidden while the list is dragged and placed again when scrolling
                        // stops.
                        if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                            showReshuffleIndicator(false);
                        }
                        if(newState == RecyclerView.SCROLL_STATE_IDLE){
                            showReshuffleIndicator(true);
                        }
                    }
                });
            }
        }

        // Initialize the feature selector panel
        featureSelector = new FeatureGalleryController(this, rootView, featureDataArray, photoCount);
        featureSelector.host = new FeatureSelectionListener(this);

        // Posted so it runs after the first layout pass, when the views' widths and heights are
        // measured; before that they read as zero.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                int layoutHolderWidth = videoLayoutHolder.getWidth(), layoutHolderHeight = videoLayoutHolder.getHeight();

                float actualSideOfLayout = videoLayout.getWidth();
                float videoLayoutHeight = videoLayout.getHeight();

                // Shrink the square preview so that it fits into the holder with the margin below it
                if (videoLayoutHeight + dpMarginPx > layoutHolderHeight) {
                    // The side becomes the holder height minus the margin: a height of 1080, a
                    // margin of 120 and a holder of 1000 give 1080 - 200 = 880.
                    actualSideOfLayout = videoLayoutHeight - ((videoLayoutHeight + dpMarginPx) - layoutHolderHeight);
                    AnimUtils.setSize(videoLayout, actualSideOfLayout, actualSideOfLayout);
                }

                // The player sets up its views only after the final size is known.
                previewPlayer.initViews(videoLayout);

                // The second post waits for the current feature's view. Then every feature is
                // applied, playback starts, touch is freed and onResume may restart playback.
                featureViews[currentFeatureIndex].post(new Runnable() {
                    @Override
                    public void run() {
                        refreshSelection(true, true);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        layoutReady = true;
                    }
                });

            }
        });
    }

    /**
     * Updates the reshuffle notice, the lock panel and the new badge for the current list, then
     * refreshes the preview. With allFeatures, every feature is applied in EffectType order and
     * playback starts once; otherwise only the current feature is replayed, with its pulse. With
     * updatePreview false it stops after the list work, as after opening or closing a row.
     */
    public void refreshSelection(boolean updatePreview, boolean allFeatures){
        if(currentAdapter != null){
            // -50 is the choice from which applyFeatureSelection builds a random animation mix.
            // The first such refresh in a row is only counted; from the second on, the reshuffle
            // hint is switched off in the preferences and a notice slides in.
            if(currentAdapter.getCurrentSelection().featureIndex == -50){
                reshuffleCount++;
                if(reshuffleCount > 1){ // The first click initializes the animations, later clicks count as a re-shuffle
                    prefs.editor.putBoolean("reshuffle_showing_enabled", false);
                    prefs.editor.commit();
                    SlidingNotificationController notice = reshuffleTextAnimator;
                    String text = featureType.pluralLabel + " reshuffled";
                    // Running slides are cancelled first, so a quick second reshuffle restarts the
                    // notice instead of leaving the old animators moving the same text.
                    if(notice.slideInAnimator != null) notice.slideInAnimator.cancel();
                    if(notice.slideOutAnimator != null) notice.slideOutAnimator.cancel();
                    notice.notificationText.setText(text);
                    // Slide-in moves the text from slideInY to slideOutY, and slide-out moves it
                    // back after showDuration; both take hideDuration.
                    notice.slideInAnimator = ObjectAnimator.ofFloat(notice.notificationText, "y", notice.slideInY, notice.slideOutY);
                    notice.slideInAnimator.setInterpolator(new DecelerateInterpolator(2.0F));
                    notice.slideInAnimator.setDuration(notice.hideDuration);
                    notice.slideOutAnimator = ObjectAnimator.ofFloat(notice.notificationText, "y", notice.slideOutY, notice.slideInY);
                    notice.slideOutAnimator.setInterpolator(new DecelerateInterpolator(2.0F));
                    notice.slideOutAnimator.setStartDelay(notice.showDuration);
                    notice.slideOutAnimator.setDuration(notice.hideDuration);
                    notice.slideInAnimator.addListener(new NoticeAnimatorListener(notice));
                    notice.slideInAnimator.start();
                }
            }else{
                reshuffleCount = 0;
            }
            showReshuffleIndicator(true);
            updateLockState();
            // Maps the feature ordinal to its position in the selector list; the feature must be
            // in featurePositions, since -1 would index outside the badge array.
            int listIndex = featureSelector.featurePositions.indexOf(currentFeatureIndex);
            if(featureSelector.adapter.newBadgeViews[listIndex] != null) featureSelector.adapter.updateNewBadge(listIndex);
        }else showReshuffleIndicator(false); // music and speed have no list, so no reshuffle hint
        if(!updatePreview) return;
        if(allFeatures){
            // Each feature's setter on the player runs once, in EffectType order, before a single
            // startPlayback.
            for(int a=0; a<featureCount; a++){
                applyFeatureSelection(EffectType.values()[a].code, a);
            }
            previewPlayer.startPlayback();
        }else{
            replayPreview(EffectType.values()[currentFeatureIndex].code, currentFeatureIndex);
        }
    }

    /**
     * Item 1 of the music list opens the system audio picker. Other clicks either open or close an
     * item's sub-item row or select an item. The closing refreshSelection replays the preview only
     * when the adapter's initialized flag is true, which only the select branch sets.
     */
    @Override
    public void onItemClick(View view, int position, int subPosition) {
        if(featureType == EffectType.MUSIC && position == 1){
            try {
                // The pick comes back to onActivityResult with request code 101, which copies it
                // to the temp audio file.
                Intent intent = new Intent();
                intent.setType("audio/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, 101);
            } catch (Exception e) {
                // startActivityForResult throws ActivityNotFoundException when no app handles the
                // intent; a toast reports it.
                Toast.makeText(context, "Problem occurred while selecting music", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        EffectAdapter adapter = currentAdapter;
        // An item with more than one effect, clicked on itself (subPosition 0 or less), has its
        // row opened or closed; a single-effect item or a sub-item with a positive index is
        // selected.
        if(adapter.sourceData.items.get(position).effects.size() != 1 && subPosition <= 0){
            // Expand or collapse the sub-items of the clicked item
            adapter.initialized = false;
            // needsUpdate on the item's first entry is set true when the row opens and false when
            // it closes, so it tells which way this click goes.
            if(adapter.getItem(position, 0).needsUpdate){
                adapter.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                FeatureItemState item = adapter.getItem(position, 0);
                item.needsUpdate = false;
                // When a sub-item inside is selected, the closing parent takes over the selected
                // look, faded in.
                if(adapter.hasSelectedSubItem(position) && !item.selected){
                    item.selected = true;
                    adapter.animateAlpha(((EffectAdapter.ItemViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(position)).selectedCover, 0.0F, 1.0F);
                    adapter.animateAlpha(((EffectAdapter.ItemViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(position)).selectedImage, 0.0F, 1.0F);
                }
                LinearLayout subItemsLayout = ((EffectAdapter.ItemViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(position)).subItemsContainer;
                // Width animates from its current value to 0 over 250 ms; the listeners resize the
                // row and handle the end for this position.
                ValueAnimator animator = ValueAnimator.ofInt(subItemsLayout.getWidth(), 0);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(250);
                animator.addUpdateListener(new ItemWidthListener(adapter, subItemsLayout));
                animator.addListener(new AnimationEndListener(adapter, position));
                animator.start();
            }else{
                adapter.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                FeatureItemState item = adapter.getItem(position, 0);
                item.needsUpdate = true;
                adapter.bindViewHolder((EffectAdapter.ItemViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(position), position);
                LinearLayout subItemsLayout = ((EffectAdapter.ItemViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(position)).subItemsContainer;
                // While the row opens, the parent's selected look fades out.
                if(item.selected){
                    item.selected = false;
                    adapter.animateAlpha(((EffectAdapter.ItemViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(position)).selectedCover, 1.0F, 0.0F);
                    adapter.animateAlpha(((EffectAdapter.ItemViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(position)).selectedImage, 1.0F, 0.0F);
                }
                float subItemMargin = adapter.context.getResources().getDimension(R.dimen.recycler_item_sub_item_margin);
                float subItemWidth = adapter.context.getResources().getDimension(R.dimen.recycler_sub_item_width);
                // Open width is the child count times (margin + width), truncated at each step: 3
                // children with a margin of 8.5 and a width of 60 give 68, 136, then 204.
                int expandedWidth = 0;
                for(int c=0; c<subItemsLayout.getChildCount(); c++){
                    expandedWidth = (int) (expandedWidth + subItemMargin + subItemWidth);
                }
                ValueAnimator animator = ValueAnimator.ofInt(0, expandedWidth);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(250);
                animator.addUpdateListener(new SubItemWidthListener(adapter, subItemsLayout));
                animator.start();
                animator.addListener(new TabScrollEndListener(adapter, position));
            }
        }else{
            // Select the clicked sub-item and remember it as the default one
            adapter.initialized = true;
            adapter.selectedPosition = position;
            adapter.selectedSubPosition = subPosition;
            // selectedItem is read from currentItem and currentSubItem before they move to the
            // click, so the previous selection is the one that gets cleared.
            adapter.selectedItem = adapter.getItem(adapter.currentItem, adapter.currentSubItem);
            adapter.currentSelection = adapter.getItem(position, subPosition);
            adapter.selectedItem.selected = false;
            // The previous item's first entry is cleared too, removing the parent's selected look.
            adapter.getItem(adapter.currentItem, 0).selected = false;
            FeatureItemState subItem = adapter.currentSelection;
            subItem.selected = true;
            // The new flag is switched off both in memory and in the preference keyed by pack,
            // index and sub-index, so it stays off on later runs.
            if(subItem.isNew){
                adapter.preferences.putBoolean("feature_sub_item_is_new" + adapter.currentSelection.packId
                        + adapter.currentSelection.featureIndex + adapter.currentSelection.subIndex, false);
                adapter.currentSelection.isNew = false;
            }
            // The old row is redrawn as well as the new one, so both show the change.
            adapter.refreshItem(adapter.currentItem);
            adapter.notifyItemChanged(position);
            adapter.currentItem = position;
            adapter.currentSubItem = subPosition;
            // Position and sub-position are stored per item type as the defaults for the next
            // time.
            adapter.preferences.putInt("default_item_position_" + adapter.itemType.code, position);
            adapter.preferences.putInt("default_sub_item_position_" + adapter.itemType.code, subPosition);
        }
        refreshSelection(currentAdapter.initialized, false);
    }

    /**
     * Slides the unlock panel only when the selection and the panel's initialized flag agree. When
     * isCurrentSelected() is true and initialized is true, Next reads 'Unlock' and the panel rises
     * from galleryHeight below. When both are false, Next is restored and the panel slides down by
     * galleryHeight. The other two combinations do nothing. Touch is blocked for the 250 ms slide,
     * and FlagClearingAnimationListener gets its events.
     */
    public final void updateLockState(){
        if(currentAdapter.isCurrentSelected() && unlockPanel.initialized || !currentAdapter.isCurrentSelected() && !unlockPanel.initialized){
            if(currentAdapter.isCurrentSelected()){
                topBar.nextText.setText("Unlock");
                locked = true;
            }else{
                topBar.nextText.setText("Next");
                locked = false;
            }
            // Slide the unlock panel in or out
            LockNotificationView panel = unlockPanel;
            String title = featureType.label;
            String label = featureType.pluralLabel;
            panel.act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            panel.featureName.setText(title.toUpperCase() + " PACK");
            panel.messageText.setText("Unlock all " + label);
            float galleryHeight = panel.ctx.getResources().getDimension(R.dimen.feature_gallery_height);
            TranslateAnimation animation;
            if(panel.initialized){
                animation = new TranslateAnimation(0.0F, 0.0F, galleryHeight, 0.0F);
            }else{
                animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, galleryHeight);
            }
            animation.setDuration(250);
            animation.setAnimationListener(new FlagClearingAnimationListener(panel));
            panel.lockedItem.setVisibility(View.VISIBLE);
            panel.lockedItem.startAnimation(animation);
        }
    }

    /**
     * Copies the chosen item of one feature into its fields and pushes it to the preview player,
     * choosing the branch by the type code. featureIndex is used only to find the adapter and
     * catalog, so the speed and music branches never read their null adapters.
     */
    public final void applyFeatureSelection(int featureTypeValue, int featureIndex){
        EffectAdapter adapter = adapters[featureIndex];
        if(featureTypeValue == EffectType.ANIMATION.code){
            animationType = adapter.currentSelection.featureIndex;
            animationSubType = adapter.currentSelection.subIndex;
            if(animationList != null) animationList.clear();
            animationList = new ArrayList<FloatPoint>();
            // With one photo the choice is ignored and a single fixed point is used.
            if(photoCount == 1){
                animationList.add(new FloatPoint(-200.0F, 0.0F));
            }else if(animationType == -50){
                EffectCatalog featureData = featureDataArray[featureIndex];
                ArrayList<FloatPoint> tempRandomAnimationList = new ArrayList<FloatPoint>();
                // The special entries (-50 Random, -100 Coming Soon) are never used for the random
                // mix, so only the real slide items are picked from.
                for(int a=0; a<featureData.items.size();a++){
                    EffectGroup animType = featureData.items.get(a);
                    if(animType.groupId == -50 || animType.groupId == -100) continue;
                    int animTypeOptionsCount = animType.effects.size(),
                            animTypeSubOptionsCount = animType.span;

                    // if single animation type, use it and pick a random sub-type when it asks for one
                    if(animTypeOptionsCount == 1){
                        FeatureItemState actualSubUnit = animType.effects.get(0);
                        if(!actualSubUnit.isPaid){

                            int actualType = actualSubUnit.featureIndex;
                            int actualSubType = actualSubUnit.subIndex;
                            // A sub-index of -150 is replaced by AnimUtils.randomInt drawn between
                            // 1 and the group's span.
                            if(actualSubType == -150)
                                actualSubType = AnimUtils.randomInt(1, animTypeSubOptionsCount);
                            tempRandomAnimationList.add(new FloatPoint(actualType, actualSubType));
                        }
                    }
                    // else pick up an unlocked sub-unit from the various types randomly
                    else{
                        // Candidates are the entries at 1..span, so effects must hold at least
                        // span + 1 entries; entry 0 is never picked here.
                        List<Integer> activeAnimTypeIndices = new ArrayList<>();
                        for(int b=1; b<=animTypeSubOptionsCount; b++){
                            if(!animType.effects.get(b).isPaid)
                                activeAnimTypeIndices.add(b);
                        }
                        // A type whose candidates are all locked is left out, as a locked single
                        // type is.
                        if(!activeAnimTypeIndices.isEmpty()) {
                            // A random position into the unlocked indices: with unlocked [1, 3,
                            // 4], a draw of 2 picks entry 4.
                            int randomIndex = AnimUtils.randomInt(0, activeAnimTypeIndices.size()-1);
                            int pickedSubUnitIndex = activeAnimTypeIndices.get(randomIndex);
                            tempRandomAnimationList.add(new FloatPoint(animType.effects.get(pickedSubUnitIndex).featureIndex, animType.effects.get(pickedSubUnitIndex).subIndex));
                        }
                    }
                }
                // The list holds one point per usable group; shuffling sets the order in which
                // those picks play.
                Collections.shuffle(tempRandomAnimationList);
                animationList = tempRandomAnimationList;
            }else{
                animationList.add(new FloatPoint(animationType, animationSubType));
            }
            previewPlayer.setPoints(animationList);
        }else if(featureTypeValue == EffectType.PARTICLE.code){
            particleType = adapter.currentSelection.featureIndex;
            particleSubType = adapter.currentSelection.subIndex;
            previewPlayer.setParticles(particleType, particleSubType);
        }else if(featureTypeValue == EffectType.FRAME.code){
            frameType = adapter.currentSelection.featureIndex;
            frameSubType = adapter.currentSelection.subIndex;
            previewPlayer.applyFrameStyle(frameType, frameSubType);
        }else if(featureTypeValue == EffectType.FILTER.code){
            filterType = adapter.currentSelection.featureIndex;
            filterSubType = adapter.currentSelection.subIndex;
            FilterEngine filterHelper = new FilterEngine(this);
            // Filters always start from the thumbnails, so a new filter replaces the last one
            // instead of stacking; the result replaces the shared preview bitmaps.
            PhotoHelperActivity.previewBitmaps = filterHelper.applyFilter(filterType, PhotoHelperActivity.thumbnailBitmaps);
            previewPlayer.setBitmaps(PhotoHelperActivity.previewBitmaps);
        }else if(featureTypeValue == EffectType.MUSIC.code){
            // Music applies only once a temp file exists; otherwise the player's current source is
            // kept.
            File audioFile = new File(NextActivity.tempAudioDir, "temp.mp3");
            if(audioFile.exists()) {
                AudioConfig.defaultUri = Uri.fromFile(audioFile);
                previewPlayer.setMusicSource(1);
            }
        }else if(featureTypeValue == EffectType.SPEED.code){
            // A multiplier of 2 gives 0.5 and 4 gives 0.25.
            speedFactor = 1.0F / speedPanel.speedTimes;
            previewPlayer.speed = speedFactor;
        }
    }

    /**
     * Stops, re-applies one feature and restarts playback, then pulses an overlay the size of the
     * preview. It grows by the margin and fades over 500 ms, and the end action restores scale,
     * alpha and visibility so the next pulse starts from the same state.
     */
    public void replayPreview(int featureTypeValue, int featureIndex){
        previewPlayer.stopPlayback();
        applyFeatureSelection(featureTypeValue, featureIndex);
        previewPlayer.startPlayback();
        int width = videoLayout.getLayoutParams().width;
        int height = videoLayout.getLayoutParams().height;
        // Pulse the restart indicator over the preview
        final View restartIndicator = findViewById(R.id.restart_animation_indicator_view);
        restartIndicator.setVisibility(View.VISIBLE);
        AnimUtils.setSize(restartIndicator, width, height);
        // A width of 1000 with a 120 px margin gives a scale of 1.12.
        float scale = (width + dpMarginPx) / (float) width;
        restartIndicator.animate()
                .scaleX(scale)
                .scaleY(scale)
                .alpha(0)
                .setDuration(500)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        restartIndicator.setScaleX(1);
                        restartIndicator.setScaleY(1);
                        restartIndicator.setAlpha(1);
                        restartIndicator.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                if (grantResults.length == LocationHelper.LOCATION_PERMISSIONS.length) {
                    boolean permissionsGranted = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            permissionsGranted = false;
                            break;
                        }
                    }
                    if (permissionsGranted) {
                        ActivityCallback locationListener = new ActivityCallback(this);
                        // All permissions granted, so start fetching the user location unless it is already running
                        if (!LocationHelper.fetchInProgress) {
                            new LocationHelper.LocationLookupTask(this, true, locationListener).execute(new String[0]);
                        }
                    }

                    prefs.editor.putBoolean("user_already_know_about_location", true);
                    prefs.editor.commit();
                }
                break;
        }
    }

    @Override
    public void onPause()  {
        // Playback stops while the screen is hidden; onResume restarts it once layout is ready.
        previewPlayer.stopPlayback();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The temp file is checked whatever the request code or result, so any returned activity
        // can apply it. A track from the system picker comes back as a uri and is copied there
        // first.
        File audioFile = new File(NextActivity.tempAudioDir, "temp.mp3");
        if(resultCode == RESULT_OK && data != null && data.getData() != null){
            try {
                // A failed open or copy shows a toast; a temp file left from earlier is still
                // applied below.
                FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(data.getData()), audioFile);
            } catch (Exception e) {
                Toast.makeText(context, "Problem occurred while selecting music", Toast.LENGTH_SHORT).show();
            }
        }
        if(audioFile.exists()){
            AudioConfig.defaultUri = Uri.fromFile(audioFile);
            previewPlayer.setMusicSource(1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back goes through finish, so the fresh-start flag and the exit transition apply.
        finish();
    }

    @Override
    public void onResume() {
        // When the check fails the activity finishes, but super.onResume is still called, as
        // Android requires of every override.
        if(!ScreenUtils.canContinue(this)){
            finish();
            super.onResume();
            return;
        }
        // The first onResume comes before the posted layout work, so playback then starts from
        // that work instead.
        if(layoutReady){
            previewPlayer.startPlayback();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        // When a store purchase is flagged, each feature whose pack-purchased key is set has
        // isPaid cleared on every effect of every group; null groups and effects are skipped.
        if(prefs.preferences.getBoolean("purchase_from_store_occurred", false)){
            // Reset all 'isLocked' to false for all purchased packs
            for(int a=0; a<featureCount; a++){
                if(featureDataArray[a] != null){
                    int featureType = EffectType.values()[a].code;
                    if(prefs.getBoolean("store_pack_purchased_" + featureType, false)){
                        for(int b=0; b<featureDataArray[a].items.size(); b++){
                            if(featureDataArray[a].items.get(b) != null) {
                                for(int d=0; d<featureDataArray[a].items.get(b).effects.size(); d++){
                                    if(featureDataArray[a].items.get(b).effects.get(d) != null)
                                        featureDataArray[a].items.get(b).effects.get(d).isPaid = false;
                                }
                            }
                        }
                    }
                }
            }
            // Refresh every adapter so that the unlocked items are redrawn
            for(int a=0; a<featureDataArray.length; a++){
                if(adapters[a] != null)
                    adapters[a].notifyDataSetChanged();
            }
            // The lock panel may now slide out if the current selection was one of the unlocked
            // items.
            updateLockState();
        }
        super.onResume();
    }

    /**
     * Shows the indicator only when asked to, a list is shown, its selection is the -50 item and
     * the hint is still enabled; otherwise it hides the indicator. If the selected row has no view
     * holder on screen, the indicator is left as it was.
     */
    public void showReshuffleIndicator(boolean showReShuffleIndicator){
        // Show the 're-shuffle' indicator above the selected item
        final View indicator = findViewById(R.id.reshuffle_pop_image);
        if(showReShuffleIndicator
                && currentAdapter != null
                && currentAdapter.getCurrentSelection().featureIndex == -50
                && prefs.preferences.getBoolean("reshuffle_showing_enabled", true)) {
            // Fixed fractions of the indicator's size give the point that is placed over the
            // item's centre and used for scaling.
            final float pivotX = indicator.getWidth() * 0.775F, pivotY = indicator.getHeight() * 0.797F;
            if(currentAdapter.getViewHolder(currentAdapter.selectedPosition) != null){
                View selectedItemView = currentAdapter.getViewHolder(currentAdapter.selectedPosition).itemLayout;
                int[] xAndY = new int[2];
                selectedItemView.getLocationOnScreen(xAndY);
                // An item at x 300 with width 200 and a pivotX of 77.5 gives 300 + 100 - 77.5 =
                // 322.5, which puts the pivot over the item's centre.
                float x = xAndY[0] + selectedItemView.getWidth()/2 - pivotX;
                int y = xAndY[1];
                ScreenUtils.getStatusBarHeight(context);
                indicator.setX(x);
                indicator.setPivotX(pivotX);
                indicator.setPivotY(pivotY);
                // Scale restarts from 0, so the indicator grows into place over 300 ms each time.
                indicator.setScaleX(0);
                indicator.setScaleY(0);
                indicator.setVisibility(View.VISIBLE);
                indicator.animate()
                        .scaleX(1)
                        .scaleY(1)
                        .setDuration(300)
                        .start();
            }
        }else indicator.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Releases the held interstitial when one was created.
        if(AdHolder.facebookInterstitialAd != null)AdHolder.facebookInterstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Ends the fresh start, which onCreate checks before re-enabling the reshuffle hint.
        prefs.editor.putBoolean("everything_fresh_start", false);
        prefs.editor.commit();
        super.finish();
        // The transition is set after super.finish so that it applies to this exit.
        overridePendingTransition(R.anim.activity_animation_enter1, R.anim.activity_animation_leave1);
    }

    /** The host FeatureGalleryController reports tab changes through; it carries this activity. */
    public static class FeatureSelectionListener implements FeatureGalleryController.FeatureHost {
        public StatusMakerActivity activity;

        public FeatureSelectionListener(StatusMakerActivity activity) {
            this.activity = activity;
        }
    }

    /** Handed to the location lookup, which replays the frame once a new location is saved. */
    public static class ActivityCallback implements LocationHelper.LocationListener {
        public StatusMakerActivity activity;

        public ActivityCallback(StatusMakerActivity activity) {
            this.activity = activity;
        }
    }

    /** The speed dialog's options report here; every option replays the preview at the new speed. */
    public static class SpeedDialogCallback implements SpeedPickerView.SpeedCallback {
        public StatusMakerActivity activity;

        public SpeedDialogCallback(StatusMakerActivity activity) {
            this.activity = activity;
        }

        /**
         * The speed code selects the speed branch in applyFeatureSelection, which ignores the
         * index, so this works whichever feature is shown.
         */
        public void onSpeedChanged() {
            activity.replayPreview(EffectType.SPEED.code, activity.currentFeatureIndex);
        }

        /**
         * Selecting a speed does the same replay as changing it.
         */
        public void onSpeedSelected() {
            onSpeedChanged();
        }
    }
}
