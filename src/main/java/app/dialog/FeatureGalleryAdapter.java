/*
 * Feeds a horizontal gallery of feature tabs, padded with one invisible spacer at each end so the
 * first and last real items can sit at the centre of the RecyclerView. Adapter position p from 1
 * to featureCount shows the entry featureIndices.get(p - 1), which indexes both
 * EffectType.values() and items. Item widths are measured once in the constructor and forced onto
 * every bound row. Bound rows, titles, icons and badges are kept in arrays that
 * FeatureGalleryController reads while scrolling to find and highlight the centred item.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltadex.phototovideomaker.R;

import java.util.List;

public class FeatureGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnFeatureClickListener listener;
    /**
     * titleViews, iconViews and newBadgeViews are indexed by feature slot (adapter position minus
     * one); boundViews and itemWidths are indexed by adapter position.
     */
    public TextView[] titleViews;
    public ImageView[] iconViews;
    public EffectCatalog[] items;
    public Context context;
    public RecyclerView recyclerView;
    public View[] newBadgeViews;
    public View boundViews[];
    public int featureCount;
    public int totalCount;
    public int itemWidths[];
    public List<Integer> featureIndices;
    public LayoutInflater inflater;


    public FeatureGalleryAdapter(Context context,
                          EffectCatalog[] items,
                          List<Integer> featureIndices,
                          RecyclerView recyclerView) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        //populate list
        this.items = items;
        this.recyclerView = recyclerView;
        this.featureIndices = featureIndices;

        // calculate value
        featureCount = featureIndices.size();
        // Two extra positions hold the leading and trailing spacers.
        totalCount = featureCount + 2;

        newBadgeViews = new View[featureCount];
        titleViews = new TextView[featureCount];
        iconViews = new ImageView[featureCount];
        boundViews = new View[totalCount];
        itemWidths = new int[totalCount];

        // find item width for gallery
        View view = inflater.inflate(R.layout.single_item_view, null);
        TextView text = view.findViewById(R.id.feature_gallery_text);
        for (int i = 0; i < featureCount; i++) {

            text.setText(EffectType.values()[featureIndices.get(i)].label.toUpperCase());
            // Measure specs of 0 mean UNSPECIFIED, so each width is the row's natural width for
            // that label.
            view.measure(0, 0);

            itemWidths[i + 1] = view.getMeasuredWidth();
        }
        // Each spacer is half the RecyclerView width minus half its neighbour, so at scroll 0 the
        // first item is centred. With a width of 1080 and a first item of 200, the spacer is 440
        // and the item's centre lands at 540. This needs a fixed pixel width in the layout params,
        // which the controller sets.
        itemWidths[0] = (recyclerView.getLayoutParams().width / 2) - (itemWidths[1] / 2);
        itemWidths[totalCount - 1] = (recyclerView.getLayoutParams().width / 2) - (itemWidths[totalCount - 2] / 2);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        View v = inflater.inflate(R.layout.single_item_view, viewGroup, false);
        return new FeatureItemViewHolder(v, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeatureItemViewHolder vh = (FeatureItemViewHolder) holder;

        boundViews[position] = vh.itemView;

        // Only feature rows (type -2020) get text, icon and badge; spacers (type -1010) only get
        // their width.
        if (getItemViewType(position) == -2020) {
            int p = position - 1;
            titleViews[p] = vh.titleText;
            iconViews[p] = vh.iconView;
            // Every bind resets the unselected colours; the controller's scroll listener recolours
            // the centred item.
            titleViews[p].setTextColor(context.getResources().getColor(R.color.black));
            iconViews[p].setBackground(context.getResources().getDrawable(R.drawable.bgr));

            newBadgeViews[p] = vh.circleView;
            vh.titleText.setText(EffectType.values()[featureIndices.get(p)].label.toUpperCase());
            vh.iconView.setImageResource(EffectType.values()[featureIndices.get(p)].iconRes);

            updateNewBadge(p);
        }

        // Runs for both row types, since recycled rows would otherwise keep another position's
        // width.
        boundViews[position].getLayoutParams().width = itemWidths[position];
        boundViews[position].requestLayout();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == totalCount - 1)
            return -1010;
        return -2020;
    }

    /**
     * Shows the badge when any effect in any item of that feature's catalog is new; the labelled
     * break stops at the first match.
     */
    public void updateNewBadge(int pos) {
        int fIndex = featureIndices.get(pos);
        boolean hasItemNew = false;
        outerloop:
        for (int i = 0; i < items[fIndex].items.size(); i++) {
            for (int j = 0; j < items[fIndex].items.get(i).effects.size(); j++) {
                if (items[fIndex].items.get(i).effects.get(j).isNew) {
                    hasItemNew = true;
                    break outerloop;
                }
            }

        }

        if (hasItemNew)
            newBadgeViews[pos].setVisibility(View.VISIBLE);
        else
            newBadgeViews[pos].setVisibility(View.GONE);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return totalCount;
    }

    public interface OnFeatureClickListener {

        void onFeatureClick(int position);
    }

    /**
     * Spacer rows hide their root and get no click listener, so only feature rows report clicks.
     */
    public class FeatureItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View itemView;
        public TextView titleText;
        public ImageView iconView, backgroundView;
        public View circleView;

        public FeatureItemViewHolder(View itemView, int viewType) {
            super(itemView);
            this.itemView = itemView;

            if (viewType == -1010)
                itemView.findViewById(R.id.root).setVisibility(View.GONE);
            else if (viewType == -2020) {
                titleText = itemView.findViewById(R.id.feature_gallery_text);
                iconView = itemView.findViewById(R.id.imageeeee);
                backgroundView = itemView.findViewById(R.id.background);
                circleView = itemView.findViewById(R.id.feature_gallery_circle);
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            OnFeatureClickListener clickListener = listener;
            if (clickListener != null) {
                // The adapter position, spacer included, goes straight to selectFeature.
                int position = getAdapterPosition();
                clickListener.onFeatureClick(position);
            }
        }
    }
}
