/*
 * Customer details with the list of available titles. To show the customer's title, find the entry
 * in titles whose id equals gender and take that entry's label.
 */
package com.jaldeza.prestashopgenericapp.models.order_history;

import com.jaldeza.prestashopgenericapp.models.SignUp.Titles;

/**
 * gender holds the id of the customer's title.
 */
public class Personal_info {

    private String firstname;
    private String lastname;
    private String gender;
    private Titles[] titles;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getGender() {
        return gender;
    }

    public Titles[] getTitles() {
        return titles;
    }
}
