package mcr.webviewapp;

import a.a.a.d.b.b_2;
import a.a.a.e_2;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.b.k;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows two remote animated images. A swipe down reloads both into the same views.
 */
public class MeteosatFragment extends k implements SwipeRefreshLayout.b {

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Reloads both images into the views already created by a(...). This only works after the
     * fragment's view exists.
     */
    private void loadSatelliteImages(){
        ImageView imageView;
        imageView =(ImageView) i().findViewById(R.id.meteovisible);
        e_2.a(this).a(Uri.parse("http://www.sat24.com/image.ashx?country=it&type=loop&sat=visg"))
                .a(b_2.NONE)
                .a(true)
                .a(imageView);
        ImageView imageView1;
        imageView1 =(ImageView) i().findViewById(R.id.meteoanimation);
        e_2.a(this).a(Uri.parse("http://www.meteo60.fr/satellites/animation-satellite-ir-france.gif"))
                .a(b_2.NONE)
                .a(true).a(imageView1);
    }
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meteosat_layout, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        // Registered so that a swipe calls c_ below.
        swipeRefreshLayout.setOnRefreshListener(this);
        ImageView imageView;
        imageView =(ImageView) view.findViewById(R.id.meteovisible);
        e_2.a(this).a(Uri.parse("http://www.sat24.com/image.ashx?country=it&type=loop&sat=vis"))
                .a(b_2.NONE)
                .a(true)
                .a(imageView);

        ImageView imageView1;
        imageView1 =(ImageView) view.findViewById(R.id.meteoanimation);
        e_2.a(this).a(Uri.parse("http://www.meteo60.fr/satellites/animation-satellite-ir-france.gif"))
                .a(b_2.NONE)
                .a(true).a(imageView1);
        return view;
    }

    @Override
    public void c_(){
        loadSatelliteImages();
        // The spinner is cleared right after the loads start, not when they finish.
        swipeRefreshLayout.setRefreshing(false);
    }
}
