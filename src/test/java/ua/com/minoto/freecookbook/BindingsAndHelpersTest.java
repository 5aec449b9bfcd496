/*
 * Robolectric tests for the generated view bindings, the activity-result contracts, the info and
 * progress dialogs, and a date helper and an image helper. Bindings are found by class name and
 * inflated through reflection. Contracts are checked by the Intents they build and the Uris they
 * parse back. Dialogs are fetched through ShadowDialog and driven by clicks and by advancing the
 * main looper's clock. The texts and button helpers walk a view tree, so the dialog checks depend
 * on text and view type rather than on layout ids.
 */
package ua.com.minoto.freecookbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ua.com.minoto.freecookbook.contractresult.ContractsForResults;
import ua.com.minoto.freecookbook.databinding.FragTextRecipeCollapsingBinding;
import ua.com.minoto.freecookbook.databinding.FragTextRecipeCollapsingBindingImpl;
import ua.com.minoto.freecookbook.dateutils.FileDateUtil;
import ua.com.minoto.freecookbook.progressbar.Dialogs;
import ua.com.minoto.freecookbook.progressbar.Progressbar;

@RunWith(RobolectricTestRunner.class)
public class BindingsAndHelpersTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Names of generated binding classes, loaded by name at run time; each must have the static
     * inflate(LayoutInflater, ViewGroup, boolean) that view-binding classes provide.
     */
    private static final String[] VIEW_BINDINGS = {"ActivityPremiumOnetimeBinding", "ActivityPremiumSubscriptionBinding",
            "ActivityPremiumSubscriptionMultiBinding", "ActivityPremiumSubscriptionMultiNeuBinding", "ActivityPurchaseMainBinding",
            "ActivitySettingsToolbarBinding", "ActivitySplashBinding", "AppBarMainBinding", "AppBarMainCollapsedBinding",
            "ConsentDialogLayoutBinding", "ContentPurchasemainBinding", "DividerGrayBinding", "FormatListDialogBinding",
            "FormatListviewNewDesignBinding", "FormatListviewNewDesignaltBinding", "FragBackupBinding", "FragListRecipeBinding",
            "FragSettingsBinding", "FragSubCategoryBinding", "FragTextRecipeBinding", "FragTextRecipeNewBinding",
            "FragTextRecipeStylishBinding", "FragTopCategoryBinding", "FragmentShopingListBinding"};

    @org.junit.Test
    public void everyBindingBindsItsLayout() throws Exception {
        // Wraps the application in AppTheme so the layouts inflate under the app's theme
        // attributes.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        for (String name : VIEW_BINDINGS) {
            Class<?> binding = Class.forName("ua.com.minoto.freecookbook.databinding." + name);
            Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // inflate is static, so invoke gets null as its receiver; a null parent with false
            // leaves the root unattached.
            ViewBinding bound = (ViewBinding) inflate.invoke(null, inflater, null, false);
            assertNotNull(name, bound.getRoot());
        }

        // This layout uses data binding, so its inflate returns the generated Impl subclass and,
        // unlike the plain bindings, it has bindings to execute; afterwards none may be pending.
        FragTextRecipeCollapsingBinding collapsing = FragTextRecipeCollapsingBinding.inflate(inflater);
        assertTrue(collapsing instanceof FragTextRecipeCollapsingBindingImpl);
        assertNotNull(collapsing.toolbar);
        assertNotNull(collapsing.editTextRecipe);
        collapsing.executePendingBindings();
        assertFalse(collapsing.hasPendingBindings());
    }

    @org.junit.Test
    public void contractsMakeTheirIntentsAndReadTheResult() {
        // An arbitrary content Uri; each contract must hand back exactly the Uri in the result
        // Intent's data.
        Uri picked = Uri.parse("content://pictures/1");
        ContractsForResults.PickImageUriLocalPictures local = new ContractsForResults.PickImageUriLocalPictures();
        Intent open = local.createIntent(app, new Intent());
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        assertEquals("image/*", open.getType());
        // The persistable-permission flag is checked with a bit mask, since other flags may be set
        // alongside it.
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) != 0);
        assertEquals(picked, local.parseResult(Activity.RESULT_OK, new Intent().setData(picked)));
        // A cancelled result gives null even when its Intent carries data, and an OK result with
        // no Intent gives null too.
        assertNull(local.parseResult(Activity.RESULT_CANCELED, new Intent().setData(picked)));
        assertNull(local.parseResult(Activity.RESULT_OK, null));

        ContractsForResults.PickImageUri get = new ContractsForResults.PickImageUri();
        assertEquals(Intent.ACTION_GET_CONTENT, get.createIntent(app, new Intent()).getAction());
        assertEquals(picked, get.parseResult(Activity.RESULT_OK, new Intent().setData(picked)));

        ContractsForResults.PickRingtone ringtone = new ContractsForResults.PickRingtone();
        // This contract takes the ringtone type as its input instead of an Intent and puts it into
        // EXTRA_RINGTONE_TYPE; -1 is only the fallback used when the extra is absent.
        Intent pick = ringtone.createIntent(app, RingtoneManager.TYPE_NOTIFICATION);
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.getAction());
        assertEquals(RingtoneManager.TYPE_NOTIFICATION, pick.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));
        // Its result Uri comes from the EXTRA_RINGTONE_PICKED_URI extra, not from the Intent's
        // data.
        assertEquals(picked, ringtone.parseResult(Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked)));
        assertNull(ringtone.parseResult(Activity.RESULT_CANCELED, null));
    }

    /**
     * Collects the text of every TextView in the tree, depth first; a Button is a TextView, so
     * button labels are included.
     */
    private List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /**
     * Returns the first Button in depth-first order, or null if there is none; the loop condition
     * skips the child walk for any view that isn't a ViewGroup.
     */
    private Button button(View view) {
        if (view instanceof Button) return (Button) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @org.junit.Test
    public void infoDialogAndProgressDialogs() {
        // The dialogs are shown over a fully set-up activity, so they have a real window to attach
        // to.
        Activity activity = Robolectric.buildActivity(SetPreferenceActivity.class).setup().get();
        Dialogs.INSTANCE.ShowInfoDialog("Backup", "All saved", activity, activity, "alert_icon");
        Dialog info = ShadowDialog.getLatestDialog();
        // Searching the whole decor view by text keeps this check independent of which views in
        // the dialog hold the title and the message.
        View content = info.getWindow().getDecorView();
        List<String> shown = texts(content);
        assertTrue(shown.contains("Backup"));
        assertTrue(shown.contains("All saved"));
        // The first Button found must be OK, and clicking it must close the dialog.
        Button ok = button(content);
        assertEquals(app.getString(R.string.common_dialog_ok), ok.getText().toString());
        ok.performClick();
        assertFalse(info.isShowing());

        // Time moves only as the paused main looper is advanced. The counting dialog still shows
        // at 2.5 s and has closed by itself by 6.5 s, so it closes somewhere between those two
        // points.
        Progressbar progressbar = new Progressbar(activity);
        progressbar.showProgressDialog("Saving", "alert_icon");
        Dialog counting = ShadowDialog.getLatestDialog();
        assertTrue(counting.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(counting.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(counting.isShowing());

        // The progress-only form is still open after 10 s and closes only when hideProgressdialog
        // is called.
        progressbar.showOnlyProgressDialog("Restoring", "alert_icon");
        Dialog waiting = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(waiting.isShowing());
        progressbar.hideProgressdialog();
        assertFalse(waiting.isShowing());
    }

    @org.junit.Test
    public void exportDateParsesBackAndGlideShowsADrawable() throws Exception {
        // The timestamp is built in the default time zone, at 14:30 on the given day.
        long may5 = new java.util.GregorianCalendar(2024, java.util.Calendar.MAY, 5, 14, 30).getTimeInMillis();
        String exported = FileDateUtil.INSTANCE.getExportDate(may5, app);
        // Day and month are both 5 here, so this value doesn't tell their order apart.
        assertEquals("05-05-2024", exported);
        // Parsing the exported text gives the same value as getDateWithoutTime, so the 14:30 time
        // of day is dropped in the round trip.
        assertEquals(FileDateUtil.INSTANCE.getDateWithoutTime(may5), FileDateUtil.INSTANCE.StringDateToTime(exported));

        ImageView view = new ImageView(Robolectric.buildActivity(SetPreferenceActivity.class).setup().get());
        view.setLayoutParams(new ViewGroup.LayoutParams(48, 48));
        new ua.com.minoto.freecookbook.util.Test().setImageToImageView(view.getContext(), view, R.drawable.nopic);
        // Polls up to 250 rounds. Each round sleeps 20 ms of real time for work on other threads,
        // then advances the main looper 50 ms so anything posted back to it runs.
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(view.getDrawable());
    }
}
