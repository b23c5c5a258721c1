/*
 * Wraps a SQLite file holding downloaded videos in a table keyed by video id, plus a table of
 * category rows. Every read and write goes through dba, which is set only in onOpen, so
 * getWritableDatabase or getReadableDatabase must be called before any other method. MainActivity
 * clears and refills the video table. Reads return TurbanVideoClass objects in random order,
 * filtered by style or by like state, and the like state is changed in place by id.
 */
package centra.com.turbanapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import centra.com.turbanapp.TurbanVideoClass;

import java.util.ArrayList;

public class AppDatabase extends SQLiteOpenHelper {


    private static final String TAG = "AppDatabase";
    String categoryTable = "turbanTable";

    String videoTableMain = "fireTableName2";

    String fireTitle = "fireTitle";
    String fireImage = "fireImage";
    String fireUrl = "fireUrl";
    String fireType = "fireType";

    private String videoId = "videoId";
    private String nameOfTheVideo = "typeNameinpunjabi";
    private String photoUrl = "photourl";
    private String videoTitle = "videoTitle";
    private String videoStyle = "videoStyle";
    private String isLiked = "islIked";


    /**
     * videoId is the primary key, so inserting a second row with the same id fails and insert
     * returns -1 instead of overwriting.
     */
    String CREATE_TABLE_FOR_VIDEOS =
            "CREATE TABLE IF NOT EXISTS " + videoTableMain + "(" + videoTitle + " text, " + videoId + " text primary key, " + videoStyle + " text, " + isLiked + " text  );";

    String CREATE_TABLE_FOR_CATEGORIES =
            "CREATE TABLE IF NOT EXISTS " + categoryTable + "(" + videoId + " text, " + nameOfTheVideo + " text, " + photoUrl + " text);";



    String favTableName = "favoriteFmTable2";
    String favFmName = "favFmName";

    String CREATE_TABLE_FAVORITES_FMS =
            "CREATE TABLE IF NOT EXISTS " + favTableName + "(" + favFmName + " text);";

    Context context;
    private SQLiteDatabase dba;

    public AppDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

