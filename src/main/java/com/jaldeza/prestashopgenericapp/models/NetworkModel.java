/*
 * Collects the settings of one request in mutable fields through setters that each return the same
 * instance, so a caller can chain new
 * NetworkModel(context).setURL(...).setParams(...).setVolleyCallback(...) and pass the object to
 * NetworkRequester. Nothing is checked here, and any field left unset stays null.
 */
package com.jaldeza.prestashopgenericapp.models;

import android.app.Activity;
import android.content.Context;

import com.jaldeza.prestashopgenericapp.helpers.NetworkRequester;

import java.util.HashMap;

/**
 * One store request for NetworkRequester: the path under the store API, its form parameters and
 * headers, a log message and the callback.
 */
public class NetworkModel {

    private Context context;
    private Activity activity;
    private String URL;
    private String message;
    private HashMap<String, String> headerParams;
    private HashMap<String, String> params;
    private NetworkRequester.VolleyCallback volleyCallback;

    /**
     * Only the context is given at construction; URL, message, both maps, activity and callback
     * start as null until their setters run.
     */
    public NetworkModel(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public NetworkModel setContext(Context context) {
        this.context = context;
        return this;
    }

    public NetworkModel setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public String getURL() {
        return URL;
    }

    public NetworkModel setURL(String URL) {
        this.URL = URL;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public NetworkModel setMessage(String message) {
        this.message = message;
        return this;
    }

    public HashMap<String, String> getHeaderParams() {
        return headerParams;
    }

    /**
     * The map is stored by reference, not copied, so entries the caller changes after this call
     * are seen by whoever reads the model later.
     */
    public NetworkModel setHeaderParams(HashMap<String, String> headerParams) {
        this.headerParams = headerParams;
        return this;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public NetworkModel setParams(HashMap<String, String> params) {
        this.params = params;
        return this;
    }

    public NetworkRequester.VolleyCallback getVolleyCallback() {
        return volleyCallback;
    }

    /**
     * Returns this like the other setters, so setting the callback can end a chain.
     */
    public NetworkModel setVolleyCallback(NetworkRequester.VolleyCallback volleyCallback) {
        this.volleyCallback = volleyCallback;
        return this;
    }
}
