/*
 * Keeps the store's consent configuration as strings rather than booleans, so readers compare
 * text. The per-page flags are nested in ShowCheckboxData. With no setters, the values are only
 * what the received data filled in.
 */
package com.jaldeza.prestashopgenericapp.models.gdpr;

/**
 * The store's GDPR settings: "1" in status turns consent on, and each page flag of
 * showCheckboxData shows the consent box on that page.
 */
public class GdprSettings {

    private String status;
    private String termsAndConditionsHtml;
    /**
     * Nothing guards this against null, so check it before reading any page flag.
     */
    private ShowCheckboxData showCheckboxData;

    public String getStatus() {
        return status;
    }

    public String getTermsAndConditionsHtml() {
        return termsAndConditionsHtml;
    }

    public ShowCheckboxData getShowCheckboxData() {
        return showCheckboxData;
    }

    public static class ShowCheckboxData {

        /**
         * A page absent from the data reads as null rather than as an off value, so a caller that
         * calls equals on a flag must handle null first.
         */
        private String paymentPage, loginPage, addressPage, signupPage, checkoutPage, personalDetailsPage, guestLoginPage;

        public String getPaymentPage() {
            return paymentPage;
        }

        public String getLoginPage() {
            return loginPage;
        }

        public String getAddressPage() {
            return addressPage;
        }

        public String getSignupPage() {
            return signupPage;
        }

        public String getCheckoutPage() {
            return checkoutPage;
        }

        public String getPersonalDetailsPage() {
            return personalDetailsPage;
        }

        public String getGuestLoginPage() {
            return guestLoginPage;
        }
    }
}
