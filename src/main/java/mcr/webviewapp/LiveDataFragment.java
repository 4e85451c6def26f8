/*
 * Shows the station's live-data web page with pull-to-refresh: the WebView client turns the
 * refresh spinner on when a page starts loading and off when it finishes. The first load is made
 * only when a network is active; otherwise a snackbar asks the user to check the connection. A
 * later swipe reloads the same page directly through onRefresh.
 */
package mcr.webviewapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LiveDataFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    private WebView webView;
     /**
      * Must run after onCreateView has assigned the three fields and while the fragment is
      * attached, since it calls getActivity().
      */
     private void loadPageIfConnected() {
         ConnectivityManager cm =
                 (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

         NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
         // A null active network means no connection at all and counts as offline; a network that
         // is still connecting counts as online.
         boolean isConnected = activeNetwork != null &&
                 activeNetwork.isConnectedOrConnecting();
         if (isConnected) {
             webView.loadUrl("http://www.weather-station.example/meteo/webcam/appmobile.php");

         } else {
             Snackbar.make(coordinatorLayout, "Per favore controlla la connessione internet.", Snackbar.LENGTH_LONG).show();
             // No load is started on this path, so onPageFinished will never clear the spinner; it
             // is cleared here instead.
             swipeRefreshLayout.setRefreshing(false);
         }
     }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.primary_layout, container, false);
    webView = (WebView) view.findViewById(R.id.activity_main_webview);
    swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.container1);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);
        // Called last, so the first load already uses the client and the settings set above.
        loadPageIfConnected();
        return view;
     }

    @Override
    public void onRefresh(){
        // Reloads without a network test; the spinner shown by the swipe is cleared when
        // onPageFinished fires.
        webView.loadUrl("http://www.weather-station.example/meteo/webcam/appmobile.php");

    }

    }
