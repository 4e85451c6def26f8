/*
 * Displays two webcam images in ImageViews, fetched with Glide, and fetches them again on
 * pull-to-refresh. onCreateView loads both images from the freshly inflated view. onRefresh calls
 * loadWebcamImages, which repeats the same two requests but finds the views through getView(), so
 * it only works after onCreateView has returned a view. Each request turns off Glide's disk and
 * memory caches, so every load fetches the images again instead of reusing cached copies.
 */
package mcr.webviewapp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class WebcamFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;

    /**
     * Uses getView() rather than a stored root view, so it must run while the fragment's view
     * exists, as it does when called from onRefresh.
     */
    private void loadWebcamImages() {
        // Show NW image.
        ImageView nw = (ImageView) getView().findViewById(R.id.webcam_nw);
        Glide.with(this)
                .load(Uri.parse("http://www.weather-station.example/meteo/current.jpg"))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(nw);

        // Show South image.
        ImageView sud = (ImageView) getView().findViewById(R.id.webcam_sud);
        Glide.with(this)
                .load(Uri.parse("http://www.weather-station.example/meteo/webcam/cam.jpg"))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(sud);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.webcam_layout, container, false);

        // PULL TO REFRESH IMPLEMENTATION
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
        refreshLayout.setOnRefreshListener(this);

        // Show NW image.
        ImageView nw = (ImageView) v.findViewById(R.id.webcam_nw);
        Glide.with(this)
                .load(Uri.parse("http://www.weather-station.example/meteo/current.jpg"))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(nw);

        // Show South image.
        ImageView sud = (ImageView) v.findViewById(R.id.webcam_sud);
        Glide.with(this)
                .load(Uri.parse("http://www.weather-station.example/meteo/webcam/cam.jpg"))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(sud);

        return v;
    }

    @Override
    public void onRefresh() {
        loadWebcamImages();
        // Glide's into() only starts an asynchronous load, so the spinner stops as soon as the
        // requests are issued, before the new images arrive.
        refreshLayout.setRefreshing(false);
    }
}
