/*
 * Shows one remote trend page in a WebView inside a pull-to-refresh layout. onCreateView looks up
 * the views, registers the swipe listener and a WebViewClient, sets zoom and viewport options,
 * then calls loadTrendPage for the first load. The WebViewClient drives the refresh spinner: it
 * turns the spinner on when a page starts and off when it finishes, so the first load and swipe
 * reloads share one indicator. The three view fields are set only in onCreateView, and every later
 * method relies on them.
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

public class TrendFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private WebView webView;
    private CoordinatorLayout coordinatorLayout;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Loads the page only when an active network reports connected or connecting. Otherwise it
     * shows a long Snackbar and stops the spinner itself, because without a page load
     * onPageFinished never runs to clear it.
     */
    private void loadTrendPage() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network at all.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()){
            webView.loadUrl("http://www.weather-station.example/meteo/webcam/wxtrends.php");
        } else{
            Snackbar.make(coordinatorLayout,"Per favore controlla la connessione internet.",
                    Snackbar.LENGTH_LONG).show();
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.trend_layout, container, false);

        // PULL TO REFRESH IMPLEMENTATION
        webView = (WebView) v.findViewById(R.id.webView3);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
        refreshLayout.setOnRefreshListener(this);
        // The Snackbar in loadTrendPage anchors to this layout, so it must be found before
        // loadTrendPage runs at the end of onCreateView.
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.container1);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                refreshLayout.setRefreshing(true);
            }
        });

        // webview settings
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

        // Load the page in the webview.
        loadTrendPage();

        return v;
    }

    @Override
    public void onRefresh() {
        // Reloads directly, without the connectivity check in loadTrendPage; onPageStarted and
        // onPageFinished in the WebViewClient manage the spinner.
        webView.loadUrl("http://www.weather-station.example/meteo/webcam/wxtrends.php");
    }

}
