/*
 * Opens StatusShowActivity from the clicked view's context with a Bundle holding the row position
 * as "pos" and the number 3 as "key"; the adapter argument is not stored.
 */
package app.audio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltadex.phototovideomaker.statusmaker.mainview.StatusShowActivity;

public class StatusShowClickListener implements View.OnClickListener {
    public final int position;

    public StatusShowClickListener(SavedStatusFragment.SavedStatusAdapter adapter, int position) {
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
