/*
 * The addresses come as an untyped Object array, so a caller must cast or map each element.
 * default_address stays a string flag rather than a boolean.
 */
package com.jaldeza.prestashopgenericapp.models.shipping_address;

/**
 * The customer's addresses; default_address is "1" when one of them is the default.
 */
public class Main_Shipping_Address {

    private Object[] shipping_address;
    private String default_address;

    public Object[] getShipping_address() {
        return shipping_address;
    }

    public String getDefault_address() {
        return default_address;
    }
}
