/*
 * Lists the four configuration files, each carrying the lowercase name that getName returns.
 */
package net.ixrorio.progression.enums;

public enum FileType {

    SETTINGS("settings"),
    MESSAGES("messages"),
    MENU("menu"),
    DATA("data");

    String name;
    FileType(String name){
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
