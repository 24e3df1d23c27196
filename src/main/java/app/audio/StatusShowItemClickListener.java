/*
 * Row-level tap handler for a saved video. It starts StatusShowActivity from the adapter's
 * activity, passing the position captured at bind time as "pos" and 3 as "key" in a Bundle.
 */
package app.audio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltadex.phototovideomaker.statusmaker.mainview.StatusShowActivity;

public class StatusShowItemClickListener implements View.OnClickListener {
    public final SavedStatusFragment.SavedStatusAdapter adapter;
    public final int position;

    public StatusShowItemClickListener(SavedStatusFragment.SavedStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Starts from the adapter's activity, not the tapped view's context.
        Intent intent = new Intent(adapter.activity, StatusShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        bundle.putInt("key", 3);
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }
}
