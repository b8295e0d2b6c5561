/*
 * Gson type token for parsing a JSON array into JsonPrimitive elements.
 */
package com.sdk.poibase.store;

import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class JsonPrimitiveListToken extends TypeToken<ArrayList<JsonPrimitive>> {
}
