/*
 * Fetches the translation JSON saved for a language through ActionHelper and reads the entry name
 * as a key of that object, so every lookup parses the whole saved text again.
 */
package com.jaldeza.prestashopgenericapp.localization;

import android.content.Context;

import com.jaldeza.prestashopgenericapp.classes.ActionHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the texts the store sent for a language, by the entry name of the bundled string.
 */
public class TranslationHelper {

    /**
     * Returns "" when the store sent no text for that entry and language.
     */
    public static String getTranslation(Context context, String entryName, String languageCode) {
        String translations = ActionHelper.getTranslations(context, languageCode);
        // When nothing is saved for the language, the method returns at once instead of parsing.
        if (translations.isEmpty()) {
            return "";
        }
        try {
            // optString with a fallback also covers a key the store did not send.
            return new JSONObject(translations).optString(entryName, "");
        } catch (JSONException e) {
            // Saved text that is not valid JSON counts as having no translation, so callers never
            // see the exception.
            return "";
        }
    }
}
