/*
 * Turns a JDBC ResultSet into a swim Record of rows, each row a Record of named slots. The
 * constructor accepts settings whose head attribute is resultSetAssembler or valueAssembler and
 * builds one Column from each later item. Plain text gives an optional string column. An attribute
 * such as @int("id") selects an int, float or double read, any other tag gives a string read, and
 * a mandatory flag is optional. assemble reads at most rowLimit rows and molds each column by
 * name. A column whose read throws is dropped from the row, or kept as a slot with no value if it
 * is mandatory.
 */
package nstream.adapter.druid;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import nstream.adapter.common.ingress.ValueAssembler;

import swim.structure.Attr;
import swim.structure.Item;
import swim.structure.Record;
import swim.structure.Slot;
import swim.structure.Text;
import swim.structure.Value;

public class ResultSetAssembler extends ValueAssembler<ResultSet> {

  /**
   * Cap on rows per assemble call; rows past it are left unread in the ResultSet.
   */
  protected final int rowLimit = 1_000;

  private final Column[] columns;

  public ResultSetAssembler(Value settings) {
    super(settings);
    if (settings.head() instanceof Attr
        && settings.head().key().stringValue(null) != null &&
        ("resultSetAssembler".equals(settings.head().key().stringValue(null))
            || "valueAssembler".equals(settings.head().key().stringValue(null)))) {
      this.columns = columnsFromStructure(settings);
    } else {
      throw new IllegalArgumentException("Invalid ResultSetAssembler structure: " + settings);
    }
  }


  @Override
  public Value assemble(ResultSet raw) {
    Record result = Record.create();
    int i = 0;
    try {
      // i++ is tested before next(), so at the limit the cursor is not advanced. With 1000, the
      // thousandth row makes i 1000, and the next test fails before next() is called.
      while (i++ < rowLimit && raw.next()) {
        Record row = Record.create(columns.length);
        // Null slots from optional columns that failed are skipped, so rows can differ in width.
        Arrays.stream(columns).map(c -> c.mold(raw)).forEach(s -> {
          if (s != null) {
            row.item(s);
          }
        });
        result.item(row);
      }
    } catch (SQLException e) {
      // A mid-read SQLException ends the loop but keeps the rows already added; the trace is
      // printed, not thrown.
      new Exception("SQLException incurred during translation; relaying all translated rows now",
          e).printStackTrace();
    }
    // Gives Extant rather than an empty Record when no row was read.
    return result.isEmpty() ? Value.extant() : result;
  }

  private static Column[] columnsFromStructure(Value structure) {
    // Only the tail is used, so the header attribute is not a column. For example, header then id
    // and @double("price") gives a StringColumn id and a DoubleColumn price.
    Column[] arr = structure.tail().stream().map(Item::toValue).map(v -> Column.fromValue(v))
        .toArray(Column[]::new);

    if (arr.length == 0) {
      throw new IllegalArgumentException("Invalid ResultSetAssembler structure: " + structure);
    }

    return arr;
  }


  private abstract static class Column {

    final String name;
    final boolean mandatory;

    private Column(String name, boolean mandatory) {
      this.name = name;
      this.mandatory = mandatory;
    }


    abstract Slot moldForce(ResultSet resultSet) throws SQLException;

    final Slot mold(ResultSet resultSet) {
      try {
        return moldForce(resultSet);
      } catch (SQLException e) {
        // Any SQLException, such as an unknown column name, gives a bare name slot for a mandatory
        // column, otherwise null so the column is omitted.
        return mandatory ? Slot.of(name) : null;
      }
    }


    private static Column fromValue(Value structure) {
      if (structure instanceof Text) {
        return new StringColumn(structure.stringValue(), false);
      } else if (structure.head() instanceof Attr) {
        Item head = structure.head();
        String columnType = head.key().stringValue(null);
        // An attribute with no distinct value, such as a bare @int, leaves the column name null.
        String name = !head.toValue().isDistinct() ? null : head.toValue().stringValue(null);
        // Read from a mandatory slot on the column item; defaults to false when it is missing.
        boolean mandatory = structure.get("mandatory").booleanValue(false);
        // Any tag other than int, float or double, misspelt ones included, falls back to
        // StringColumn.
        return "int".equals(columnType)
            ? new IntColumn(name, mandatory)
            : "float".equals(columnType)
                ? new FloatColumn(name, mandatory)
                : "double".equals(columnType)
                    ? new DoubleColumn(name, mandatory)
                    : new StringColumn(name, mandatory);
      }
      throw new IllegalArgumentException(
          "Invalid ResultSetAssembler.Column structure: " + structure);
    }
  }


  private static final class IntColumn extends Column {

    private IntColumn(String name, boolean mandatory) {
      super(name, mandatory);
    }

    @Override
    Slot moldForce(ResultSet resultSet) throws SQLException {
      // getInt returns 0 for SQL NULL, so a null cell becomes 0 rather than a missing slot; the
      // float and double columns behave the same.
      return Slot.of(name, resultSet.getInt(name));
    }

  }

  private static final class StringColumn extends Column {

    private StringColumn(String name, boolean mandatory) {
      super(name, mandatory);
    }

    @Override
    Slot moldForce(ResultSet resultSet) throws SQLException {
      return Slot.of(name, resultSet.getString(name));
    }

  }

  private static final class FloatColumn extends Column {

    private FloatColumn(String name, boolean mandatory) {
      super(name, mandatory);
    }

    @Override
    Slot moldForce(ResultSet resultSet) throws SQLException {
      return Slot.of(name, resultSet.getFloat(name));
    }

  }

  private static final class DoubleColumn extends Column {

    private DoubleColumn(String name, boolean mandatory) {
      super(name, mandatory);
    }

    @Override
    Slot moldForce(ResultSet resultSet) throws SQLException {
      return Slot.of(name, resultSet.getDouble(name));
    }

  }

}
