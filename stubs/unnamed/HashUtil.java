package unnamed;

import java.util.PriorityQueue;

/** Stand-in for the ads SDK's rolling hash helpers: plain versions of the calls. */
public final class HashUtil {
    public static long hashWords(int count, String[] words) {
        long hash = 0;
        for (int i = 0; i < count; i++) {
            hash = hash * 16785407L + Tokenizer.hashWord(words[i]);
        }
        return hash;
    }

    public static void offer(int capacity, long hash, String text, int count, PriorityQueue queue) {
    }

    public static String join(String[] words, int start, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = start; i < start + count; i++) {
            if (i > start) {
                builder.append(' ');
            }
            builder.append(words[i]);
        }
        return builder.toString();
    }

    public static long power(int exponent, long base) {
        long result = 1;
        for (int i = 0; i < exponent; i++) {
            result = result * base % 1073807359L;
        }
        return result;
    }
}
