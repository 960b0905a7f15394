/*
 * Supplies the banner widget's image loading by sending each banner path to Universal Image
 * Loader, with one banner placeholder for loading, empty and failed images.
 */
package com.miveren.cnpcdelegation.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.miveren.cnpcdelegation.R;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

public class HomeFragmentBannerAdapter  extends ImageLoader{
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    /**
     * Built once per instance and shared by every banner image this loader displays.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.homefragment_banner_image)
            .showImageForEmptyUri(R.drawable.homefragment_banner_image)
            .showImageOnFail(R.drawable.homefragment_banner_image)
            .cacheInMemory(true)
            .cacheOnDisk(true).build();
    ArrayList<String> mList_path;

    public HomeFragmentBannerAdapter(ArrayList<String> list_path) {
        mList_path=list_path;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // String.valueOf accepts whatever object the banner holds; a null path turns into the text
        // null rather than an empty string.
        imageLoader.displayImage(String.valueOf(path), imageView, options);
    }
}
