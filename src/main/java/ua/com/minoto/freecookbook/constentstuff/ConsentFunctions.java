/*
 * Decides from a plain Context, without needing an Activity, whether ads may be served. The
 * constructor fetches the default shared preferences and the UMP consent information once.
 * AdsAreServing re-reads the IABTCF_ strings on every call, so its answer follows the latest
 * stored choices.
 */
package ua.com.minoto.freecookbook.constentstuff;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentFunctions {
    private String CONSENTSTUFF = "Consentinfos";
    private Context mContext;
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;
    private SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private String consinfosaved;
    private String vendorconsent;
    private String LegitimateInterests;

    public ConsentFunctions(Context context) {
        mContext = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Create the editor object
        editor = preferences.edit();
        consentInformation = UserMessagingPlatform.getConsentInformation(mContext);
    }

    /**
     * With NOT_REQUIRED this returns true at once. Otherwise all three checks must pass: the
     * purpose-consent string equals a listed value exactly, the vendor-consent string contains a
     * '1', and the legitimate-interest string is exactly "0100111011" or "0100001011". Example:
     * purposes "1111111111", a vendor string with any 1, and interests "0100111011" give true,
     * while purposes "1" match no case here and give false.
     */
    public Boolean AdsAreServing() {
        vendorconsent = preferences.getString("IABTCF_VendorConsents", "");
        LegitimateInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", "");
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            return true;
        } else {
            Boolean adservingconsent = false;
            adservingconsent = vendorconsent.contains("1");

            // A missing key reads as "0", which is not listed, so absent consent data yields
            // false.
            consinfosaved = preferences.getString("IABTCF_PurposeConsents", "0");
            switch (consinfosaved) {
                case "11":
                case "1111111011":
                case "1011":
                case "1100001011":
                case "1111001001":
                case "1111001011":
                case "1111111111":
                case "1000001011": {
//                        check vendor consent first
                    if (adservingconsent) {
//                        check LI's
                        if (LegitimateInterests.equals("0100111011") ||
                                LegitimateInterests.equals("0100001011")) {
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


}
