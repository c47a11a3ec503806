/*
 * Makes a single pass over the string, copying ordinary characters and replacing each backslash
 * escape with its character in a StringBuffer sized to the input.
 */
package com.tallevia.manhattan.tools;

/**
 * Converts \\uxxxx escapes and \\t, \\r, \\n, \\f into the characters they stand for.
 */
public class UnicodeUnescaper {
    /**
     * Any other escaped character is kept without its backslash.
     */
    public static String unescape(String str) {
        int i = 0;
        int len = str.length();
        char sc;
        StringBuffer buf = new StringBuffer(len);

        for (int j = 0; j < len; j++) {
            sc = str.charAt(j);
            switch (sc) {
            case '\\':
                // A backslash that ends the string is kept as it is.
                if (j + 1 == len) {
                    buf.append(sc);
                    break;
                }
                sc = str.charAt(++j);
                switch (sc) {
                case 'u':
                    if (j + 4 >= len) {
                        throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                    }
                    i = 0;
                    for (int k = 0; k < 4; k++) {
                        switch (sc = str.charAt(++j)) {
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                            // Any character other than a hex digit in the four positions throws
                            // the same malformed-encoding error.
                            i = (i << 4) + sc - '0';
                            break;

                        case 'a':
                        case 'b':
                        case 'c':
                        case 'd':
                        case 'e':
                        case 'f':
                            i = (i << 4) + 10 + sc - 'a';
                            break;

                        case 'A':
                        case 'B':
                        case 'C':
                        case 'D':
                        case 'E':
                        case 'F':
                            i = (i << 4) + 10 + sc - 'A';
                            break;
                        default:
                            throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }
                    }
                    // Each escape yields one UTF-16 unit, so a character outside the Basic
                    // Multilingual Plane needs two escapes forming a surrogate pair.
                    buf.append((char) i);
                    break;

                case 't':
                    sc = '\t';
                    buf.append(sc);
                    break;

                case 'r':
                    sc = '\r';
                    buf.append(sc);
                    break;

                case 'n':
                    sc = '\n';
                    buf.append(sc);
                    break;

                case 'f':
                    sc = '\f';
                    buf.append(sc);
                    break;

                default:
                    // For example, a doubled backslash yields one backslash.
                    buf.append(sc);
                }
                break;

            default:
                buf.append(sc);
            }
        }
        return buf.toString();
    }
}
