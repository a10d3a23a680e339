/*
 * Unwraps an envelope on read: whenever Gson asks this factory for an adapter, it returns one that
 * parses the input into a tree, swaps a top-level object for its "data" member when that member is
 * an object or array, and hands the result to the adapter Gson would otherwise use. Writing goes
 * straight to that delegate, so output is never re-wrapped.
 */
package com.velvetia.sfa.mc.API;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ItemTypeAdapterFactory implements TypeAdapterFactory {
    public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {

        // getDelegateAdapter skips this factory, so the delegate is the next matching adapter and
        // reading cannot recurse back into this one.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        return new TypeAdapter<T>() {
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            public T read(JsonReader in) throws IOException {
                // Gets rid of the "data" tag
                JsonElement json = elementAdapter.read(in);
                if (json.isJsonObject()) {
                    JsonObject jsonObject = json.getAsJsonObject();
                    if (jsonObject.has("data")) {
                        JsonElement element = jsonObject.get("data");
                        // For {"data":{"id":1}} the delegate sees {"id":1}; for {"data":"ok"} or
                        // {"data":null} the whole object passes through unchanged.
                        if (element.isJsonObject() || element.isJsonArray()) {
                            json = jsonObject.get("data");
                        }
                    }
                }
                return delegate.fromJsonTree(json);
            }
        }.nullSafe();
    }
}
