/*
 * Hosts a navigation drawer over a single content container and swaps fragments into it: the tabs
 * on start, then whichever screen the tapped drawer item names. Each onStart shows a one-time
 * privacy notice until its button is pressed, then closes the activity if no usable network is
 * found.
 */
package mcr.webviewapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {

    /**
     * Holds only the initial transaction from onCreate; drawer selections begin their own
     * transactions.
     */
    FragmentTransaction fragmentTransaction;
    NavigationView navigationView;
    FragmentManager fragmentManager;
    DrawerLayout drawerLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        navigationView = (NavigationView) findViewById(R.id.shitstuff);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Runs on every creation, including recreation after a configuration change, so the
        // container is reset to the tabs each time.
        fragmentTransaction.replace(R.id.containerView, new TabsFragment()).commit();

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                // The drawer closes for any item, even one that matches none of the ids below.
                drawerLayout.closeDrawers();

                // Each matching id replaces the container's fragment with a fresh instance;
                // nothing is added to the back stack, so Back leaves the activity instead of
                // returning to the previous screen.
                if (menuItem.getItemId() == R.id.nav_item_sent) {
                    fragmentManager.beginTransaction().replace(R.id.containerView, new TimelapseFragment()).commit();

                }

                if (menuItem.getItemId() == R.id.nav_item_inbox) {
                    fragmentManager.beginTransaction().replace(R.id.containerView, new TabsFragment()).commit();
                }

                if (menuItem.getItemId() == R.id.nav_item_about) {
                    fragmentManager.beginTransaction().replace(R.id.containerView, new AboutFragment()).commit();
                }

                if (menuItem.getItemId() == R.id.nav_item_graph24h) {
                    fragmentManager.beginTransaction().replace(R.id.containerView, new Graph24hFragment()).commit();
                }

                if (menuItem.getItemId()==R.id.nav_item_noaa) {
                    fragmentManager.beginTransaction().replace(R.id.containerView, new DailyWeatherFragment()).commit();
                }

                if (menuItem.getItemId()==R.id.nav_item_forecast) {
                    fragmentManager.beginTransaction().replace(R.id.containerView, new ForecastFragment()).commit();
                }

                if (menuItem.getItemId()==R.id.nav_item_meteosat) {
                    fragmentManager.beginTransaction().replace(R.id.containerView, new MeteosatFragment()).commit();
                }

                // Returning false leaves the tapped item not shown as selected in the drawer.
                return false;
            }
        });

        // Initializing Toolbar and attaching the drawer toggle to it
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The same string resource serves as both the open and the close accessibility
        // description.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(MainActivity.this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.setDrawerListener(toggle);


        // Aligns the toolbar's drawer indicator with the drawer's current open or closed state.
        toggle.syncState();
    }

    @Override
    public void onStart(){
        super.onStart();
        final SharedPreferences prefs = getSharedPreferences("localPreferences", MODE_PRIVATE);

        // Defaults to true, so the notice shows until the flag is stored; only the button below
        // writes it, so closing the dialog with Back brings it back on the next onStart.
        if (prefs.getBoolean("isFirstRun", true)) {
            //Prompt Alert Dialog
            new AlertDialog.Builder(this)
                    .setTitle("Cookies Policy")
                    .setMessage("We use device identifiers to analyse our traffic." +
                            "We also share such identifiers and other information from your device with our analytics partners.")
                    .setNeutralButton("Close message", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) { prefs.edit().putBoolean("isFirstRun", false).commit(); }
                    })
                    .show();
            }

        ConnectivityManager connectivity =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // No active network, or one reported unavailable, ends the activity after a toast; this
        // runs after the notice is shown, so the dialog may open just before finish().
        if (info == null || !info.isAvailable()) {
            Toast.makeText(this, "CONNESSIONE INTERNET ASSENTE",Toast.LENGTH_LONG).show();
            finish();
        }
    }

}
