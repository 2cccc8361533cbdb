/*
 * Checks the Druid adapter's ingress and egress without a Druid server. A class-wide setup
 * registers a ConnectionProvision named h2 over an in-memory H2 table, and the ingress tests'
 * DruidIngestingPatch queries that table. Agents run in anonymous AgentContexts whose command and
 * warn overrides append to the static OUT queue, so tests poll that queue and must clear
 * leftovers. Egress tests read the HttpPost that a DruidEgressConnectionProvision builds from a
 * URL and a spec file in a temp directory.
 */
package nstream.adapter.druid;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import nstream.adapter.common.provision.AbstractProvision;
import nstream.adapter.common.provision.ProvisionLoader;

import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import swim.api.agent.AbstractAgent;
import swim.api.agent.AgentContext;
import swim.structure.Attr;
import swim.structure.Record;
import swim.structure.Slot;
import swim.structure.Value;
import swim.util.Log;

class DruidAdapterTest {

  static final Log LOG = System.err::println;
  static final BlockingQueue<String> OUT = new LinkedBlockingQueue<>();

  static Properties egress(Path specFile) {
    Properties properties = new Properties();
    properties.setProperty("druidEgressUrl", "http://localhost:8081/task");
    properties.setProperty("druidEgressSpecFilePath", specFile.toString());
    return properties;
  }

  /**
   * conf becomes what the agent's getProp(prop) returns; start returns once didStart is queued on
   * the context's single thread, not once it has run.
   */
  static AgentContext start(AbstractAgent agent, String prop, Value conf) {
    AgentContext context = new AgentContext("/a", Record.of(Slot.of(prop, conf))) {
      public void command(String nodeUri, String laneUri, Value body) {
        OUT.add(nodeUri + "#" + laneUri + " " + body);
      }

      public void warn(Object message) {
        OUT.add("warn " + message);
      }
    };
    context.start(agent);
    return context;
  }

  /**
   * Throws NullPointerException when no h2 provision is loaded, because getProvision then returns
   * null.
   */
  static Statement h2() throws Exception {
    return ProvisionLoader.<Connection>getProvision("h2").value().createStatement();
  }

  @BeforeAll
  static void loadH2() throws Exception {
    Properties properties = new Properties();
    properties.setProperty("druidUrl", "jdbc:h2:mem:w");
    ProvisionLoader.loadProvision(LOG, "h2", new ConnectionProvision(), properties);
    // 'São' has a NULL added, which the first ingress test expects as 0; ORDER BY page puts
    // 'Druid' first.
    h2().execute("CREATE TABLE w (page VARCHAR, added INT, ratio REAL, delta DOUBLE);"
        + " INSERT INTO w VALUES ('Druid', 7, 0.5, -2.25), ('São', NULL, 1, 3)");
  }

  @AfterAll
  static void unloadH2() {
    ProvisionLoader.unloadProvision(LOG, "h2");
  }

  /**
   * Table w has no comment or deleted column; the expected rows leave comment out and keep the
   * mandatory deleted with no value.
   */
  static AgentContext ingest(String query) {
    return start(new DruidIngestingPatch(), "druidIngressConf", Record.of(
        Attr.of("druidIngressSettings"), Slot.of("connectionProvisionName", "h2"),
        Slot.of("query", query), Slot.of("fetchIntervalMillis", 2000),
        Slot.of("pollTimeoutMillis", 500), Slot.of("molderSchema", Record.of(
            Attr.of("resultSetAssembler"), "page", Record.of(Attr.of("int", "added")),
            Record.of(Attr.of("float", "ratio")), Record.of(Attr.of("double", "delta")),
            "comment", Record.of(Attr.of("int", "deleted"), Slot.of("mandatory", true)))),
        Slot.of("relaySchema", Record.of(Attr.of("command"), Slot.of("nodeUri", "/wikipedia"),
            Slot.of("laneUri", "addRows")))));
  }

  @Test
  void ingressRelaysMoldedRowsUntilStopped() throws Exception {
    AgentContext context = ingest("SELECT * FROM w ORDER BY page");
    // Both rows come in one command, with ratio 1 and delta 3 given back as 1.0 and 3.0.
    assertEquals("/wikipedia#addRows {{page:\"Druid\",added:7,ratio:0.5,delta:-2.25,deleted:},"
        + "{page:\"São\",added:0,ratio:1.0,delta:3.0,deleted:}}", OUT.poll(5, TimeUnit.SECONDS));
    context.stop();
    // stop waits for the executor to end, and the executor would first run any pending fetch and
    // add its row to OUT, so null here shows that willStop cancelled the fetch.
    assertNull(OUT.poll());
  }

