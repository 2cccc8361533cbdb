// Stand-in: the agent platform's Tag, the attr that names a class in config.
package swim.structure;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Tag {

  String value();
}
