/* Stand-in for the Apollo SDK's manager: there is no toggle server to refresh from, so a refresh
 * only counts. */
package com.didichuxing.apollo.sdk;

public final class ApolloManager {
    private static int refreshes;

    private ApolloManager() {
    }

    public static synchronized void refresh() {
        refreshes++;
    }
}
