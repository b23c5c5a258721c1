/*
 * Lists the "Cartoon" turban videos from the local database as rows with a title and a YouTube
 * thumbnail, and the list fades in when shown. onCreateView opens the database, binds the views
 * with ButterKnife and calls init. init loads the rows into arrayList, which the adapter and its
 * holders then read. Tapping a row starts the video through a YouTube intent. These rows show no
 * like icon. The database is closed in onDestroyView.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import centra.com.turbanapp.R;
import centra.com.turbanapp.TurbanVideoClass;
import centra.com.turbanapp.db.AppDatabase;

import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeIntents;

import java.util.ArrayList;

public class PonchviPagg extends Fragment {

    private static final String TAG = "FragmentTwo";
    RecyclerAdapter adapter;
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
        // Uses frag_one_layout, so the three bound ids come from that layout.
        View view = inflater.inflate(R.layout.frag_one_layout, container, false);
        arrayList = new ArrayList<>();
        myDataBase = new AppDatabase(getActivity(), "ApplicationNew.db", null, 1);
        myDataBase.getReadableDatabase();
        // The handles are not kept. These calls only open the database before init queries it.
        myDataBase.getWritableDatabase();
        // Must precede init, which reads the bound views.
        ButterKnife.bind(this, view);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = sharedPreferences.edit();
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the helper opened for this view.
        myDataBase.close();
    }

    private void init() {
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        adapter = new RecyclerAdapter();
        arrayList = myDataBase.getTurbanVideos("Cartoon");
        // An empty result shows the empty-state layout and hides the list. Otherwise the list is
        // shown.
        noTransactionsLayout.setVisibility(arrayList.size() == 0 ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(arrayList.size() == 0 ? View.GONE : View.VISIBLE);
        // The list starts fully transparent. alphaBy(1) then animates it from 0 to 1, so it fades
        // in.
        recyclerView.setAlpha(0);
        recyclerView.setAdapter(adapter);
        recyclerView.animate().alphaBy(1);
        recyclerView.setLayoutManager(mLinearLayoutManager);

    }

    class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> implements View.OnClickListener {
        private LayoutInflater inflater;

        public RecyclerAdapter() {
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
            // position indexes arrayList directly, which is valid because getItemCount returns its
            // size.
            TurbanVideoClass current = arrayList.get(position);
            holder.name.setText(current.getVideoTitle());
            Log.e(TAG, "onBindViewHolder: current.getVideoTitle()" + current.getVideoTitle());
            Glide.with(getActivity()).load("http://img.youtube.com/vi/" + current.getVideoId() + "/0.jpg").into(holder.logo);

            // Even positions get the even color, and odd positions get the odd color.
            if (position % 2 == 0) {
                holder.layout.setBackgroundColor(getResources().getColor(R.color.even));
            } else {
                holder.layout.setBackgroundColor(getResources().getColor(R.color.odd));
            }
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        @Override
        public void onClick(View v) {

        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView name;
            ImageView logo;
            String typeName;
            LinearLayout layout;
            ImageButton playVideo;

            /**
             * Only layout gets the click listener, so a tap anywhere on it plays the video. The
             * layout must contain that id, or setOnClickListener throws.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                layout = itemView.findViewById(R.id.layout);
                name = itemView.findViewById(R.id.name);
                logo = itemView.findViewById(R.id.logo);
                playVideo = itemView.findViewById(R.id.playVideo);
                layout.setOnClickListener(this);

            }

            @Override
            public void onClick(View view) {
                // Builds the intent straight from the video at the holder's current position. The
                // options force full screen and keep the player open when the video ends.
                Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(getActivity(), arrayList.get(getPosition()).getVideoId(), true, false);
                startActivity(intent);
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
