/*
 * Computes and writes the UTF-8 form of a Java string, working from its UTF-16 chars.
 * encodedUtf8Length gives the byte count that encodeUtf8 writes when it fills a byte array from an
 * offset. Both reject a surrogate that is not part of a valid pair with InvalidSurrogateException.
 */
package unnamed;

abstract class Utf8Encoding {
    static {
        if (MemoryAccess.arrayAccessSupported && MemoryAccess.bufferAccessSupported) {
            int base = ArrayOffsets.byteArrayBase;
        }
    }

    public static int encodedUtf8Length(String s) {
        int utf16Length = s.length();
        int extra = 0;

        int i;
        // Skips the leading ASCII run, whose chars each take one byte already counted in
        // utf16Length.
        for(i = 0; i < utf16Length && s.charAt(i) < 128; ++i) {
        }

        int utf8Length = i == i ? utf16Length : utf16Length;

        char c;
        while(i < utf16Length) {
            c = s.charAt(i);
            if (c < 2048) {
                // Adds one for characters from U+0080 to U+07FF
                utf8Length += 127 - c >>> 31;
                ++i;
            } else {
                // From the first char at or above U+0800, the rest of the string is counted here:
                // 2 extra bytes per such char, making 3, and a valid surrogate pair counts its 2
                // base units plus 2 extra, 4 bytes in all.
                int total = s.length();

                for(; i < total; ++i) {
                    char ch = s.charAt(i);
                    if (ch < 2048) {
                        // (127 - ch) >>> 31 is 1 exactly when ch exceeds 127: 233 gives -106,
                        // whose sign bit is 1.
                        extra += 127 - ch >>> 31;
                    } else {
                        extra += 2;
                        if (ch >= '\ud800' && ch <= '\udfff') {
                            int codePoint = Character.codePointAt(s, i);
                            if (codePoint < 65536) {
                                throw new InvalidSurrogateException(i, total);
                            }

                            ++i;
                        }
                    }
                }

                utf8Length += extra;
                break;
            }
        }

        // A total past Integer.MAX_VALUE wraps below utf16Length, and the message restores the
        // true value by adding 2^32.
        if (utf8Length >= utf16Length) {
            return utf8Length;
        } else {
            throw new IllegalArgumentException("UTF-8 length does not fit in int: " + ((long)utf8Length + 4294967296L));
        }
    }

    public static int encodeUtf8(String s, byte[] bytes, int offset, int length) {
        int utf16Length = s.length();
        int end = offset + length;

        int i;
        // Copies ASCII directly while both input and output room remain.
        for(i = 0; i < utf16Length && i + offset < end; ++i) {
            char c = s.charAt(i);
            if (c >= 128) {
                break;
            }

            bytes[offset + i] = (byte)c;
        }

        if (i == utf16Length) {
            // Returns the index just past the last byte written, not a byte count.
            return offset + utf16Length;
        } else {
            int pos = offset + i;

            while(i < utf16Length) {
                char c = s.charAt(i);
                // Each branch writes only after checking that its byte count fits, so a short
                // buffer falls through to the final branch.
                if (c < 128 && pos < end) {
                    bytes[pos] = (byte)c;
                    ++pos;
                } else if (c < 2048 && pos <= end - 2) {
                    bytes[pos] = (byte)(960 | c >>> 6);
                    ++pos;
                    bytes[pos] = (byte)(128 | c & 63);
                    ++pos;
                } else if ((c < '\ud800' || c > '\udfff') && pos <= end - 3) {
                    bytes[pos] = (byte)(480 | c >>> 12);
                    ++pos;
                    bytes[pos] = (byte)(128 | c >>> 6 & 63);
                    ++pos;
                    bytes[pos] = (byte)(128 | c & 63);
                    ++pos;
                } else {
                    if (pos <= end - 4) {
                        // A high surrogate needs a following low surrogate; the pair becomes one
                        // 4-byte sequence and i moves past both chars.
                        if (i + 1 != s.length()) {
                            ++i;
                            char low = s.charAt(i);
                            if (Character.isSurrogatePair(c, low)) {
                                int codePoint = Character.toCodePoint(c, low);
                                bytes[pos] = (byte)(240 | codePoint >>> 18);
                                ++pos;
                                bytes[pos] = (byte)(128 | codePoint >>> 12 & 63);
                                ++pos;
                                bytes[pos] = (byte)(128 | codePoint >>> 6 & 63);
                                ++pos;
                                bytes[pos] = (byte)(128 | codePoint & 63);
                                ++pos;
                                ++i;
                                continue;
                            }
                        }

                        throw new InvalidSurrogateException(i - 1, utf16Length);
                    }

                    // With too little room, a broken surrogate is reported before the space error:
                    // 'é' with length 1 has no room for 2 bytes and throws
                    // ArrayIndexOutOfBoundsException.
                    if (c >= '\ud800' && c <= '\udfff') {
                        int next = i + 1;
                        if (next == s.length() || !Character.isSurrogatePair(c, s.charAt(next))) {
                            throw new InvalidSurrogateException(i, utf16Length);
                        }
                    }

                    throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                }

                ++i;
            }

            return pos;
        }
    }
}
