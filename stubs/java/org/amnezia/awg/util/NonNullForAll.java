// Stand-in for org.amnezia.awg.util.NonNullForAll of the AmneziaWG Android tunnel library, which no
// reachable registry serves: marks every parameter and return value of a type as non-null.
package org.amnezia.awg.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.PACKAGE})
public @interface NonNullForAll {
}
