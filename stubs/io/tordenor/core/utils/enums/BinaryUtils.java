// Stand-in for the io.tordenor utility of that name, which no registry serves.
package io.tordenor.core.utils.enums;

import java.util.EnumSet;

public class BinaryUtils {

    public static <E extends Enum<E>> int toBinary(EnumSet<E> set) {
        int binary = 0;
        for (E e : set) {
            binary |= 1 << e.ordinal();
        }
        return binary;
    }
}
