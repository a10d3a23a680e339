package com.velvetia.sfa.mc.Parse;

/**
 * Receives the body of an HttpRequester call on the UI thread. response is null when the request
 * failed; serviceCode is the code the request was started with.
 */
public interface AsyncTaskCompleteListener {
    void onTaskCompleted(String response, int serviceCode);
}
