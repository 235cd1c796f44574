/*
 * Callback with one no-argument method, run by whoever holds the listener.
 */
package com.calvalor.flexiblebrain.controllers.managers;

public interface LargeAdListener {
    void doWhatYouWantToDo();
}
