/*
 * i hands back whatever string it is given, null included.
 */
package com.bumptech.glide;

// Hidden strings. The code passes its encoded texts through i(); nothing here decodes them.
public class d_2 {

    // Returns the text as given.
    public static String i(String encoded) {
        return encoded;
    }
}
