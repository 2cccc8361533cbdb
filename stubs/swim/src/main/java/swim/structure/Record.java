// Stand-in for the agent platform.
package swim.structure;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class Record extends Value {

  private final List<Item> items = new ArrayList<>();

  public static Record create() {
    return new Record();
  }

  /**
   * Capacity is ignored here, whereas Swim uses it only to presize the record.
   */
  public static Record create(int capacity) {
    return new Record();
  }

  public static Record of(Object... objects) {
    Record record = new Record();
    for (Object object : objects) {
      record.item(object instanceof Item ? (Item) object : fromObject(object));
    }
    return record;
  }

  public Record item(Item item) {
    items.add(item);
    return this;
  }

  public boolean isEmpty() {
    return items.isEmpty();
  }

  public Stream<Item> stream() {
    return items.stream();
  }

  public Item head() {
    return isEmpty() ? absent() : items.get(0);
  }

  public Record tail() {
    return of(stream().skip(1).toArray());
  }

  public Value get(String key) {
    return stream().filter(item -> key.equals(item.key().stringValue())).findFirst()
        .map(Item::toValue).orElse(absent());
  }

  public String toString() {
    String attrs = stream().filter(item -> item instanceof Attr).map(Item::toString)
        .collect(Collectors.joining());
    String block = stream().filter(item -> !(item instanceof Attr)).map(Item::toString)
        .collect(Collectors.joining(",", "{", "}"));
    return attrs.isEmpty() || !"{}".equals(block) ? attrs + block : attrs;
  }
}
