/* Stand-in for the sign-in SDK's screen: asks for the phone, signs it in and hands it to the
 * app's interceptor; the app's answer closes the screen or shows its message. */
package com.didi.unifylogin.view;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.api.LoginFacade;
import com.didi.unifylogin.listener.LoginListeners;

public class SignInActivity extends FragmentActivity {
    public static final String EXTRA_PHONE = "phone";

    public EditText phone;
    public TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(48, 48, 48, 48);
        TextView title = new TextView(this);
        title.setText("Sign in with your phone");
        phone = new EditText(this);
        phone.setHint("Phone");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        phone.setText(getIntent().getStringExtra(EXTRA_PHONE));
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> submit());
        message = new TextView(this);
        page.addView(title);
        page.addView(phone);
        page.addView(signIn);
        page.addView(message);
        setContentView(page);
    }

    public void submit() {
        String number = phone.getText().toString().trim();
        if (number.isEmpty()) {
            return;
        }
        LoginFacade.signIn(number);
        LoginListeners.LoginInterceptor interceptor = LoginFacade.getLoginInterceptor();
        if (interceptor == null) {
            finish();
            return;
        }
        interceptor.intercept(number, this, new LoginListeners.InterceptCallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onFailed(String text) {
                LoginFacade.getStore().signOut();
                message.setText(text);
            }
        });
    }
}
