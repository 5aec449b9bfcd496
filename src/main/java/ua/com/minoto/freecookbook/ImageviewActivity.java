package ua.com.minoto.freecookbook;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;

import java.io.File;

import ua.com.minoto.freecookbook.configs.Constants;
import ua.com.minoto.freecookbook.pinchview.PinchImageView;
import ua.com.minoto.freecookbook.tools.Preferences;
import ua.com.minoto.freecookbook.util.DayNightTools;

public class ImageviewActivity extends AppCompatActivity implements Constants {

    // Private Access values
    private static final String AUTHORITY = "ua.com.minoto.freecookbook.fileprovider";

    // Context
    public Context mContext;

    // Private Vars
    private String mPhoto;
    private Toolbar mToolbar;
    private PinchImageView imgView;
    /**
     * Set only for path-based photos; for content URIs it stays null and the Uri overload is used
     * instead.
     */
    private File file;
    private boolean mIsBackgroundWhite;
    private DayNightTools dayNightTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before setColorTheme and setStatusbar run, because both read
        // preferences through it and would receive null if this moved later.
        mContext = getBaseContext();
        dayNightTools = new DayNightTools(this);
        // setTheme must happen before setContentView so the inflated views take the chosen style;
        // in night mode the activity keeps its existing theme.
        if (!dayNightTools.NightModeActive()) {
            setColorTheme();
        }
        setContentView(R.layout.activity_image_full);
        mToolbar = findViewById(R.id.toolbar);
        imgView = findViewById(R.id.imageViewFull);
        // The status bar colour is applied after inflation and follows the same night-mode rule as
        // the theme.
        if (!dayNightTools.NightModeActive()) {
            setStatusbar();
        }
        setSupportActionBar(mToolbar);
        // The intent must carry a "photo" extra; a missing extras bundle or key ends in a
        // NullPointerException below.
        mPhoto = getIntent().getExtras().getString("photo");
        // The title shows the raw path or URI string exactly as it was passed in the extra.
        getSupportActionBar().setTitle(mPhoto);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        if (!mPhoto.contains("content://")) {
            file = new File(mPhoto);
            // A missing file loads nothing and leaves the view empty, but file stays set, so
            // sharing still targets that path.
            if (file.exists()) {
                Picasso.get().load(file).into(imgView);
            }
        } else {
            Picasso.get().load(Uri.parse(mPhoto)).into(imgView);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar's up arrow behaves the same as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_share_button:
                // This repeats the onCreate test, so the File overload always receives the field
                // that onCreate assigned on the path branch.
                if (!mPhoto.contains("content://")) {
                    onClickOpenMedia(file);
                } else {
                    onClickOpenMedia(Uri.parse(mPhoto));
                }
                // After a share, control falls through to super, whose result is returned instead
                // of true.
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // Sharing picture URI with other apps
    public void onClickOpenMedia(File intentFile) {
        Intent shareIntent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(intentFile));
            startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.share)));
        } else {
            shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // This grants the receiving app read access to the content URI for the duration of the
            // share.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, AUTHORITY, intentFile);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                // Putting the URI in ClipData lets the read grant cover it as well. Any failure is
                // only printed, and the share continues with EXTRA_STREAM alone.
                shareIntent.setClipData(ClipData.newUri(getContentResolver(), getString(R.string.app_name), uri));
            } catch (Exception e) {
                e.printStackTrace();
            }
            startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.share)));
        }
    }

    /**
     * Content URIs need no API-level branch or FileProvider step; the rest matches the newer
     * branch of the File overload: read grant, ClipData, then chooser.
     */
    public void onClickOpenMedia(Uri uri) {
        Intent shareIntent;
        shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            shareIntent.setClipData(ClipData.newUri(getContentResolver(), getString(R.string.app_name), uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.share)));
    }


    public void setStatusBarColor(int color) {
        // Before Lollipop the call does nothing, and the status bar keeps its default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The system-bar-backgrounds flag must be added and translucent status cleared,
            // otherwise setStatusBarColor has no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Maps the COLOR_THEME index 0 through 19 to a style; for example, 5 selects BlueTheme. Any
     * other value matches no case and leaves the current theme in place.
     */
    private void setColorTheme() {
        switch (Preferences.getSettingsFromPreferences(mContext, "COLOR_THEME")) {
            case 0:
                setTheme(R.style.PinkTheme);
                break;
            case 1:
                setTheme(R.style.IndigoTheme);
                break;
            case 2:
                setTheme(R.style.PurpleTheme);
                break;
            case 3:
                setTheme(R.style.DeepPurpleTheme);
                break;
            case 4:
                setTheme(R.style.RedTheme);
                break;
            case 5:
                setTheme(R.style.BlueTheme);
                break;
            case 6:
                setTheme(R.style.LightBlueTheme);
                break;
            case 7:
                setTheme(R.style.CyanTheme);
                break;
            case 8:
                setTheme(R.style.TealTheme);
                break;
            case 9:
                setTheme(R.style.GreenTheme);
                break;
            case 10:
                setTheme(R.style.LightGreenTheme);
                break;
            case 11:
                setTheme(R.style.LimeTheme);
                break;
            case 12:
                setTheme(R.style.YellowTheme);
                break;
            case 13:
                setTheme(R.style.AmberTheme);
                break;
            case 14:
                setTheme(R.style.OrangeTheme);
                break;
            case 15:
                setTheme(R.style.DeepOrangeTheme);
                break;
            case 16:
                setTheme(R.style.BrownTheme);
                break;
            case 17:
                setTheme(R.style.GreyTheme);
                break;
            case 18:
                setTheme(R.style.BlueGreyTheme);
                break;
            case 19:
                setTheme(R.style.BlackWhiteTheme);
                break;
        }
    }

    /**
     * Uses the same COLOR_THEME index as setColorTheme to pick the matching dark primary colour,
     * so 1 pairs IndigoTheme with colorPrimaryDark. Values outside 0 to 19 leave the status bar
     * unchanged.
     */
    private void setStatusbar() {
        int colorTheme = Preferences.getSettingsFromPreferences(mContext, "COLOR_THEME");
        mIsBackgroundWhite = Preferences.getSettingsFromPreferences(mContext, "IS_BACKGROUND_WHITE", 1);
        switch (colorTheme) {
            case 0:
                setStatusBarColor(ContextCompat.getColor(ImageviewActivity.this, R.color.pinkColorPrimaryDark));
                break;
            case 1:
                setStatusBarColor(ContextCompat.getColor(ImageviewActivity.this, R.color.colorPrimaryDark));
                break;
            case 2:
                setStatusBarColor(ContextCompat.getColor(ImageviewActivity.this, R.color.purpleColorPrimaryDark));
                break;
            case 3:
                setStatusBarColor(ContextCompat.getColor(ImageviewActivity.this, R.color.deepPurpleColorPrimaryDark));
                break;
            case 4:
                setStatusBarColor(ContextCompat.getColor(ImageviewActivity.this, R.color.redColorPrimaryDark));
                break;
            case 5:
                setStatusBarColor(ContextCompat.getColor(ImageviewActivity.this, R.color.bluePrimaryDark));
                break;
            case 6:
                setStatusBarColor(ContextCompat.getColor(ImageviewActivity.this, R.color.lightBluePrimaryDark));
                break;
            case 7:
                setStatusBarColor(ContextCompat.getColor(ImageviewActivity.this, R.color.cyanPrimaryDark));
                break;
            case 8:
                setStatusBarColor(ContextCompat.getColor(ImageviewActivity.this, R.color.tealColorPrimaryDark));
                break;
            case 9:
                setStatusBarColor(ContextCompat.getColor(ImageviewActivity.this, R.color.greenColorPrimaryDark));
                break;
            case 10:
                setStatusBarColor(ContextCompat.getColor(ImageviewActivity.this, R.color.lightGreenColorPrimaryDark));
                break;
            case 11:
                setStatusBarColor(ContextCompat.getColor(ImageviewActivity.this, R.color.limeColorPrimaryDark));
                break;
            case 12:
                setStatusBarColor(ContextCompat.getColor(ImageviewActivity.this, R.color.yellowColorPrimaryDark));
                break;
            case 13:
                setStatusBarColor(ContextCompat.getColor(ImageviewActivity.this, R.color.amberColorPrimaryDark));
                break;
            case 14:
                setStatusBarColor(ContextCompat.getColor(ImageviewActivity.this, R.color.orangeColorPrimaryDark));
                break;
            case 15:
                setStatusBarColor(ContextCompat.getColor(ImageviewActivity.this, R.color.deepOrangeColorPrimaryDark));
                break;
            case 16:
                setStatusBarColor(ContextCompat.getColor(ImageviewActivity.this, R.color.brownColorPrimaryDark));
                break;
            case 17:
                setStatusBarColor(ContextCompat.getColor(ImageviewActivity.this, R.color.greyColorPrimaryDark));
                break;
            case 18:
                setStatusBarColor(ContextCompat.getColor(ImageviewActivity.this, R.color.blueGreyColorPrimaryDark));
                break;
            case 19:
                setStatusBarColor(ContextCompat.getColor(ImageviewActivity.this, R.color.blackWhiteColorPrimaryDark));
                break;
        }
    }
}
