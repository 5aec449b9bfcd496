/*
 * Drives the Google User Messaging Platform consent flow for an activity and decides from the
 * stored IAB TCF strings whether ads may be prepared. The constructor caches the consent strings
 * from default shared preferences. initConsentCheck then requests a consent info update and, if a
 * form is available, hands over to loadForm, which shows the form while consent is still REQUIRED.
 * Every form dismissal, whether from loadForm or from the user-triggered
 * loadFormoptionsfromUserlink, runs AdsAreServing; on true it has the activity prepare its banner
 * and interstitial, then calls loadForm again. The activity passed in must be a MainActivity,
 * because the dismissal callbacks cast to it.
 */
package ua.com.minoto.freecookbook.constentstuff;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import ua.com.minoto.freecookbook.MainActivity;

public class CheckConsentJava {
    /**
     * Log tag for most messages here; the dismissal callbacks also log the obtained status under a
     * separate tag.
     */
    private String CONSENTSTUFF = "Consentstuff";
    private Activity mActivity;
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;
    /**
     * Default shared preferences, which hold the IABTCF_ keys; the decision methods re-read them
     * on each call instead of relying on the values cached at construction.
     */
    private SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private String consinfosaved;
    private String vendorconsent;
    private String LegitimateInterests;

    public CheckConsentJava(Activity activity) {
        mActivity = activity;
        consentInformation = UserMessagingPlatform.getConsentInformation(mActivity);
        preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
        // Create the editor object
        editor = preferences.edit();
        // The fallbacks differ: a missing purpose-consent key reads as "0", which matches none of
        // the values accepted in AdsAreServing, while the other keys fall back to the empty
        // string.
        consinfosaved = preferences.getString("IABTCF_PurposeConsents", "0");
        LegitimateInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", "");
        vendorconsent = preferences.getString("IABTCF_VendorConsents", "");
        String vendorlegitinterest = preferences.getString("IABTCF_VendorLegitimateInterests", "");
        Log.e(CONSENTSTUFF, " IABTCF_PurposeConsents consinfo is " + consinfosaved);
        Log.e(CONSENTSTUFF, " IABTCF_PurposeLegitimateInterests consinfo interests is " + LegitimateInterests);
        Log.e(CONSENTSTUFF, " IABTCF_VendorConsents vendor consent is " + vendorconsent);
        Log.e(CONSENTSTUFF, " IABTCF_VendorLegitimateInterests vendor consent is " + vendorlegitinterest);
    }

