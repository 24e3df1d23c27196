/*
 * Horizontal list of effect groups. Each group's first effect is drawn as the card, and the other
 * effects are drawn as sub-items inflated into a row inside that card. The selected, isNew and
 * needsUpdate flags on each FeatureItemState in sourceData decide what bindViewHolder shows.
 * Clicks on cards and sub-items report a (group, sub-index) pair to itemClickListener. The current
 * choice is restored from PreferenceStore per effect type and written back. For filters,
 * FilterEngine renders thumbnails on one background thread and posts them to the main thread, and
 * recycling a holder cancels its pending loader.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rating.util.Strings;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.mainhelper.PhotoHelperActivity;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class EffectAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Activity activity;
    public Context context;
    public LayoutInflater inflater;
    public RecyclerView recyclerView;
    public EffectCatalog sourceData;
    /**
     * Fixed at construction from the catalog size, so getItemCount does not follow later changes
     * to sourceData.items.
     */
    public int itemCount;
    public OnItemClickListener itemClickListener;
    public int[] indexes;
    public LinearLayoutManager layoutManager;
    public FilterEngine filterProcessor;
    public Executor executor;
    public EffectType itemType;
    public int lastScrollValue;
    public int itemPadding;
    public int expandedPosition;
    public int selectionCache;
    public boolean initialized;
    /**
     * A 200x200 copy of the first photo. It is shown while a filter thumbnail loads and is the
     * input every filter thumbnail is rendered from.
     */
    public Bitmap placeholderBitmap;
    /**
     * Group and sub-index of the stored choice, used as the starting selection and saved under
     * this type's preference keys.
     */
    public int currentItem, currentSubItem;
    public PreferenceStore preferences;
    public FeatureItemState currentSelection;
    public FeatureItemState selectedItem;
    /** The picked item and sub item; the tab strip scrolls the list to them. */
    public int selectedPosition, selectedSubPosition;

    /**
     * For FILTER, PhotoHelperActivity.thumbnailBitmaps[0] must already be loaded. The stored
     * positions must also exist in the catalog, because they are looked up at the end.
     */
    public EffectAdapter(Activity activity, RecyclerView recyclerView, EffectType itemType, EffectCatalog EffectCatalog, int subType) {
        this.activity = activity;
        this.context = activity;
        this.recyclerView = recyclerView;

        this.preferences = new PreferenceStore(activity);
        this.itemType = itemType;
        inflater = LayoutInflater.from(this.context);
        sourceData = EffectCatalog;

        // Only filters get the executor, engine and placeholder, and the filter branch of
        // bindViewHolder needs all three.
        if (itemType == EffectType.FILTER) {
            executor = Executors.newSingleThreadExecutor();
            filterProcessor = new FilterEngine(this.context);
            placeholderBitmap = Bitmap.createScaledBitmap(PhotoHelperActivity.thumbnailBitmaps[0], 200, 200, true);
        }

        itemCount = EffectCatalog.items.size();

        // Values 1 to 13, handed to the auto-size call with every name label.
        indexes = new int[13];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = i + 1;
        }

        layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);

        // Change animations are turned off next, so notifyItemChanged rebinds an item in place
        // instead of cross-fading it.
        this.recyclerView.setLayoutManager(layoutManager);

        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        new LinearSmoothScroller(this.context) {

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 100.0f / displayMetrics.densityDpi;
            }

            @Override
            public int getHorizontalSnapPreference() {
                return -1;
            }

            @Override
            public int getVerticalSnapPreference() {
                return -1;
            }
        };

        this.currentItem = 0;
        this.currentSubItem = 0;

        // When the fresh-start flag is missing or true, the choice stays at 0,0. Otherwise the
        // positions saved under "default_item_position_" and "default_sub_item_position_" plus
        // itemType.code are loaded.
        if (!this.preferences.preferences.getBoolean("everything_fresh_start", true)) {
            this.currentItem = this.preferences.getInt(Strings.builder("default_item_position_").append(itemType.code).toString(), this.currentItem);
            this.currentSubItem = this.preferences.getInt(Strings.builder("default_sub_item_position_").append(itemType.code).toString(), this.currentSubItem);
        }

        // Subtype 1 of the animation type always starts at the first item, whatever was saved.
        if (subType == 1 && itemType == EffectType.ANIMATION) {
            this.currentItem = 0;
            this.currentSubItem = 0;
        }
        // Saving at once keeps the stored pair equal to the one in use, including after the reset
        // above.
        this.preferences.putInt(Strings.builder("default_item_position_").append(itemType.code).toString(), this.currentItem);
        this.preferences.putInt(Strings.builder("default_sub_item_position_").append(itemType.code).toString(), this.currentSubItem);

        // The restored pair must still index the catalog, or this lookup fails.
        currentSelection = getItem(this.currentItem, this.currentSubItem);
        // The stored choice shows its check mark from the start.
        currentSelection.selected = true;
        selectedPosition = this.currentItem;
        selectedSubPosition = this.currentSubItem;

    }


    /**
     * Each position is its own view type, so a holder is never reused for a different position.
     * ItemViewHolder relies on this, because it fixes its position tags and coming-soon layout
     * when it is created.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public FeatureItemState getCurrentSelection() {
        return sourceData.items.get(currentItem).effects.get(currentSubItem);
    }

    /**
     * Returns the isPaid flag of the current choice.
     */
    public boolean isCurrentSelected() {
        return getItem(currentItem, currentSubItem).isPaid;
    }

    /**
     * Returns null when the position has no bound view on screen, so callers must check, as
     * refreshItem does.
     */
    public ItemViewHolder getViewHolder(int pos) {
        return (ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(pos);
    }

    /**
     * Scans from index 1, so only sub-items count and the card at index 0 is ignored. Returns true
     * if any sub-item is selected.
     */
    public boolean hasSelectedSubItem(int indexPosition) {
        int numSubItems = sourceData.items.get(indexPosition).effects.size();
        boolean hasSelectedSubItem = false;
        for (int i = 1; i < numSubItems; i++) {
            if (getItem(indexPosition, i).selected) {
                hasSelectedSubItem = true;
            }
        }
        return hasSelectedSubItem;
    }

    /**
     * Reads the group position and sub-index from the view's tags, where the two drawable ids
     * serve only as unique tag keys. Effects with featureIndex -100 produce no event, and nothing
     * happens when no listener is set.
     */
    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            // Unboxing fails if a clicked view lacks either tag. Every view given this listener
            // must therefore set both, as ItemViewHolder and the sub-item inflation do.
            int pos = (Integer) view.getTag(R.drawable.ic_check_white_24dp);
            int s = (Integer) view.getTag(R.drawable.ic_edit_black_24dp);
            if (getItem(pos, s).featureIndex != -100) {
                itemClickListener.onItemClick(view, pos, s);
            }
        }
    }

    /**
     * Cancelling the loader and dropping its target keeps a late thumbnail from landing on an
     * image view that now shows another item.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ThumbnailLoader thumbnailLoader = ((ItemViewHolder) holder).thumbnailLoader;
        if (thumbnailLoader != null) {
            thumbnailLoader.cancelled = true;
            thumbnailLoader.target = null;
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * viewType is the adapter position, because of getItemViewType, and it reaches the holder as
     * pos.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemView;
        itemView = inflater.inflate(R.layout.feature_item_view, parent, false);
        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(itemView, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ItemViewHolder) holder, position);
    }

    /**
     * Derives the card's new badge from its sub-items, builds or clears the sub-item row according
     * to the card's needsUpdate flag, then fills the image, name, badge and check mark for the
     * card and for each sub-item.
     */
    public void bindViewHolder(ItemViewHolder holder, int indexPosition) {
        int numSubItems = sourceData.items.get(indexPosition).effects.size();

        // The card is marked new when any sub-item is new and cleared otherwise. With no sub-items
        // the loop never runs and the card keeps its own flag. For example, sub-items [false,
        // true] clear the flag and then set it.
        for (int i = 1; i < numSubItems; i++) {
            if (sourceData.items.get(indexPosition).effects.get(i).isNew) {
                sourceData.items.get(indexPosition).effects.get(0).isNew = true;
                break;
            } else {
                sourceData.items.get(indexPosition).effects.get(0).isNew = false;
            }
        }

        // needsUpdate on the card means the row is open. Sub-item views are inflated only while
        // the row is empty, so rebinding does not duplicate them. Each one is tagged with this
        // position and its index and given id i so the loop below can find it.
        if (sourceData.items.get(indexPosition).effects.get(0).needsUpdate) {
            if (holder.subItemsContainer.getChildCount() < 1) {
                for (int i = 1; i < numSubItems; i++) {
                    View subItemView = inflater.inflate(R.layout.item_oart_view, holder.subItemsContainer, false);
                    subItemView.setTag(R.drawable.ic_check_white_24dp, indexPosition);
                    subItemView.setTag(R.drawable.ic_edit_black_24dp, i);
                    subItemView.setId(i);
                    subItemView.setOnClickListener(this);
                    holder.subItemsContainer.addView(subItemView);
                }
            }
        }

        // When the row is closed it is emptied and shrinks back to its content width.
        if (!sourceData.items.get(indexPosition).effects.get(0).needsUpdate) {
            holder.subItemsContainer.removeAllViews();
            holder.subItemsContainer.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
            holder.subItemsContainer.requestLayout();
        }

        View parentView = null;
        RelativeLayout selectedCover = null;
        TextView nameText = null;
        ImageView newImage = null, checkmarkImage = null, mainImage = null;

        for (int i = 0; i < numSubItems; i++) {
            FeatureItemState item = sourceData.items.get(indexPosition).effects.get(i);
            if (i == 0) {
                mainImage = holder.mainImage;
                newImage = holder.newImage;
                checkmarkImage = holder.selectedImage;
                nameText = holder.nameText;
                selectedCover = holder.selectedCover;
            } else {
                // Sub-item views are found by the id i set when they were inflated.
                parentView = holder.subItemsContainer.findViewById(i);
                if (parentView != null) {
                    newImage = parentView.findViewById(R.id.new_image);
                    checkmarkImage = parentView.findViewById(R.id.selected_image);
                    nameText = parentView.findViewById(R.id.name_text);
                    selectedCover = parentView.findViewById(R.id.selected_cover);
                    mainImage = parentView.findViewById(R.id.main_image);
                }
            }

            // featureIndex -50 replaces the check mark with a reload icon.
            if (item.featureIndex == -50) {
                checkmarkImage.setImageResource(R.drawable.tik_icon_reload);
            }

            // A thumbnail is rendered only while the image's tag is not true. The loader sets that
            // tag once its result is shown, so later binds keep the rendered image.
            if (itemType == EffectType.FILTER) {
                if (mainImage.getTag() == null || !(Boolean) mainImage.getTag()) {
                    ThumbnailLoader thumbTask = new ThumbnailLoader(mainImage, item.featureIndex, item.subIndex);
                    holder.thumbnailLoader = thumbTask;
                    executor.execute(thumbTask);
                }
            } else {
                // For other types, iconRes is a drawable id, and -1 keeps the current image.
                if (item.iconRes != -1) {
                    mainImage.setImageDrawable(context.getDrawable(item.iconRes));
                }
            }

            // Text is set before the null check, so a null name clears the label. A named label
            // starts at 13dp on one line, then auto-sizes to the largest preset from 1 to 13 that
            // fits, where unit 1 is COMPLEX_UNIT_DIP.
            nameText.setText(item.name);
            if (item.name != null) {
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                nameText.setText(item.name);
                nameText.setMaxLines(1);
                TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(nameText, indexes, 1);
            }

            if (item.isNew) {
                newImage.setVisibility(View.VISIBLE);
            } else {
                newImage.setVisibility(View.GONE);
            }

            // A selected item shows its check mark and fades its cover in on every bind. An
            // unselected item hides both at once.
            if (item.selected) {
                checkmarkImage.setVisibility(View.VISIBLE);
                animateAlpha(selectedCover, 0, 1f);
            } else {
                checkmarkImage.setVisibility(View.GONE);
                selectedCover.setVisibility(View.GONE);
            }
        }
    }

    // animate an opacty change
    public final void animateAlpha(final View targetView, float start, final float end) {
        targetView.setVisibility(View.VISIBLE); // make sure view visibility is set to visible
        // Runs for 250 ms with deceleration and sets alpha from each animated value.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(start, end);
        alphaAnimator.setInterpolator(new DecelerateInterpolator());
        alphaAnimator.setDuration(250);
        alphaAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                        float animatedValue = (Float) updatedAnimation.getAnimatedValue();
                        targetView.setAlpha(animatedValue);
                    }
                }
        );
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (end == 0) {
                    targetView.setVisibility(View.GONE); // set view gone when animating to opacity zero
                }
                // Alpha is reset to 1 after either kind of fade, so a view hidden at 0 reappears
                // fully opaque the next time it is made visible.
                targetView.setAlpha(1);
                super.onAnimationEnd(animation);
            }
        });
        alphaAnimator.start();
    }

    /** Rebinds the item at once when its view is on screen, else lets the list rebind it. */
    public void refreshItem(int pos) {
        ItemViewHolder holder = getViewHolder(pos);
        if (holder != null) bindViewHolder(holder, pos);
        else notifyItemChanged(pos);
    }

    /**
     * Index 0 of effects is the card and the rest are sub-items. Positions outside the lists fail
     * in List.get.
     */
    public FeatureItemState getItem(int pos, int subpos) {
        return sourceData.items.get(pos).effects.get(subpos);
    }

    /**
     * Created once per position, so the card's click tags and the coming-soon layout are set here
     * rather than in bindViewHolder.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ThumbnailLoader thumbnailLoader;

        public ImageView newImage, mainImage, selectedImage;

        public RelativeLayout itemLayout, selectedCover;
        public LinearLayout subItemsContainer;
        public TextView nameText;

        public ItemViewHolder(View itemView, int pos) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.item_as_sub_item);
            itemLayout.setTag(R.drawable.ic_check_white_24dp, pos);
            itemLayout.setTag(R.drawable.ic_edit_black_24dp, 0);
            itemLayout.setOnClickListener(EffectAdapter.this);

            subItemsContainer = itemView.findViewById(R.id.sub_items_container);

            mainImage = itemLayout.findViewById(R.id.main_image);
            nameText = itemLayout.findViewById(R.id.name_text);
            newImage = itemLayout.findViewById(R.id.new_image);
            selectedCover = itemLayout.findViewById(R.id.selected_cover);
            selectedImage = itemLayout.findViewById(R.id.selected_image);

            if (sourceData.items.get(pos).groupId == -100) { //-100 is index for 'Coming Soon'

                ViewGroup upperAndLowerPartContainer = itemView.findViewById(R.id.upper_and_lower_part_container);
                upperAndLowerPartContainer.setVisibility(View.GONE);

                TextView comingSoonText = itemView.findViewById(R.id.coming_soon_text);
                comingSoonText.setVisibility(View.VISIBLE);
                // Builds a four-line label from the effect type's plural name.
                comingSoonText.setText("More\n" + itemType.pluralLabel + "\nComing\nSoon !");
            }
        }
    }

    /**
     * Created on the main thread, where it shows the placeholder at once and binds its Handler to
     * that thread's looper. run executes on the executor and posts the filtered bitmap back.
     * cancelled is checked before filtering and again before the image is set, so a recycle at
     * either point drops the result.
     */
    public class ThumbnailLoader implements Runnable {

        public boolean cancelled = false;
        public ImageView target;
        public int filterType;
        public int intensity;

        public Handler handler;

        public ThumbnailLoader(ImageView imageView, int p, int q) {
            target = imageView;
            filterType = p;
            intensity = q;

            // new Handler() uses the looper of the creating thread, so construct this on the main
            // thread for the post to reach the views.
            handler = new Handler();

            imageView.setImageBitmap(placeholderBitmap);
        }

        @Override
        public void run() {
            if (!cancelled) {
                FilterEngine filterProcessor = EffectAdapter.this.filterProcessor;
                int filterType = this.filterType;
                Bitmap placeholderBitmap = EffectAdapter.this.placeholderBitmap;
                if (filterProcessor == null) {
                    return;
                }
                // Renders the filter onto the shared 200x200 placeholder. applyFilter takes an
                // array of bitmaps, and only the first result is used.
                final Bitmap result = filterProcessor.applyFilter(filterType, new Bitmap[]{placeholderBitmap})[0];

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled && target != null) {
                            target.setImageBitmap(result);
                            // Tag true tells bindViewHolder that this image already holds its
                            // thumbnail.
                            target.setTag(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * indexPosition is the group, and arrayPosition is the sub-index within it, which is 0 for the
     * card itself.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int indexPosition, int arrayPosition);
    }
}
