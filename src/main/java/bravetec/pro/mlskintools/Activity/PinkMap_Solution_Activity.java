/*
 * Downloads one zip file, whose URL comes from remote config, into a "Pink_Maps_Solution" folder
 * at the root of external storage. The URL is read in the constructor, before onCreate. A tap on
 * the button starts the download only once all-files access is granted on Android 11 and later.
 * Each download runs on its own thread: it reads the whole response into memory, then writes it to
 * the file in one go.
 */
package bravetec.pro.mlskintools.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.billing.RemoteConfig;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import bravetec.pro.mlskintools.R;

public class PinkMap_Solution_Activity extends AppCompatActivity {
    public ImageView  backView;
    public Button zipButton;
    public String zipUrl, zipFileName;
    /**
     * The system runs this constructor when it creates the activity, so the URL is fixed for this
     * instance. A remote value fetched later is seen only by a new instance.
     */
    public PinkMap_Solution_Activity(){
        String key = "pink_map_solution_zip_url";
        RemoteConfig.ensureLoaded();
        zipUrl=RemoteConfig.remoteConfig.getString(key);

        zipFileName="Fix Bug Pink Map.zip";
    }
    /**
     * The parameter hides the field of the same name. Each call starts a new thread, so repeated
     * taps run parallel downloads into the same file.
     */
    public void downloadZip(String zipUrl) {
        new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                       //set the path where we want to save the file
                        File downloadFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pink_Maps_Solution");
                        // The result of mkdirs is not checked. If the folder is still missing,
                        // createNewFile or FileOutputStream throws an IOException, which the catch
                        // below handles.
                        if (!downloadFolder.exists()) {
                            downloadFolder.mkdirs();
                        }
                        //create a new file, specifying the path, and the filename
                        //which we want to save the file as.
                        URL url = new URL(zipUrl);
                        // The same fixed name is used every time, so a finished download replaces
                        // the earlier file.
                        File file = new File(downloadFolder, zipFileName);

                        long startTime = System.currentTimeMillis();
                        Log.d("pinkMap12", "download url: " + url);
                        Log.d("pinkMap12", "download file name: " + zipFileName);
                        /* Open a connection to that URL. */
                        URLConnection connection = url.openConnection();
                        // Both timeouts are 1 second. A slower server ends in an IOException,
                        // which is logged and told to the user below.
                        connection.setReadTimeout(1000);
                        connection.setConnectTimeout(1000);
                        // The file is created before the connection is opened. If the connection
                        // fails, an empty new file, or the old content, stays in place.
                        if (!file.exists()) {
                            file.createNewFile();
                        } //setup streams
                        InputStream is = connection.getInputStream();

                        BufferedInputStream bis = new BufferedInputStream(is);        //This is our actual downloaded data for http byte-array

                        //Define the size of the byte array, buffering the data from the http
                        int size = 50000 * 100;

                        /*
                         * Read bytes to the Buffer until there is nothing more to read(-1).
                         */
                        ByteArrayOutputStream buf = new ByteArrayOutputStream(size);
                        // The buffer starts at 50000 * 100 = 5,000,000 bytes and grows if the body
                        // is larger. Each byte is read one at a time from the buffered stream
                        // until read returns -1.
                        int b;
                        try {
                            while (true) {
                                b = bis.read();
                                if (b == -1) {
                                    break;
                                }
                                buf.write((byte) b);
                            }
                        } finally {
                            // The finally block closes the stream even when a read throws, and
                            // that IOException still reaches the outer catch.
                            bis.close();
                        }

                    // Nothing is written until the whole body has been read, so a download that
                    // fails partway leaves the file as it was before.
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(buf.toByteArray());
                    fos.flush();
                    fos.close();
                    // Integer division drops the fraction: 2,500 ms logs as "2 sec".
                    Log.d("pinkMap12", "download ready in "
                            + ((System.currentTimeMillis() - startTime) / 1000)
                            + " sec");
                    }catch(IOException e){
                        // MalformedURLException and timeouts are IOExceptions, so they land here.
                        // The toast is posted to the UI thread because this code runs on the
                        // worker thread.
                        Log.d("pinkMap12", "Error: " + e);
                        runOnUiThread(() -> Toast.makeText(PinkMap_Solution_Activity.this, "Download failed, try again", Toast.LENGTH_SHORT).show());
                    }
                }
            }).start();
   }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pink_map_solution);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.statusbar));

        RelativeLayout textRL = findViewById(R.id.Text_Rl);
        LinearLayout linearCardView= findViewById(R.id.linear_card);
        backView=findViewById(R.id.back_pink);
        zipButton=findViewById(R.id.zip_btn);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon follows the same path as the system back action.
                PinkMap_Solution_Activity.this.onBackPressed();
            }
        });
        zipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without all-files access the settings screen is opened instead, and the download
                // waits for a tap after the user returns.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                    if (!Environment.isExternalStorageManager()){
                        PinkMap_Solution_Activity.this.startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
                        return;
                    }
                }
                // The download uses the URL read in the constructor. Below Android R it starts at
                // once, with no access check.
                downloadZip(zipUrl);
            }
        });
    }
}
