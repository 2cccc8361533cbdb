// Stand-in for a Druid cluster: the broker's SQL endpoint over H2, and the overlord's tasks.
package druid.standin;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import org.apache.calcite.avatica.jdbc.JdbcMeta;
import org.apache.calcite.avatica.remote.Driver;
import org.apache.calcite.avatica.remote.LocalService;

public final class DruidStandIn {

  public static Runnable start(int brokerPort, int overlordPort) throws Exception {
    var broker = new org.apache.calcite.avatica.server.HttpServer.Builder<>()
        .withHandler(new LocalService(new JdbcMeta("jdbc:h2:mem:druid;DB_CLOSE_DELAY=-1;"
            + "INIT=RUNSCRIPT FROM 'classpath:druid.sql'")), Driver.Serialization.JSON)
        .withPort(brokerPort).build();
    HttpServer overlord = HttpServer.create(new InetSocketAddress("localhost", overlordPort), 0);
    AtomicInteger tasks = new AtomicInteger();
    // A real overlord runs the submitted ingestion task; this handler only prints the spec and
    // replies with a task id built from its dataSource and a counter.
    overlord.createContext("/druid/indexer/v1/task", exchange -> {
      String spec = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      System.out.println("overlord received " + spec);
      byte[] reply = ("{\"task\":\"index_parallel_" + new ObjectMapper().readTree(spec)
          .at("/spec/dataSchema/dataSource").asText() + "_" + tasks.incrementAndGet() + "\"}")
          .getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, reply.length);
      exchange.getResponseBody().write(reply);
      exchange.close();
    });
    broker.start();
    overlord.start();
    return () -> {
      broker.stop();
      overlord.stop(0);
    };
  }
}
