/*
 * Shows a remote forecast page in a zoomable WebView that opens zoomed out to the page width,
 * falling back to a bundled no-connection image if the page fails to load.
 */
package mcr.webviewapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ForecastFragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forecast_layout, container, false);
        final WebView webView = (WebView) view.findViewById(R.id.webView10);
        // Starting at scale 1 with overview mode and a wide viewport shows the page fully zoomed
        // out, with its whole width visible.
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setPadding(0,0,0,0);
        webView.loadUrl("http://www.weather-station.example/meteo/mobile/forecast.php");
        // The client's only job is to replace the page with the fallback image when the load
        // reports an error; the view then stays on that image.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.loadUrl("file:///android_asset/no-connection.png");
            }
        });
        return view;
    }
}
