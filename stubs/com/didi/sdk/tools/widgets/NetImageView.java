/* Stand-in for the tools SDK's network image view: an ImageView that loads its URL through Glide. */
package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

public class NetImageView extends AppCompatImageView {
    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the image at the URL; an empty URL clears the view. */
    public void load(String url) {
        if (url == null || url.isEmpty()) {
            setImageDrawable(null);
        } else {
            Glide.with(this).load(url).into(this);
        }
    }
}
