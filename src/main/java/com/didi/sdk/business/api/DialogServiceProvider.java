/*
 * Describes the dialog operations an SDK screen may request, and the data of a message dialog,
 * which is filled through DialogInfoBuilder and DialogButtonInfoBuilder. DialogServiceLocator's
 * implementation reads title, content and the button list. windowSize is carried, but no builder
 * here sets it.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogs of the driver SDK: a message with buttons, and a loading indicator.
 */
public interface DialogServiceProvider {
    /** Told which button of a shown dialog was pressed: its position, its type and extra data. */
    interface DialogListener {
        /**
         * index is the button's position in DialogInfo.button, and type is the value set on it
         * with setType or setStyle.
         */
        void onAction(int index, int type, String data);
    }

    void show(Activity activity, DialogInfo info, DialogListener listener);

    void showLoading();

    void dismissLoading();

    class DialogInfo {
        public String title;
        public String content;
        /**
         * null until the first addButton, so a dialog built without buttons carries null rather
         * than an empty list.
         */
        public List<DialogButtonInfo> button;
        public int windowSize;

        public static class DialogInfoBuilder {
            /**
             * Each builder fills one DialogInfo, and build returns that same object. Setters
             * called after build still change it, and two build calls give the same instance.
             */
            private final DialogInfo info = new DialogInfo();

            public DialogInfoBuilder setTitle(String title) {
                info.title = title;
                return this;
            }

            public DialogInfoBuilder setMessage(String message) {
                info.content = message;
                return this;
            }

            public DialogInfoBuilder addButton(DialogButtonInfo button) {
                if (info.button == null) {
                    info.button = new ArrayList<>();
                }
                info.button.add(button);
                return this;
            }

            public DialogInfo build() {
                return info;
            }
        }

        public static class DialogButtonInfo {
            public String text;
            /**
             * Defaults to false. DialogServiceLocator shows a highlighted button as the positive
             * one.
             */
            public boolean is_highlight;
            public int type;

            public static class DialogButtonInfoBuilder {
                /**
                 * As with DialogInfoBuilder, build hands out this one object, so later setter
                 * calls change a button already added.
                 */
                private final DialogButtonInfo button = new DialogButtonInfo();

                public DialogButtonInfoBuilder setText(String text) {
                    button.text = text;
                    return this;
                }

                public DialogButtonInfoBuilder setType(int type) {
                    button.type = type;
                    return this;
                }

                public DialogButtonInfoBuilder setStyle(int style) {
                    // setStyle and setType write the same field, so whichever runs last wins.
                    return setType(style);
                }

                public DialogButtonInfoBuilder setHighlighted(boolean highlight) {
                    button.is_highlight = highlight;
                    return this;
                }

                public DialogButtonInfoBuilder setHighlight(boolean highlight) {
                    // Writes the same field as setHighlighted.
                    return setHighlighted(highlight);
                }

                public DialogButtonInfo build() {
                    return button;
                }
            }
        }
    }
}
