/*
 * Lists jokes from the nokat table, either all of them shuffled or only those of one category
 * named by the "cat" argument, with an ad slot at every fifth row starting at the first. Rows with
 * id -1 render as ads, which load only when a network is connected. Other rows show the joke, its
 * category and a heart that adds the joke to the fav table or removes it. Tapping the category
 * sets WelcomActivity's static cat and selects the first tab, which builds a new JokeFragment for
 * that category.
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

import java.util.Collections;
import java.util.List;

public class JokeFragment extends Fragment {

    List<Data> data;
    /**
     * When the fragment has no arguments, this default is passed to the category query as is.
     */
    String cat="NotFromBundle";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v=inflater.inflate(R.layout.fragment_joke,container,false);


        ListView list=(ListView)v.findViewById(R.id.list);


        Bundle bundle=this.getArguments();
        if (bundle!=null){
            cat=bundle.getString("cat");
        }

        MyDatabase db=new MyDatabase(getContext());


        // Only the value "all" selects every row; any other value, the default included, filters
        // on the cat column.
        if (cat.equals("all")){
            //if all category return all data
            data=db.getAllData();

            //this will shuffle list
            Collections.shuffle(data);

        }else{
            //else return specific category
            data=db.getAllData(cat);
        }


        // Shuffling happens before the ad slots go in, so the slots stay at indexes 0, 5, 10 and
        // so on. An empty result sets no adapter and leaves the list blank.
        if (data != null&&!data.isEmpty()&&data.size()!=0){


            // data.size() is re-read on each pass, so inserted slots are counted: nine jokes get
            // slots at 0, 5 and 10, twelve rows in all.
            for (int i=0;i<data.size();i++){

                if (i%5==0){
                    //this step to insert an empty place for ad
                    Data ad=new Data(-1,"","");
                    data.add(i,ad);



                }
            }



            JokeAdapter mAdapter=new JokeAdapter(data,getFragmentManager());
            list.setAdapter(mAdapter);

        }

        return v;
    }


    /**
     * Uses the same row logic as the favorites adapter, apart from the layouts and the heart,
     * which toggles against the stored state instead of removing the row.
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

            // getItemId is the position, and each call inflates a new row without reading the
            // recycled view.
            final Data item=getItem(i);

            if (item.getId()==-1){
                //if adItem we will inflate layout ad only
                v= LayoutInflater.from(getContext()).inflate(R.layout.item_ad,viewGroup,false);


                // When offline, the ad layout appears without an ad request.
                if(isNetworkAvailable()){
                NativeExpressAdView adView =(NativeExpressAdView)v.findViewById(R.id.adView);
                AdRequest request = new AdRequest.Builder().build();
                adView.loadAd(request);
                }

            }else{
                //if joke item
                v= LayoutInflater.from(getContext()).inflate(R.layout.item_joke,viewGroup,false);

                TextView joke_tv =(TextView)v.findViewById(R.id.tv_joke);
                TextView cat_tv =(TextView)v.findViewById(R.id.tv_cat);
                final ImageView fav_iv =(ImageView)v.findViewById(R.id.iv_fav);

                joke_tv.setText(item.getJoke());
                cat_tv.setText(item.getCat());


                final MyDatabase db=new MyDatabase(getContext());

                // Sets the icon when the row is built; the listener reads the stored state again.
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

                        // Checking the table again makes repeated taps alternate between delete
                        // and insert, whatever isFav held when the row was built.
                        if (db.isFave(item)){
                            db.deleteFav(item);
                            fav_iv.setImageResource(R.drawable.ic_favorite_border);

                        }else{
                            // Copies the id, joke and category into fav, which is the table the
                            // favorites tab reads.
                            db.addFav(item);

                            fav_iv.setImageResource(R.drawable.ic_favorite_filled);

                        }


                    }

                });

                cat_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Both tab listeners in WelcomActivity build a JokeFragment for tab 0 from
                        // this static cat, so the list reloads filtered by the tapped category.
                        WelcomActivity.cat=item.getCat();
                        WelcomActivity.bottomBar.selectTabAtPosition(0);

                    }
                });
            }


            return v;
        }
    }


    /**
     * True only when an active network exists and reports being connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
