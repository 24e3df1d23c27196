/*
 * Plays a transition in which a coloured card grows out of one corner of the view into a circle
 * covering it, revealing the second image inside the card over the first image. setImages must run
 * before showAnimationContainer, since it picks the corner and colour, computes start and end
 * positions and builds the views that each frame then moves and resizes. The card and the inner
 * image move in opposite directions by the same amounts, so the revealed image stays still on
 * screen while the card's window over it widens.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import shared.util.AnimUtils;

public class CardRevealTransition extends AnimationPlayer{

    public ImageView backgroundView, innerView;
    public CardView cardView;

    public float startX, endX, startY, endY, innerStartX, innerEndX, innerStartY, innerEndY;

    public float radius;

    public String colorHex;

    public int horizontalSign, verticalSign;

    public CardRevealTransition(Context cnt, ViewGroup group, int width, int height) {
        super(cnt, group, width, height);
    }

    @Override
    public void setImages(Bitmap image1, Bitmap image2, int timeSpan, int position, float offsetWidth, float offsetHeight){
        super.setImages(image1, image2, timeSpan, position, offsetWidth, offsetHeight);

        // set radius of card view
        radius = (float)Math.sqrt(Math.pow(viewHeight, 2) + Math.pow(viewWidth, 2));

        // update animation type
        advanceIndex(4);

        // type 0 keeps the previous corner and colour
        switch(animationType){
            // Each case picks the corner the card grows from as a 0 or 1 multiplier of the view
            // size (0 is the left or top edge, 1 the right or bottom), plus the card colour: 1
            // top-left, 2 bottom-right, 3 bottom-left, 4 top-right.
            case 1:
            horizontalSign = 0;
            verticalSign = 0;
            colorHex = "#FF7350";
            break;
            case 2:
            horizontalSign = 1;
            verticalSign = 1;
            colorHex = "#36E0F7";
            break;
            case 3:
            horizontalSign = 0;
            verticalSign = 1;
            colorHex = "#FF4CBE";
            break;
            case 4:
            horizontalSign = 1;
            verticalSign = 0;
            colorHex = "#F2DC5C";
            break;
        }

        // set start and end coordinates
        startX = horizontalSign * viewWidth;
        startY = verticalSign * viewHeight;
        // The card ends radius to the left of and above its corner while growing to 2 * radius per
        // side, so its centre stays on the corner, and a radius equal to the view diagonal lets
        // the circle cover the view from any corner. Example: a 300x400 view gives radius 500, so
        // from the bottom-right corner the card moves from (300, 400) to (-200, -100).
        endX = startX - radius;
        endY = startY - radius;
        // The inner image's offset inside the card is the negative of the card's offset at the
        // start, at the end, and at every frame between, because both use the same progress; the
        // image thus stays at the view origin. In the example above, card x -200 pairs with inner
        // x 200.
        innerStartX = -1 * horizontalSign * viewWidth;
        innerStartY = -1 * verticalSign * viewHeight;
        innerEndX = radius - horizontalSign * viewWidth;
        innerEndY = radius - verticalSign * viewHeight;

        // create views
        backgroundView = new ImageView(context);
        cardView = new CardView(context);
        // The background view is added before the card so the card draws on top of the first
        // image.
        animationsContainer.addView(backgroundView);
        animationsContainer.addView(cardView);

        innerView = new ImageView(context);
        cardView.addView(innerView);


        // set layout params and images
        AnimUtils.setSize(innerView, viewWidth, viewHeight);

        backgroundView.setImageBitmap(image1);
        cardView.setCardBackgroundColor(Color.parseColor(colorHex));
        innerView.setImageBitmap(image2);
    }

    @Override
    public void showAnimationContainer(float lapse) {

        progress = EaseCurves.interpolateCurve(lapse);

        // Width and height both go from 0 to the diameter 2 * radius; requestLayout is needed for
        // the changed layout params to take effect.
        cardView.getLayoutParams().width = (int)AnimUtils.lerp(0, 2* radius, progress);
        cardView.getLayoutParams().height = (int)AnimUtils.lerp(0, 2* radius, progress);
        cardView.requestLayout();
        cardView.setX(AnimUtils.lerp(startX, endX, progress));
        cardView.setY(AnimUtils.lerp(startY, endY, progress));

        innerView.setX(AnimUtils.lerp(innerStartX, innerEndX, progress));
        innerView.setY(AnimUtils.lerp(innerStartY, innerEndY, progress));

        // Size and position above use the eased progress, while the inner image's fade uses the
        // raw lapse, so progress is reassigned between the two.
        progress = lapse;

        innerView.setAlpha(AnimUtils.lerp(0, 1, progress));

        // Setting the corner radius to half the current width keeps the card a circle at every
        // size.
        cardView.setRadius(cardView.getLayoutParams().width/2.0f);

        super.showAnimationContainer(lapse);
    }

}
