/*
 * Lists the videos stored under the "Cartoon" type and lets the user play them in the YouTube app
 * or mark them as favorites. onCreateView inflates the layout, creates the database helper and
 * binds the views, but the list is filled only when the pager makes the page visible. At that
 * point setUserVisibleHint(true) runs init, which queries the database and attaches
 * RecyclerAdapter, and then starts PutAd to load an interstitial ad behind a progress dialog.
 * RecyclerAdapter reads the fragment's arrayList field directly, and its holders write like state
 * back through myDataBase and redraw the row.
 */
package centra.com.turbanapp.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import centra.com.turbanapp.AppConstants;
import centra.com.turbanapp.R;
import centra.com.turbanapp.TurbanVideoClass;
import centra.com.turbanapp.db.AppDatabase;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeIntents;

import java.util.ArrayList;

public class Cartoon extends Fragment {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private static final String TAG = "FragmentTwo";
    private InterstitialAd mInterstitialAd;

    @Bind(R.id.justForSizeNothing)
    TextView justForSizeNothing;

    @Bind(R.id.noTransactionsLayout)
    LinearLayout noTransactionsLayout;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    String turbanType;
    RecyclerAdapter adapter;
    ProgressDialog progressDialog;
    /**
     * Rows shown by RecyclerAdapter. init replaces the list with the query result, and the adapter
     * reads whichever list the field holds when it binds.
     */
    ArrayList<TurbanVideoClass> arrayList;
    AdRequest adRequest;
    AppDatabase myDataBase;

