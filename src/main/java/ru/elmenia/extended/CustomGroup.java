/*
 * Holds a group's fixed code and a name that setGroupName keeps non-null, storing an empty string
 * in place of null.
 */
package ru.elmenia.extended;

/**
 * Группа параметров: код и наименование.
 */
public class CustomGroup {
    private final String groupId;
    private String groupName = "";

    public CustomGroup(String code) {
        groupId = code;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String value) {
        groupName = value != null ? value : "";
    }
}
