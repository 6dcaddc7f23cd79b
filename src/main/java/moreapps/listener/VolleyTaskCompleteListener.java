package moreapps.listener;

/**
 * Receives the body of a finished request, or null when it failed.
 */
public interface VolleyTaskCompleteListener {
    void onTaskCompleted(int service_code, String response);
}
