/*
 * Fills the main pager with either a registration web page or the homepage fragment, chosen by the
 * driver's registration status in each menu response, and loads the title icon from that response.
 * setFragmentManager must run before bindData, because bindData commits fragment transactions; it
 * also binds the cached menu at once. firstLoad makes the first bind replace the pager content.
 * showingRegister keeps a fragment that is already shown from being recreated.
 */
package com.peltelin.driver.gsui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.didi.sdk.foundation.hybrid.HybridFragments;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.BaseLayout;
import com.peltelin.driver.gsui.main.homepage.fragment.HomepageFragment;
import com.peltelin.driver.gsui.main.menu.repository.MenuRepository;
import com.peltelin.driver.nmodel.NIndexMenuResponse;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.StringUtils;

public class MainView extends BaseLayout {
    private ImageView personCenterButton;
    private ImageView titleIcon;

    private FrameLayout mainPager;
    private FragmentManager fragmentManager;
    private HybridFragment regPage;
    private HomepageFragment homepageFragment;
    Context context;
    /**
     * True after a bind that showed the registration page. Together with firstLoad, it decides
     * whether bindData replaces the fragment or updates the existing homepage.
     */
    private boolean showingRegister;
    /**
     * Set by setFragmentManager and cleared at the end of every bindData.
     */
    private boolean firstLoad;

    public MainView(Context context) {
        super(context);
        initViews(context);
    }

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        mainPager = findViewById(R.id.main_pager);
        personCenterButton = findViewById(R.id.rl_title_person_center);
        titleIcon = findViewById(R.id.iv_main_view_title_icon);
        personCenterButton.setOnClickListener(personCenterClickListener);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        firstLoad = true;
        bindData(MenuRepository.getInstance().getCache());
    }

    /**
     * Field initializers run after the super constructor and before initViews, so this listener
     * already exists when initViews attaches it.
     */
    private OnClickListener personCenterClickListener = new PersonCenterClickListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.main_view_layout;
    }

    /**
     * With no title image URL, including a null response, the default icon is shown. Glide also
     * uses that icon as the placeholder and on error.
     */
    public void bindData(NIndexMenuResponse data) {
        if (data != null
                && data.data != null
                && data.data.driverInfo != null
                && !StringUtils.isEmpty(data.data.driverInfo.titleImgUrl)) {
            Glide.with(context).load(data.data.driverInfo.titleImgUrl)
                    .placeholder(R.drawable.ic_home_icon)
                    .error(R.drawable.ic_home_icon)
                    .into(titleIcon);
        } else {
            titleIcon.setImageResource(R.drawable.ic_home_icon);
        }
        // A regStatus of 0 shows the registration page from regUrl. A new fragment is created only
        // on first load or when switching from the homepage, so repeated unregistered updates keep
        // the current page.
        if (data != null
                && data.data != null
                && data.data.driverInfo != null
                && data.data.driverInfo.regStatus == 0) {
             //跳转注册流程
            if (firstLoad || !showingRegister) {
                regPage = HybridFragments.newInstance(data.data.driverInfo.regUrl);
                fragmentManager.beginTransaction().replace(mainPager.getId(), regPage).commit();
            }
            showingRegister = true;
        } else {
            // Every other case, including null data, shows the homepage. A new fragment is made on
            // first load or after the registration page; otherwise the existing fragment is
            // updated in place.
            if (firstLoad || showingRegister) {
                homepageFragment = HomepageFragment.newInstance(data);
                fragmentManager.beginTransaction().replace(mainPager.getId(), homepageFragment).commit();
            } else {
                homepageFragment.updateData(data);
            }
            showingRegister = false;
        }
        firstLoad = false;
        AppLogger.getInstance().debug("MainView-notifyDataChange");
    }
}
