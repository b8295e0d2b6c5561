/*
 * Holds only compile-time string constants in a companion object: config key names, then labels
 * for scalar types and for collection or JSON container types.
 */
package com.didi.sdk.foundation.net.config

class NetApolloToggles {
    companion object {
        const val WHITE_LIST_CONFIG_KEY = "white_list_config"
        const val REQUEST_PARAMS_CONTROL_KEY = "hhdriver_request_params_control"
        const val IDC_DEGRADE_KEY = "hhdriver_idc_degrade"
        const val JSON_EXCEPTION_ADAPTER_KEY = "hhdriver_json_exception_adapter"
        const val CONFIG_KEY = "config"
        const val CACHE_MAX_AGE_KEY = "cache_max_age"

        /**
         * Each scalar label is a primitive or String type name written in lowercase.
         */
        const val TYPE_STRING = "string"
        const val TYPE_INT = "int"
        const val TYPE_SHORT = "short"
        const val TYPE_LONG = "long"
        const val TYPE_FLOAT = "float"
        const val TYPE_DOUBLE = "double"
        const val TYPE_BOOLEAN = "boolean"

        const val TYPE_LIST = "list"
        const val TYPE_JSONARRAY = "JSONArray"
        /**
         * TYPE_JSONARRAY and TYPE_JSON_ARRAY differ only in letter case, so a case-sensitive
         * comparison treats them as two distinct labels.
         */
        const val TYPE_JSON_ARRAY = "JsonArray"
        const val TYPE_SET = "set"
        const val TYPE_MAP = "map"
        const val TYPE_JSONOBJECT = "JSONObject"
        const val TYPE_JSON_OBJECT = "JsonObject"
    }
}
