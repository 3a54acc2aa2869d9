/*
 * Shows the favorite jokes stored in the fav table as a list with an ad slot at every fifth row,
 * starting at the first. When there are no favorites it shows a placeholder layout with an ad
 * instead. onCreateView and updateList both read the table through MyDatabase, insert the ad slots
 * and hand the list to a new JokeAdapter. Tapping a filled heart deletes the favorite and calls
 * updateList to rebuild the list. Tapping a category sends the user to the jokes tab in
 * WelcomActivity, filtered by that category.
 */
package com.bralelor.blaguesethumour;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.List;

public class FavsFragment extends Fragment {

    ListView list;
    List<Data> data;
    MyDatabase db;
    JokeAdapter mAdapter;
    FragmentManager fragmentManager;
    /**
     * Replaced by the "cat" argument when the fragment has arguments; with no arguments it keeps
     * this default.
     */
    String cat="NotFromBundle";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v=inflater.inflate(R.layout.fragment_favs,container,false);

        list=(ListView)v.findViewById(R.id.list);

        Bundle bundle=this.getArguments();
        if (bundle!=null){
            cat=bundle.getString("cat");
        }

        db=new MyDatabase(getContext());
        fragmentManager=getFragmentManager();

        // Returns an empty list when the table has no rows, and null only when the query gives no
        // cursor; both cases lead to the placeholder branch.
        data=db.getAllFav();


        if (data != null && !data.isEmpty() && data.size()!=0) {


            // The bound re-reads data.size(), so inserted slots are counted: seven favorites
            // become an ad at index 0, four jokes, an ad at index 5 and three jokes, nine rows in
            // all.
            for (int i = 0; i < data.size(); i++) {

                if (i % 5 == 0) {
                    //this step to insert an empty place for ad

                    Data ad = new Data(-1, "", "");
                    data.add(i, ad);


                }
            }

            mAdapter = new JokeAdapter(data, fragmentManager);
            list.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

        }else {
            //here there is no favs so i will display a place holder with an ad
            v=inflater.inflate(R.layout.item_nofavs,container,false);


            // The no-favorites layout becomes the returned view, and its ad loads without the
            // network check that ad rows use.
            NativeExpressAdView adView =(NativeExpressAdView)v.findViewById(R.id.adView);
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        }


        return v;
    }
    /**
     * Rereads the fav table and rebuilds the ad slots and adapter as onCreateView does; when no
     * favorites remain it returns without touching the list, which keeps its previous adapter.
     */
    public void updateList() {

        data=db.getAllFav();


        if (data != null && !data.isEmpty() && data.size()!=0) {


            for (int i = 0; i < data.size(); i++) {

                if (i % 5 == 0) {
                    //this step to insert an empty place for ad

                    Data ad = new Data(-1, "", "");
                    data.add(i, ad);


                }
            }

            mAdapter = new JokeAdapter(data, fragmentManager);
            list.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

        }
    }


    /**
     * getItemId returns the position, and getView inflates a new row on every call without reading
     * the recycled view.
     */
    public class JokeAdapter extends BaseAdapter{

        List<Data> data;
        FragmentManager fragmentManager;

        public JokeAdapter(List<Data> data, FragmentManager fragmentManager){
            this.data=data;
            this.fragmentManager=fragmentManager;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Data getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            View v;

            final Data item=getItem(i);

            // Rows whose id is -1 are the inserted ad slots; a stored joke with that id would also
            // render as an ad.
            if (item.getId()==-1){
                //if adItem we will inflate layout ad only
                v= LayoutInflater.from(getContext()).inflate(R.layout.item_ad_fav,viewGroup,false);

                // When offline, the ad layout is still shown, only without a request.
                if(isNetworkAvailable()) {
                    NativeExpressAdView adView = (NativeExpressAdView) v.findViewById(R.id.adView);
                    AdRequest request = new AdRequest.Builder().build();
                    adView.loadAd(request);
                }

            }else{
                //if joke item
                v= LayoutInflater.from(getContext()).inflate(R.layout.item_fav,viewGroup,false);

                TextView joke_tv =(TextView)v.findViewById(R.id.tv_joke);
                TextView cat_tv =(TextView)v.findViewById(R.id.tv_cat);
                final ImageView fav_iv =(ImageView)v.findViewById(R.id.iv_fav);

                joke_tv.setText(item.getJoke());
                cat_tv.setText(item.getCat());


                final MyDatabase db=new MyDatabase(getContext());

                // Read once when the row is built; the click handler below branches on this value,
                // not on a fresh lookup.
                final boolean isFav=db.isFave(item);

                if (isFav){
                    //if joke fav displaying filled image

                    fav_iv.setImageResource(R.drawable.ic_favorite_filled);

                }else{
                    fav_iv.setImageResource(R.drawable.ic_favorite_border);
                }

                fav_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (isFav){
                            db.deleteFav(item);
                            fav_iv.setImageResource(R.drawable.ic_favorite_border);

                            // i is the row's position in the adapter list, ad slots included;
                            // after this removal, updateList replaces the whole list with a fresh
                            // read and new ad positions.
                            JokeAdapter.this.data.remove(i);

                            mAdapter.notifyDataSetChanged();
                            updateList();


                        }else{

                            db.addFav(item);

                            fav_iv.setImageResource(R.drawable.ic_favorite_filled);


                        }


                    }

                });

                cat_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the category in the activity's static field and selects tab 0,
                        // whose listener builds a JokeFragment for that category.
                        WelcomActivity.cat=item.getCat();
                        WelcomActivity.bottomBar.selectTabAtPosition(0);

                    }
                });
            }


            return v;
        }
    }


    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
