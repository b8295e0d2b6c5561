/*
 * Declares the contract a recording service offers: setup through a callback, plus access to a
 * controller, a monitor, an event reporter, a location helper, a serving state and the
 * configuration model they share. AudioRecordConfig comes either from a JSON string parsed off the
 * main thread, with Gson mapping snake_case keys onto its fields, or from fixed defaults. Its time
 * getters turn stored seconds into milliseconds. LocationOptions can only be made through their
 * Builder and expose only getters. RecordController subclasses implement start, stop, pause and
 * resume, and may carry a listener set at construction.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;

import com.didi.sdk.business.api.serving.model.ServingStateProvider;
import com.didichuxing.foundation.spi.annotation.ServiceInterface;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

@ServiceInterface
public interface RecordServiceProvider {

    /**
     * Completion is reported through the callback rather than a return value, and onSuccess
     * receives a provider instance to work with.
     */
    void init(SuccessCallback success);

    EventReporter getEventReporter();

    // return the specified recorder controller.
    RecordController getRecordController();

    AudioRecordConfig getConfig();

    boolean isEnabled();

    void release();

    ServingStateProvider getServingState();

    RecordMonitor getMonitor();

    LocationProvider getLocationProvider();

    interface SuccessCallback {
        void onSuccess(RecordServiceProvider provider);
    }

    /**
     * Fields keep values exactly as parsed. Time values are stored in seconds, and only the
     * microphone and prolonged getters scale them to milliseconds. Keys missing from the JSON
     * leave their fields at Java defaults, 0 or null, because the class has only the implicit
     * no-argument constructor and no field initializers.
     */
    class AudioRecordConfig {
        /**
         * Used only by createDefault, which writes them through the setters.
         */
        private static final int DEFAULT_SEGMENT_LENGTH = 5;
        private static final int DEFAULT_EXPIRED_DAY = 14;
        private static final int DEFAULT_GUARD_SPLIT_LENGTH = 30;
        public static final int DEFAULT_MAX_RETRY = 5;
        /**
         * Second counts of 3, 10 and 30 minutes. createDefault uses the first two.
         */
        public static final int LIMIT_180 = 3 * 60;
        public static final int LIMIT_600 = 10 * 60;
        public static final int LIMIT_1800 = 30 * 60;
        /**
         * Factor the millisecond getters apply to the stored second counts.
         */
        public static final int MILLIS_PER_SECOND = 1000;

        @SerializedName("upload_url")
        private String mUploadUrl;
        @SerializedName("max_retry")
        private int mMaxUploadRetry;
        @SerializedName("max_save_day")
        private int mAudioExpiredDay;
        @SerializedName("auto_split_length")
        private int mAudioSegmentLen;
        @SerializedName("guard_travel_split_length")
        private int mGuardTravelTimeSplit;
        @SerializedName("sensitive_words_upload_url")
        private String mSensitiveWordsUploadUrl;
        /**
         * Stored in seconds. getMicrophoneNoResponseTime reports it in milliseconds.
         */
        @SerializedName("microphone_no_response_time")
        private int mGrantPermisTimeout;
        /**
         * prolonged_duration and prolonged_duration2 are separate second counts. createDefault
         * sets only the first.
         */
        @SerializedName("prolonged_duration")
        private int mProlongedRecordTime;
        @SerializedName("prolonged_duration2")
        private int mProlongedRecordTime2;


        @SerializedName("microphone_block")
        private MicrophoneBlock mMicrophoneBlock;

        /**
         * The checks run in order with the main-thread test first, so an empty string passed on
         * the main thread yields IllegalStateException, not NullPointerException.
         */
        public static AudioRecordConfig fromJson(String jsonStr) throws NullPointerException, JsonParseException {

            // when the thread is the main-thread,will throw IllegalStateException.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw new IllegalStateException("Failed to create AudioRecordConfig instance, shouldn't be invoke in main-thread.");
            }

            // when the param is null or empty, throw NullPointerException.
            if (TextUtils.isEmpty(jsonStr)) {
                throw new NullPointerException("Failed to create AudioRecordConfig instance, because of empty jsonStr.");
            }

            // Stays null if Gson throws JsonParseException. That failure is only logged, so a
            // malformed string makes this method return null instead of throwing.
            AudioRecordConfig config = null;
            try {
                // A new Gson is built on every call. It fills the fields by reflection, using the
                // annotated keys.
                Gson gson = new Gson();
                config = gson.fromJson(jsonStr, AudioRecordConfig.class);
            } catch (JsonParseException exp) {
                Log.w("AudioRecordConfig", "Failed to parse AudioRecordConfig.", exp);
            }
            return config;
        }

        /**
         * Builds a config without parsing, so the main-thread restriction of fromJson does not
         * apply. Both URLs are set to null explicitly, while prolonged_duration2 and the
         * microphone block keep their defaults of 0 and null.
         */
        public static AudioRecordConfig createDefault() {
            final AudioRecordConfig config = new AudioRecordConfig();
            config.setAudioSegmentLen(DEFAULT_SEGMENT_LENGTH);
            config.setAudioExpiredDay(DEFAULT_EXPIRED_DAY);
            config.setGuardTravelTimeSplit(DEFAULT_GUARD_SPLIT_LENGTH);
            config.setMaxUploadRetry(DEFAULT_MAX_RETRY);
            // 180 seconds, which getMicrophoneNoResponseTime reports as 180000.
            config.setMicrophoneNoResponseTime(LIMIT_180);
            // 600 seconds, which getProlongedRecordTime reports as 600000.
            config.setProlongedRecordTime(LIMIT_600);
            config.setUploadUrl(null);
            config.setSensitiveWordsUploadUrl(null);
            return config;
        }


        public String getUploadUrl() {
            return mUploadUrl;
        }

        public void setUploadUrl(String mUploadUrl) {
            this.mUploadUrl = mUploadUrl;
        }

        public int getMaxUploadRetry() {
            return mMaxUploadRetry;
        }

        public void setMaxUploadRetry(int mMaxUploadRetry) {
            this.mMaxUploadRetry = mMaxUploadRetry;
        }

        public int getAudioExpiredDay() {
            return mAudioExpiredDay;
        }

        public void setAudioExpiredDay(int mAudioExpiredDay) {
            this.mAudioExpiredDay = mAudioExpiredDay;
        }

        public int getAudioSegmentLen() {
            return mAudioSegmentLen;
        }

        public void setAudioSegmentLen(int mAudioSegmentLen) {
            this.mAudioSegmentLen = mAudioSegmentLen;
        }

        public void setGuardTravelTimeSplit(int mGuardTravelTimeSplit) {
            this.mGuardTravelTimeSplit = mGuardTravelTimeSplit;
        }

        public int getGuardTravelTimeSplit() {
            return mGuardTravelTimeSplit;
        }

        public String getSensitiveWordsUploadUrl() {
            return mSensitiveWordsUploadUrl;
        }

        public void setSensitiveWordsUploadUrl(String mSensitiveWordsUploadUrl) {
            this.mSensitiveWordsUploadUrl = mSensitiveWordsUploadUrl;
        }

        /**
         * Scales seconds to milliseconds, for example 180 becomes 180000. Stored values above
         * 2147483 seconds overflow int in this product.
         */
        public int getMicrophoneNoResponseTime() {
            return mGrantPermisTimeout * MILLIS_PER_SECOND;
        }

        public void setMicrophoneNoResponseTime(int mGrantPermisTimeout) {
            this.mGrantPermisTimeout = mGrantPermisTimeout;
        }

        /**
         * Same seconds-to-milliseconds scaling as the microphone timeout, for example 600 becomes
         * 600000.
         */
        public int getProlongedRecordTime() {
            return mProlongedRecordTime * MILLIS_PER_SECOND;
        }

        public void setProlongedRecordTime(int mProlongedRecordTime) {
            this.mProlongedRecordTime = mProlongedRecordTime;
        }

        /**
         * Scales the second prolonged duration the same way. It stays 0 unless JSON or the setter
         * supplies it.
         */
        public int getProlongedRecordTime2() {
            return mProlongedRecordTime2 * MILLIS_PER_SECOND;
        }

        public void setProlongedRecordTime2(int mProlongedRecordTime2) {
            this.mProlongedRecordTime2 = mProlongedRecordTime2;
        }


        public MicrophoneBlock getMicrophoneBlock() {
            return mMicrophoneBlock;
        }

        public void setMicrophoneBlock(MicrophoneBlock mMicrophoneBlock) {
            this.mMicrophoneBlock = mMicrophoneBlock;
        }

        /**
         * The string leaves out mGuardTravelTimeSplit and mProlongedRecordTime2, so logs from it
         * do not show those two values.
         */
        @Override
        public String toString() {
            return "AudioRecordConfig{" +
                    "mUploadUrl='" + mUploadUrl + '\'' +
                    ", mMaxUploadRetry=" + mMaxUploadRetry +
                    ", mAudioExpiredDay=" + mAudioExpiredDay +
                    ", mAudioSegmentLen=" + mAudioSegmentLen +
                    ", mSensitiveWordsUploadUrl=" + mSensitiveWordsUploadUrl +
                    ", mGrantPermisTimeout=" + mGrantPermisTimeout +
                    ", mProlongedRecordTime=" + mProlongedRecordTime +
                    ", mMicrophoneBlock=" + mMicrophoneBlock +
                    '}';
        }

        /**
         * Filled from the microphone_block JSON object and null when that key is absent. It
         * implements Serializable, so its field types (String, int[], int) must stay serializable.
         */
        public static class MicrophoneBlock implements Serializable {
            @SerializedName("text")
            private String mText;
            @SerializedName("tts")
            private String mTts;
            @SerializedName("time_arr")
            private int[] mTimeArr;
            @SerializedName("flag")
            private int mFlag;

            public String getText() {
                return mText;
            }

            public void setText(String mText) {
                this.mText = mText;
            }

            public String getTts() {
                return mTts;
            }

            public void setTts(String mTts) {
                this.mTts = mTts;
            }

            /**
             * Returns the stored array itself, not a copy, so a caller's changes to its elements
             * show up in this object.
             */
            public int[] getTimeArr() {
                return mTimeArr;
            }

            public void setTimeArr(int[] mTimeArr) {
                this.mTimeArr = mTimeArr;
            }

            public int getFlag() {
                return mFlag;
            }

            public void setFlag(int mFlag) {
                this.mFlag = mFlag;
            }

            @Override
            public String toString() {
                // Arrays.toString prints the array's elements, and prints "null" when no array was
                // parsed.
                return "MicrophoneBlock{" +
                        "mText=" + mText +
                        ", mTts=" + mTts +
                        ", mTitmeArr=" + Arrays.toString(mTimeArr) +
                        ", mFlag=" + mFlag +
                        '}';
            }
        }

    }

    interface RecordListener {
        void onStart();

        void onStop();

        void onPause();

        void onResume();
    }

    /**
     * Declares no methods of its own, so it carries exactly the four RecordListener callbacks.
     */
    interface ExtendedRecordListener extends RecordListener {

    }

    interface StatusListener {
        void onStatus(int status);
    }

    /**
     * Interface fields are implicitly public static final. Their constant values are copied into
     * calling code at compile time, so changing one needs every user rebuilt.
     */
    interface Codes {
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_6 = 6;
        int CODE_7 = 7;
        int CODE_8 = 8;
        int CODE_9 = 9;
        int CODE_10 = 10;
        int CODE_11 = 11;
        int CODE_12 = 12;
        int CODE_13 = 13;
        int CODE_14 = 14;
        int CODE_15 = 15;
        int CODE_16 = 16;
        int CODE_17 = 17;
        int CODE_18 = 18;
        int CODE_19 = 19;
        int CODE_20 = 20;

        /**
         * Mixes String and int constants, and several String constants share the same text. Code
         * should refer to the named constant it means rather than compare against a literal.
         */
        interface ParamValues {
            public static final String VALUE_1 = "5";
            public static final String VALUE_2 = "6";
            public static final String VALUE_3 = "1";
            public static final int VALUE_4 = 1;
            public static final int VALUE_5 = 2;
            public static final int VALUE_6 = 3;

            public static final String VALUE_7 = "1";
            public static final String VALUE_8 = "3";

            public static final String VALUE_9 = "1";
            public static final String VALUE_10 = "0";
            public static final String VALUE_11 = "8";

            public static final String VALUE_12 = "1";
            public static final String VALUE_13 = "2";
            public static final String VALUE_14 = "3";

            public static final String VALUE_15 = "2";
            public static final String VALUE_16 = "1";
            public static final String VALUE_17 = "3";

            public static final String VALUE_18 = "1";
            public static final String VALUE_19 = "0";
            public static final String VALUE_20 = "6";

            public static final String VALUE_21 = "3";
            public static final String VALUE_22 = "1";
            public static final String VALUE_23 = "1";
            public static final String VALUE_24 = "2";

            public static final String VALUE_25 = "4";
            public static final String VALUE_26 = "0";
            public static final String VALUE_27 = "10";

            public static final String VALUE_28 = "3";
            public static final String VALUE_29 = "1";
            public static final String VALUE_30 = "2";

            public static final int VALUE_31 = -1;

            public static final String VALUE_32 = "7";
            public static final String VALUE_33 = "11";

            public static final String VALUE_34 = "1";
            public static final String VALUE_35 = "3";
            public static final String VALUE_36 = "6";
            public static final String VALUE_37 = "5";

            public static final String VALUE_38 = "4";
            public static final String VALUE_39 = "0";
            public static final String VALUE_40 = "2";

            public static final String VALUE_41 = "2";
            public static final String VALUE_42 = "9";

            public static final String VALUE_43 = "7";

            public static final String VALUE_44 = "0";
            public static final String VALUE_45 = "2";
            public static final String VALUE_46 = "0";
            public static final String VALUE_47 = "2";

            public static final String VALUE_48 = "4";
            public static final String VALUE_49 = "1";
            public static final String VALUE_50 = "1";

            public static final String VALUE_51 = "0";
            public static final int VALUE_52 = 1;
            public static final String VALUE_53 = "1";
            public static final String VALUE_54 = "4";
            public static final String VALUE_55 = "4";

            public static final String VALUE_56 = "5";
            public static final int VALUE_57 = 4;
            public static final int VALUE_58 = 0;
            public static final int VALUE_59 = 1;
            public static final int VALUE_60 = 2;
            public static final int VALUE_61 = 3;
            public static final int VALUE_62 = 4;
            public static final int VALUE_63 = 5;
            public static final int VALUE_64 = 6;
            public static final int VALUE_65 = 7;
        }
    }

    /**
     * The overloads take the int code alone or with one, two or three String parameters.
     */
    interface EventReporter {
        void report(int code);

        void report(int code, String param);

        void report(int code, String param1, String param2);

        void report(int code, String param1, String param2, String param3);
    }

    interface LocationProvider {
        /**
         * Takes an Activity, with or without LocationOptions; detach takes an Activity in the same
         * way.
         */
        void attach(Activity activity);

        void attach(Activity activity, LocationOptions locationOptions);

        void detach(Activity activity);

        /**
         * Instances come only from the Builder through the private constructor, and after
         * construction the fields are read through getters only.
         */
        final class LocationOptions {

            /**
             * Named mode values. setPosition(x, y) passes AUTO; a Builder whose setPosition is
             * never called leaves mode at 0.
             */
            public static final int AUTO = -1;
            public static final int NONE = -2;

            /**
             * A memberless marker with SOURCE retention. It marks which int parameters take a mode
             * and does not exist at runtime.
             */
            @Retention(RetentionPolicy.SOURCE)
            public @interface Mode {
            }

            private final int mGravity;
            private final int mX;
            private final int mY;
            private int mMode;
            private final Rect mActiveRegion;

            public int getGravity() {
                return mGravity;
            }

            public int getX() {
                return mX;
            }

            public int getY() {
                return mY;
            }

            public int getMode() {
                return mMode;
            }

            /**
             * Returns the Rect handed to the builder, not a copy. Every option built with
             * setFullScreenRegion returns the same instance.
             */
            public Rect getActiveRegion() {
                return mActiveRegion;
            }

            @Override
            public String toString() {
                return "LocationProvider{" +
                        "mGravity=" + mGravity +
                        ", mX=" + mX +
                        ", mY=" + mY +
                        ", mMode=" + mMode +
                        ", mActiveRegion=" + mActiveRegion +
                        '}';
            }

            private LocationOptions(int gravity, int x, int y, int mode, Rect activeRegion) {
                mGravity = gravity;
                mX = x;
                mY = y;
                mMode = mode;
                mActiveRegion = activeRegion;
            }

            public static class Builder {

                /**
                 * Computed once, when Builder is first initialized, from Resources.getSystem()
                 * display metrics. It keeps that size and does not follow later display changes.
                 */
                private static final Rect FULL_SCREEN_REGION;

                static {
                    final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
                    FULL_SCREEN_REGION = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
                }

                /**
                 * Default placement is bottom-end. x, y and mode stay 0 until setPosition is
                 * called.
                 */
                private int gravity = Gravity.BOTTOM | Gravity.END;
                private int x;
                private int y;
                private int mode;
                private Rect activeRegion;


                @Deprecated
                public Builder setGravity(int gravity) {
                    this.gravity = gravity;
                    return this;
                }

                /**
                 * Delegates with mode AUTO, so options built after this call report getMode() as
                 * -1.
                 */
                public Builder setPosition(int x, int y) {
                    return setPosition(x, y, LocationOptions.AUTO);
                }

                /**
                 * Overwrites x, y and mode together, so a later call replaces all three.
                 */
                public Builder setPosition(int x, int y, @LocationOptions.Mode int mode) {
                    this.x = x;
                    this.y = y;
                    this.mode = mode;
                    return this;
                }

                public Builder setActiveRegion(Rect activeRegion) {
                    this.activeRegion = activeRegion;
                    return this;
                }

                /**
                 * Passes in the shared static Rect. Code reading getActiveRegion must not modify
                 * it, because every option built this way holds that same object.
                 */
                public Builder setFullScreenRegion() {
                    return setActiveRegion(FULL_SCREEN_REGION);
                }

                /**
                 * Precondition: an active region must be set first. The assert checks this only
                 * when Java assertions are enabled.
                 */
                public LocationOptions build() {
                    assert null != activeRegion;
                    return new LocationOptions(gravity, x, y, mode, activeRegion);
                }
            }
        }

    }

    /**
     * Offers separate add and remove methods for status listeners and record listeners. A listener
     * added through one pair is removed through the matching remove.
     */
    interface RecordMonitor {
        void addStatusListener(StatusListener listener);

        void addRecordListener(RecordListener listener);

        void release();

        boolean isActive();

        void removeStatusListener(StatusListener listener);

        void removeRecordListener(RecordListener listener);

        void clear();

        void reset();
    }

    /**
     * Subclasses implement the start/stop and pause/resume pairs along with their state queries.
     * The listener is protected so subclasses can reach it directly, and it is null when the
     * no-argument constructor is used.
     */
    abstract class RecordController {

        protected RecordCallbacks.Listener listener;

        public RecordController() {

        }

        public RecordController(RecordCallbacks.Listener listener) {
            this.listener = listener;
        }

        public RecordCallbacks.Listener getListener() {
            return listener;
        }

        public abstract void start();

        public abstract void stop();

        public abstract boolean isRecording();

        public abstract void pause();

        public abstract void resume();

        public abstract boolean isPaused();
    }
}
