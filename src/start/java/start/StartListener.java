package start;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import standin.StandInServer;

/** Brings up the stand-in server and points the remote-config setting at it before MyApp is created. */
public class StartListener extends RunListener {
    private StandInServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        server = StandInServer.start();
        // testRunStarted runs before any test class starts, so the property is set before the host
        // creates MyApp.
        System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, server.remoteConfigUrl());
        System.out.println("Stand-in server at " + server.baseUrl());
    }

    @Override
    public void testRunFinished(org.junit.runner.Result result) {
        server.close();
    }
}
