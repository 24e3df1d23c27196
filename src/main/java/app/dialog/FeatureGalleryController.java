/*
 * Builds the feature gallery inside the given layout and keeps one feature centred. A click, or
 * the list coming to rest, calls selectFeature, which animates scrollBy steps until that item's
 * centre meets the list's centre. scrollX sums every dx; settledScrollX is its value at the last
 * rest point, and the next centring distance is measured from it. When the feature changes, the
 * choice is pushed into StatusMakerActivity, that feature's effect list scroll and expanded item
 * are restored, the feature views cross-fade, and the choice is saved. Window touches are blocked
 * while the centring animation runs.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.transition.FeatureAnimationListener;
import app.audio.transition.FeatureAnimationRunnable;
import app.rating.util.Strings;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.statusmaker.mainview.StatusMakerActivity;

import java.util.ArrayList;
import java.util.List;

public class FeatureGalleryController {

    public PreferenceStore prefsHelper;
    public Context context;
    public Activity activity;
    public RecyclerView recyclerView;
    public FeatureHost host;
    public LinearLayoutManager layoutManager;
    public FeatureGalleryAdapter adapter;
    public ViewGroup container;
    public ScreenUtils screenInfo;
    /**
     * An EffectType ordinal, not an adapter position.
     */
    public int selectedFeature;
    public int scrollX = 0;
    public int settledScrollX = 0;
    public List<Integer> featurePositions;

    /**
     * selectedIndex and centerIndex are adapter positions, so they are one more than the index in
     * featurePositions.
     */
    public int selectedIndex;
    public int centerIndex;
    /**
     * Starts at a value no position can have, so the first selectFeature call always counts as a
     * change.
     */
    public int currentPosition = -10;
    public boolean touchEnabled = true;
    /**
     * Last animated value already applied by scrollBy, so each frame scrolls only the difference.
     */
    public int scrollOffset;


    public FeatureGalleryController(Activity activity,
                             final ViewGroup causeLayout,
                             EffectCatalog[] items,
                             final int mode) {
        this.activity = activity;
        context = activity;
        screenInfo = new ScreenUtils(activity);
        prefsHelper = new PreferenceStore(context);

        container = causeLayout.findViewById(R.id.feature_gallery_container);

        featurePositions = new ArrayList<>();

        // mode 1 leaves out features 0 and 5
        for (int i = 0; i < EffectType.values().length; i++) {
            // In mode 1, EffectType ordinals 0 and 5 are not offered.
            if (mode == 1 && (i == 0 || i == 5))
                continue;
            featurePositions.add(i);
        }

        if (mode == 1)
            selectedFeature = 1;
        else
            selectedFeature = 0;


        // default feature selection.
        if (!prefsHelper.preferences.getBoolean("everything_fresh_start", true))
            selectedFeature = prefsHelper.preferences.getInt("default_feature_position_", selectedFeature);

        // A saved or default ordinal that this mode leaves out, such as 0 or 5 in mode 1, falls
        // back to ordinal 1.
        if (!featurePositions.contains(selectedFeature))
            selectedFeature = 1;

        // Maps the ordinal to its adapter position. In mode 1 the list starts 1, 2, 3, 4, 6, so
        // ordinal 1 is at index 0 and becomes position 1 after the spacer.
        for (int i = 0; i < featurePositions.size(); i++) {
            int j = featurePositions.get(i);
            if (j == selectedFeature) {
                selectedIndex = i + 1;
                break;
            }
        }

        centerIndex = selectedIndex;

        recyclerView = new RecyclerView(context);
        // A fixed pixel width is needed because the adapter's spacer math and the centre
        // calculation below read this width back from the layout params.
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(screenInfo.screenSize.x, ViewGroup.LayoutParams.MATCH_PARENT));

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        container.addView(recyclerView);

        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new FeatureGalleryAdapter(context,
                items, featurePositions, recyclerView);
        recyclerView.setAdapter(adapter);

        adapter.listener = new FeatureGalleryAdapter.OnFeatureClickListener() {
            @Override
            public void onFeatureClick(int position) {
                selectFeature(position, true);
            }
        };

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so drags are ignored while touchEnabled is
                // false.
                return !touchEnabled;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // On rest, snaps to whichever item was last found under the centre line.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    settledScrollX = scrollX;
                    selectFeature(centerIndex, true);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Accumulated from creation and never reset, so scrollX is the total scroll from
                // the starting position.
                scrollX += dx;

                int rvLocation[] = new int[2];
                recyclerView.getLocationOnScreen(rvLocation);

                int centerX = rvLocation[0] + recyclerView.getLayoutParams().width / 2;

                // Spacers and positions not yet bound are skipped.
                for (int i = 1; i < adapter.totalCount - 1; i++) {
                    if (adapter.boundViews[i] == null)
                        continue;
                    int lc[] = new int[2];
                    adapter.boundViews[i].getLocationOnScreen(lc);
                    float minX = lc[0], maxX = minX + adapter.itemWidths[i];

                    // The centre must lie more than 10 px inside an item. If it falls in that
                    // border, centerIndex keeps its previous value.
                    if (centerX > minX + 10 && centerX < maxX - 10) {
                        centerIndex = i;
                        int p = i - 1;
                        for (int j = 0; j < adapter.titleViews.length; j++) {
                            if (adapter.titleViews[j] == null)
                                continue;
                            if (j == p) {
                                adapter.titleViews[j].setTextColor(adapter.context.getResources().getColor(R.color.colorPrimary));
                                adapter.iconViews[j].setBackground(adapter.context.getResources().getDrawable(R.drawable.bgr1));
                            } else {
                                adapter.titleViews[j].setTextColor(adapter.context.getResources().getColor(R.color.black));
                                adapter.iconViews[j].setBackground(adapter.context.getResources().getDrawable(R.drawable.bgr));
                            }
                        }
                        break;
                    }
                }

            }
        });

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after the list is laid out; with animate false the scroll has
                // duration 0.
                selectFeature(selectedIndex, false);
            }
        });

    }

    public void selectFeature(int position, boolean animate) {

        // Touches stay blocked until the animator's end listener clears the flag.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        scrollOffset = 0;
        int w = 0;
        // The distance runs from the centre of item 1, which is centred at scroll 0, to the centre
        // of the target, minus what is already scrolled. With widths 200, 300 and 250 for
        // positions 1 to 3, position 3 gives 100 + 300 + 125 = 525, less settledScrollX. Position
        // 1 only undoes the current scroll.
        if (position == 1) {
            w = -settledScrollX;
        } else {
            for (int i = 1; i <= position; i++) {
                int ww = (i == 1 || i == position) ? adapter.itemWidths[i] / 2 : adapter.itemWidths[i];
                w += ww;

            }
            w -= settledScrollX;
        }

        ValueAnimator va = ValueAnimator.ofInt(0, w);
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.setDuration(animate ? 150 : 0);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int pos = (Integer) animation.getAnimatedValue();
                recyclerView.scrollBy(pos - scrollOffset, 0);
                scrollOffset = pos;
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // scrollX has been advanced by onScrolled during the animation, so this records
                // the new resting base.
                settledScrollX = scrollX;

                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
        va.start();

        // Repeated taps or rests on the same item skip everything below, including the save.
        if (currentPosition != position) {
            int index = position - 1;
            int featureIndex = featurePositions.get(index);
            // host must be a StatusMakerActivity.FeatureSelectionListener, or this cast throws.
            StatusMakerActivity.FeatureSelectionListener selectionListener = (StatusMakerActivity.FeatureSelectionListener) host;
            StatusMakerActivity statusActivity = selectionListener.activity;
            statusActivity.currentFeatureIndex = featureIndex;
            statusActivity.currentAdapter = statusActivity.adapters[featureIndex];
            statusActivity.featureType = EffectType.values()[statusActivity.currentFeatureIndex];
            statusActivity.topBar.titleText.setText(Strings.builder("Choose ").append(statusActivity.featureType.label).toString());
            statusActivity.featureViews[statusActivity.currentFeatureIndex].setVisibility(View.VISIBLE);

            EffectAdapter effectAdapter = statusActivity.currentAdapter;
            if (effectAdapter != null) {
                float itemWidth = effectAdapter.context.getResources().getDimension(R.dimen.recycler_item_width);
                float subItemMargin = effectAdapter.context.getResources().getDimension(R.dimen.recycler_item_sub_item_margin);
                float subItemWidth = effectAdapter.context.getResources().getDimension(R.dimen.recycler_sub_item_width);
                int subPosition = effectAdapter.selectedSubPosition;
                LinearLayoutManager manager = effectAdapter.layoutManager;
                int itemPosition = effectAdapter.selectedPosition;
                // Moves the selected item left so its selected sub-item shows. With subPosition 0
                // the offset is 0. With subPosition 3, item width 80, margin 8 and sub-item width
                // 60, it is -((8 + 60) * 2 + (80 + 8)) = -224.
                int offset = -(subPosition == 0 ? 0 : (int) ((subItemMargin + subItemWidth) * (subPosition - 1) + (itemWidth + subItemMargin)));
                manager.scrollToPositionWithOffset(itemPosition, offset);

                // The expanded marker (expandedPosition) moves to the selected item only when that
                // item holds more than one effect.
                if (effectAdapter.sourceData.items.get(effectAdapter.selectedPosition).effects.size() > 1) {
                    effectAdapter.getItem(effectAdapter.expandedPosition, 0).needsUpdate = false;
                    effectAdapter.getItem(effectAdapter.selectedPosition, 0).needsUpdate = true;
                    effectAdapter.getItem(effectAdapter.selectedPosition, 0).selected = false;
                    effectAdapter.expandedPosition = effectAdapter.selectedPosition;
                }
                // Both positions are refreshed; when they are equal the same item is refreshed
                // twice.
                effectAdapter.refreshItem(effectAdapter.expandedPosition);
                effectAdapter.refreshItem(effectAdapter.selectedPosition);
                effectAdapter.currentItem = effectAdapter.selectedPosition;
                effectAdapter.currentSubItem = effectAdapter.selectedSubPosition;
                // Positions are saved under keys that end with the item type's code, so each
                // feature keeps its own.
                effectAdapter.preferences.putInt(Strings.builder("default_item_position_").append(effectAdapter.itemType.code).toString(), effectAdapter.selectedPosition);
                effectAdapter.preferences.putInt(Strings.builder("default_sub_item_position_").append(effectAdapter.itemType.code).toString(), effectAdapter.selectedSubPosition);
            }

            // The first, posted call runs before the first layout pass is done, so it does not animate.
            if (statusActivity.layoutReady) {
                View[] views = statusActivity.featureViews;
                View previousView = views[statusActivity.previousFeature];
                View nextView = views[statusActivity.currentFeatureIndex];
                statusActivity.featureSelector.touchEnabled = false;
                // The old view slides down by the container height and fades out over 250 ms. The
                // new view starts transparent and fades in after a 100 ms delay.
                nextView.setAlpha(0.0F);
                float previousY = previousView.getY();
                ObjectAnimator slideOut = ObjectAnimator.ofFloat(previousView, "translationY", 0.0F, statusActivity.featureViewsContainerHeight);
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(previousView, "alpha", 1.0F, 0.0F);
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(nextView, "alpha", 0.0F, 1.0F);
                fadeIn.setStartDelay(100L);
                AnimatorSet set = new AnimatorSet();
                set.setDuration(250L);
                set.playTogether(slideOut, fadeOut, fadeIn);
                set.addListener(new FeatureAnimationListener(statusActivity, previousView, previousY, nextView));
                // The set and both views go to helpers posted on nextView, so they run on a later
                // pass of the UI thread.
                nextView.post(new FeatureAnimationRunnable(statusActivity, set));
            }

            // Updated even when nothing animates, so the next change fades out the right view.
            statusActivity.previousFeature = statusActivity.currentFeatureIndex;
            // The first pass is refreshed by the activity's own full refresh once layout is done.
            if (statusActivity.layoutReady) statusActivity.refreshSelection(false, false);

            // Saves the EffectType ordinal, not the adapter position; commit writes synchronously.
            prefsHelper.editor.putInt("default_feature_position_", featurePositions.get(index));
            prefsHelper.editor.commit();
        }
        currentPosition = position;

    }

    /**
     * An empty interface; selectFeature casts host to StatusMakerActivity.FeatureSelectionListener
     * to reach the activity.
     */
    public interface FeatureHost {
    }
}
