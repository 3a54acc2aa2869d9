/*
 * Robolectric tests that drive WelcomActivity through bottom-bar taps, list adapters, back presses
 * and a main-looper clock moved by hand. Joke and favourite rows are checked against MyDatabase,
 * and ad calls are counted from log lines under the tag "Ads". Each list shows an ad row (id -1)
 * at every position divisible by five.
 */
package com.bralelor.blaguesethumour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WelcomActivityTest {
    private ActivityController<WelcomActivity> controller;
    private WelcomActivity activity;
    private MyDatabase db;

    @Before
    public void start() {
        // cat is static, so it would otherwise carry a category from one test into the next.
        WelcomActivity.cat = "all";
        controller = Robolectric.buildActivity(WelcomActivity.class).setup();
        activity = controller.get();
        db = new MyDatabase(activity);
        // Runs the tasks posted during setup, so the first tab's fragment is committed before any
        // test reads it.
        idle(0);
    }

    @Test
    public void startShowsFourWordedTabsAndTheJokesTab() {
        String[] words = {"Jokes", "Categories", "Favourites", "More apps"};
        int[] tabs = {R.id.tab_1stTab, R.id.tab_2ndTab, R.id.tab_3rdTab, R.id.tab_4thTab};
        for (int i = 0; i < 4; i++) {
            assertEquals(words[i], ((TextView) activity.findViewById(tabs[i])).getText().toString());
        }
        assertTrue(shown() instanceof JokeFragment);
        assertEquals(R.id.tab_1stTab, WelcomActivity.bottomBar.getCurrentTabId());
    }

    @Test
    public void jokesTabShufflesAllJokesWithAnAdRowBeforeEveryFive() {
        Set<List<Integer>> orders = new HashSet<>();
        for (int n = 0; n < 3; n++) {
            Adapter rows = list().getAdapter();
            // 12 jokes plus ad rows at positions 0, 5 and 10 give 15 rows.
            assertEquals(15, rows.getCount());
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < 15; i++) {
                int id = ((Data) rows.getItem(i)).getId();
                assertEquals(i % 5 == 0, id == -1);
                if (id != -1) ids.add(id);
            }
            // Twelve distinct ids mean that no joke is shown twice or left out.
            assertEquals(12, new HashSet<>(ids).size());
            orders.add(ids);
            tap(R.id.tab_1stTab); // reselecting rebuilds the tab
        }
        // Fails only if all three rebuilds produced the same order.
        assertTrue(orders.size() > 1);
    }

    @Test
    public void choosingACategoryShowsOnlyItsJokes() {
        tap(R.id.tab_2ndTab);
        ListView cats = list();
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < cats.getAdapter().getCount(); i++) names.add(cats.getAdapter().getItem(i));
        assertEquals(Arrays.asList("Animaux", "École", "Docteur"), names);

        cats.performItemClick(null, 0, 0);
        idle(0);
        assertEquals(R.id.tab_1stTab, WelcomActivity.bottomBar.getCurrentTabId());
        // 5 jokes need ad rows at 0 and 5, so the list holds 7 rows.
        assertOnlyCategory("Animaux", 5);
    }

    @Test
    public void categoryLabelsInTheJokesAndFavouritesListsShowTheirCategory() {
        // Row 0 is an ad row, so row 1 is the first joke.
        TextView label = (TextView) row(1).findViewById(R.id.tv_cat);
        String cat = label.getText().toString();
        label.performClick();
        idle(0);
        assertOnlyCategory(cat, db.getAllData(cat).size());

        db.addFav(new Data(10, "joke", "Docteur"));
        tap(R.id.tab_3rdTab);
        row(1).findViewById(R.id.tv_cat).performClick();
        idle(0);
        // Docteur has 3 jokes in the database, so the label opens all of them, not only the single
        // favourite.
        assertOnlyCategory("Docteur", 3);
    }

    @Test
    public void heartInTheJokesListAddsThenRemovesTheFavourite() {
        View row = row(1);
        ImageView heart = (ImageView) row.findViewById(R.id.iv_fav);
        String joke = ((TextView) row.findViewById(R.id.tv_joke)).getText().toString();
        // A drawable is identified by the resource id it was created from.
        assertEquals(R.drawable.ic_favorite_border, shadowOf(heart.getDrawable()).getCreatedFromResId());

        heart.performClick();
        assertEquals(1, db.getAllFav().size());
        assertEquals(joke, db.getAllFav().get(0).getJoke());
        assertEquals(R.drawable.ic_favorite_filled, shadowOf(heart.getDrawable()).getCreatedFromResId());

        heart.performClick();
        assertTrue(db.getAllFav().isEmpty());
        assertEquals(R.drawable.ic_favorite_border, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // The third tap adds the joke again, so the favourites tab has to list it.
        heart.performClick();
        tap(R.id.tab_3rdTab);
        assertEquals(joke, ((TextView) row(1).findViewById(R.id.tv_joke)).getText().toString());
    }

    @Test
    public void favouritesTabShowsPlaceholderOrListAndRebuildsAfterARemoval() {
        // Baseline, because setup may already have built ad rows.
        int before = adLogs("NativeExpressAdView.loadAd");
        tap(R.id.tab_3rdTab);
        View placeholder = shown().getView();
        assertTrue(placeholder.findViewById(R.id.list) == null);
        assertTrue(placeholder.findViewById(R.id.adView) != null);
        // With no favourites the tab shows a placeholder that holds an adView but no list, and it
        // requests one ad.
        assertEquals(before + 1, adLogs("NativeExpressAdView.loadAd"));

        db.addFav(new Data(1, "first", "Animaux"));
        db.addFav(new Data(6, "second", "École"));
        tap(R.id.tab_3rdTab);
        // 2 favourites plus an ad row at 0 give 3 rows.
        assertEquals(3, list().getAdapter().getCount());
        assertEquals(-1, ((Data) list().getAdapter().getItem(0)).getId());

        row(1).findViewById(R.id.iv_fav).performClick();
        assertEquals(1, db.getAllFav().size());
        // Removing from the favourites tab rebuilds the list at once: 1 favourite plus the ad row,
        // with "second" at row 1.
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("second", ((Data) list().getAdapter().getItem(1)).getJoke());
    }

    @Test
    public void moreAppsButtonOpensThePublishersStoreListing() {
        tap(R.id.tab_4thTab);
        shown().getView().findViewById(R.id.btn_more_apps).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.more_apps_url), intent.getDataString());
    }

    @Test
    public void backNeedsASecondPressWithinTwoAndAHalfSeconds() {
        WelcomActivity.cat = "Docteur";
        tap(R.id.tab_1stTab);
        assertEquals(4, list().getAdapter().getCount());

        activity.onBackPressed();
        idle(0);
        assertEquals("Click Again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The first press resets the jokes list to all 15 rows, but leaves the static cat
        // untouched.
        assertEquals(15, list().getAdapter().getCount());
        assertEquals("Docteur", WelcomActivity.cat);

        // 2.5 s counts as outside the window, so the next press only warns again.
        idle(2500);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        idle(2000);
        // 2 s after the previous press is inside the window, so this press finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialAndAdRowsAreRequestedOnTime() {
        assertEquals(0, adLogs("InterstitialAd.loadAd"));
        // At 20 s the interstitial is loaded, and it is shown once loading reports success.
        idle(20000);
        assertEquals(1, adLogs("InterstitialAd.loadAd"));
        assertEquals(1, adLogs("InterstitialAd.show"));
        idle(329000);
        assertEquals(1, adLogs("InterstitialAd.loadAd"));
        // 20 + 329 + 1 = 350 s, so the next load comes exactly 330 s after the first.
        idle(1000);
        assertEquals(2, adLogs("InterstitialAd.loadAd"));

        int before = adLogs("NativeExpressAdView.loadAd");
        row(0);
        // Building ad row 0 requests one ad each time it is built.
        assertEquals(before + 1, adLogs("NativeExpressAdView.loadAd"));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        row(0);
        // With no active network, building the ad row requests nothing.
        assertEquals(before + 1, adLogs("NativeExpressAdView.loadAd"));

        controller.pause().stop().destroy();
        idle(330000);
        // After destroy, no later interstitial load runs.
        assertEquals(2, adLogs("InterstitialAd.loadAd"));
    }

    private void idle(long millis) {
        // Moves the main looper's clock forward and runs every task that falls due, with 0 running
        // only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void tap(int tab) {
        activity.findViewById(tab).performClick();
        idle(0);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
    }

    private ListView list() {
        return (ListView) shown().getView().findViewById(R.id.list);
    }

    /** Row i of the shown list, built by its adapter. */
    private View row(int i) {
        // A null convertView makes the adapter build a new row on each call, so each call can log
        // its own ad request.
        return list().getAdapter().getView(i, null, list());
    }

    /** The shown list holds that many jokes, all of cat, with an ad row before every five. */
    private void assertOnlyCategory(String cat, int jokes) {
        Adapter adapter = list().getAdapter();
        // One ad row per started group of four jokes: for 5 jokes, (5 + 3) / 4 = 2 ads, so 7 rows.
        assertEquals(jokes + (jokes + 3) / 4, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            Data d = (Data) adapter.getItem(i);
            // Ad rows must not carry cat, and every other row must carry it.
            assertNotEquals(i % 5 == 0, cat.equals(d.getCat()));
        }
    }

    private int adLogs(String call) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            // Matches by prefix, since a message can carry text after the call name.
            if (item.msg.startsWith(call)) n++;
        }
        return n;
    }
}
