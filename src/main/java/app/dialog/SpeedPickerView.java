/*
 * The constructor sets the speed range from photoCount, then resets or loads the stored speed and
 * option, and clamps the speed into range. Clicking the panel's button builds a fresh dialog,
 * wires a listener for each row, and replays the stored option by clicking its row before showing
 * the dialog. The row listeners reach back through the public fields and call setSpeed. setSpeed
 * is the single path that updates speedTimes, selectedOption, the stored values and the button
 * label.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.taltadex.phototovideomaker.R;

/**
 * Builds the speed panel and a ten-row dialog. Options 10 to 100 map linearly onto [minSpeed,
 * maxSpeed] and are stored in PreferenceStore under "key" and "default_speed_times".
 */
public class SpeedPickerView {
    /**
     * Opens the dialog. setSpeed replaces its text with the speed, such as "0.95x".
     */
    public Button chooseSpeedButton;
    /**
     * An empty interface here; the row listeners cast it to
     * StatusMakerActivity.SpeedDialogCallback before calling it.
     */
    public SpeedCallback callback;
    public Context context;
    public LayoutInflater inflater;
    /**
     * After the constructor, maxSpeed and minSpeed hold the reciprocals of the chosen bounds,
     * swapped so that minSpeed stays the smaller.
     */
    public float maxSpeed;
    public float minSpeed;
    public LinearLayout optionRow1;
    public LinearLayout optionRow10;
    public LinearLayout optionRow2;
    public LinearLayout optionRow3;
    public LinearLayout optionRow4;
    public LinearLayout optionRow5;
    public LinearLayout optionRow6;
    public LinearLayout optionRow7;
    public LinearLayout optionRow8;
    public LinearLayout optionRow9;
    public ViewGroup container;
    /**
     * A new Dialog is made on each click of the choose button, and row listeners close it through
     * this field.
     */
    public Dialog speedDialog;
    public ScreenUtils screenInfo;
    public PreferenceStore speedPrefs;
    /**
     * Row option from 10 to 100 in steps of ten. The default 30 maps to 0.5 + 0.015 × 30 = 0.95 in
     * the full range.
     */
    public int selectedOption = 30;
    /**
     * The ten radio buttons stay null until the dialog is first opened, because the click listener
     * assigns them.
     */
    public Button speedButton1;
    public Button speedButton10;
    public Button speedButton2;
    public Button speedButton3;
    public Button speedButton4;
    public Button speedButton5;
    public Button speedButton6;
    public Button speedButton7;
    public Button speedButton8;
    public Button speedButton9;
    public float speedTimes = 1.0f;
    public View rootView;

    public interface SpeedCallback {
    }

