/*
 * An immutable store entry whose fields are set once by the constructor. Only storeURL has a
 * getter, so the name, privacy URL and flag resource are kept but never read back through this
 * class.
 */
package com.jaldeza.prestashopgenericapp.models.splash;

/**
 * A store the app can connect to: its name, base URL, privacy page and flag drawable.
 */
public class StoreItem {

    private final String name;
    private final String storeURL;
    private final String privacyPolicyUrl;
    private final int flagResId;

    public StoreItem(String name, String storeURL, String privacyPolicyUrl, int flagResId) {
        this.name = name;
        this.storeURL = storeURL;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.flagResId = flagResId;
    }

    public String getStoreURL() {
        return storeURL;
    }
}
