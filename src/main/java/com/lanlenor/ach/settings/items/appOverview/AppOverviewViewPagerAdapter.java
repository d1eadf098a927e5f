/*
 * Supplies the pages for the overview pager, one per entry in a fixed list of image addresses.
 * Each page inflates a layout, has Picasso load the image for its position, and is added to the
 * pager. The page view itself is returned as the page's key, which isViewFromObject and
 * destroyItem both rely on.
 */
package com.lanlenor.ach.settings.items.appOverview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanlenor.ach.R;
import com.squareup.picasso.Picasso;

public class AppOverviewViewPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Its length is the page count, six here, and a page position indexes it directly.
     */
    private final String[] images = {"https://images.example/overview/android/app1.png",
                                    "https://images.example/overview/android/app2.png",
                                    "https://images.example/overview/android/app3.png",
                                    "https://images.example/overview/android/app4.png",
                                    "https://images.example/overview/android/app5.png",
                                    "https://images.example/overview/android/app6.png"};

    public AppOverviewViewPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Inflated without a parent so it can be added to the pager explicitly below.
            itemView = inflater.inflate(R.layout.app_overview_viewpager_custom_layout, null);
        }
        ImageView imageView = itemView.findViewById(R.id.imageView);
        // Picasso loads the image in the background and sets it on the view when ready, so the
        // page shows before the image arrives.
        Picasso.get().load(images[position]).into(imageView);

        ((ViewPager) container).addView(itemView, 0);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
