/*
 * Starts the app's main screen. On the first online launch it downloads two lists of videos from
 * Firebase Realtime Database, stores them in local SQLite through AppDatabase, then shows AFrag in
 * the container. The reads are chained: queryRadios clears the video table and reads the cartoon
 * list, and only its success callback starts querySimple, whose success sets the saved flag in
 * default SharedPreferences. If either read fails, the code goes straight to transactionFragment
 * without setting the flag, so the next launch clears the table and downloads again. PutAd
 * prepares and loads an interstitial ad alongside, and a message dialog is shown on top.
 */
package centra.com.turbanapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import centra.com.turbanapp.db.AppDatabase;
import centra.com.turbanapp.fragments.AFrag;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {


    private static final String TAG = "MainActivity";
    AppDatabase myDataBase;
    ProgressDialog progressDialog;
    FirebaseDatabase firebaseDatabase;
    DatabaseReference mDatabase;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Collects every BeanVideo read from both Firebase lists, cartoon entries first, in the order
     * the snapshots return them.
     */
    ArrayList<CategoryObject> turbanCategoryList;
    ArrayList<BeanVideo> turbanVideoList;
    String token = "";
    FragmentManager manager;
    FragmentTransaction transaction;
    private InterstitialAd mInterstitialAd;
    private int mSelectedItem;
    private FrameLayout frameLayout;

    /**
     * Returning true makes BottomNavigationView mark the tapped item selected, so only the three
     * known ids become selected and any other id is refused.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            boolean b = true;
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    transactionFragment();
                    break;
                case R.id.navigation_dashboard:
                    new AppConstants().shareAppp(MainActivity.this);
                    break;
                case R.id.navigation_notifications:
                    new AppConstants().rateStar(MainActivity.this, "mr.bean.videos");
                    break;
                default:
                    b = false;
                    break;
            }
            return b;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching Videos...\nPlease wait.");
        progressDialog.setIndeterminate(false);
        progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        progressDialog.setCancelable(false);
        // Opens or creates the file at version 1. The get calls open it, which runs
        // AppDatabase.onOpen and sets the handle every query uses, so this must run before
        // queryRadios.
        myDataBase = new AppDatabase(this, "ApplicationNew.db", null, 1);
        myDataBase.getWritableDatabase();
        myDataBase.getReadableDatabase();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();
        turbanCategoryList = new ArrayList<CategoryObject>();
        turbanVideoList = new ArrayList<BeanVideo>();
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();

        frameLayout = findViewById(R.id.frame);
        ((BottomNavigationView) findViewById(R.id.navigation)).setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Ad loading runs alongside the data load and does not wait for it.
        new PutAd().execute();
        if (AppConstants.isOnline(this)) {
            // The flag is written once both lists have been stored. While it is true, no
            // download happens and only stored rows are shown.
            if (!sharedPreferences.getBoolean("dataSaved2", false)) {
                // The dialog cannot be cancelled and is dismissed only in transactionFragment, so
                // it stays up until the second list has been stored or a read has failed.
                progressDialog.show();
                queryRadios();
            } else {
                transactionFragment();
            }
        } else {
            Toast toast = Toast.makeText(this, "Please connect to the Internet.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // Without a connection the activity closes at once, even when rows stored on an
            // earlier launch exist.
            finish();
        }
        // The popup is shown in every path but the offline one, which finishes.
        if (!isFinishing()) showPopUp();
    }

    private void queryRadios() {
        // Emptying the table first keeps a retry after a failed or partial load from mixing old
        // rows with new ones. The download still proceeds if the clear fails.
        try {
            myDataBase.clearRadiosTable();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            firebaseDatabase = FirebaseDatabase.getInstance();

            // The cartoon entries are read from the path MrBean/VideoCatoon, and the key must
            // match the stored path exactly.
            mDatabase = firebaseDatabase.getReference().child("MrBean").child("VideoCatoon");

            mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Each child is mapped to a BeanVideo and stored with style "Cartoon" and
                    // "notLiked"; getTurbanVideos later filters on that style text. The link goes
                    // into the primary-key column, so a link already stored is not added again.
                    for (DataSnapshot dataS : dataSnapshot.getChildren()) {

                        BeanVideo radioClass = dataS.getValue(BeanVideo.class);

                        turbanVideoList.add(radioClass);

                        myDataBase.addTurbanVideo(radioClass.getVideoName(), radioClass.getVideoLink(), "Cartoon", "notLiked");

                    }
                    // The second read starts only after every cartoon row is stored, and it reuses
                    // firebaseDatabase set above.
                    querySimple();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // On a failed read the dialog is dismissed and the fragment shows whatever
                    // rows are stored; the flag stays false.
                    transactionFragment();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void querySimple() {
        try {
            // This relies on firebaseDatabase having been set in queryRadios, so it must not run
            // first.
            mDatabase = firebaseDatabase.getReference().child("MrBean").child("VideoSimple");

            mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot dataS : dataSnapshot.getChildren()) {

                        BeanVideo radioClass = dataS.getValue(BeanVideo.class);

                        turbanVideoList.add(radioClass);

                        // Stored with style "Simple"; a link that is already in the table is
                        // skipped as above.
                        myDataBase.addTurbanVideo(radioClass.getVideoName(), radioClass.getVideoLink(), "Simple", "notLiked");

                    }
                    // commit writes synchronously, so the flag is on disk before the fragment
                    // appears.
                    editor.putBoolean("dataSaved2", true);
                    editor.commit();

                    transactionFragment();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    transactionFragment();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every download path ends here, success or failure. Dismissing first releases the
     * non-cancellable dialog, and replace swaps out any earlier AFrag, so repeated calls (e.g. the
     * home tab) leave a single instance.
     */
    private void transactionFragment() {
        setTitle("Mr Bean");
        progressDialog.dismiss();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new AFrag());
        // Firebase callbacks can arrive after the activity's state is saved, where a plain commit
        // would throw IllegalStateException. This variant commits anyway, and the change may not
        // be restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.e(TAG, "onConfigurationChanged: called");
    }

    @Override
    public void finish() {
        super.finish();
    }


    Dialog dialogPopSnack;

    AdRequest adRequest;

    /**
     * Builds the message dialog from R.layout.msg. The OK button reads dialogPopSnack, which is
     * assigned before show, so it is set by the time a click can arrive; tapping outside also
     * closes the dialog.
     */
    public void showPopUp() {

        View view1 = getLayoutInflater().inflate(R.layout.msg, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(view1);
        dialogBuilder.setCancelable(true);
        Button okok = view1.findViewById(R.id.okok);


        okok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPopSnack.dismiss();
            }
        });

        dialogPopSnack = dialogBuilder.create();

        dialogPopSnack.show();
        if (!dialogPopSnack.isShowing()) {
            dialogPopSnack.show();
        }
    }

    /**
     * onPreExecute creates the ad on the main thread, doInBackground builds the request, and
     * onPostExecute, back on the main thread, attaches the listener and loads.
     */
    class PutAd extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object[] objects) {

            // adRequest is written here and read in onPostExecute, which AsyncTask runs only after
            // this returns; the listed ids are marked as test devices.
            adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("3B7388CF83ACE4E4210D3895A4EFD928").
                            addTestDevice("EA07C6AFC4C1524BCAB62AF2AF985A88").
                            build();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mInterstitialAd = new InterstitialAd(MainActivity.this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad));
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // The listener is attached before loadAd so onAdLoaded cannot be missed, and it shows
            // the ad as soon as it loads.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mInterstitialAd.show();
                }
            });
            mInterstitialAd.loadAd(adRequest);


        }
    }

}
