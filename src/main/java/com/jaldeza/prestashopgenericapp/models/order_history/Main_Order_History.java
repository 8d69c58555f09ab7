/*
 * Holds only the personal_info part of its data, with no setter.
 */
package com.jaldeza.prestashopgenericapp.models.order_history;

public class Main_Order_History {

    private Personal_info personal_info;

    public Personal_info getPersonal_info() {
        return personal_info;
    }
}