    private LinearLayoutManager mLinearLayoutManager;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_one_layout, container, false);
        arrayList=new ArrayList<>();
        myDataBase = new AppDatabase(getActivity(),"ApplicationNew.db",null,1);
        myDataBase.getReadableDatabase();
        myDataBase.getWritableDatabase();
        ButterKnife.bind(this, view);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = sharedPreferences.edit();
        // Passing false only logs; the list and the ad load wait for the call with true.
        setUserVisibleHint(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the helper that this view lifecycle created; a later onCreateView makes a new
        // one.
        myDataBase.close();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        // Each time the page becomes visible, the list is rebuilt and a new ad task starts, so
        // returning to the tab reloads both. If this runs before onCreateView has created the
        // database and bound the views, init catches and prints the resulting exception.
        if (isVisibleToUser) {

            try
            {
                init();
                new PutAd().execute();

            }catch (Exception e)
            {e.printStackTrace();}

        }
        Log.e(TAG, "setUserVisibleHint: caled");
    }
    private void init()
    {
        try {

            mLinearLayoutManager = new LinearLayoutManager(getContext());
            adapter = new RecyclerAdapter();
            // A fresh adapter and layout manager are made on every call. arrayList is swapped
            // before setAdapter, so the adapter counts the new rows.
            arrayList = myDataBase.getTurbanVideos("Cartoon");
            // The empty-state layout shows only when the query returns no rows.
            noTransactionsLayout.setVisibility(arrayList.size() == 0 ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(arrayList.size() == 0 ? View.GONE : View.VISIBLE);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(mLinearLayoutManager);
        }catch (Exception e)
        {e.printStackTrace();}
    }
    public void justRefresh()
    {
    }
    class PutAd extends AsyncTask {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is shown on the main thread before the request is built, so it is visible
            // while doInBackground runs.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Loading Ad...");
            progressDialog.show();
            mInterstitialAd = new InterstitialAd(getActivity());
            mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad));
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            adRequest =new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("3B7388CF83ACE4E4210D3895A4EFD928")
                    .addTestDevice("EA07C6AFC4C1524BCAB62AF2AF985A88")
                    .build();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The dialog is dismissed only in this branch, right after the load starts, and not
            // when the ad arrives.
            if(!mInterstitialAd.isLoading()) {
                mInterstitialAd.loadAd(adRequest);
                progressDialog.dismiss();
            }

            // The listener is attached after loadAd is called, and onAdLoaded shows the
            // interstitial as soon as it is ready.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mInterstitialAd.show();
                }

                @Override
                public void onAdClosed() {

                }
            });
        }
    }
    /**
     * Holds a name and a video id, with getters and setters for each.
     */
    class TypeVideo
    {
        public String name;
        public String videoId;

        public TypeVideo(String name, String videoId) {
            this.name = name;
            this.videoId = videoId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }
    }
    /**
     * Adapter over the fragment's arrayList that shows one list_item_video row per entry, with a
     * thumbnail, a title, a like icon and an alternating background.
     */
    class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> implements View.OnClickListener {
        private LayoutInflater inflater;
        public RecyclerAdapter() {
            try {

                inflater = LayoutInflater.from(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.e(TAG, "onCreateViewHolder: ");
            View view = inflater.inflate(R.layout.list_item_video, parent, false);
            return new MyViewHolder(view);
        }
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Only Resources.NotFoundException is caught here; other exceptions from binding
            // propagate.
            try {
                Log.e(TAG, "onBindViewHolder: postion: "+  position);
                TurbanVideoClass current = arrayList.get(position);
                holder.name.setText(current.getVideoTitle());
                // The stored flag "likde" picks the filled icon, but the favorite check further
                // down sets the icon again from the database, so that result wins.
                if (current.getIsLiked().equals("likde"))
                    holder.likeImage.setImageResource(R.drawable.like);
                else
                    holder.likeImage.setImageResource(R.drawable.unlike);
                Log.e(TAG, "onBindViewHolder: current.getVideoTitle()" +current.getVideoTitle());
                // Glide fetches the thumbnail from the YouTube image host using the row's video
                // id.
                Glide.with(getActivity())
                        .load("http://img.youtube.com/vi/"+current.getVideoId()+"/0.jpg")
                        .into(holder.logo);
                // Stripes rows by index: for example, position 4 gets the even color and position
                // 5 the odd one.
                if (position%2==0)
                    holder.layout.setBackgroundColor(getResources().getColor(R.color.even));
                else
                    holder.layout.setBackgroundColor(getResources().getColor(R.color.odd));
                if(myDataBase.isVideoFavorite(current.getVideoId()))
               holder.likeImage.setImageDrawable(getResources().getDrawable(R.drawable.like));
                else holder.likeImage.setImageDrawable(getResources().getDrawable(R.drawable.unlike));


            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        /**
         * Counts the same list that onBindViewHolder indexes, so both see the rows that init
         * loaded.
         */
        @Override
        public int getItemCount() {return arrayList.size();}

        @Override
        public void onClick(View v) {

        }

        /**
         * Holds the row views and handles clicks on the row, its click frame and the like icon
         * through one listener.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            LinearLayout layout;
            FrameLayout frameClick;
            TextView name;
            ImageView logo;
            ImageView likeImage;
            String typeName;

            public MyViewHolder(View itemView) {
                super(itemView);
                layout = itemView.findViewById(R.id.layout);
                frameClick = itemView.findViewById(R.id.frameClick);
                name = itemView.findViewById(R.id.name);
                logo = itemView.findViewById(R.id.logo);
                likeImage = itemView.findViewById(R.id.likeImage);
                frameClick.setOnClickListener(this);
                layout.setOnClickListener(this);
                likeImage.setOnClickListener(this);
            }
            @Override
            public void onClick(View view) {
                // Every click failure is caught and printed, so a failing lookup or intent drops
                // the click without ending the app.
                try {

                    // Row or frame taps play the video when the YouTube package is installed, with
                    // YouTubeIntents asked to go fullscreen and not finish when the video ends.
                    // Otherwise only a toast is shown.
                    if (view.getId() == R.id.layout || view.getId() == R.id.frameClick)
                    {
                        if (new AppConstants().isYtInstalled(getActivity(), "com.google.android.youtube")) {
                            Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(getActivity(), arrayList.get(getPosition()).getVideoId(), true, false);
                            startActivity(intent);
                        } else
                            Toast.makeText(getActivity(), "YouTube App Missing.", Toast.LENGTH_SHORT).show();

                    }
                    else if (view.getId() == R.id.likeImage)
                    {
                        // Toggles the stored flag: a favorite becomes "notLiked", and anything
                        // else becomes "likde", the value onBindViewHolder checks for.
                        if(myDataBase.isVideoFavorite(arrayList.get(getPosition()).getVideoId()))
                            myDataBase.updateLikeDislike(arrayList.get(getPosition()).getVideoId(),"notLiked");
                        else
                            myDataBase.updateLikeDislike(arrayList.get(getPosition()).getVideoId(),"likde");

                        // Rebinding the row makes onBindViewHolder re-read isVideoFavorite from
                        // the database, which is what flips the icon; the TurbanVideoClass in
                        // arrayList is not changed by the toggle.
                        RecyclerAdapter.this.notifyItemChanged(getPosition());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
