/*
 * One title option with an id and its label, read-only because there are no setters.
 */
package com.jaldeza.prestashopgenericapp.models.SignUp;

public class Titles {

    private String id;
    private String label;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
