/*
 * Hosts the bottom tab bar and swaps a new fragment into the content container for each tab:
 * jokes, categories, favorites and other apps. The static bottomBar and cat fields are shared with
 * the fragments, which set cat and select the first tab to show the jokes of one category. The
 * activity also schedules interstitial ads, shows each one as soon as it loads, and exits only on
 * two back presses within 2.5 seconds.
 */
package com.bralelor.blaguesethumour;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

public class WelcomActivity extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    private Handler adHandler;
    /**
     * Stays at 0 or 1: the first back press sets it, and a handler clears it 2500 ms later.
     */
    int back=0;
    static BottomBar bottomBar;
    /**
     * The category handed to each new JokeFragment; "all" means every joke, shuffled.
     */
    static String cat="all";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_welcom);

        MobileAds.initialize(this,getString(R.string.app_ad_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitialAd));



        // This will load an ad 20s after the application starts

        adHandler=new Handler();
        adHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        },20000);

        // Show each ad once loaded and load the next one 330s after it is closed
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                },330000);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Because each ad shows as soon as it loads, the first appears about 20 s after
                // start and each later one about 330 s after the previous close plus load time. A
                // failed load schedules nothing further, since only a close posts the next load.
                mInterstitialAd.show();
            }
        });


        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                // Each selection builds a new fragment and replaces whatever the container held;
                // only the jokes tab gets an argument, the current static cat.
                if (tabId == R.id.tab_1stTab) {
                    //jokes
                    JokeFragment jokeFragment=new JokeFragment();
                    Bundle bundle=new Bundle();
                    bundle.putString("cat",cat);
                    jokeFragment.setArguments(bundle);

                    getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer,jokeFragment).commit();

                }
                if (tabId == R.id.tab_2ndTab) {
                    //category

                    CatsFragment fragment= new CatsFragment();

                    getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer,fragment).commit();

                }
                if (tabId == R.id.tab_3rdTab) {
                    //favorites

                    FavsFragment favsFragment=new FavsFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer,favsFragment).commit();

                }
                if (tabId == R.id.tab_4thTab) {
                    //other apps

                    MoreAppsFragment moreAppsFragment=new MoreAppsFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer,moreAppsFragment).commit();
                }
            }
        });

        // Reselecting a tab rebuilds it the same way, so reselecting jokes reloads the list,
        // reshuffled when cat is "all".
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {
                if (tabId == R.id.tab_1stTab) {
                    //jokes
                    JokeFragment jokeFragment=new JokeFragment();
                    Bundle bundle=new Bundle();
                    bundle.putString("cat",cat);
                    jokeFragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer,jokeFragment).commit();

                }
                if (tabId == R.id.tab_2ndTab) {
                    //category
                    CatsFragment fragment= new CatsFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer,fragment).commit();

                }
                if (tabId == R.id.tab_3rdTab) {
                    //favorites
                    FavsFragment favsFragment=new FavsFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer,favsFragment).commit();

                }
                if (tabId == R.id.tab_4thTab) {
                    //other apps
                    MoreAppsFragment moreAppsFragment=new MoreAppsFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer,moreAppsFragment).commit();

                }
            }
        });

        // Starts on the jokes tab, after both listeners are attached.
        bottomBar.selectTabAtPosition(0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending ad request, so that no ad loads or shows once the activity is gone.
        adHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // On the first press, also resets a showing jokes tab to all jokes; the static cat stays
        // as it was, so later tab selections still use it.
        if (back==0){
            Toast.makeText(getApplicationContext(),"Click Again to exit",Toast.LENGTH_SHORT).show();

            //Will reload first Tab
            if (bottomBar.getCurrentTabId()==R.id.tab_1stTab){

                JokeFragment jokeFragment=new JokeFragment();
                Bundle bundle=new Bundle();
                bundle.putString("cat","all");
                jokeFragment.setArguments(bundle);

                getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer,jokeFragment).commit();
            }

            back++;
            // A second press within 2500 ms reaches super.onBackPressed; after that window the
            // counter returns to 0.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    back=0;
                }
            },2500);

        }else {
            super.onBackPressed();

        }

    }
    /**
     * Sets the static category before the tab position, so that a tab selected from here already
     * builds the jokes fragment with the new category.
     */
    public static void changeSelectedTabAndCat(int position,String category){
        cat=category;
        bottomBar.setDefaultTabPosition(position);
    }
}
