/*
 * Shows a five-star rating dialog over an activity. Tapping a star stores its position in rating
 * and redraws the stars, and a rating of four or more relabels the submit text. Submit opens the
 * store page, records a preference flag and closes the dialog, while later only closes it. All
 * views are looked up in the constructor, so the layout must contain every id used there.
 */
package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltadex.phototovideomaker.R;

public class RatingDialog extends Dialog implements android.view.View.OnClickListener {
    public final Activity activity;
    public TextView submitText;
    public TextView laterText;
    public ImageView star1, star2, star3, star4, star5;
    /**
     * Stars in left-to-right order; index i is drawn lit when i < rating.
     */
    public ImageView stars[] = new ImageView[5];
    /**
     * Number of lit stars, from 0 to 5; 0 means no star has been chosen yet.
     */
    public int rating = 0;
    public SharedPreferences preferences;
    public ViewGroup ratingBar;

    public RatingDialog(Activity activity) {
        super(activity, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.activity = activity;
        // The layout must be set before any findViewById call below, or the lookups find nothing.
        setContentView(R.layout.support_dialog);
        submitText = findViewById(R.id.tv_submit);
        laterText = findViewById(R.id.tv_later);

        preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        ratingBar = this.findViewById(R.id.scaleRatingBar);

        submitText.setOnClickListener(this);
        laterText.setOnClickListener(this);

        star1 = findViewById(R.id.star_1);
        star2 = findViewById(R.id.star_2);
        star3 = findViewById(R.id.star_3);
        star4 = findViewById(R.id.star_4);
        star5 = findViewById(R.id.star_5);

        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);

        // This order lets updateStars light a prefix of the stars by index.
        stars[0] = star1;
        stars[1] = star2;
        stars[2] = star3;
        stars[3] = star4;
        stars[4] = star5;
        rating = 0;
    }

    /**
     * Lights the first rating stars and dims the rest, so rating 3 lights indexes 0 to 2 and dims
     * 3 and 4. The submit label is changed only at 4 or more and is never set back, so going from
     * 5 down to 2 keeps the support_now text.
     */
    public final void updateStars() {
        for (int i = 0; i < stars.length; i++) {
            if (i < rating)
                stars[i].setImageResource(R.drawable.str);
            else
                stars[i].setImageResource(R.drawable.str_dull);
        }
        if (rating >= 4) {
            submitText.setText(R.string.support_now);
        }
    }

    @Override
    public void onClick(View v) {
        // The submit and later ids close the dialog, and each star id sets rating to that star's
        // position.
        switch (v.getId()) {
            case R.id.tv_submit:
                // Opens the store page of this app and remembers that the user rated it
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                activity.startActivity(intent);
                // commit writes synchronously before the dialog closes; in this class "rateus" is
                // set only in this branch.
                preferences.edit().putBoolean("rateus", true).commit();
                dismiss();
                break;
            case R.id.tv_later:
                dismiss();
                break;
            case R.id.star_1:
                rating = 1;
                updateStars();
                break;
            case R.id.star_2:
                rating = 2;
                updateStars();
                break;
            case R.id.star_3:
                rating = 3;
                updateStars();
                break;
            case R.id.star_4:
                rating = 4;
                updateStars();
                break;
            case R.id.star_5:
                rating = 5;
                updateStars();
                break;
        }
    }
}
