/*
 * Builds one PackImageFragment per entry of packs.data and animates page sizes as the user swipes.
 * The activity's viewPager uses this object as both adapter and page-change listener. Scroll
 * offsets rescale the live page layouts, which are found again through the fragment manager by
 * tag, and page selections are forwarded to pageListener. Only the current fragment is resumed,
 * because of the behavior flag passed to the superclass.
 */
package app.subscription.pack;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.pack.CarouselLinearLayout;
import com.quaderia.cryptoadvice.view.pack.SubscriptionPackActivity;

import api.response.ProductListResponse;

public class CarouselPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener{

    public ProductListResponse packs;
    public FragmentManager fragmentManager;
    public float scrollOffset;
    public SubscriptionPackActivity activity;
    public PageSelectListener pageListener;

    public CarouselPagerAdapter(SubscriptionPackActivity activity,  PageSelectListener pageListener,
                                FragmentManager fragmentManager,ProductListResponse packs) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager=fragmentManager;
        this.activity=activity;
        this.pageListener=pageListener;
        this.packs=packs;
    }


    /**
     * The page's fragment must already be added with its view created; otherwise the lookup yields
     * null and the call throws, which onPageScrolled catches.
     */
    public final CarouselLinearLayout findPageLayout(int position) {
        Fragment fragment =
                fragmentManager.findFragmentByTag(makeFragmentName(activity.viewPager.getId(), position));
                  return fragment.getView().findViewById(R.id.root_container);

    }

    // Tag under which the pager stores the fragment of a page.
    private static String makeFragmentName(int viewId, int index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Shrinks the current page and grows the next one while scrolling.
        if (positionOffset >= 0f && positionOffset <= 1f) {
            try {
                CarouselLinearLayout current = findPageLayout(position);
                CarouselLinearLayout next = findPageLayout(position + 1);
                // The two scales are complementary, so sizes stay between 0.7 and 1. At offset 0.5
                // both pages get 0.85; at 0 the current page is 1 and the next 0.7; at 1 it is the
                // reverse.
                float scale = 0.3f * positionOffset;
                current.setScaleBoth(1 - scale);
                next.setScaleBoth(0.7f + scale);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        pageListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public Fragment getItem(int position) {
        // The page the pager opens on starts at full size, the others shrunk.
        return PackImageFragment.newInstance(activity, packs.image_url, packs.data.get(position).image,
                position == SubscriptionPackActivity.DEFAULT_PAGE ? 1f : 0.7f);
    }

    @Override
    public int getCount() {
        try {
            int pageCount = SubscriptionPackActivity.pageCount;
        }catch (Exception e){
            e.printStackTrace();
        }
        // The page count follows packs.data, which must be non-null.
        return  packs.data.size();
    }
}
