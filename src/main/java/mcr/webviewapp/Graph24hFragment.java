/*
 * Shows the station's graph page in a zoomable WebView, replacing it with a bundled no-connection
 * image when loading fails.
 */
package mcr.webviewapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Graph24hFragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.graph24h_layout, container, false);
        final WebView webView = (WebView) view.findViewById(R.id.webView7);
        // Starting at scale 1 with a wide viewport and overview mode fits the whole page width on
        // screen.
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        // Blocks file-system access only; asset URLs such as the fallback image remain loadable.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setPadding(0,0,0,0);
        webView.loadUrl("http://www.weather-station.example/meteo/webcam/graph.php");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a failed load the WebView shows the asset image and stays there; nothing here
                // tries the remote page again.
                webView.loadUrl("file:///android_asset/no-connection.png");
            }
        });
        return view;
    }
}
