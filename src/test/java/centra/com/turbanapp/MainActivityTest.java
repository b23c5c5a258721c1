/*
 * Robolectric tests that run MainActivity through its lifecycle and check the download, lists,
 * tabs, bottom navigation, playing and liking. Before each test the sample tree is written to a
 * temporary file that FirebaseDatabase reads through its file property, and AsyncTask work is made
 * to run inline. Tests launch the activity and then idle the main looper, because database answers
 * are posted there rather than given during the call. A separate AppDatabase on the same file name
 * reads back what the activity stored. The helpers reach pages, rows and hearts through the AFrag
 * shown in the container.
 */
package centra.com.turbanapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import centra.com.turbanapp.db.AppDatabase;
import centra.com.turbanapp.fragments.AFrag;
import centra.com.turbanapp.fragments.Cartoon;
import centra.com.turbanapp.fragments.FragmentOne;
import centra.com.turbanapp.fragments.Liked;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each job of the app, started from MainActivity with the Firebase stand-in serving a file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class MainActivityTest {

    /**
     * The tests expect one Cartoon row from VideoCatoon and two Simple rows from VideoSimple.
     * DataSnapshot hands children over in key order, a before b.
     */
    private static final String VIDEOS = "{\"MrBean\": {"
            + "\"VideoCatoon\": {\"a\": {\"videoName\": \"Cartoon A\", \"videoLink\": \"cartoonA\"}},"
            + "\"VideoSimple\": {\"a\": {\"videoName\": \"Simple A\", \"videoLink\": \"simpleA\"},"
            + " \"b\": {\"videoName\": \"Simple B\", \"videoLink\": \"simpleB\"}}}}";

    /**
     * A fresh folder per test, removed afterwards, so deleting or rewriting db.json in one test
     * never reaches another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The application context, so the preferences and database read here are the ones the activity
     * writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private AppDatabase database;

    @Before
    public void serveVideos() throws Exception {
        File file = folder.newFile("db.json");
        Files.write(file.toPath(), VIDEOS.getBytes(StandardCharsets.UTF_8));
        // FirebaseDatabase rereads this path on every query, so a test can delete or rewrite the
        // file between two fetches.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
        // Paused AsyncTasks now run at once on the calling thread, so their results are in place
        // by the next looper idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void launch() {
        // setup drives create, start, postCreate, resume and visible. The idle that follows
        // delivers the posted database answers and the row binds they trigger.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(getMainLooper()).idle();
    }

    private AppDatabase database() {
        // Opened lazily, so tests that never read the table open no second connection.
        // getWritableDatabase creates the table before the first query.
        if (database == null) {
            database = new AppDatabase(context, "ApplicationNew.db", null, 1);
            database.getWritableDatabase();
        }
        return database;
    }

    @After
    public void closeDatabase() {
        // Null when the test never called database().
        if (database != null) {
            database.close();
        }
    }

    private AFrag home() {
        // A ClassCastException here means some other fragment replaced AFrag in the container.
        return (AFrag) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** A page of the pager, held by the shown AFrag. */
    private <T extends Fragment> T page(Class<T> type) {
        // The last match wins. The result is null when the pager has not made that page, and
        // list() then fails with a NullPointerException.
        T found = null;
        for (Fragment fragment : home().getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                found = type.cast(fragment);
            }
        }
        return found;
    }

    private RecyclerView list(Class<? extends Fragment> type) {
        return page(type).getView().findViewById(R.id.recyclerView);
    }

    private List<String> names(Class<? extends Fragment> type) {
        List<String> names = new ArrayList<>();
        RecyclerView list = list(type);
        // A hidden list gives an empty result because isShown is part of the loop condition. Only
        // laid-out children are read, and the tall screen set on the class keeps every sample row
        // laid out.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        // Sorted because the tests check which names appear, not their order.
        names.sort(null);
        return names;
    }

    private int imageOf(ImageView view) {
        // Icons are compared by the resource id they were created from, since drawables have no
        // useful equality.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The heart of the first row, looked up anew since a rebind may swap the row's views. */
    private ImageView heart(RecyclerView list) {
        // If row 0 is not laid out, findViewHolderForAdapterPosition gives null and this throws a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.likeImage);
    }

    private TabLayout tabs() {
        return activity.findViewById(R.id.tab_layout);
    }

    @Test
    public void firstOnlineLaunchStoresBothListsAndShowsSimpleRows() {
        launch();

        // getShownDialogs keeps dialogs after they close. The next lines therefore prove the
        // progress dialog was shown with this message and later dismissed.
        ProgressDialog progress = activity.progressDialog;
        assertTrue(ShadowDialog.getShownDialogs().contains(progress));
        assertEquals("Fetching Videos...\nPlease wait.", shadowOf(progress).getMessage());
        assertFalse(progress.isShowing());
        // Set only after both lists are stored; the failed-download test checks that it stays
        // false otherwise.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("dataSaved2", false));
        assertEquals(1, database().getTurbanVideos("Cartoon").size());
        // Every downloaded row starts as notLiked.
        assertEquals("notLiked", database().getTurbanVideos("Cartoon").get(0).getIsLiked());
        assertEquals(2, database().getTurbanVideos("Simple").size());
        assertEquals("Mr Bean", activity.getTitle());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AFrag);
        assertEquals(Arrays.asList("Simple A", "Simple B"), names(FragmentOne.class));
    }

    @Test
    public void failedDownloadClosesTheDialogAndIsTriedAgainOnTheNextLaunch() throws Exception {
        File file = new File(System.getProperty(FirebaseDatabase.FILE_PROPERTY));
        // With the file gone the read fails and the reference calls onCancelled. The activity must
        // still close the dialog and show home.
        assertTrue(file.delete());

        launch();

        assertFalse(activity.progressDialog.isShowing());
        assertTrue(home().isVisible());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("dataSaved2", false));

        // The first list is read, and the file is gone when the second is asked for.
        Files.write(file.toPath(), VIDEOS.getBytes(StandardCharsets.UTF_8));
        // Stops short of visible, so the test can step the looper and delete the file between the
        // two posted answers.
        controller = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
        activity = controller.get();
        // runOneTask runs one posted message at a time. The loop ends once the Cartoon rows are
        // stored, or when nothing is left queued.
        while (database().getTurbanVideos("Cartoon").isEmpty() && !shadowOf(getMainLooper()).isIdle()) {
            shadowOf(getMainLooper()).runOneTask();
        }
        // Asserting the delete also proves the file was still there when the Cartoon answer was
        // read.
        assertTrue(file.delete());
        controller.visible();
        shadowOf(getMainLooper()).idle();

        assertFalse(activity.progressDialog.isShowing());
        assertTrue(home().isVisible());
        // The Cartoon rows stay stored but the flag stays false, so the download is not marked as
        // done.
        assertEquals(1, database().getTurbanVideos("Cartoon").size());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("dataSaved2", false));
    }

    @Test
    public void leavingWhileADownloadOrAnAdRequestIsPendingDoesNotCrash() {
        controller = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
        activity = controller.get();
        // Stopped before any idle, so the Firebase answers and any ad callbacks arrive while the
        // activity is stopped with its state saved.
        controller.pause().saveInstanceState(new Bundle()).stop();
        shadowOf(getMainLooper()).idle();
        // After the restart, the lists that arrived while stopped must be shown.
        controller.restart().resume().visible();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("Simple A", "Simple B"), names(FragmentOne.class));

        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_home);
        // Commits the home reload at once, so destroy meets the new AFrag and any work its pages
        // queued.
        activity.getSupportFragmentManager().executePendingTransactions();
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void laterLaunchShowsStoredRowsWithoutDownloading() {
        // commit writes synchronously, so the activity sees the flag as soon as it starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("dataSaved2", true).commit();
        database().addTurbanVideo("Stored", "stored1", "Simple", "notLiked");

        launch();

        assertEquals(Arrays.asList("Stored"), names(FragmentOne.class));
        // The sample file has a Cartoon row, so an empty Cartoon list proves no download ran.
        assertTrue(database().getTurbanVideos("Cartoon").isEmpty());
    }

    @Test
    public void offlineLaunchShowsToastAndFinishes() {
        // A null active network makes AppConstants.isOnline return false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        launch();

        assertEquals("Please connect to the Internet.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertTrue(database().getTurbanVideos("Simple").isEmpty());
    }

    @Test
    public void popupOkClosesIt() {
        launch();
        // The popup is the latest dialog, shown after the progress dialog.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());

        popup.findViewById(R.id.okok).performClick();

        assertFalse(popup.isShowing());
    }

    @Test
    public void bottomNavigationSharesRatesAndReloadsHome() {
        launch();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        AFrag before = home();

        navigation.setSelectedItemId(R.id.navigation_dashboard);
        // getNextStartedActivity removes the intent it returns, so each check sees only the next
        // start.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + context.getPackageName()));

        navigation.setSelectedItemId(R.id.navigation_notifications);
        // Rate opens the market URI for the package mr.bean.videos, not for this app's package.
        assertEquals("market://details?id=mr.bean.videos", shadowOf(activity).getNextStartedActivity().getDataString());

        navigation.setSelectedItemId(R.id.navigation_home);
        shadowOf(getMainLooper()).idle();
        AFrag after = home();
        // Home is rebuilt with a new AFrag rather than reused.
        assertNotSame(before, after);
        assertTrue(after.isVisible());
        // Pages live in AFrag's child fragment manager, so none may appear in the activity's own
        // manager.
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FragmentOne));
        assertEquals(Arrays.asList("Simple A", "Simple B"), names(FragmentOne.class));
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        launch();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=mr.bean.videos"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web page resolves. With checkActivities on, starting an intent that no activity
        // answers throws ActivityNotFoundException, so the market URI fails and rateStar falls
        // back.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(activity.getApplication()).checkActivities(true);

        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_notifications);

        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rotationCallsOnConfigurationChangedInsteadOfRecreating() {
        launch();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;

        controller.configurationChange(landscape);

        // The same instance proves the activity was not recreated.
        assertSame(activity, controller.get());
        // Still one progress dialog, so the change did not show another one.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).count());
    }

    @Test
    public void tabsMoveThePagerSwapTheHeaderAndLoadEachList() {
        launch();
        ViewPager pager = activity.findViewById(R.id.pager);
        ImageView header = activity.findViewById(R.id.activeImage);
        LinearLayout banner = activity.findViewById(R.id.adMobView);
        assertTrue(banner.isShown());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        tabs().getTabAt(1).select();
        // The idle lets the pager settle and the Cartoon page bind its rows.
        shadowOf(getMainLooper()).idle();

        assertEquals(1, pager.getCurrentItem());
        // The header follows the selected page: cartoon for page 1, cb for page 2.
        assertEquals(R.drawable.cartoon, imageOf(header));
        assertEquals(Arrays.asList("Cartoon A"), names(Cartoon.class));
        // Moving to the Cartoon page creates an ad dialog titled Loading Ad..., which is not
        // showing after the idle.
        Dialog adDialog = ShadowDialog.getLatestDialog();
        assertEquals("Loading Ad...", shadowOf(adDialog).getTitle());
        assertFalse(adDialog.isShowing());

        // Moving the pager directly must also move the tab selection.
        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();

        assertEquals(2, tabs().getSelectedTabPosition());
        assertEquals(R.drawable.cb, imageOf(header));
        // With no liked rows the Favorites page shows its empty layout, and names finds nothing.
        assertTrue(page(Liked.class).getView().findViewById(R.id.noTransactionsLayout).isShown());
        assertTrue(names(Liked.class).isEmpty());
    }

    @Test
    public void playOpensTheVideoInYouTubeOrToastsWhenItIsMissing() {
        launch();
        View row = list(FragmentOne.class).getChildAt(0);
        // Row order on screen is not fixed, so the expected link is chosen from the row's name.
        String link = ((TextView) row.findViewById(R.id.name)).getText().equals("Simple A") ? "simpleA" : "simpleB";

        // Without the YouTube package installed, a click toasts and starts nothing.
        row.performClick();
        assertEquals("YouTube App Missing.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        PackageInfo youTube = new PackageInfo();
        youTube.packageName = "com.google.android.youtube";
        // Registering the package lets the installed check pass. The second click goes through
        // frameClick instead of the whole row.
        shadowOf(activity.getPackageManager()).installPackage(youTube);
        row.findViewById(R.id.frameClick).performClick();

        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.youtube", play.getPackage());
        // The play intent is aimed at the YouTube package, with vnd.youtube: followed by the row's
        // link.
        assertEquals("vnd.youtube:" + link, play.getDataString());
    }

    @Test
    public void likeTogglesTheStoredValueAndIconAndListsTheRowUnderFavorites() {
        launch();
        RecyclerView list = list(FragmentOne.class);
        String name = ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString();
        String link = name.equals("Simple A") ? "simpleA" : "simpleB";

        // heart is looked up again after each click, because the rebind may hand the row new
        // views.
        heart(list).performClick();
        shadowOf(getMainLooper()).idle();

        // The row's link is now stored as a favorite, and the icon has swapped to like.
        assertTrue(database().isVideoFavorite(link));
        assertEquals(R.drawable.like, imageOf(heart(list)));
        tabs().getTabAt(2).select();
        shadowOf(getMainLooper()).idle();
        // The Favorites page lists exactly the liked row.
        assertEquals(Arrays.asList(name), names(Liked.class));

        // A second click on the same heart undoes the like, both in the table and on the icon.
        heart(list).performClick();
        shadowOf(getMainLooper()).idle();

        assertFalse(database().isVideoFavorite(link));
        assertEquals(R.drawable.unlike, imageOf(heart(list)));
    }
}
