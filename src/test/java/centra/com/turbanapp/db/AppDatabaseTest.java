/*
 * Exercises AppDatabase directly on a fresh table. The tests cover video lists filtered by style,
 * the liked list and favorite check, a repeated link, updates to unknown ids, clearing, and
 * category rows. Each test opens its own helper and closes it afterwards. ids sorts the video ids
 * so list order does not matter.
 */
package centra.com.turbanapp.db;

import android.database.Cursor;

import centra.com.turbanapp.TurbanVideoClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the video table that the lists, the like toggle and the first launch rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private AppDatabase database;

    @Before
    public void open() {
        database = new AppDatabase(RuntimeEnvironment.getApplication(), "ApplicationNew.db", null, 1);
        // Creates the table before any test step runs.
        database.getWritableDatabase();
    }

    @After
    public void close() {
        database.close();
    }

    private static List<String> ids(List<TurbanVideoClass> videos) {
        List<String> ids = new ArrayList<>();
        for (TurbanVideoClass video : videos) {
            ids.add(video.getVideoId());
        }
        ids.sort(null);
        return ids;
    }

    @Test
    public void listsFilterByStyleAndLikeAndARepeatedLinkIsSkipped() {
        database.addTurbanVideo("One", "v1", "Simple", "notLiked");
        // Only the value likde counts as liked. v2 is listed, while v3, stored as liked, is
        // neither listed nor a favorite.
        database.addTurbanVideo("Two", "v2", "Simple", "likde");
        database.addTurbanVideo("Three", "v3", "Cartoon", "liked");
        // The repeated link v1 is skipped, so Cartoon keeps only v3 and v1 keeps its first title,
        // One.
        database.addTurbanVideo("One again", "v1", "Cartoon", "likde");

        assertEquals(List.of("v1", "v2"), ids(database.getTurbanVideos("Simple")));
        assertEquals(List.of("v3"), ids(database.getTurbanVideos("Cartoon")));
        assertEquals(List.of("v2"), ids(database.getLikedVideos()));
        assertFalse(database.isVideoFavorite("v3"));
        assertEquals("One", database.getTurbanVideos("Simple").stream().filter(v -> v.getVideoId().equals("v1")).findFirst().get().getVideoTitle());
    }

    @Test
    public void updatingOrAskingForAnUnknownIdChangesNothingAndClearEmptiesTheTable() {
        database.addTurbanVideo("One", "v1", "Simple", "notLiked");

        // No row has this id, so the update changes nothing and leaves no liked row.
        database.updateLikeDislike("unknown", "likde");
        assertFalse(database.isVideoFavorite("unknown"));
        assertEquals(List.of("v1"), ids(database.getTurbanVideos("Simple")));
        assertTrue(database.getLikedVideos().isEmpty());

        database.clearRadiosTable();
        assertTrue(database.getTurbanVideos("Simple").isEmpty());
    }

    @Test
    public void addRadioInfoStoresACategoryRow() {
        // Category rows go into the same turbanTable, in the videoId, typeNameinpunjabi and
        // photourl columns read below.
        database.addRadioInfo("comedy", "Comedy", "http://example.org/comedy.png");

        Cursor c = database.getReadableDatabase().rawQuery("SELECT videoId, typeNameinpunjabi, photourl FROM turbanTable", null);
        assertTrue(c.moveToFirst());
        assertEquals("comedy", c.getString(0));
        assertEquals("Comedy", c.getString(1));
        assertEquals("http://example.org/comedy.png", c.getString(2));
        // Exactly one row, so no video row was added along with it.
        assertEquals(1, c.getCount());
        c.close();
    }
}
