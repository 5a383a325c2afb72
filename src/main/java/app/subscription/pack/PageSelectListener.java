/*
 * Receives the pager's newly selected page index from CarouselPagerAdapter.
 */
package app.subscription.pack;

public interface PageSelectListener {
    void onPageSelected(int position);
}
