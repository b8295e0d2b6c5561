/*
 * Activity that shows the activity_person_center layout. It is configured as immersive, not full
 * screen, not keeping the screen on, and without a translucent status bar.
 */
package com.peltelin.driver.gsui.main;

import android.os.Bundle;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;

public class DriverActivity extends RawActivity {

    //========================================生命周期==========================================//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //静态配置
        config = new BaseRawActivity.Config.Builder()
                .setImmersive(true)
                .setFullScreen(false)
                .setKeepScreenOn(false)
                .build();
        //半透明状态栏;
        translucentStatusBar = false;
        setContentView(R.layout.activity_person_center);
    }
    @Override
    public void finish() {
        super.finish();
    }
}
