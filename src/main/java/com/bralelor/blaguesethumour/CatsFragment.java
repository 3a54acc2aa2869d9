/*
 * Shows the categories returned by MyDatabase.getCats() as a plain text list. Tapping a row hands
 * that category and tab 0 to WelcomActivity's static changeSelectedTabAndCat, then selects tab 0
 * on the static bottomBar so the jokes tab comes up.
 */
package com.bralelor.blaguesethumour;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Lists the distinct categories. Choosing one sets it as the jokes tab's category and selects
 * that tab.
 */
public class CatsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v=inflater.inflate(R.layout.fragment_cats,container,false);

        ListView list=(ListView)v.findViewById(R.id.list);

        // Read once per view creation, so the list does not change until the view is rebuilt.
        final List<String> cats=new MyDatabase(getContext()).getCats();

        list.setAdapter(new ArrayAdapter<>(getContext(),android.R.layout.simple_list_item_1,cats));

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same final list the adapter shows, so the tapped row and
                // the name passed always match.
                WelcomActivity.changeSelectedTabAndCat(0,cats.get(i));
                // If the bar's current tab is already 0, BottomBar calls the reselect listener
                // instead of the select one.
                WelcomActivity.bottomBar.selectTabAtPosition(0);
            }
        });

        return v;
    }
}
