package mcr.webviewapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.b.p;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

/**
 * Hosts a navigation drawer and a content container. Each drawer item replaces the container's
 * fragment.
 */
public class MainActivity extends android.support.v7.app.e {

    android.support.v4.b.v fragmentTransaction;
    NavigationView navigationView;
    p fragmentManager;
    DrawerLayout drawerLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        navigationView = (NavigationView) findViewById(R.id.shitstuff);
        fragmentManager = e();
        fragmentTransaction = fragmentManager.a();
        // The tabs screen is the initial content of the container.
        fragmentTransaction.a(R.id.containerView, new TabsFragment()).b();

        // Every selection builds a fresh fragment instance, even if the same item is tapped again.
        // The item ids are distinct, so at most one branch matches.
        navigationView.setNavigationItemSelectedListener(new android.support.design.widget.NavigationView.a_2() {

            // This method will trigger on item Click of navigation menu
            @Override
            public boolean a(MenuItem menuItem) {

                drawerLayout.b();

                if (menuItem.getItemId() == R.id.nav_item_sent) {
                    fragmentManager.a().a(R.id.containerView, new TimelapseFragment()).b();

                }

                if (menuItem.getItemId() == R.id.nav_item_inbox) {
                    fragmentManager.a().a(R.id.containerView, new TabsFragment()).b();
                }

                if (menuItem.getItemId() == R.id.nav_item_about) {
                    fragmentManager.a().a(R.id.containerView, new AboutFragment()).b();
                }

                if (menuItem.getItemId() == R.id.nav_item_graph24h) {
                    fragmentManager.a().a(R.id.containerView, new Graph24hFragment()).b();
                }

                if (menuItem.getItemId()==R.id.nav_item_noaa) {
                    fragmentManager.a().a(R.id.containerView, new DailyWeatherFragment()).b();
                }

                if (menuItem.getItemId()==R.id.nav_item_forecast) {
                    fragmentManager.a().a(R.id.containerView, new ForecastFragment()).b();
                }

                if (menuItem.getItemId()==R.id.nav_item_meteosat) {
                    fragmentManager.a().a(R.id.containerView, new MeteosatFragment()).b();
                }

                // Returning false means the tapped item is not shown as selected in the drawer.
                return false;
            }
        });

        // Initializing Toolbar and attaching the drawer toggle to it
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        android.support.v7.app.b toggle = new android.support.v7.app.b(MainActivity.this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.setDrawerListener(toggle);


        toggle.a();
    }

    @Override
    public void onStart(){
        super.onStart();
        // The flag lives in private preferences and defaults to true, so a fresh install shows the
        // notice.
        final SharedPreferences prefs = getSharedPreferences("localPreferences", MODE_PRIVATE);

        // onStart runs each time the activity becomes visible. The notice therefore reappears
        // until its button is pressed, and dismissing it with back leaves the flag true.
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
        // A null value means there is no active network. The activity then closes itself right
        // after the toast.
        if (info == null || !info.isAvailable()) {
            Toast.makeText(this, "CONNESSIONE INTERNET ASSENTE",Toast.LENGTH_LONG).show();
            finish();
        }
    }

}
