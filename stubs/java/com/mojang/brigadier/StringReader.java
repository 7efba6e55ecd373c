// Stand-in for Brigadier's StringReader.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {

    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public int getCursor()             { return cursor; }
    public void setCursor(int cursor)  { this.cursor = cursor; }
    public boolean canRead()           { return cursor < string.length(); }
    public char peek()                 { return string.charAt(cursor); }
    public void skip()                 { cursor++; }

    public String getRemaining() {
        String rest = string.substring(cursor);
        cursor = string.length();
        return rest;
    }

    /**
     * Reads every character up to a space, so '~', '@' and ':' pass; Brigadier's version stops at
     * any character outside digits, letters, '_', '-', '.' and '+'.
     */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && peek() != ' ') skip();
        return string.substring(start, cursor);
    }

    public float readFloat() throws CommandSyntaxException {
        String word = readUnquotedString();
        try {
            return Float.parseFloat(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected float, found '" + word + "'");
        }
    }

    public boolean readBoolean() throws CommandSyntaxException {
        String word = readUnquotedString();
        if (word.equals("true") || word.equals("false")) return Boolean.parseBoolean(word);
        throw new CommandSyntaxException("Expected true or false, found '" + word + "'");
    }
}
