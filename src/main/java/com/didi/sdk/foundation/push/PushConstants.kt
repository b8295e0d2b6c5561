/*
 * Groups shared push constants: a connection-timeout toggle name, online and offline link-state
 * action names, and the default gateway host and port.
 */
package com.didi.sdk.foundation.push

class PushConstants {

    class ApolloToggles {
        companion object {
            const val KFDRIVER_PUSH_CONN_TIMEOUT = "kfdriver_sdk_push_conn_timeout"
        }
    }

    companion object {
        const val ACTION_LINK_STATE_ONLINE = "action_link_state_online"
        const val ACTION_LINK_STATE_OFFLINE = "action_link_state_offline"

        const val DEFAULT_PUSH_HOST: String = "push-gateway.example"
        const val DEFAULT_PUSH_PORT = 25443
    }
}
