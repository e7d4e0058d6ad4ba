/*
 * Builds a readable text of an object's public fields by reflection, in the form SimpleName{a='1',
 * b='null'}.
 */
package ru.elmenia.utils;

import java.lang.reflect.Field;

public class ClassToStringConverter {

    public static String convertToString(Object obj) throws IllegalAccessException {
        Class<?> aClass = obj.getClass();
        StringBuilder sb = new StringBuilder();
        sb.append(aClass.getSimpleName()).append("{");
        boolean first = true;
        // getFields returns public fields only, inherited ones included, so private state never
        // appears; an object with no public fields gives Name{}.
        for(Field field : aClass.getFields()){
            if(!first){
                sb.append(", ");
            }
            sb.append(field.getName()).append("='");
            Object value = field.get(obj);
            if(value == null){
                sb.append("null");
            }else {
                sb.append(value);
            }
            sb.append('\'');
            first = false;
        }
        sb.append("}");
        return sb.toString();
    }
}
