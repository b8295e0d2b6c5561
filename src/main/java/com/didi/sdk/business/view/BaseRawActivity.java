/*
 * The base activity for the driver's screens. It tracks the resumed screen and the shown dialog in
 * static fields, sends back presses to screens that handle them, and wraps each content view in a
 * vertical layout with a title bar on top. A subclass sets its config fields, super.onCreate
 * creates titleBar, and only then does setContentView read those fields to add window flags and
 * decide whether the bar goes in. The nested Config, ViewConf, PageConfig, TitleOptions and
 * TitleBarConfig are settings holders made by builders.
 */
package com.didi.sdk.business.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityStack;
import com.didi.sdk.business.api.channel.ChannelManager;
import com.peltelin.driver.broadorder.base.listener.BackPressListener;
import com.peltelin.driver.sdk.location.LocationReporter;

/**
 * Base of the driver's screens: a title bar above the content unless the screen turns it off,
 * through its field or one of the config objects it sets before setContentView.
 */
public abstract class BaseRawActivity extends FragmentActivity {
    /**
     * Static, so it outlives any one screen. onResume sets it, and only this same screen's
     * onDestroy clears it, so a paused screen stays current until another resumes.
     */
    private static BaseRawActivity current;
    /**
     * Kept after the dialog is dismissed; getCurrentDialog filters out dialogs that are no longer
     * showing.
     */
    private static Dialog currentDialog;

    /**
     * The concrete subclass's simple name, for example OrderSelectorActivity.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * The title-bar switch used only when titleOptions, customViewConf, pageConfig, activityConfig
     * and config are all null.
     */
    protected boolean showTitleBar = true;
    protected boolean hasRawActionBar = true;
    protected boolean translucentStatusBar = true;
    protected TitleBarConfig titleBarConfig;
    /**
     * Sets the title bar only when activityConfig is null, but always drives full screen and
     * keep-screen-on.
     */
    protected Config config;
    /**
     * Outranks config for the title bar only; window flags never read it.
     */
    protected Config activityConfig;
    /**
     * Second in isTitleBarShown's order, after titleOptions.
     */
    protected ViewConf customViewConf;
    /**
     * Third for the title bar. Its fullScreen is combined with config's by OR.
     */
    protected PageConfig pageConfig;
    protected View contentView;
    /**
     * First in isTitleBarShown's order: when set, its titleVisible alone decides.
     */
    protected TitleOptions titleOptions;
    /**
     * Created in onCreate, so a subclass can use it only after calling super.onCreate.
     */
    protected TitleBar titleBar;

    /** The screen resumed last that is still alive, or null. */
    public static BaseRawActivity getCurrentActivity() {
        return current;
    }

    /**
     * Returns the same field as getCurrentActivity.
     */
    public static BaseRawActivity getTopActivity() {
        return current;
    }

    /** The dialog the SDK's dialog service shows now, or null. */
    public static Dialog getCurrentDialog() {
        // A dialog that was dismissed gives null even though the field still holds it.
        return currentDialog != null && currentDialog.isShowing() ? currentDialog : null;
    }

    public static void setCurrentDialog(Dialog dialog) {
        // Pass null to clear. The dialog is stored whether it is showing or not.
        currentDialog = dialog;
    }

