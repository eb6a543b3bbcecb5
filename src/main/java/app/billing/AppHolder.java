/*
 * Wraps a MyApp instance so a remote config listener can reach it.
 */
package app.billing;

import bravetec.pro.mlskintools.other.MyApp;

public final class AppHolder implements MyApp.EmptyCallback {
    public final MyApp app;

    public AppHolder(MyApp app) {
        this.app = app;
    }
}
