// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec: decodes an object from the fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import java.util.function.Supplier;

public abstract class MapCodec<A> {
    public abstract A decode(JsonObject fields);

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            @Override
            public A decode(JsonObject fields) {
                return value.get();
            }
        };
    }
}
