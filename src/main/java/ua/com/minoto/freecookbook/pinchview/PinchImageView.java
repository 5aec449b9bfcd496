/*
 * Image view that fits its picture into itself, centred, and lets two fingers zoom it. Each pinch
 * step is clamped so the total zoom stays between 1 and MAX_SCALE, then added to a zoom matrix
 * around the fingers' focus. applyZoom lays that zoom over a fit rebuilt from the current picture
 * and view size, so a new picture or size keeps the user's zoom.
 */
package ua.com.minoto.freecookbook.pinchview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose picture is zoomed by a pinch, between its fitted size and MAX_SCALE times that,
 * around the point between the fingers.
 */
public class PinchImageView extends AppCompatImageView {
    static final float MAX_SCALE = 5f;

    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamp on the total: with scale 4 and a pinch factor of 1.5, MAX_SCALE / scale is
                // 1.25, so factor becomes 1.25 and scale lands on 5; pinching in from 1.2 with 0.5
                // gives max(0.83, 0.5), and scale returns to 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyZoom();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(android.graphics.drawable.Drawable drawable) {
        super.setImageDrawable(drawable);
        // null while the ImageView constructor sets the layout's picture
        if (scaleDetector != null) {
            applyZoom();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        applyZoom();
        return changed;
    }

    /** The picture fitted to the view, then the pinch zoom on top. */
    private void applyZoom() {
        // Before layout, or with no picture, there is nothing to fit, and a width or height of 0
        // would give an empty target rectangle.
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Matrix fit = new Matrix();
        fit.setRectToRect(new android.graphics.RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                new android.graphics.RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        fit.postConcat(zoom);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(fit);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true claims the touch stream, so the detector keeps receiving the later moves
        // of the gesture.
        return true;
    }
}
