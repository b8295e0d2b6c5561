/*
 * Has two entry points: dispatch stores a new message through HomeMsgManager, whose listeners then
 * refresh, and navigate turns a tap into an action using the card's action button or its portal
 * type.
 */
package com.peltelin.driver.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.business.api.WebPageService;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.sdk.util.StringUtils;

/**
 * Where home messages go: a new one into the home store (the feed shows it), a tapped one to its
 * target.
 */
public final class HomeMsgNavigator {
    /** A tap on a card's action button. */
    public static final int FROM_BUTTON = 1;
    /** A tap on the card itself. */
    public static final int FROM_CARD = 3;

    private HomeMsgNavigator() {
    }

    public static void dispatch(HomeMsg msg) {
        HomeMsgManager.insert(msg);
    }

    /**
     * The button opens its URL; the card opens the message box or its web page, as its portal type
     * says.
     */
    public static void navigate(Context context, HomeMsg msg, int from) {
        // Any from other than FROM_BUTTON counts as a card tap; for example, from = 2 on a
        // PORTAL_MSG_BOX card opens the message box. A button tap ignores the portal type, and a
        // card of any other portal type does nothing.
        if (from == FROM_BUTTON) {
            if (msg.mActionButton != null) {
                openUrl(context, msg.mActionButton.mUrl);
            }
        } else if (msg.mPortalType == HomeMsg.PORTAL_MSG_BOX) {
            MsgBoxActivity.start(context);
        } else if (msg.mPortalType == HomeMsg.PORTAL_WEB) {
            openUrl(context, msg.mUrl);
        }
    }

    private static void openUrl(Context context, String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // An Activity opens the page through the web page service; any other context needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity, so the URL goes out as an ACTION_VIEW.
        if (context instanceof Activity) {
            WebPageService.getInstance().openUrl((Activity) context, url);
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
