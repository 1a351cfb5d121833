/*
 * Full-screen dialog whose whole view is a ViewPager built in code, with one ImageView page for
 * each Image in the arguments, each page loaded by Glide. The arguments must be set before the
 * dialog is shown, because onCreateView reads them without a null check.
 */
package bi.lumitel.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import bi.lumitel.R;
import bi.lumitel.data.net.item.Image;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * Full-screen pager over the "images" argument (an ArrayList of Image), opened at the "position"
 * argument. Each page shows its image's large URL.
 */
public class SlideshowDialogFragment extends DialogFragment {

  /**
   * Returns a bare instance; the caller must set the "images" and "position" arguments itself.
   */
  public static SlideshowDialogFragment newInstance() {
    return new SlideshowDialogFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set in onCreate, before the dialog is built, so the full-screen theme takes effect.
    setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
  }

  @SuppressWarnings("unchecked")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final ArrayList<Image> images = (ArrayList<Image>) getArguments().getSerializable("images");
    ViewPager viewPager = new ViewPager(getContext());
    viewPager.setAdapter(new PagerAdapter() {
      @Override
      public int getCount() {
        return images.size();
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(getContext());
        // Loading through the fragment ties each request to the fragment's lifecycle; a failed
        // load shows ic_no_image instead.
        Glide.with(SlideshowDialogFragment.this)
            .load(images.get(position).getLarge())
            .fitCenter()
            .error(R.drawable.ic_no_image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView);
        container.addView(imageView);
        return imageView;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own ImageView, the one instantiateItem returns.
        return view == object;
      }
    });
    // Set after the adapter, because a ViewPager with no adapter has no page to move to; an
    // out-of-range value is clamped to the nearest page.
    viewPager.setCurrentItem(getArguments().getInt("position"));
    return viewPager;
  }
}