        this.context = context;
    }


    /**
     * Returns rows whose style equals type exactly (MainActivity stores "Cartoon" and "Simple"),
     * shuffled by random() on each call; an unmatched type gives an empty list. Style is not
     * selected, so each object gets "".
     */
    public ArrayList<TurbanVideoClass> getTurbanVideos(String type) {
        ArrayList<TurbanVideoClass> arrayList = new ArrayList<TurbanVideoClass>();
        Cursor c = dba.rawQuery("SELECT " + videoTitle + ", " + videoId +
                ", " + isLiked + " FROM " + videoTableMain + " where " + videoStyle + "=? order by random()", new String[]{String.valueOf(type)});

        if (c.moveToFirst()) {
            do {
                String videoTitle = c.getString(0);
                String videoId = c.getString(1);
                String isLiked = c.getString(2);
                Log.e(TAG, "getValuesOfRadio: radioType" + videoTitle);
                arrayList.add(new TurbanVideoClass(videoTitle, videoId, "", isLiked));


            } while (c.moveToNext());

        }
        c.close();

        return arrayList;
    }

    /**
     * Matches only the exact literal "likde", the same text isVideoFavorite tests, so
     * updateLikeDislike must receive that text for a video to count as liked.
     */
    public ArrayList<TurbanVideoClass> getLikedVideos() {
        ArrayList<TurbanVideoClass> arrayList = new ArrayList<TurbanVideoClass>();
        Cursor c = dba.rawQuery("SELECT " + videoTitle + ", " + videoId +
                ", " + isLiked + " FROM " + videoTableMain + " where " + isLiked + "='likde' order by random()", null);

        if (c.moveToFirst()) {
            do {
                String videoTitle = c.getString(0);
                String videoId = c.getString(1);
                String isLiked = c.getString(2);
                Log.e(TAG, "getValuesOfRadio: radioType" + videoTitle);
                arrayList.add(new TurbanVideoClass(videoTitle, videoId, "", isLiked));


            } while (c.moveToNext());

        }
        c.close();

        return arrayList;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // onOpen runs on each open through the get calls; until then dba is null and every query
        // method would fail.
        dba = db;

        super.onOpen(db);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the file is first created; IF NOT EXISTS leaves existing tables
        // unchanged.
        sqLiteDatabase.execSQL(CREATE_TABLE_FOR_VIDEOS);
        sqLiteDatabase.execSQL(CREATE_TABLE_FOR_CATEGORIES);

        Log.e(TAG, "onCreate: table creted");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // An upgrade just reruns the create statements, so existing tables keep their columns and
        // rows.
        onCreate(sqLiteDatabase);

    }

    public void clearRadiosTable() {


        try {
            // Deletes every video row, like states included. Errors are only logged, so callers
            // cannot tell that a clear failed.
            dba.execSQL("delete from " + videoTableMain);

            Log.e(TAG, "clearRadiosTable: table has been deleted");
        } catch (Exception ex) {
            Log.d(TAG, "exception : " + ex.toString());
        }


    }

    public void addRadioInfo(String categoryName, String categoryNamePun, String photoUrl) {
        try {
            ContentValues values = new ContentValues();
            values.put(videoId, categoryName);
            values.put(nameOfTheVideo, categoryNamePun);
            values.put(this.photoUrl, photoUrl);
            // Inserting Row
            dba.insert(categoryTable, null, values);

            Log.e(TAG, "addRadioInfo: receive: " + categoryName);

        } catch (Exception ex) {
            Log.e(TAG, "exception : " + ex.toString());
        }
    }

    /**
     * A repeated id does not throw: insert reports it with -1, which is discarded here.
     */
    public void addTurbanVideo(String videoTitle, String videoId, String videoStyle, String isLiked) {
        try {
            ContentValues values = new ContentValues();

            values.put(this.videoTitle, videoTitle);
            values.put(this.videoId, videoId);
            values.put(this.videoStyle, videoStyle);
            values.put(this.isLiked, isLiked);
            // Inserting Row
            dba.insert(videoTableMain, null, values);

            Log.e(TAG, "addRadioInfo: inserted : " + videoTitle + " " + videoId + " " + videoStyle);

        } catch (Exception ex) {
            Log.e(TAG, "exception : " + ex.toString());
        }
    }

    /**
     * count is 0 when no row has this id, and no row is inserted in that case.
     */
    public void updateLikeDislike(String videoIda, String likeDislike) {
        ContentValues values = new ContentValues();
        values.put(isLiked, likeDislike);

// Which row to update, based on the ID

        int count = dba.update(
                videoTableMain,
                values,
                videoId + "=?",
                new String[]{videoIda});

        Log.e(TAG, "updateRadioLikiDislike: " + count);

    }

    /**
     * A missing row leaves radioIsLiked empty and gives false. A null stored value throws inside
     * the try, and that also yields false.
     */
    public boolean isVideoFavorite(String videoId) {
        String radioIsLiked = "";
        boolean isChannelFav;

        try {
            Cursor c = dba.rawQuery("SELECT " + isLiked + " FROM " + videoTableMain + " where " + this.videoId + "=?", new String[]{String.valueOf(videoId)});

            if (c.moveToFirst()) {
                do {
                    radioIsLiked = c.getString(0);
                    Log.e(TAG, "getValuesOfRadio: radioIsLiked" + videoId + " is liked : " + radioIsLiked);

                } while (c.moveToNext());

            }
            c.close();
            if (radioIsLiked.equals("likde")) {
                isChannelFav = true;
            } else {
                isChannelFav = false;
            }

        } catch (Exception ex) {
            isChannelFav = false;
            Log.e(TAG, "isChannelFavorite: exception due to :" + ex.toString());
        }


        return isChannelFav;
    }


}
