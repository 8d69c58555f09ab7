/*
 * Declares success, failure and submitted-text outcomes for one action.
 */
package com.jaldeza.prestashopgenericapp.classes;

public interface ActionCallback {
    void onSuccess();

    void onFailure();

    void onInputSubmitted(String input);
}
