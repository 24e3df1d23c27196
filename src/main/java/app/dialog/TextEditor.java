/*
 * Controller for the text-editing page. It finds the page and its scroller in the host activity,
 * adds a field container with 25 dp side margins, and wires cancel and done to close. It builds
 * one suggestion view, either location chips read from preferences or a hint saying what is
 * missing, and measures it; it then expands that view under the selected field when that field is
 * tagged for location. editFields, selectedIndex, keyboardShown, suggestionView and
 * suggestionHeight are shared with the focus listener and the connectivity receiver.
 * updateLocationSuggestion must run before refreshSuggestion.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.rating.util.Strings;
import com.google.android.flexbox.FlexboxLayout;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.statusmaker.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

public class TextEditor {
    public Context context;
    public Activity activity;
    public ViewGroup textEditingPage;
    public CustomScrollView scroller;
    public KeyDismissLayout suggestionContainer;
    public View cancelButton;
    /**
     * Set by EditFocusListener when it opens the keyboard, and cleared by close.
     */
    public boolean keyboardShown = false;
    public View doneButton;
    /**
     * One view per editable field, indexed by selectedIndex; becomes null in close.
     */
    public List<View> editFields;
    /**
     * Cleared when the shake in animateCharacter finishes.
     */
    public boolean animating = false;
    /**
     * Counts shake steps across chained animateCharacter calls.
     */
    public int stepCount;
    public int selectedIndex;
    public InputMethodManager inputMethodManager;
    public PreferenceStore preferences;
    public View suggestionView;
    public BroadcastReceiver connectivityReceiver;
    /**
     * Measured height in px of suggestionView, used as the target of the expand animation.
     */
    public int suggestionHeight;

    public TextEditor(Context context, PreferenceStore preferences) {
        this.context = context;
        // The context must be an Activity; any other context fails this cast.
        this.activity = (Activity) context;
        this.preferences = preferences;
        // May be null; close and EditFocusListener both check it before use.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        editFields = new ArrayList<>();
        textEditingPage = activity.findViewById(R.id.text_editing_page);
        scroller = activity.findViewById(R.id.editing_contents_scroller);
        suggestionContainer = new KeyDismissLayout(context);
        suggestionContainer.setOrientation(LinearLayout.VERTICAL);
        // The width measured later in updateLocationSuggestion subtracts these same 25 dp side
        // margins.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutParams.leftMargin = ScreenUtils.dpToPx(25f, context);
        frameLayoutParams.rightMargin = ScreenUtils.dpToPx(25f, context);
        suggestionContainer.setLayoutParams(frameLayoutParams);
        scroller.addView(suggestionContainer);
        cancelButton = textEditingPage.findViewById(R.id.editing_text_cancel);
        doneButton = textEditingPage.findViewById(R.id.editing_text_done);

        // Cancel and done behave alike here: both only call close, and nothing is saved.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * Animates view's height from i2 to i3 px over 200 ms, rewriting the same LayoutParams on each
     * frame and reassigning it so the view lays out again. The last frame leaves the height fixed
     * at i3, so collapsing to 0 keeps a zero-height view instead of going back to wrap content.
     */
    public void animateHeight(int i2, int i3, final View view) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ValueAnimator ofInt = ValueAnimator.ofInt(i2, i3);
        ofInt.setDuration(200);
        ofInt.setInterpolator(new AccelerateDecelerateInterpolator());
        ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                layoutParams.height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                view.setLayoutParams(layoutParams);
            }
        });
        ofInt.start();
    }

    /**
     * Each cleanup step checks its field and then nulls it, so a repeated call only runs the fade
     * again.
     */
    public void close() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(suggestionContainer.getWindowToken(), 0);
            keyboardShown = false;
            // With the manager gone, EditFocusListener no longer opens the keyboard on later focus
            // changes.
            inputMethodManager = null;
        }

        // A second close(), such as back during the fade, finds the list already dropped.
        if (editFields != null) {
            editFields.clear();
            editFields = null;
        }

        if (connectivityReceiver != null) {
            // Failures while unregistering are swallowed, and the reference is dropped either way.
            try {
                context.unregisterReceiver(connectivityReceiver);
                connectivityReceiver.abortBroadcast();
            } catch (Exception ignore) {
            }
            connectivityReceiver = null;
        }

        // Reset to opaque so the 100 ms fade always covers its full range, even after an
        // interrupted fade.
        textEditingPage.setAlpha(1f);
        textEditingPage.animate()
                .alpha(0f)
                .setDuration(100)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {

                        // Views are removed only after the fade, so the page stays drawn while it
                        // fades.
                        suggestionContainer.removeAllViews();
                        scroller.removeAllViews();
                        textEditingPage.setVisibility(View.GONE);
                    }
                }).start();
    }

    /**
     * Field container that closes the editor on the back key's ACTION_DOWN and consumes it; the
     * ACTION_UP and all other keys go through normal dispatch.
     */
    public class KeyDismissLayout extends LinearLayout {
        public KeyDismissLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent keyEvent) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                TextEditor.this.close();
                return true;
            }
            return super.dispatchKeyEvent(keyEvent);
        }
    }

    /**
     * Runs the checks in order (offline, location off, permission missing) and builds a hint text
     * for the first one that fails. Only when all pass does it build chips from stored location
     * values. The result replaces suggestionView and is measured into suggestionHeight, but
     * nothing is attached here; refreshSuggestion does that.
     */
    public void updateLocationSuggestion() {
        String errMsg = "";
        boolean isReady = false;
        boolean askPermission = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        boolean isOnline = activeNetworkInfo != null
                && activeNetworkInfo.isConnected();

        if (!isOnline) {
            errMsg = "Please turn on internet connection to get your current location data." ;
        } else {
            boolean locationServicesAreOn;
            // Before KitKat, location is on when the allowed-providers list is non-empty. From
            // KitKat on, LOCATION_MODE must not be OFF, and a missing setting counts as off.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                String providers = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                locationServicesAreOn = !TextUtils.isEmpty(providers);
            } else {
                try {
                    int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                    locationServicesAreOn = locationMode != Settings.Secure.LOCATION_MODE_OFF;
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    locationServicesAreOn = false;
                }
            }

            if (!locationServicesAreOn) {
                errMsg = "Please turn on your device location service to get your current location data.";
            } else if (!ScreenUtils.hasLocationPermission(context)) {
                StringBuilder builder = Strings.builder("Please allow ");
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // labelRes 0 means the label is not a resource, so the literal nonLocalizedLabel
                // goes into the message.
                int labelRes = applicationInfo.labelRes;
                errMsg = Strings.concat(builder, labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(labelRes), " to access location service to get your current location data.");
                askPermission = true;
            } else {
                isReady = true;
            }
        }

        if (isReady) {
            FlexboxLayout box = new FlexboxLayout(context);
            box.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            box.setFlexWrap(1);
            box.setAlignItems(4);
            box.setAlignContent(5);
            final int padH = ScreenUtils.dpToPx(8f, context);
            final int padV = ScreenUtils.dpToPx(3f, context);
            final int topMargin = ScreenUtils.dpToPx(10f, context);

            // One chip per key that holds a non-empty stored string. Absent keys read as "" and
            // are skipped, so the box may end up with no chips.
            for (int i = 0; i < LocationHelper.LOCATION_PREF_KEYS.length; i++) {
                final String value = preferences.getString(LocationHelper.LOCATION_PREF_KEYS[i], "");
                if (value.length() > 0) {
                    TextView textView = new TextView(context);
                    FlexboxLayout.LayoutParams textViewLP = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Top and right margins only, which space each chip from the row above and
                    // from the next chip.
                    textViewLP.setMargins(0, topMargin, topMargin, 0);
                    textView.setLayoutParams(textViewLP);
                    textView.setPadding(padH, padV, padH, padV);
                    textView.setIncludeFontPadding(false);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    textView.setTextColor(context.getResources().getColor(R.color.gray5));
                    textView.setBackgroundResource(R.drawable.black_outline);
                    textView.setText(value);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // After close() there are no fields to insert into.
                            if (editFields == null) {
                                return;
                            }
                            // selectedIndex is the field that last gained focus, so the chip's
                            // text goes into that field.
                            EditText editText = editFields.get(selectedIndex).findViewById(R.id.main_edit_text_field);
                            String prefix = value;
                            String str = editText.getText().toString();
                            boolean appendSpace = false;
                            if (str != null && str.length() > 0) {
                                // One trailing space is set aside: the separator depends on the
                                // character before it, and the text is later inserted in front of
                                // that space.
                                if (str.charAt(str.length() - 1) == ' ') {
                                    appendSpace = true;
                                    str = str.substring(0, str.length() - 1);
                                }
                                if (str.length() > 0) {
                                    char lastChar = str.charAt(str.length() - 1);
                                    // After punctuation only a space is added; after an opening
                                    // bracket, @ or #, nothing is added; after anything else, a
                                    // comma and space. So "Paris" becomes "Paris, London",
                                    // "Paris," becomes "Paris, London", and "#" becomes "#London".
                                    if (",.;:!?/-&+_*~".contains(Character.toString(lastChar))) {
                                        prefix = Strings.builder(" ").append(value).toString();
                                    } else if (!"@#([{<".contains(Character.toString(lastChar))) {
                                        prefix = Strings.builder(", ").append(value).toString();
                                    }
                                }
                            }
                            if (appendSpace) {
                                try {
                                    // Inserts in front of the kept trailing space, so "Paris " at
                                    // index 5 becomes "Paris, London ". If the edit throws, the
                                    // tap is dropped.
                                    int i = editText.getEditableText().length() - 1;
                                    editText.getEditableText().replace(i, i, prefix);
                                } catch (Exception e) {
                                    return;
                                }
                            } else {
                                // Without a trailing space the text goes straight on the end;
                                // empty text gets the value alone.
                                editText.getEditableText().append(prefix);
                            }
                            // The cursor goes to the very end, past any kept trailing space.
                            editText.setSelection(editText.getEditableText().length());
                        }
                    });
                    box.addView(textView);
                }
            }

            suggestionView = box;
        } else {
            // Hint for the first failing check, full width, with text starting at the view's start
            // edge.
            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setPadding(0, ScreenUtils.dpToPx(5f, context), 0, 0);
            textView.setIncludeFontPadding(false);
            textView.setGravity(Gravity.CENTER);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setTextColor(context.getResources().getColor(R.color.gray5));
            textView.setText(errMsg);
            if (askPermission) {
                // A tap on the hint asks for the location permission; the editor screen answers
                // request 101 by fetching the location.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityCompat.requestPermissions(activity, LocationHelper.LOCATION_PERMISSIONS, 101);
                    }
                });
            }

            suggestionView = textView;
        }

        // The height is capped at half the screen height, for example 960 px on a 1920 px tall
        // screen, so suggestionHeight never exceeds it. Chips wrap at the holder's width: the
        // screen width less the field container's 25 dp side margins.
        int size = ScreenUtils.getScreenSize(context).y / 2;
        int width = ScreenUtils.getScreenSize(context).x - 2 * ScreenUtils.dpToPx(25f, context);
        // AT_MOST lets the view report its wrapped size within these bounds. It is measured before
        // being attached because animateHeight needs a pixel target.
        suggestionView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST));
        suggestionHeight = suggestionView.getMeasuredHeight();
    }

    /**
     * Shakes view horizontally around x = f2 in six chained 60 ms linear steps: steps 1 and 2 go 9
     * dp left and back, 3 and 4 go 6 dp, and 5 and 6 go 3 dp. stepCount is only incremented here,
     * so a fresh shake needs it at 0 first. From 6 or more, the default case runs one
     * zero-distance step and the chain stops.
     */
    public void animateCharacter(final View view, final float f2) {
        float f3;
        boolean mirror;
        final int i = stepCount + 1;
        stepCount = i;
        switch (i) {
            case 1:
            case 2:
                // Odd steps run from f2 to the offset and even steps mirror back to f2, so each
                // pair ends where it began; with f2 = 100, step 1 runs from 100 to 100 minus 9 dp.
                mirror = stepCount == 2;
                f3 = f2 - ((float) ScreenUtils.dpToPx(9f, context));
                break;
            case 3:
            case 4:
                mirror = stepCount == 4;
                f3 = f2 - ((float) ScreenUtils.dpToPx(6f, context));
                break;
            case 5:
            case 6:
                mirror = stepCount == 6;
                f3 = f2 - ((float) ScreenUtils.dpToPx(3f, context));
                break;
            default:
                f3 = f2;
                mirror = false;
                break;
        }
        final float fromV;
        final float toV;
        if (mirror) {
            fromV = f3;
            toV = f2;
        } else {
            fromV = f2;
            toV = f3;
        }

        ValueAnimator ofFloat = ValueAnimator.ofFloat(fromV, toV);
        ofFloat.setDuration(60);
        ofFloat.setStartDelay(0);
        // A null interpolator makes the ValueAnimator run linearly.
        ofFloat.setInterpolator((TimeInterpolator) null);

        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                view.setX(((Float) valueAnimator.getAnimatedValue()));
            }
        });
        ofFloat.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (TextEditor.this.stepCount < 6) {
                    // Passes f2, not the view's current x, so every step is measured from the same
                    // base.
                    TextEditor.this.animateCharacter(view, f2);
                    return;
                }
                TextEditor.this.animating = false;
            }
        });
        ofFloat.start();
    }

    /**
     * Shows suggestionView under the selected field when that field is tagged as the location
     * field, expanding its holder from 0 to suggestionHeight; other fields get nothing. It needs
     * editFields to be non-null with selectedIndex in range, and it shows whatever
     * updateLocationSuggestion built last.
     */
    public void refreshSuggestion() {
        View view = editFields.get(selectedIndex);
        String tag = (String) view.getTag();
        if (tag != null && tag.equals("this_is_location")) {
            LinearLayout holder = view.findViewById(R.id.suggestion_holder);
            // Emptied first so the new suggestion replaces the old one instead of stacking under
            // it.
            holder.removeAllViews();
            holder.addView(suggestionView);

            // Ends with the holder fixed at the measured pixel height.
            animateHeight(0, suggestionHeight, holder);
        }
    }
}
