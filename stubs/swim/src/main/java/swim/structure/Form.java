// Stand-in for the agent platform.
package swim.structure;

import java.lang.reflect.Modifier;

public final class Form<T> {

  private final Class<T> type;

  private Form(Class<T> type) {
    this.type = type;
  }

  public static <T> Form<T> forClass(Class<T> type) {
    return new Form<>(type);
  }

  public T cast(Item item) {
    Value value = item.toValue();
    if (!(value.head() instanceof Attr) || !type.getAnnotation(Tag.class).value()
        .equals(value.head().key().stringValue())) {
      return null;
    }
    try {
      T result = type.getDeclaredConstructor().newInstance();
      for (java.lang.reflect.Field field : type.getDeclaredFields()) {
        Value slot = value.get(field.getName());
        Class<?> kind = field.getType();
        if (!Modifier.isStatic(field.getModifiers()) && slot.isDistinct()) {
          field.setAccessible(true);
          // Converts only String, int and long fields and gives any other field the raw Value; the
          // platform's class forms convert more types.
          field.set(result, kind == String.class ? slot.stringValue() : kind == int.class
              ? (Object) slot.numberValue(0).intValue() : kind == long.class
              ? (Object) slot.numberValue(0).longValue() : slot);
        }
      }
      return result;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
