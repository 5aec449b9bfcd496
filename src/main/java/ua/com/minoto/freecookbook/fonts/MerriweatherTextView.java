/*
 * Text view that draws in a font read from the assets once per process and shared by every
 * instance through a static field.
 */
package ua.com.minoto.freecookbook.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView drawn in the Merriweather font from assets/fonts.
 */
public class MerriweatherTextView extends AppCompatTextView {
    private static Typeface merriweather;

    public MerriweatherTextView(Context context) {
        this(context, null);
    }

    public MerriweatherTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The first view built loads the font; later ones reuse it instead of reading the asset
        // again.
        if (merriweather == null) {
            merriweather = Typeface.createFromAsset(context.getAssets(), "fonts/Merriweather-Regular.ttf");
        }
        setTypeface(merriweather);
    }
}
