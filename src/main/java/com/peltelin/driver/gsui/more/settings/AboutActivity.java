/*
 * About screen showing the app version, an optional service-standard entry and the map
 * qualification text. Under a debug build or a config switch, the logo also becomes tappable. Each
 * entry reads its value once in onCreate, so config changes show only after the activity is
 * created again.
 */
package com.peltelin.driver.gsui.more.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.gsui.base.ActivityContextProvider;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.PreferenceHelper;

public class AboutActivity extends RawActivity
{
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.titleOptions = new BaseRawActivity.TitleOptions.Builder().setTitleVisible(true).setBackVisible(true).setDivider(false).build();
        this.setContentView(R.layout.about_layout);
        this.titleBar.setTitleHasBack(this.getString(R.string.settings_about_title), new AboutBackClickListener(this));
        ((TextView)this.findViewById(R.id.version_txt)).setText(this.getResources().getString(R.string.settings_about_version, DriverApplication.getInstance().getVersionName()));
        final View serviceItem = this.findViewById(R.id.service_item_layout);
        // An empty stored URL hides the row; otherwise the URL is handed to the row's click
        // listener.
        final String serviceUrl = PreferenceHelper.getString("serv_standard_url");
        if (StringUtils.isEmpty(serviceUrl)) {
            serviceItem.setVisibility(View.GONE);
        }
        else {
            serviceItem.setVisibility(View.VISIBLE);
            serviceItem.setOnClickListener(new StandardServiceClickListener(this, serviceUrl));
        }
        ((TextView)this.findViewById(R.id.about_map_qualification_tv)).setText(this.getQualificationText());
        this.bindEntranceLogo();
    }

    /**
     * Empty unless the switch is on. When it is on, two config values are joined by a newline and
     * each defaults to empty, so the result can be just "\n".
     */
    private String getQualificationText() {
        String text = "";
        if (AppConfig.getInstance().isSwitchOn("Map_basemap_GS_Qualification")) {
            text = AppConfig.getInstance().getValue("Map_basemap_GS_Qualification", "GS_Qualification_Text_simple", "") + "\n" + AppConfig.getInstance().getValue("Map_basemap_GS_Qualification", "Data_Text_simple", "");
        }
        return text;
    }

    private void bindEntranceLogo() {
        // Debug builds always wire the logo. The URL defaults to an empty string when the config
        // has none.
        if (ActivityContextProvider.isDebugBuild() || AppConfig.getInstance().isSwitchOn("driver_entrance_activity")) {
            final String url = AppConfig.getInstance().getValue("driver_entrance_activity", "h5_entrance_url", "");
            this.findViewById(R.id.logo_img).setOnClickListener(new EntranceLogoClickListener(this, url));
        }
    }
}
