package mcr.webviewapp;

import a.a.a.d.b.b_2;
import a.a.a.e_2;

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
     * Uses getView(), so this only works after onCreateView has returned its view. onCreateView
     * repeats these requests on the inflated v.
     */
    private void loadWebcamImages() {
        // Show NW image.
        ImageView nw = (ImageView) getView().findViewById(R.id.webcam_nw);
        // The arguments and addresses match the copies in onCreateView, so change both together.
        e_2.a(this)
                .a(Uri.parse("http://www.weather-station.example/meteo/current.jpg"))
                .a(b_2.NONE)
                .a(true)
                .a(nw);

        // Show South image.
        ImageView sud = (ImageView) getView().findViewById(R.id.webcam_sud);
        e_2.a(this)
                .a(Uri.parse("http://www.weather-station.example/meteo/webcam/cam.jpg"))
                .a(b_2.NONE)
                .a(true)
                .a(sud);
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
        e_2.a(this)
                .a(Uri.parse("http://www.weather-station.example/meteo/current.jpg"))
                .a(b_2.NONE)
                .a(true)
                .a(nw);

        // Show South image.
        ImageView sud = (ImageView) v.findViewById(R.id.webcam_sud);
        e_2.a(this)
                .a(Uri.parse("http://www.weather-station.example/meteo/webcam/cam.jpg"))
                .a(b_2.NONE)
                .a(true)
                .a(sud);

        return v;
    }

    @Override
    public void onRefresh() {
        loadWebcamImages();
        // The spinner is cleared right after the requests are issued, without waiting for the
        // images to appear.
        refreshLayout.setRefreshing(false);
    }
}
