/*
 * Robolectric tests of the skin flow through the instruction screens, SkinDownloadActivity,
 * CheckActivity, InstallActivity and OpenMLActivity, against the HTTP server StandIn provides.
 * setUp registers SharedStorageProvider under the download screen's external-storage authority and
 * resets each screen's static click time. Helpers read a skin from the catalogue, build its
 * intents with four extras, install a game package with a launcher and a folder, and tap a button
 * and then build the screen it starts. The tests cover a full install, a missing game, the reward
 * gate, a failed download, the rate dialog and the forwarding of extras.
 */
package bravetec.pro.mlskintools.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.billing.PrefsHelper;
import bravetec.pro.mlskintools.R;
import testing.StandIn;

/** Job 8: a skin from the instructions through download, check and install to the open-game screen. */
@RunWith(RobolectricTestRunner.class)
public class SkinInstallFlowTest {
    /**
     * The game package as SkinDownloadActivity defines it; installGame, the folder checks and the
     * launch assertions all use this value.
     */
    private static final String ML = SkinDownloadActivity.ML_PACKAGE;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Only the server is started here; tests that need fetched remote config call
        // StandIn.fetch themselves.
        StandIn.server();
        // Registering under the authority the download screen uses routes its document calls to
        // this test's file mapping.
        Robolectric.setupContentProvider(SharedStorageProvider.class, SkinDownloadActivity.EXTERNAL_STORAGE_AUTHORITY);
        // These click times are static and outlive a test, so they are reset to zero; otherwise a
        // guard could still hold a time from an earlier test and swallow the first tap.
        Instruction0Activity.lastClickTime = Instruction1Activity.lastClickTime = Instruction2Activity.lastClickTime = 0;
        CheckActivity.lastClickTime = InstallActivity.lastClickTime = OpenMLActivity.lastClickTime = 0;
    }

    /** The first skin of a catalogue category, as the stand-in backend lists it. */
    private static JSONObject catalogueSkin(String category) throws Exception {
        // Spaces in the category become %20, so Epic Skins is requested as
        // /skins/Epic%20Skins.php.
        URL url = new URL(StandIn.server().baseUrl() + "/skins/" + category.replace(" ", "%20") + ".php");
        String body = new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The skin is data[0].stickerPack[0] of the response; an empty category throws
        // JSONException and fails the test.
        return new JSONObject(body).getJSONArray("data").getJSONObject(0).getJSONArray("stickerPack").getJSONObject(0);
    }

    private Intent skinIntent(Class<?> screen, JSONObject skin) throws Exception {
        HashMap<String, String> removeAds = new HashMap<>();
        removeAds.put("Instruction0Activity", "true");
        // The catalogue's publisher field becomes the img_url extra and publisherWebsite becomes
        // zip_url, next to the name and the remove-ads map.
        return new Intent(app, screen).putExtra("skin_name", skin.getString("name"))
                .putExtra("img_url", skin.getString("publisher")).putExtra("zip_url", skin.getString("publisherWebsite"))
                .putExtra("remove_ads_button_hide_show", removeAds);
    }

    /** The game installed: its package with a launcher screen, and its folder on shared storage. */
    private void installGame(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        // The activity and its MAIN/LAUNCHER filter let the package manager resolve a launch
        // intent for the package.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // mkdirs returns false for a folder that already exists, so installing one package twice
        // in a test fails here.
        assertTrue(gameFolder(packageName).mkdirs());
    }

    private static File gameFolder(String packageName) {
        // Android/data/<package> under the shadow external storage directory is the folder that
        // skins are copied into.
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName);
    }

    /** Lets the screens' two-second click guards pass. */
    private static void waitSeconds(int seconds) {
        // In Robolectric's paused looper mode, idling for a duration also advances the clock that
        // the click guards read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Clicks the button and builds the screen it opens, which must be of the given class. */
    private <T extends Activity> T next(Activity screen, int button, Class<T> expected) {
        // Three seconds clears the two-second guard with margin before the tap.
        waitSeconds(3);
        screen.findViewById(button).performClick();
        return started(expected);
    }

    /** Builds the screen started next, which must be of the given class. */
    private <T extends Activity> T started(Class<T> expected) {
        // peek leaves the intent queued for the next line, and the wait covers screens started
        // from background work.
        assertTrue(StandIn.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10_000));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The screen is built with the exact intent that was sent, so extras forwarded by the
        // previous screen reach it.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void aSkinGoesFromTheInstructionsIntoTheGameFolderAndTheGameOpens() throws Exception {
        StandIn.fetch();
        installGame(ML);
        JSONObject skin = catalogueSkin("Epic Skins");
        Instruction0Activity first = Robolectric.buildActivity(Instruction0Activity.class, skinIntent(Instruction0Activity.class, skin)).setup().get();
        assertEquals(skin.getString("name"), first.skinNameText.getText().toString());
        assertEquals(View.VISIBLE, first.removeAdsLayout.getVisibility());
        Activity screen = next(first, R.id.btn_instruction_0, Instruction1Activity.class);
        screen = next(screen, R.id.btn_instruction_1, Instruction2Activity.class);
        SkinDownloadActivity download = next(screen, R.id.btn_instruction_2, SkinDownloadActivity.class);

        // the download asks for the storage permissions, then for the game's folder, then the reward gate
        download.findViewById(R.id.btn_download).performClick();
        // The first request is the storage pair. The test grants both and replays the result with
        // two zeros, which is PERMISSION_GRANTED for each.
        String[] storage = shadowOf(download).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, storage[0]);
        // Clears activities started before the grant, so the next read is the folder picker.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).grantPermissions(storage);
        download.onRequestPermissionsResult(SkinDownloadActivity.STORAGE_PERMISSION_CODE, storage, new int[]{0, 0});
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // Answering the picker with the game folder's tree URI acts as the user's choice of that
        // folder.
        shadowOf(download).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(SkinDownloadActivity.gameFolderUri(ML)));
        // reward_on_off 1 (MyApp's default): the watch-ad dialog; no ad loads here and the download goes on
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_watch_ad).performClick();

        CheckActivity check = started(CheckActivity.class);
        // The zip lands in the app's external Downloads directory, named after the skin.
        File zip = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), skin.getString("name") + ".zip");
        assertTrue(zip.isFile());
        assertEquals(zip.getParent(), check.tvCheckPath.getText().toString());
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // The rate dialog appears once the zip exists, and its close view dismisses it before Next
        // is tapped.
        rate.findViewById(R.id.close).performClick();
        assertFalse(rate.isShowing());
        check.findViewById(R.id.btn_instruction_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(check.loadingDialog.isShowing());
        assertNull("the next screen waits for the 3 s countdown", shadowOf(app).peekNextStartedActivity());
        // One second more than the countdown, so the install screen has been started by the time
        // started() looks.
        waitSeconds(4);
        InstallActivity install = started(InstallActivity.class);

        install.findViewById(R.id.btn_install).performClick();
        // The watch-ad button in the install screen's ads dialog lets the install go on to
        // OpenMLActivity when no ad loads.
        install.adsDialog.findViewById(R.id.btn_watch_ad).performClick();
        OpenMLActivity open = started(OpenMLActivity.class);
        // Every file entry in the zip must exist in the game folder with the same bytes; directory
        // entries have no content and are skipped.
        try (ZipFile entries = new ZipFile(zip)) {
            assertTrue(entries.size() > 0);
            for (Enumeration<? extends ZipEntry> e = entries.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                if (!entry.isDirectory()) {
                    assertArrayEquals(entry.getName(), entries.getInputStream(entry).readAllBytes(),
                            Files.readAllBytes(new File(gameFolder(ML), entry.getName()).toPath()));
                }
            }
        }
        // The transfer dialog closes by itself once copying is done.
        assertTrue(StandIn.idleUntil(() -> !install.fileTransferDialog.isShowing(), 5_000));

        assertEquals(zip.getPath(), open.pathView.getText().toString());
        open.mobileLegendView.performClick();
        // The open tap launches an activity in the game's package, resolved through the launcher
        // filter that installGame added.
        assertEquals(ML, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void withoutTheGameTheDownloadLeadsBackToTheInstallGameDialog() throws Exception {
        JSONObject skin = catalogueSkin("Epic Skins");
        SkinDownloadActivity download = Robolectric.buildActivity(SkinDownloadActivity.class, skinIntent(SkinDownloadActivity.class, skin)).setup().get();
        // This test installs no game, so the tap finishes the download screen and goes back to the
        // instructions.
        download.downloadButton.performClick();
        assertTrue(download.isFinishing());
        assertEquals("install mobile legend first", ShadowToast.getTextOfLatestToast());
        Instruction0Activity instructions = started(Instruction0Activity.class);
        // The instructions screen gets the same zip URL back, so the skin can be downloaded again
        // once the game is present.
        assertEquals(skin.getString("publisherWebsite"), instructions.getIntent().getStringExtra("zip_url"));
        Dialog installGame = ShadowDialog.getLatestDialog();
        assertTrue(installGame.isShowing());
        installGame.findViewById(R.id.btn_install_ml).performClick();
        // The install button opens the game's store page through a market: URI.
        assertEquals("market://details?id=" + ML, shadowOf(app).getNextStartedActivity().getDataString());

        // the open-game button: a toast without either game, else the game that is there
        OpenMLActivity open = Robolectric.buildActivity(OpenMLActivity.class, skinIntent(OpenMLActivity.class, skin)).setup().get();
        waitSeconds(3);
        open.mobileLegendView.performClick();
        assertEquals("Please install Mobile Legend", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // With only the other game package present, the open button launches that package instead.
        installGame(SkinDownloadActivity.VNG_PACKAGE);
        waitSeconds(3);
        open.mobileLegendView.performClick();
        assertEquals(SkinDownloadActivity.VNG_PACKAGE, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    /** The game installed and the storage and folder access granted, as after the first download. */
    private SkinDownloadActivity readyDownload(JSONObject skin, int rewardSwitch) throws Exception {
        // The default given for reward_on_off chooses the gate for this download.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("reward_on_off", rewardSwitch));
        // Only the first call in a test sets up the game, the permissions and the persisted folder
        // grant; later calls reuse them, since installGame fails on an existing folder.
        if (!gameFolder(ML).isDirectory()) {
            installGame(ML);
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // A persisted grant on the game folder lets the download skip the folder picker.
            app.getContentResolver().takePersistableUriPermission(SkinDownloadActivity.gameFolderUri(ML),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        SkinDownloadActivity download = Robolectric.buildActivity(SkinDownloadActivity.class, skinIntent(SkinDownloadActivity.class, skin)).setup().get();
        download.downloadButton.performClick();
        return download;
    }

    @Test
    public void theRewardGateAsksForTheAdOrShowsOneOrLetsTheDownloadGo() throws Exception {
        JSONObject skin = catalogueSkin("Epic Skins");
        SkinDownloadActivity download = readyDownload(skin, 1);
        // With 1 and an unpaid user the watch-ad dialog shows first; closing it must start nothing
        // within half a second.
        assertTrue(download.watchAdDialog.isShowing());
        assertFalse(download.downloadDialog.isShowing());
        download.watchAdDialog.findViewById(R.id.tv_close_watch_ad).performClick();
        assertFalse(StandIn.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 500));

        // With 0 there is no gate: the download dialog shows at once and the check screen follows.
        download = readyDownload(skin, 0);
        assertTrue(download.downloadDialog.isShowing());
        started(CheckActivity.class);

        // 2: an interstitial first; none can load here, and the download goes on
        download = readyDownload(skin, 2);
        assertFalse(download.downloadDialog.isShowing());
        started(CheckActivity.class);

        // A paid user passes the gate directly even with reward_on_off at 1.
        PrefsHelper.setPurchased(app, true);
        download = readyDownload(skin, 1);
        assertFalse(download.watchAdDialog.isShowing());
        assertTrue(download.downloadDialog.isShowing());
        started(CheckActivity.class);
    }

    @Test
    public void aFailedDownloadStaysOnTheDownloadScreen() throws Exception {
        JSONObject skin = catalogueSkin("Epic Skins");
        // Replaces the zip URL with one that this test expects to fail.
        skin.put("publisherWebsite", StandIn.server().baseUrl() + "/files/skins/Epic%20Skins/Missing.zip");
        SkinDownloadActivity download = readyDownload(skin, 0);
        assertTrue(StandIn.idleUntil(() -> !download.downloadDialog.isShowing(), 10_000));
        assertEquals("Download failed, try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // No partial zip is left behind after the failure, and the screen stays open for a retry.
        assertFalse(download.zipFile.exists());
        assertFalse(download.isFinishing());
    }

    @Test
    public void theCheckScreensRateDialogFollowsTheStars() throws Exception {
        StandIn.fetch();
        JSONObject skin = catalogueSkin("Epic Skins");
        Intent intent = skinIntent(CheckActivity.class, skin).putExtra("RateDialogShown", true);
        // Without the skin's zip in Downloads, the check screen shows no dialog.
        Robolectric.buildActivity(CheckActivity.class, intent).setup();
        assertNull("no zip on disk, no rate dialog", ShadowDialog.getLatestDialog());

        File zip = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), skin.getString("name") + ".zip");
        // An empty file with the skin's name is enough to bring up the rate dialog.
        assertTrue(zip.createNewFile());
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class, intent).setup().get();
        Dialog rate = ShadowDialog.getLatestDialog();
        RatingBar stars = rate.findViewById(R.id.ratingBar);
        Button rateNow = rate.findViewById(R.id.rate_now);
        waitSeconds(3);
        // With the stars as first shown, rate now opens the app's own store page.
        rateNow.performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());

        // Zero stars shows a request to rate and starts nothing.
        stars.setRating(0);
        waitSeconds(3);
        rateNow.performClick();
        assertEquals("Please Rate US!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Two and three stars change the button label to Feedback and open FeedBackActivity; after
        // those taps the dialog is closed.
        for (int feedbackStars = 2; feedbackStars <= 3; feedbackStars++) {
            stars.setRating(feedbackStars);
            assertEquals("Feedback", rateNow.getText().toString());
            waitSeconds(3);
            rateNow.performClick();
            assertEquals(FeedBackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        assertFalse(rate.isShowing());
        // Five stars lead back to the store page, even after the dialog has closed.
        stars.setRating(5);
        waitSeconds(3);
        rateNow.performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());

        // offline, Next leaves no loading dialog behind the no-internet dialog
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        check.findViewById(R.id.btn_instruction_check).performClick();
        assertFalse(check.loadingDialog.isShowing());

        // back, with the console's interstitial switch on: no ad loads here, and the screen closes
        check.imBack.performClick();
        // Back still finishes the screen when no ad loads, checked by waiting for isFinishing.
        assertTrue(StandIn.idleUntil(check::isFinishing, 5_000));
    }

    @Test
    public void theScreensForwardTheSkinsFourExtras() throws Exception {
        Intent skin = skinIntent(Activity.class, catalogueSkin("Epic Skins"));
        // Each screen's static open helper is called directly, without a tap, and must pass on the
        // three string extras and the remove-ads map.
        CheckActivity.openInstallActivity(Robolectric.buildActivity(CheckActivity.class, skin).setup().get());
        assertForwarded(skin, InstallActivity.class);
        Instruction1Activity.openInstruction2(Robolectric.buildActivity(Instruction1Activity.class, skin).setup().get());
        assertForwarded(skin, Instruction2Activity.class);
        Instruction2Activity.openSkinDownload(Robolectric.buildActivity(Instruction2Activity.class, skin).setup().get());
        assertForwarded(skin, SkinDownloadActivity.class);
    }

    private void assertForwarded(Intent skin, Class<?> screen) {
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), sent.getComponent().getClassName());
        for (String extra : new String[]{"skin_name", "img_url", "zip_url"}) {
            assertEquals(skin.getStringExtra(extra), sent.getStringExtra(extra));
        }
        // The map extras are compared with equals, so their content must match, not their
        // identity.
        assertEquals(skin.getSerializableExtra("remove_ads_button_hide_show"), sent.getSerializableExtra("remove_ads_button_hide_show"));
    }

    /**
     * The system folder provider (com.android.externalstorage.documents) of the tests' device: document
     * "primary:<path>" is the file <shared storage>/<path>. It answers what DocumentFile asks: a document's
     * or its children's rows and createDocument. A file's output stream is handed out through
     * ShadowContentResolver, as a ParcelFileDescriptor needs java.io opened to Robolectric on JDK 17.
     */
    public static class SharedStorageProvider extends ContentProvider {

        static File file(String documentId) {
            // Strips the primary: prefix, so primary:Android/data/pkg maps to
            // <storage>/Android/data/pkg; an id shorter than the prefix throws
            // StringIndexOutOfBoundsException.
            return new File(Environment.getExternalStorageDirectory(), documentId.substring("primary:".length()));
        }

        private Uri document(Uri tree, String id) {
            // The document URI is built within the request's tree, so DocumentFile keeps tree
            // access for children and new files.
            Uri uri = DocumentsContract.buildDocumentUriUsingTree(tree, id);
            // Only existing files get an output stream supplier, and it is registered for the URI
            // on every call.
            if (file(id).isFile()) {
                shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(uri, () -> {
                    try {
                        return new FileOutputStream(file(id));
                    } catch (IOException e) {
                        // The supplier cannot throw checked exceptions, so an IOException is
                        // wrapped.
                        throw new UncheckedIOException(e);
                    }
                });
            }
            return uri;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String id = DocumentsContract.getDocumentId(uri);
            // A children query lists the folder's entries; any other query yields one row for the
            // document itself, marked by a null name.
            String[] children = "children".equals(uri.getLastPathSegment()) ? file(id).list() : new String[]{null};
            MatrixCursor cursor = new MatrixCursor(projection);
            // list() returns null for a missing path or a plain file, which becomes an empty
            // cursor.
            for (String name : children == null ? new String[0] : children) {
                // A child named a.png in primary:Android/data gets the row id
                // primary:Android/data/a.png.
                String rowId = name == null ? id : id + "/" + name;
                document(uri, rowId);
                // Rows keep only the columns in the requested projection; MatrixCursor's row
                // builder ignores the others.
                cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, rowId).add(Document.COLUMN_DISPLAY_NAME, file(rowId).getName())
                        .add(Document.COLUMN_MIME_TYPE, file(rowId).isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream");
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Only createDocument is handled here; every other call goes to the base provider.
            if (!"android:createDocument".equals(method)) {
                return super.call(method, arg, extras);
            }
            Uri parent = extras.getParcelable("uri");
            // The new id is the parent id, a slash and the display name; there is no renaming, so
            // an existing name fails the assertion below.
            String id = DocumentsContract.getDocumentId(parent) + "/" + extras.getString(Document.COLUMN_DISPLAY_NAME);
            try {
                boolean made = Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE))
                        ? file(id).mkdir() : file(id).createNewFile();
                assertTrue(made);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Bundle out = new Bundle();
            // The created document's URI is returned under the uri key, and a new file also gets
            // its output stream supplier.
            out.putParcelable("uri", document(parent, id));
            return out;
        }

        @Override
        public boolean onCreate() {
            // There is nothing to set up; returning true reports a successful load.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
