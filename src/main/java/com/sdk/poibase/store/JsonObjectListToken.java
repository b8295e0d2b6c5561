/*
 * Gson type token for parsing a JSON array into JsonObject elements.
 */
package com.sdk.poibase.store;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class JsonObjectListToken extends TypeToken<ArrayList<JsonObject>> {
}
