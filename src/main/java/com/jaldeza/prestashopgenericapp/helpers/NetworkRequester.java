/*
 * Owns a single, lazily created Volley queue with no cache, reached through getInstance.
 * addToRequestQueue logs the model's message and copies its params into a new map, adding email
 * and iso_code. It then posts them form-encoded to the store API URL built from the model's path.
 * The model's VolleyCallback gets either the body text or the VolleyError.
 */
package com.jaldeza.prestashopgenericapp.helpers;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.jaldeza.prestashopgenericapp.classes.ActionHelper;
import com.jaldeza.prestashopgenericapp.classes.CommonMethods;
import com.jaldeza.prestashopgenericapp.models.NetworkModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's store requests through one Volley queue. Each request is a form POST to the
 * model's path under the store API, with the signed-in user's email and the language code added.
 * The reply reaches the model's callback on the main thread.
 */
public class NetworkRequester {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static NetworkRequester instance;
    private final RequestQueue requestQueue;

    public interface VolleyCallback {
        void onSuccess(String result);

        void onError(VolleyError error);
    }

    private NetworkRequester() {
        // NoCache together with setShouldCache(false) sends every request to the network.
        requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        // A queue built by hand must be started, or added requests never run.
        requestQueue.start();
    }

    /**
     * Synchronized so two threads calling at once cannot create two queues.
     */
    public static synchronized NetworkRequester getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkRequester();
        }
        return instance;
    }

    public void addToRequestQueue(final NetworkModel model) {
        Context context = model.getContext().getApplicationContext();
        CommonMethods.writeLog(model.getMessage(), context);

        final Map<String, String> params = new HashMap<>();
        // Copies into a new map so the model's own params are never modified; null params count as
        // none.
        if (model.getParams() != null) {
            params.putAll(model.getParams());
        }
        // Put after putAll, so these two values overwrite any email or iso_code the caller passed.
        params.put("email", CommonMethods.getUserEmail(context));
        params.put("iso_code", ActionHelper.getLanguageCode(context));
        final Map<String, String> headers = model.getHeaderParams() != null ? model.getHeaderParams() : new HashMap<String, String>();

        // The model must carry a callback, or these lambdas throw NullPointerException when the
        // reply arrives.
        StringRequest request = new StringRequest(Request.Method.POST, CommonMethods.getStoreApiUrl(context, model.getURL()),
                response -> model.getVolleyCallback().onSuccess(response),
                error -> model.getVolleyCallback().onError(error)) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }
        };
        request.setShouldCache(false);
        requestQueue.add(request);
    }
}
