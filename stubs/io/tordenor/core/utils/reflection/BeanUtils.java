// Stand-in for the io.tordenor utility of that name, which no registry serves.
package io.tordenor.core.utils.reflection;

public class BeanUtils {

    public static void copyProperties(Object source, Object target) {
        org.springframework.beans.BeanUtils.copyProperties(source, target);
    }
}
