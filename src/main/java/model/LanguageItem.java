package model;

// One entry of the language picker: the name shown in the list and the locale code stored in prefs
public final class LanguageItem {
    public String name;
    public String code;

    public LanguageItem(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
