/* Stand-in for an obfuscated androidx fragment pager adapter: the real FragmentPagerAdapter. */
package androidx.fragment.app;

public abstract class private_ extends FragmentPagerAdapter {

    public private_(FragmentManager fm) {
        super(fm);
    }
}
