/*
 * Immutable record of a language's code, name and position, set once in the constructor and only
 * read through getters.
 */
package com.mconsumer.app.models;

/**
 * A language the app can show. Position 1 is written right to left.
 */
public class SourceLanguage {
    private String code;
    private String name;
    private int position;

    public SourceLanguage(String code, String name, int position) {
        this.code = code;
        this.name = name;
        this.position = position;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }
}