    public SpeedPickerView(Context context2, ViewGroup viewGroup, int photoCount) {
        this.context = context2;
        this.screenInfo = new ScreenUtils(context2);
        this.speedPrefs = new PreferenceStore(context2);
        this.inflater = LayoutInflater.from(context2);
        this.container = viewGroup.findViewById(R.id.speed_feature_view);
        this.container.addView(this.inflater.inflate(R.layout.speed_feature_view, null));
        // For photoCount below 2, the stored speed and option are reset to 1.0 and 30 before
        // anything is read back. commit writes synchronously.
        if (photoCount < 2) {
            this.speedPrefs.editor.putFloat("default_speed_times", 1.0f);
            this.speedPrefs.editor.commit();
            this.speedPrefs.editor.putInt("key", this.selectedOption);
            this.speedPrefs.editor.commit();
        }
        this.rootView = this.container.findViewById(R.id.speed_feature_view_root);
        // The root is stretched to the screen width, and requestLayout makes the new size take
        // effect.
        this.rootView.getLayoutParams().width = this.screenInfo.screenSize.x;
        this.rootView.requestLayout();
        this.chooseSpeedButton = this.container.findViewById(R.id.choosespeed);
        // If this flag is missing or true, the defaults 1.0 and 30 are kept and the stored values
        // below are skipped.
        boolean isEverythingStart = this.speedPrefs.preferences.getBoolean("everything_fresh_start", true);
        this.minSpeed = 0.5f;
        this.maxSpeed = 2.0f;
        // photoCount 2 and 3 narrow the range; any other value keeps 0.5–2.0.
        if (photoCount == 2) {
            this.minSpeed = 0.7f;
            this.maxSpeed = 1.6f;
        } else if (photoCount == 3) {
            this.minSpeed = 0.6f;
            this.maxSpeed = 1.8f;
        }
        // Taking reciprocals turns the speed bounds into the stored range. For two photos, 0.7–1.6
        // becomes 0.625–≈1.429, and the default 0.5–2.0 maps onto itself.
        float tmp = this.minSpeed;
        this.minSpeed = 1.0f / this.maxSpeed;
        this.maxSpeed = 1.0f / tmp;
        if (!isEverythingStart) {
            this.speedTimes = this.speedPrefs.preferences.getFloat("default_speed_times", this.speedTimes);
            this.selectedOption = this.speedPrefs.preferences.getInt("key", this.selectedOption);
        }
        // speedTimes is clamped into range; for example, a stored 2.0 under photoCount 2 becomes
        // ≈1.429.
        float f2 = this.speedTimes;
        if (f2 > this.maxSpeed) {
            this.speedTimes = this.maxSpeed;
        } else {
            float f3 = this.minSpeed;
            if (f2 < f3) {
                this.speedTimes = f3;
            }
        }
        // Each click builds a new dialog and reassigns all row and button fields from its layout.
        chooseSpeedButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                speedDialog = new Dialog(context);
                speedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                speedDialog.setContentView(R.layout.speed_dialog);
                optionRow1 = speedDialog.findViewById(R.id.one);
                optionRow2 = speedDialog.findViewById(R.id.two);
                optionRow3 = speedDialog.findViewById(R.id.three);
                optionRow4 = speedDialog.findViewById(R.id.four);
                optionRow5 = speedDialog.findViewById(R.id.five);
                optionRow6 = speedDialog.findViewById(R.id.six);
                optionRow7 = speedDialog.findViewById(R.id.seven);
                optionRow8 = speedDialog.findViewById(R.id.eight);
                optionRow9 = speedDialog.findViewById(R.id.nine);
                optionRow10 = speedDialog.findViewById(R.id.ten);
                speedButton1 = speedDialog.findViewById(R.id.one_t);
                speedButton2 = speedDialog.findViewById(R.id.two_t);
                speedButton3 = speedDialog.findViewById(R.id.three_t);
                speedButton4 = speedDialog.findViewById(R.id.four_t);
                speedButton5 = speedDialog.findViewById(R.id.five_t);
                speedButton6 = speedDialog.findViewById(R.id.six_t);
                speedButton7 = speedDialog.findViewById(R.id.seven_t);
                speedButton8 = speedDialog.findViewById(R.id.eight_t);
                speedButton9 = speedDialog.findViewById(R.id.nine_t);
                speedButton10 = speedDialog.findViewById(R.id.ten_t);
                // Each row has its own listener; rows nine and ten set options 90 and 100.
                optionRow1.setOnClickListener(new RadioFirstListener(SpeedPickerView.this));
                optionRow2.setOnClickListener(new RadioSecondListener(SpeedPickerView.this));
                optionRow3.setOnClickListener(new RadioClickListener(SpeedPickerView.this));
                optionRow4.setOnClickListener(new Option40ClickListener(SpeedPickerView.this));
                optionRow5.setOnClickListener(new Option50ClickListener(SpeedPickerView.this));
                optionRow6.setOnClickListener(new Option60ClickListener(SpeedPickerView.this));
                optionRow7.setOnClickListener(new SpeedOption70Listener(SpeedPickerView.this));
                optionRow8.setOnClickListener(new SpeedOption80Listener(SpeedPickerView.this));
                optionRow9.setOnClickListener(new SpeedOption90Listener(SpeedPickerView.this));
                optionRow10.setOnClickListener(new SpeedOption100Listener(SpeedPickerView.this));
                // performClick runs the matching row's listener at once. The stored option is
                // applied again, the callback fires, and that listener's dismiss runs before show
                // displays the dialog. An option outside the ten values clicks no row, so no radio
                // is lit here.
                int tmp = selectedOption;
                if (tmp == 10) {
                    optionRow1.performClick();
                } else if (tmp == 20) {
                    optionRow2.performClick();
                } else if (tmp == 30) {
                    optionRow3.performClick();
                } else if (tmp == 40) {
                    optionRow4.performClick();
                } else if (tmp == 50) {
                    optionRow5.performClick();
                } else if (tmp == 60) {
                    optionRow6.performClick();
                } else if (tmp == 70) {
                    optionRow7.performClick();
                } else if (tmp == 80) {
                    optionRow8.performClick();
                } else if (tmp == 90) {
                    optionRow9.performClick();
                } else if (tmp == 100) {
                    optionRow10.performClick();
                }

                speedDialog.show();
            }
        });
    }

    public void setSpeed(int option) {
        // The chosen option is kept and stored under "key" with its speed.
        this.selectedOption = option;
        float intensity = (float) option;
        // Linear map over 0–100. In the full range, option 30 gives 0.5 + (1.5 / 100) × 30 = 0.95;
        // for two photos it gives ≈0.866. The option is not clamped, so values over 100 pass
        // maxSpeed.
        this.speedTimes = this.minSpeed + (((this.maxSpeed - this.minSpeed) / 100.0f) * (intensity - 0.0f));
        this.speedPrefs.editor.putFloat("default_speed_times", this.speedTimes);
        this.speedPrefs.editor.putInt("key", option);
        // One commit writes both values synchronously.
        this.speedPrefs.editor.commit();
        StringBuilder sb = new StringBuilder();
        // The speed is shown with two decimals in the default locale, so 0.866 shows as "0.87x".
        // Some locales use a comma as the separator.
        sb.append(String.format("%.02f", new Object[]{Float.valueOf(this.speedTimes)}));
        sb.append("x");
        this.chooseSpeedButton.setText(sb.toString());
    }
}
