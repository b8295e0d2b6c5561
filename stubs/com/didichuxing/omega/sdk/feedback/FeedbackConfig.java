/* Stand-in for the analytics SDK's feedback settings: suppliers of business id and language. */
package com.didichuxing.omega.sdk.feedback;

import java.util.function.Supplier;

public final class FeedbackConfig {
    static Supplier<String> businessId;
    static Supplier<String> language;

    private FeedbackConfig() {
    }

    public static void setGetBusinessId(Supplier<String> supplier) {
        businessId = supplier;
    }

    public static void setGetLanguage(Supplier<String> supplier) {
        language = supplier;
    }
}
