// Stand-in for DataFixerUpper's com.mojang.serialization.Codec: encodes to and decodes from Gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    /**
     * Real codecs work through DynamicOps and return a DataResult; this one handles only Gson
     * JSON, returned directly.
     */
    JsonElement encode(A value);

    A decode(JsonElement json);

    /**
     * DataFixerUpper's Codec.of joins an Encoder and a Decoder, not two plain functions.
     */
    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(JsonElement json) {
                return decoder.apply(json);
            }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return of(map -> {
            JsonObject out = new JsonObject();
            map.forEach((k, v) -> out.add(keyCodec.encode(k).getAsString(), elementCodec.encode(v)));
            return out;
        }, json -> {
            Map<K, V> out = new LinkedHashMap<>();
            json.getAsJsonObject().entrySet().forEach(e ->
                    out.put(keyCodec.decode(new JsonPrimitive(e.getKey())), elementCodec.decode(e.getValue())));
            return out;
        });
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray out = new JsonArray();
            list.forEach(a -> out.add(encode(a)));
            return out;
        }, json -> {
            List<A> out = new ArrayList<>();
            json.getAsJsonArray().forEach(e -> out.add(decode(e)));
            return out;
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(s -> encode(from.apply(s)), json -> to.apply(decode(json)));
    }
}