  @Test
  void ingressLogsAFailedPollAndPollsAgain() throws Exception {
    // Runs for minutes unless the 500 ms poll timeout cancels it.
    AgentContext context = ingest("SELECT MAX(X * 2) FROM SYSTEM_RANGE(1, 10000000000)");
    for (int i = 0; i < 2; i++) {
      // The prefix joins "warn ", from the override, with the node /a; a second warning shows that
      // polling goes on after a failure.
      assertTrue(OUT.poll(5, TimeUnit.SECONDS).startsWith("warn /a: Failed"));
    }
    context.stop();
    // Another failed poll may already be queued, so OUT is emptied before the next test polls it.
    OUT.clear();
  }

  @Test
  void ingressRulesRefuseBadConfig() throws Exception {
    Slot query = Slot.of("query", "SELECT 1");
    Slot name = Slot.of("connectionProvisionName", "h2");
    Attr tag = Attr.of("druidIngressSettings");
    // Each prop must be refused: no record, the kafka tag, or the right tag without the provision
    // name or without the query.
    for (Value prop : new Value[] {Value.extant(), Record.of(Attr.of("kafka"), query, name),
        Record.of(tag, query), Record.of(tag, name)}) {
      assertThrows(IllegalArgumentException.class,
          () -> DruidAdapterUtils.ingressSettingsFromProp(prop));
    }
    // A wrong tag and a schema that names no column are both refused.
    assertThrows(IllegalArgumentException.class,
        () -> new ResultSetAssembler(Record.of(Attr.of("molder"), "page")));
    assertThrows(IllegalArgumentException.class,
        () -> new ResultSetAssembler(Record.of(Attr.of("resultSetAssembler"))));
    assertThrows(RuntimeException.class,
        () -> new ConnectionProvision().loadValue(LOG, new Properties()));
    var assembler = new ResultSetAssembler(Record.of(Attr.of("valueAssembler"), "X"));
    Value rows = assembler.assemble(h2().executeQuery("SELECT X FROM SYSTEM_RANGE(1, 1500)"));
    // 1500 rows go in and 1000 items come out, so the assembler is expected to stop at 1000 rows.
    assertEquals(1000, ((Record) rows).stream().count());
    // An empty result set gives the shared extant value, not an empty record.
    assertSame(Value.extant(), assembler.assemble(h2().executeQuery("SELECT 1 WHERE FALSE")));
  }

  static final class Publisher extends DruidPublishingAgent {
  }

  @Test
  void egressHandsTheProvisionedPostToThePublisher(@TempDir Path dir) throws Exception {
    String spec = "{\"city\":\"São_Paulo 東京\"}";
    ProvisionLoader.loadProvision(LOG, "egress", new DruidEgressConnectionProvision(),
        egress(Files.writeString(dir.resolve("spec.json"), spec)));
    // Kept so that the last check can read this same instance after it is unloaded.
    AbstractProvision<HttpPost> provision = ProvisionLoader.getProvision("egress");
    Publisher publisher = new Publisher();
    // didStart runs before willStop on the one thread, so the post exists by the time stop
    // returns.
    start(publisher, "druidEgressConf", Record.of(Attr.of("druidEgressSettings"),
        Slot.of("connectionProvisionName", "egress"))).stop();
    HttpPost post = publisher.getHttpPostObject();
    assertEquals("http://localhost:8081/task", post.getUri().toString());
    assertEquals("application/json", post.getFirstHeader("Content-type").getValue());
    assertEquals(spec, EntityUtils.toString(post.getEntity()));
    ProvisionLoader.unloadProvision(LOG, "egress");
    assertNull(provision.value());
  }

  @Test
  void egressRulesClearAFailedLoadAndDefaultAnUncastConf(@TempDir Path dir) throws Exception {
    DruidEgressConnectionProvision provision = new DruidEgressConnectionProvision();
    provision.loadValue(LOG, egress(Files.writeString(dir.resolve("spec.json"), "{}")));
    // A missing spec file must make the load throw and clear the value from the earlier load.
    assertThrows(RuntimeException.class,
        () -> provision.loadValue(LOG, egress(dir.resolve("missing.json"))));
    assertNull(provision.value());
    // A conf with another tag is expected to give the shared default settings instead of an error.
    assertSame(DruidEgressSettings.defaultSettings(),
        new Publisher().parseEgressSettings(Record.of(Attr.of("kafka"))));
  }
}
