package ru.elmenia.utils;

import java.util.ArrayList;

/**
 * Сборка строки параметров вида {@code name=value&name2=value2} для тела формы и адреса запроса.
 * Значения передаются уже закодированными, атрибуты без значения (null) пропускаются.
 */
public final class RequestPathUtils {

    private RequestPathUtils() {
    }

    public static class Attribute {
        public final String name;
        public final String value;

        public Attribute(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public static class AttributeContainer extends ArrayList<Attribute> {

        public String toPath() {
            StringBuilder path = new StringBuilder();
            for (Attribute attribute : this) {
                if (attribute.value == null)
                    continue;
                if (path.length() > 0)
                    path.append('&');
                path.append(attribute.name).append('=').append(attribute.value);
            }
            return path.toString();
        }
    }
}
