/*
 * Play-icon tap handler that launches StatusShowActivity with the view's context, putting the
 * captured position under "pos" and 3 under "key"; the adapter passed in is ignored.
 */
package app.audio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltadex.phototovideomaker.statusmaker.mainview.StatusShowActivity;

public class StatusShowPosClickListener implements View.OnClickListener {
    public final int position;

    public StatusShowPosClickListener(SavedStatusFragment.SavedStatusAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), StatusShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        bundle.putInt("key", 3);
        intent.putExtras(bundle);
        v.getContext().startActivity(intent);
    }
}
