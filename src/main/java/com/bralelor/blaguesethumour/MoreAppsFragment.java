/*
 * Shows a single button that starts an ACTION_VIEW intent for the URL in the more_apps_url string
 * resource. Whichever installed app handles that link opens it.
 */
package com.bralelor.blaguesethumour;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One button that opens the store's listing of the publisher's other apps.
 */
public class MoreAppsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v=inflater.inflate(R.layout.fragment_more_apps,container,false);

        v.findViewById(R.id.btn_more_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getString needs the fragment to be attached, which holds while its view receives
                // clicks.
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.more_apps_url))));
            }
        });

        return v;
    }
}
