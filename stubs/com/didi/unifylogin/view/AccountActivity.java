/* Stand-in for the sign-in SDK's account screens (change phone number, change password): there is
 * no passport server here, so the screen only names its task and the account's phone. */
package com.didi.unifylogin.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public class AccountActivity extends FragmentActivity {
    public static final String EXTRA_SCENE = "scene";
    public static final String SCENE_CHANGE_PHONE = "change_phone";
    public static final String SCENE_MODIFY_PASSWORD = "modify_password";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setText((SCENE_CHANGE_PHONE.equals(getIntent().getStringExtra(EXTRA_SCENE))
                ? "Change the phone number of " : "Change the password of ")
                + getIntent().getStringExtra(SignInActivity.EXTRA_PHONE));
        setContentView(text);
    }
}
