/*
 * Shows a bundled HTML page in a zoomable WebView with pull-to-refresh; the client turns the
 * spinner on when a page starts and off when it finishes. Although the page is a local asset, the
 * first load waits for an active network and otherwise shows a snackbar asking the user to check
 * the connection. A swipe reloads the page without that test.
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

public class TimelapseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    private WebView webView;
    /**
     * Needs the fields set by onCreateView and an attached fragment, since it calls getActivity().
     */
    private void loadPageIfConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means offline; a network that is still connecting counts as
        // online.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        if (isConnected) {
            webView.loadUrl("file:///android_asset/timelapse.html");

        } else {
            Snackbar.make(coordinatorLayout, "Per favore controlla la connessione internet.", Snackbar.LENGTH_LONG).show();
            // The spinner is cleared here because no page load on this path will reach
            // onPageFinished.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timelapse_layout, container, false);
        webView = (WebView) view.findViewById(R.id.webView5);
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
        WebSettings webSettings;
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        // With the wide viewport off, the page lays out at the WebView's own width rather than at
        // a width the page requests.
        webSettings.setUseWideViewPort(false);
        webSettings.setBuiltInZoomControls(true);
        // FAR asks for the zoomed-out default density.
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // Called after the client and settings are in place, so the first load uses them.
        loadPageIfConnected();
        return view;
    }



    @Override
    public void onRefresh(){
        // Reloads the asset without a network test; onPageStarted and onPageFinished drive the
        // spinner.
        webView.loadUrl("file:///android_asset/timelapse.html");
    }
}
