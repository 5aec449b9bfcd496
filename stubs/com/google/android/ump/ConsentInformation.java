// Stand-in for the User Messaging Platform consent SDK (not served here). No consent server is
// reached: the status is REQUIRED and no form is available, so the app decides from the IABTCF
// strings stored in its preferences. Only a test's own call to setConsentStatus changes the status.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {}
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private int consentStatus = ConsentStatus.REQUIRED;

    ConsentInformation() {}

    public int getConsentStatus() { return consentStatus; }

    public void setConsentStatus(int consentStatus) { this.consentStatus = consentStatus; }

    public boolean isConsentFormAvailable() { return false; }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        // This succeeds at once and ignores params; the SDK calls back later.
        onSuccess.onConsentInfoUpdateSuccess();
    }
}
