package com.jalletix.overseas.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalletix.baselibrary.util.LogUtil;

import java.io.IOException;

/** Reads JSON into beans; fields the beans don't know are ignored. */
public class JsonMapper {
    private static final JsonMapper instance = new JsonMapper();
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static JsonMapper getInstance() {
        return instance;
    }

    /** The type of collectionClass with the given element classes (none for a plain bean). */
    public JavaType createCollectionType(Class<?> collectionClass, Class<?>... elementClasses) {
        return mapper.getTypeFactory().constructParametricType(collectionClass, elementClasses);
    }

    /** The JSON read as the given type, or null where it can't be read. */
    public <T> T fromJson(String json, JavaType type) {
        try {
            return mapper.readValue(json, type);
        } catch (IOException e) {
            LogUtil.log("json: " + e.getMessage());
            return null;
        }
    }
}
