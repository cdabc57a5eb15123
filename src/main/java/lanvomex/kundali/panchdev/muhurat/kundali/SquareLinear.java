package lanvomex.kundali.panchdev.muhurat.kundali;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Keeps this layout square by shrinking the longer side to match the shorter one. For example,
 * offered 1080 by 600 it measures as 600 by 600. Both resulting specs are EXACTLY and the offered
 * modes are ignored, so a size of 0, as an UNSPECIFIED spec can carry, collapses the square to 0.
 */
public class SquareLinear extends LinearLayout {

    public SquareLinear(Context context) {
        super(context);
    }

    public SquareLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLinear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mDesiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mDesiredHeight = MeasureSpec.getSize(heightMeasureSpec);
        double ratio = (1);
        // Adding 0.5 rounds to the nearest pixel before the int cast.
        if (mDesiredWidth > (int) (mDesiredHeight * ratio + 0.5)) {
            mDesiredWidth = (int) (mDesiredHeight * ratio + 0.5);
        } else {
            mDesiredHeight = (int) (mDesiredWidth / ratio + 0.5);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(mDesiredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mDesiredHeight, MeasureSpec.EXACTLY));
    }
}
