/* Stand-in for the sign-in SDK's second entry; the same store as LoginFacade. */
package com.didi.unifylogin.api;

public final class UnifyLoginApi {
    private UnifyLoginApi() {
    }

    public static LoginFacade.Store getStore() {
        return LoginFacade.getStore();
    }
}
