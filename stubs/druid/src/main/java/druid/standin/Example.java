// The example: plays the agent platform against the Druid stand-in.
package druid.standin;

import java.io.IOException;
import java.util.Properties;

import nstream.adapter.common.provision.ProvisionLoader;
import nstream.adapter.druid.ConnectionProvision;
import nstream.adapter.druid.DruidEgressConnectionProvision;
import nstream.adapter.druid.DruidIngestingPatch;
import nstream.adapter.druid.DruidPublishingAgent;

import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.io.entity.EntityUtils;

import swim.api.agent.AgentContext;
import swim.structure.Attr;
import swim.structure.Record;
import swim.structure.Slot;
import swim.util.Log;

public final class Example {

  static final class Publisher extends DruidPublishingAgent {

    public void didStart() {
      super.didStart();
      try (CloseableHttpClient client = HttpClients.createDefault()) {
        info(nodeUri() + ": " + client.execute(getHttpPostObject(),
            response -> response.getCode() + " " + EntityUtils.toString(response.getEntity())));
      } catch (IOException e) {
        error(nodeUri() + ": " + e);
      }
    }
  }

  public static void main(String[] args) throws Exception {
    Runnable druid = DruidStandIn.start(8082, 8081);
    Log log = System.err::println;
    Properties properties = new Properties();
    properties.setProperty("druidUrl",
        "jdbc:avatica:remote:url=http://localhost:8082/druid/v2/sql/avatica/");
    properties.setProperty("druidEgressUrl", "http://localhost:8081/druid/indexer/v1/task");
    properties.setProperty("druidEgressSpecFilePath", args[0]);
    ProvisionLoader.loadProvision(log, "druid-provision", new ConnectionProvision(), properties);
    ProvisionLoader.loadProvision(log, "druid-egress-provision",
        new DruidEgressConnectionProvision(), properties);
    AgentContext publisher = new AgentContext("/publisher", Record.of(Slot.of("druidEgressConf",
        Record.of(Attr.of("druidEgressSettings"),
            Slot.of("connectionProvisionName", "druid-egress-provision")))));
    publisher.start(new Publisher());
    AgentContext ingress = new AgentContext("/druid", Record.of(Slot.of("druidIngressConf",
        Record.of(Attr.of("druidIngressSettings"),
            Slot.of("connectionProvisionName", "druid-provision"),
            Slot.of("query", "SELECT * FROM wikipedia ORDER BY page"),
            Slot.of("fetchIntervalMillis", 1000), Slot.of("molderSchema", Record.of(
                Attr.of("resultSetAssembler"), "page", Record.of(Attr.of("int", "added")),
                Record.of(Attr.of("double", "delta")))), Slot.of("relaySchema", Record.of(
                Attr.of("command"), Slot.of("nodeUri", "/wikipedia"),
                Slot.of("laneUri", "addRows")))))));
    ingress.start(new DruidIngestingPatch());
    Thread.sleep(2500);
    ingress.stop();
    publisher.stop();
    ProvisionLoader.unloadProvision(log, "druid-provision");
    ProvisionLoader.unloadProvision(log, "druid-egress-provision");
    druid.run();
  }
}
