/**
 * Open module that exports the Druid adapter package and passes its SQL, adapter and HTTP
 * dependencies on to readers.
 */
open module nstream.adapter.druid {
  requires transitive java.sql;
  requires transitive nstream.adapter.common;
  requires transitive org.apache.httpcomponents.client5.httpclient5;
  requires transitive org.apache.httpcomponents.core5.httpcore5;
  requires swim.structure;

  exports nstream.adapter.druid;
}