    public void initConsentCheck() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        // This status is the one stored before the update requested below, so it reflects the last
        // saved state, not the result of this call.
        int consentcode = consentInformation.getConsentStatus();
        Log.e(CONSENTSTUFF, " Consent Status is " + consentcode);
        // The status is read again here rather than from consentcode, so both reads should agree.
        switch (consentInformation.getConsentStatus()) {
            case ConsentInformation.ConsentStatus.UNKNOWN:
                Log.e(CONSENTSTUFF, " Consent type is unknown and cons nr is " + consentcode);
                break;
            case ConsentInformation.ConsentStatus.NOT_REQUIRED:
                Log.e(CONSENTSTUFF, " Consent type is not required " + consentcode);
                break;
            // REQUIRED gets no log here; it is acted on later, when loadForm checks the status
            // after the update.
            case ConsentInformation.ConsentStatus.REQUIRED:
                break;
            case ConsentInformation.ConsentStatus.OBTAINED:
                Log.e(CONSENTSTUFF, " Consent type is obtained and cons nr is " + consentcode);

                break;
        }
        // Asynchronous: the listeners run after this method returns, so a form is loaded only once
        // the SDK has fresh information on whether one exists.
        consentInformation.requestConsentInfoUpdate(
                mActivity,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                });
    }

    /**
     * Loads a form on each call but shows it only while the status is REQUIRED. Because the
     * dismissal callback calls loadForm again, the form keeps reappearing until the status leaves
     * REQUIRED, for example by becoming OBTAINED.
     */
    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                mActivity,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        // The status is checked when the load finishes rather than when loadForm
                        // was called, since the load completes asynchronously.
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    mActivity,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // Ads are prepared only when the TCF strings the form
                                            // has just saved pass AdsAreServing; otherwise neither
                                            // the banner nor the interstitial is requested.
                                            if (AdsAreServing()) {
                                                ((MainActivity) mActivity).prepareAdmobBanner();
                                                ((MainActivity) mActivity).prepareinterstitial();
                                            }
                                            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                                Log.e("MyRecipes", "Consentstatus is obtained ");
                                            }
                                            Log.e(CONSENTSTUFF, " Consent form dissmissed callback");
                                            SharedPreferences mainActivityPreferences =
                                                    PreferenceManager.getDefaultSharedPreferences(mActivity);
                                            // Refreshes the cached purpose-consent string with
                                            // what the form saved, falling back to "0" when the
                                            // key is absent.
                                            consinfosaved = mainActivityPreferences
                                                    .getString("IABTCF_PurposeConsents", "0");
                                            Log.e(CONSENTSTUFF, "The saved IABTCF_PurposeConsents is "
                                                    + consinfosaved);
                                            loadForm();
                                        }
                                    });
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                });
    }

    /**
     * Every status other than NOT_REQUIRED counts as Europe, including UNKNOWN before any update
     * has run.
     */
    public Boolean IsUserinEurope() {
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * When consent applies, refreshes the cached vendorconsent and consinfosaved fields from
     * preferences; with NOT_REQUIRED it leaves them as they were.
     */
    public void CheckAdservingCustomDialog() {
        Boolean userinEurope = false;
        if (consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            userinEurope = false;
            Boolean adservingconsent = false;
            vendorconsent = preferences.getString("IABTCF_VendorConsents", "");
            adservingconsent = vendorconsent.contains("1");
            consinfosaved = preferences.getString("IABTCF_PurposeConsents", "0");

        }
    }

    /**
     * With NOT_REQUIRED this returns true without any checks. Otherwise, including UNKNOWN, all
     * three checks must pass: the purpose-consent string equals a listed value exactly, the
     * vendor-consent string contains a '1', and the legitimate-interest string equals one of three
     * values exactly. Example: purposes "1011", a vendor string with any 1, and interests
     * "0100001011" give true. The same with interests "0100001010" gives false, and a missing
     * purpose key ("0") gives false.
     */
    public Boolean AdsAreServing() {
        vendorconsent = preferences.getString("IABTCF_VendorConsents", "");
        LegitimateInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", "");
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            return true;
        } else {
            Boolean adservingconsent = false;
            // A '1' anywhere in the vendor bit string is enough; an empty string from an absent
            // key fails.
            adservingconsent = vendorconsent.contains("1");

            consinfosaved = preferences.getString("IABTCF_PurposeConsents", "0");
            // Matching is on the whole string, so any unlisted value, or one with an extra or
            // missing digit, falls through the switch to the final return false.
            switch (consinfosaved) {
                case "11":
                case "1":
                case "1111111011":
                case "1011":
                case "1100001011":
                case "1111001001":
                case "1111111111": // contains purpose 2
                case "1000001011":
                case "1111001011": {
//                        check vendor consent first
                    if (adservingconsent) {
//                        check LI's
                        if (LegitimateInterests.equals("0100111011") ||
                                LegitimateInterests.equals("0100001011") ||
                                LegitimateInterests.equals("0100111111")) {
                            return true;
                        } else {
                            return false;
                        }

                    } else
//                            Show no Ads
                    {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shows the form on user request whether consent is REQUIRED or already OBTAINED, so choices
     * can be revisited; it does nothing when consent is NOT_REQUIRED.
     */
    public void loadFormoptionsfromUserlink() {
        if (consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            UserMessagingPlatform.loadConsentForm(
                    mActivity,
                    new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                        @Override
                        public void onConsentFormLoadSuccess(ConsentForm consentForm) {

                            // There is no status check here, so the form is shown on every
                            // successful load.
                            consentForm.show(
                                    mActivity,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            if (AdsAreServing()) {
                                                ((MainActivity) mActivity).prepareAdmobBanner();
                                                ((MainActivity) mActivity).prepareinterstitial();
                                            }
                                            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                                Log.e("MyRecipes", "Consentstatus is obtained ");
                                            }
                                            Log.e(CONSENTSTUFF, " Consent form user reload dissmissed callback");
                                            SharedPreferences mainActivityPreferences =
                                                    PreferenceManager.getDefaultSharedPreferences(mActivity);
                                            // After reapplying the ad decision, this hands back to
                                            // loadForm, which shows the form again only if the
                                            // status is REQUIRED.
                                            loadForm();
                                        }
                                    });
                        }
                    },
                    new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                        @Override
                        public void onConsentFormLoadFailure(FormError formError) {
                        }
                    });
        }
    }
}