    /** Closes the channel to the server. */
    public static void disconnect() {
        // Static: closes the shared ChannelManager whichever screen calls it.
        ChannelManager.getInstance().disconnect();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar must exist before setContentView, which adds it to the page.
        titleBar = new TitleBar(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume takes over, so the screen resumed last is current.
        current = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears only when this screen is still current. If A resumes, then B resumes, then A is
        // destroyed, current stays B.
        if (current == this) {
            current = null;
        }
    }

    /** A screen that is a BackPressListener handles the back key first. */
    @Override
    public void onBackPressed() {
        // A true from the listener means the press is used up and the default is skipped; false
        // falls through to the normal back handling.
        if (this instanceof BackPressListener && ((BackPressListener) this).handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    /** Asks the location reporter for a fresh location for this screen. */
    public void requestLocationUpdate() {
        // A single request; any location comes through the reporter, not through this method.
        LocationReporter.getInstance().requestLocationUpdateOnce();
    }

    /**
     * The order is titleOptions, customViewConf, pageConfig, then activityConfig or config, then
     * the field. The first non-null holder decides even when it keeps its default true. So a
     * default-built pageConfig shows the bar even though config hides it.
     */
    protected boolean isTitleBarShown() {
        if (titleOptions != null) {
            return titleOptions.titleVisible;
        }
        if (customViewConf != null) {
            return customViewConf.showTitleBar;
        }
        if (pageConfig != null) {
            return pageConfig.showTitleBar;
        }
        Config screen = activityConfig != null ? activityConfig : config;
        return screen != null ? screen.showTitleBar : showTitleBar;
    }

    private void applyWindowFlags() {
        // Full screen comes on if either config or pageConfig asks for it. Flags are only added,
        // never cleared, so a later call with full screen off leaves it on.
        boolean fullScreen = (config != null && config.fullScreen) || (pageConfig != null && pageConfig.fullScreen);
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Keep-screen-on reads only config, never activityConfig.
        if (config != null && config.keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout root's XML layout params; the view gets
        // the LinearLayout params set below instead.
        setContentView(getLayoutInflater().inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View view) {
        // Runs on every setContentView, before the view is attached.
        applyWindowFlags();
        if (!isTitleBarShown()) {
            // With no title bar the view becomes the whole content, unwrapped.
            super.setContentView(view);
            return;
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        // titleBar gets this new parent. With the bar shown, setContentView can run only once per
        // screen, because a second run would add a view that already has a parent.
        page.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the content fill all the space under the title bar.
        page.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(page);
    }

    /** A screen's settings: title bar, full screen, screen kept on. */
    public static class Config {
        /**
         * Defaults: title bar shown, all other flags off.
         */
        boolean showTitleBar = true;
        boolean immersive;
        boolean fullScreen;
        boolean keepScreenOn;

        public static class Builder {
            /**
             * The builder holds one Config and build returns that same object every time, so
             * setters called after build change what was already built.
             */
            private final Config config = new Config();

            public Builder setImmersive(boolean immersive) {
                config.immersive = immersive;
                return this;
            }

            public Builder setFullScreen(boolean fullScreen) {
                config.fullScreen = fullScreen;
                return this;
            }

            public Builder setKeepScreenOn(boolean keepScreenOn) {
                config.keepScreenOn = keepScreenOn;
                return this;
            }

            public Builder setShowTitleBar(boolean show) {
                config.showTitleBar = show;
                return this;
            }

            /**
             * Another name for setShowTitleBar.
             */
            public Builder showTitleBar(boolean show) {
                return setShowTitleBar(show);
            }

            public Config build() {
                return config;
            }
        }
    }

    /** A screen's view settings: title bar, status bar, system-window insets. */
    public static class ViewConf {
        /**
         * Defaults: title bar and status bar shown, insets not fitted. Its showTitleBar outranks
         * PageConfig and Config.
         */
        boolean showTitleBar = true;
        boolean showStatusBar = true;
        boolean fitsSystemWindows;

        public static class Builder {
            /**
             * Same single-object pattern as Config.Builder: build hands out the one instance.
             */
            private final ViewConf conf = new ViewConf();

            public Builder setFitsSystemWindows(boolean fits) {
                conf.fitsSystemWindows = fits;
                return this;
            }

            public Builder setShowTitleBar(boolean show) {
                conf.showTitleBar = show;
                return this;
            }

            public Builder setShowStatusBar(boolean show) {
                conf.showStatusBar = show;
                return this;
            }

            public ViewConf build() {
                return conf;
            }
        }
    }

    /** A page's settings: title bar, system-window insets, full screen. */
    public static class PageConfig {
        /**
         * Its showTitleBar outranks Config but gives way to TitleOptions and ViewConf.
         */
        boolean showTitleBar = true;
        boolean fitsSystemWindows;
        boolean fullScreen;

        public static class Builder {
            /**
             * Same single-object pattern as Config.Builder.
             */
            private final PageConfig config = new PageConfig();

            public Builder setShowTitleBar(boolean show) {
                config.showTitleBar = show;
                return this;
            }

            public Builder setFitsSystemWindows(boolean fits) {
                config.fitsSystemWindows = fits;
                return this;
            }

            public Builder setFullScreen(boolean fullScreen) {
                config.fullScreen = fullScreen;
                return this;
            }

            public PageConfig build() {
                return config;
            }
        }
    }

    /** Whether the title bar shows, with its back button and divider. */
    public static class TitleOptions {
        /**
         * titleVisible is the first switch consulted for the title bar; all three default to true.
         */
        boolean titleVisible = true;
        boolean backVisible = true;
        boolean divider = true;

        public static class Builder {
            /**
             * Same single-object pattern as Config.Builder.
             */
            private final TitleOptions options = new TitleOptions();

            public Builder setTitleVisible(boolean visible) {
                options.titleVisible = visible;
                return this;
            }

            public Builder setBackVisible(boolean visible) {
                options.backVisible = visible;
                return this;
            }

            public Builder setDivider(boolean divider) {
                options.divider = divider;
                return this;
            }

            public TitleOptions build() {
                return options;
            }
        }
    }

    /** How the title bar looks; a screen without a title bar may still set it. */
    public static class TitleBarConfig {
        /**
         * isTitleBarShown never reads this class, so it cannot change whether the bar shows.
         */
        boolean immersive;
        boolean lightStatusBar;
        boolean showDivider = true;

        public static class Builder {
            /**
             * Same single-object pattern as Config.Builder.
             */
            private final TitleBarConfig config = new TitleBarConfig();

            public Builder setImmersive(boolean immersive) {
                config.immersive = immersive;
                return this;
            }

            public Builder setLightStatusBar(boolean light) {
                config.lightStatusBar = light;
                return this;
            }

            public Builder setShowDivider(boolean show) {
                config.showDivider = show;
                return this;
            }

            public TitleBarConfig build() {
                return config;
            }
        }
    }
}
