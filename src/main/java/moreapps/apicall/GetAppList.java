/*
 * Sends the company id as a POST form field to Constant.MORE_APP_API through Volley. The result
 * goes to the listener tagged with serviceCode, so one listener can tell several requests apart.
 * All the work happens in the constructor, which builds the request and queues it straight away,
 * so creating the object is the call itself.
 */
package moreapps.apicall;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import moreapps.listener.VolleyTaskCompleteListener;
import moreapps.utils.Constant;

/**
 * Asks the more-apps server for the apps of one company; the listener gets the body, or null on an
 * error.
 */
public class GetAppList {

    public GetAppList(Activity activity, final VolleyTaskCompleteListener listener, final int serviceCode, final String companyId) {
        StringRequest request = new StringRequest(Request.Method.POST, Constant.MORE_APP_API,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.onTaskCompleted(serviceCode, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, whatever its cause, reaches the listener as a null
                        // body under the same service code.
                        listener.onTaskCompleted(serviceCode, null);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // getParams supplies the body fields of the POST, which Volley form-encodes.
                Map<String, String> params = new HashMap<>();
                params.put(Constant.JSON_OBJ_COMPANY_ID, companyId);
                return params;
            }
        };
        // A new request queue is built from the activity on every call.
        Volley.newRequestQueue(activity).add(request);
    }
}
