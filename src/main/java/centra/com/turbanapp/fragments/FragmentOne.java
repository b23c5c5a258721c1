/*
 * Lists the "Simple" turban videos from the local database as rows with a title, a YouTube
 * thumbnail and a like icon. onCreateView opens the database, binds the views with ButterKnife and
 * then calls init, which loads the rows into arrayList and attaches the adapter. The adapter and
 * its view holders read that same arrayList and myDataBase field. Tapping a row opens the video in
 * the YouTube app, and tapping the icon toggles the stored like state and redraws that row. The
 * database is closed in onDestroyView.
 */
package centra.com.turbanapp.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import com.google.android.youtube.player.YouTubeIntents;

import java.util.ArrayList;

public class FragmentOne extends Fragment {

    private static final String TAG = "FragmentTwo";
    RecyclerAdapter adapter;
    /**
     * Rows shown by the adapter. init replaces the whole list, and the adapter reads this field on
     * every call, so it always sees the current list.
     */
    ArrayList<TurbanVideoClass> arrayList;
    @Bind(R.id.justForSizeNothing)
    TextView justForSizeNothing;
    @Bind(R.id.noTransactionsLayout)
    LinearLayout noTransactionsLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String turbanType;
    AppDatabase myDataBase;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_one_layout, container, false);
        arrayList = new ArrayList<>();
        // Opens the same "ApplicationNew.db" file, version 1, as the other fragments in this
        // package.
        myDataBase = new AppDatabase(getActivity(), "ApplicationNew.db", null, 1);
        // The returned handles are not kept. These calls only open the database before init
        // queries it.
        myDataBase.getReadableDatabase();
        myDataBase.getWritableDatabase();
        // Must run before init, because init reads noTransactionsLayout and recyclerView, which
        // are null until they are bound.
        ButterKnife.bind(this, view);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = sharedPreferences.edit();
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the helper created in onCreateView. Each new view hierarchy opens a new one.
        myDataBase.close();
    }

    private void init() {
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        adapter = new RecyclerAdapter();
        arrayList = myDataBase.getTurbanVideos("Simple");
        // The empty-state layout shows only when the query returns no rows.
        noTransactionsLayout.setVisibility(arrayList.size() == 0 ? View.VISIBLE : View.GONE);
        // The list is hidden in exactly that case, so only one of the two views is visible.
        recyclerView.setVisibility(arrayList.size() == 0 ? View.GONE : View.VISIBLE);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(mLinearLayoutManager);

    }

    public void justRefresh() {
    }

    /**
     * Draws one row per entry of the fragment's arrayList. Taps are handled by MyViewHolder.
     */
    class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> implements View.OnClickListener {
        private LayoutInflater inflater;

        public RecyclerAdapter() {
            // Takes its inflater from the hosting activity, so the adapter must be built while the
            // fragment is attached.
            inflater = LayoutInflater.from(getActivity());
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.e(TAG, "onCreateViewHolder: ");
            View view = inflater.inflate(R.layout.list_item_video, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Log.e(TAG, "onBindViewHolder: postion: " + position);
            // position is a valid index because getItemCount returns arrayList.size().
            TurbanVideoClass current = arrayList.get(position);
            holder.name.setText(current.getVideoTitle());
            // "likde" is the stored value for a liked video. This uses the value loaded at init
            // time, and the database check further down sets the icon again.
            if (current.getIsLiked().equals("likde")) {
                holder.likeImage.setImageResource(R.drawable.like);
            } else {
                holder.likeImage.setImageResource(R.drawable.unlike);
            }
            Log.e(TAG, "onBindViewHolder: current.getVideoTitle()" + current.getVideoTitle());
            Glide.with(getActivity()).load("http://img.youtube.com/vi/" + current.getVideoId() + "/0.jpg").into(holder.logo);

            // Rows alternate by position: 0, 2 and 4 get the even color, and 1 and 3 get the odd
            // one.
            if (position % 2 == 0) {
                holder.layout.setBackgroundColor(getResources().getColor(R.color.even));
            } else {
                holder.layout.setBackgroundColor(getResources().getColor(R.color.odd));
            }
            // Queries the database on every bind. After a toggle, the icon follows the new state
            // even though the entry in arrayList still holds its old isLiked value.
            if (myDataBase.isVideoFavorite(current.getVideoId())) {
                holder.likeImage.setImageDrawable(getResources().getDrawable(R.drawable.like));
            } else {
                holder.likeImage.setImageDrawable(getResources().getDrawable(R.drawable.unlike));
            }
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        @Override
        public void onClick(View v) {

        }

        /**
         * Holds one row's views. The same listener serves the row, the frame and the icon, and
         * onClick tells them apart by view id.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView name;
            ImageView logo;
            String typeName;
            LinearLayout layout;
            FrameLayout frameClick;
            ImageView likeImage;

            /**
             * Each id must exist in list_item_video with its field's type. A missing id gives
             * null, and the setOnClickListener calls then throw.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                frameClick = itemView.findViewById(R.id.frameClick);
                layout = itemView.findViewById(R.id.layout);
                name = itemView.findViewById(R.id.name);
                logo = itemView.findViewById(R.id.logo);
                likeImage = itemView.findViewById(R.id.likeImage);
                frameClick.setOnClickListener(this);
                layout.setOnClickListener(this);
                likeImage.setOnClickListener(this);

            }

            @Override
            public void onClick(View view) {
                // A tap on the row or the frame plays the video at the holder's current position.
                if (view.getId() == R.id.layout || view.getId() == R.id.frameClick) {
                    // Checks that the YouTube package is installed before building the intent. If
                    // it is missing, a toast is shown instead.
                    if (new AppConstants().isYtInstalled(getActivity(), "com.google.android.youtube")) {
                        // With these options, YouTubeIntents forces full screen and does not
                        // finish when the video ends.
                        Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(getActivity(), arrayList.get(getPosition()).getVideoId(), true, false);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "YouTube App Missing.", Toast.LENGTH_SHORT).show();
                    }
                } else if (view.getId() == R.id.likeImage) {
                    // Toggles the stored state: a favorite becomes "notLiked", and anything else
                    // becomes "likde".
                    if (myDataBase.isVideoFavorite(arrayList.get(getPosition()).getVideoId())) {
                        myDataBase.updateLikeDislike(arrayList.get(getPosition()).getVideoId(), "notLiked");
                    } else {
                        myDataBase.updateLikeDislike(arrayList.get(getPosition()).getVideoId(), "likde");
                    }
                    // Redraws only this row. onBindViewHolder then queries the database again and
                    // shows the new icon.
                    adapter.notifyItemChanged(getPosition());
                }
            }
        }
    }

    /**
     * A plain name and video id pair with getters and setters.
     */
    class TypeVideo {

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

}
