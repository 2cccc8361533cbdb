/*
 * Builds an HttpPost to the druidEgressUrl endpoint but does not send it. Its body is the UTF-8
 * text of the file at druidEgressSpecFilePath, sent with a JSON content type. Any failure while
 * reading the properties or the file clears the value, logs, and rethrows as RuntimeException.
 * Unloading only drops the reference, because no client or socket is held.
 */
package nstream.adapter.druid;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import nstream.adapter.common.provision.AbstractProvision;

import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.core5.http.io.entity.StringEntity;

import swim.util.Log;

public final class DruidEgressConnectionProvision extends AbstractProvision<HttpPost> {

  protected void loadValue(Log log, Properties properties) {
    try {
      String ingestionUrl = properties.getProperty("druidEgressUrl");
      String specFilePath = properties.getProperty("druidEgressSpecFilePath");

      // The whole spec file is read once, at load time, so later edits to it take effect only when
      // the provision is loaded again.
      String jsonPayload = new String(Files.readAllBytes(Paths.get(specFilePath)),
          StandardCharsets.UTF_8);
      this.value = new HttpPost(ingestionUrl);
      this.value.setEntity(new StringEntity(jsonPayload));
      this.value.setHeader("Content-type", "application/json");
    } catch (Exception e) {
      // Cleared because the request may already have been assigned at the point the entity step
      // failed.
      this.value = null;
      log.error(
          "Did not load DruidEgressConnectionProvision due to issue loading HttpPost from properties");
      throw new RuntimeException("Failed to load DruidEgressConnectionProvision", e);
    }
  }

  protected void unloadValue(Log log) {
    this.value = null;
  }

}
