/*
 * Shows a three-tab screen with a banner ad and an interstitial ad. onCreateView inflates and
 * binds the views, opens the preferences and a database helper, and starts PutAd. It then reserves
 * room under the pager for the banner, and secondToolbarInit links the tabs to the pager. PutAd
 * builds one AdRequest off the main thread and uses it on the main thread for both ads;
 * onDestroyView closes the helper that onCreateView created.
 */
package centra.com.turbanapp.fragments;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import centra.com.turbanapp.R;
import centra.com.turbanapp.adapters.PagerAdapter;
import centra.com.turbanapp.db.AppDatabase;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AFrag extends Fragment {

    int currentTab =0;
    AppDatabase myDataBase;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    AdRequest adRequest;
    /**
     * Created in PutAd.onPreExecute and loaded in onPostExecute, so it stays null until the task
     * starts.
     */
    private InterstitialAd mInterstitialAd;

    @Bind(R.id.progressDashboadAmount)
    ProgressBar progressDashboadAmount;
    @Bind(R.id.activeImage)
    ImageView activeImage;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.pager)
    ViewPager viewPager;


    @Bind(R.id.adMobView)
    View adContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.a_frag_layout, container, false);
        // Binding must come before any use of the annotated fields, such as viewPager below and
        // the tabs in secondToolbarInit.
        ButterKnife.bind(this, view);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = sharedPreferences.edit();
        myDataBase = new AppDatabase(getActivity(),"ApplicationNew.db",null,1);
        myDataBase.getReadableDatabase();
        myDataBase.getWritableDatabase();
        new PutAd().execute();
        // AdSize gives the banner height in dp (50 for BANNER); the margin takes pixels.
        int alturaBanner = Math.round(AdSize.BANNER.getHeight() * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // keep the pager clear of the banner at the bottom
        params.setMargins(0, 0, 0, alturaBanner);
        viewPager.setLayoutParams(params);
        secondToolbarInit();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        myDataBase.close();
    }
    private void secondToolbarInit()
    {
        // Tab positions follow this order: 0 Simple, 1 Cartoon, 2 Favorites, which is the order
        // onTabSelected checks.
        tabLayout.addTab(tabLayout.newTab().setText("Simple"));
        tabLayout.addTab(tabLayout.newTab().setText("Cartoon"));
        tabLayout.addTab(tabLayout.newTab().setText("⭐Favorites"));
        // The adapter receives the tab count, 3 here, so building it before the addTab calls would
        // pass 0.
        final PagerAdapter adapter = new PagerAdapter
                (getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swipes on the pager select the matching tab, and the listener below turns tab selections
        // into page changes, so the two stay in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Each position swaps the header image; for example, selecting Cartoon (position
                // 1) shows the cartoon drawable and sets currentTab to 1.
                if (tab.getPosition()==0)
                {
                    activeImage.setImageDrawable(getResources().getDrawable(R.drawable.mainicon));
                    currentTab=0;


                }else if(tab.getPosition()==1)
                {
                    activeImage.setImageDrawable(getResources().getDrawable(R.drawable.cartoon));

                    currentTab=1;
                }else if(tab.getPosition()==2)
                {
                    activeImage.setImageDrawable(getResources().getDrawable(R.drawable.cb));
                    currentTab=2;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
     * so views and ad objects are touched only in the first and last steps.
     */
    class PutAd extends AsyncTask {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mInterstitialAd = new InterstitialAd(getActivity());
            mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad));
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Kept in a fragment field so onPostExecute can pass the same request to both the
            // banner and the interstitial.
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
            // The user may have left the screen while the request was built.
            if (!isAdded()) return;
            adContainer.setVisibility(View.VISIBLE);
            // adContainer is cast to LinearLayout to receive the banner, so adMobView must be a
            // LinearLayout in a_frag_layout.
            AdView mAdView = new AdView(getActivity());
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            ((LinearLayout) adContainer).addView(mAdView);
            mAdView.loadAd(adRequest);
            // The listener is set before loadAd, so onAdLoaded shows the interstitial as soon as
            // it arrives.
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
            mInterstitialAd.loadAd(adRequest);
        }
    }
}
