package stubs.tus;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A small working replacement for the app's tus upload server (files.messenger.example:8001, paths /files/ and
 * /gallery/), which can't be had: it listens on loopback and speaks the tus 1.0.0 core protocol as
 * tus-java-client uses it. A creation POST (Upload-Length, Upload-Metadata) makes an upload and answers its
 * address (Location); PATCH (or POST with X-HTTP-Method-Override: PATCH) appends the bytes at Upload-Offset;
 * HEAD tells the offset reached; GET of a finished upload serves the stored bytes back. It keeps real state:
 * each upload's bytes and metadata, in memory, under the path it was created on.
 */
public final class TusServer implements Closeable {

  private static final String TUS_VERSION = "1.0.0";

  private final HttpServer http;
  /** upload path (e.g. /files/ab12...) -> upload. */
  private final Map<String, Upload> uploads = new ConcurrentHashMap<>();

  /** Listens on loopback at the port (0: any free one) for the given collection paths, e.g. "/files/", "/gallery/". */
  public TusServer(int port, String... paths) throws IOException {
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
    for (String path : paths) {
      http.createContext(path, exchange -> {
        try {
          handle(path, exchange);
        } finally {
          exchange.close();
        }
      });
    }
  }

  public TusServer start() {
    http.start();
    return this;
  }

  public int port() {
    return http.getAddress().getPort();
  }

  /** The address of a collection path on this machine, as the app's upload settings take it. */
  public String url(String path) {
    return "http://127.0.0.1:" + port() + path;
  }

  /** The stored bytes of an upload by its address, or null. */
  public byte[] bytes(String url) {
    Upload upload = uploads.get(java.net.URI.create(url).getPath());
    return upload == null ? null : upload.data.toByteArray();
  }

  /** The metadata an upload was created with (filename, ...), or null. */
  public Map<String, String> metadata(String url) {
    Upload upload = uploads.get(java.net.URI.create(url).getPath());
    return upload == null ? null : upload.metadata;
  }

  @Override
  public void close() {
    http.stop(0);
  }

  private void handle(String collection, HttpExchange exchange) throws IOException {
    String method = exchange.getRequestMethod();
    String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
    if ("POST".equals(method) && override != null) {
      method = override;
    }
    String path = exchange.getRequestURI().getPath();
    // The client's own Tus-Resumable header is never read, so a request naming another protocol
    // version is still served, while tus 1.0.0 has the server answer 412 Precondition Failed to a
    // version it doesn't support.
    exchange.getResponseHeaders().add("Tus-Resumable", TUS_VERSION);
    if ("OPTIONS".equals(method)) {
      exchange.getResponseHeaders().add("Tus-Version", TUS_VERSION);
      exchange.getResponseHeaders().add("Tus-Extension", "creation");
      exchange.sendResponseHeaders(204, -1);
      return;
    }
    if ("POST".equals(method) && path.equals(collection)) {
      create(collection, exchange);
      return;
    }
    Upload upload = uploads.get(path);
    if (upload == null) {
      exchange.sendResponseHeaders(404, -1);
      return;
    }
    switch (method) {
      case "HEAD":
        exchange.getResponseHeaders().add("Upload-Offset", String.valueOf(upload.data.size()));
        exchange.getResponseHeaders().add("Upload-Length", String.valueOf(upload.length));
        exchange.getResponseHeaders().add("Cache-Control", "no-store");
        exchange.sendResponseHeaders(200, -1);
        return;
      case "PATCH":
        patch(upload, exchange);
        return;
      case "GET":
        if (upload.data.size() < upload.length) {
          exchange.sendResponseHeaders(404, -1);
          return;
        }
        byte[] body = upload.data.toByteArray();
        String name = upload.metadata.get("filename");
        if (name != null) {
          exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + name + "\"");
        }
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
          out.write(body);
        }
        return;
      default:
        exchange.sendResponseHeaders(405, -1);
    }
  }

  /** Creation: Upload-Length (required) and Upload-Metadata (comma-separated "key base64value" pairs). */
  private void create(String collection, HttpExchange exchange) throws IOException {
    String length = exchange.getRequestHeaders().getFirst("Upload-Length");
    long size;
    try {
      size = Long.parseLong(length);
    } catch (RuntimeException e) {
      exchange.sendResponseHeaders(400, -1);
      return;
    }
    Upload upload = new Upload(size);
    String metadata = exchange.getRequestHeaders().getFirst("Upload-Metadata");
    if (metadata != null && !metadata.isEmpty()) {
      for (String pair : metadata.split(",")) {
        String[] kv = pair.trim().split(" ", 2);
        upload.metadata.put(kv[0], kv.length > 1 ? new String(Base64.getDecoder().decode(kv[1]), StandardCharsets.UTF_8) : "");
      }
    }
    String path = collection + UUID.randomUUID().toString().replace("-", "");
    uploads.put(path, upload);
    exchange.getResponseHeaders().add("Location", url(path));
    exchange.sendResponseHeaders(201, -1);
  }

  /** Appends the body at Upload-Offset, which must be the offset reached so far. */
  private void patch(Upload upload, HttpExchange exchange) throws IOException {
    if (!"application/offset+octet-stream".equals(exchange.getRequestHeaders().getFirst("Content-Type"))) {
      exchange.sendResponseHeaders(415, -1);
      return;
    }
    long offset;
    try {
      offset = Long.parseLong(exchange.getRequestHeaders().getFirst("Upload-Offset"));
    } catch (RuntimeException e) {
      exchange.sendResponseHeaders(400, -1);
      return;
    }
    synchronized (upload) {
      if (offset != upload.data.size()) {
        exchange.sendResponseHeaders(409, -1);
        return;
      }
      byte[] buffer = new byte[8192];
      try (InputStream in = exchange.getRequestBody()) {
        int n;
        while ((n = in.read(buffer)) > 0) {
          if (upload.data.size() + n > upload.length) {
            exchange.sendResponseHeaders(413, -1);
            return;
          }
          upload.data.write(buffer, 0, n);
        }
      }
      exchange.getResponseHeaders().add("Upload-Offset", String.valueOf(upload.data.size()));
    }
    exchange.sendResponseHeaders(204, -1);
  }

  /** One upload: its declared length, metadata and the bytes received so far. */
  private static final class Upload {
    final long length;
    final Map<String, String> metadata = new LinkedHashMap<>();
    final ByteArrayOutputStream data = new ByteArrayOutputStream();

    Upload(long length) {
      this.length = length;
    }
  }

  /** Runs the server until the process is stopped: {@code TusServer [port]} (8001 by default), paths /files/ and /gallery/. */
  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8001;
    TusServer server = new TusServer(port, "/files/", "/gallery/").start();
    System.out.println("replacement tus server: " + server.url("/files/") + " and " + server.url("/gallery/"));
    Thread.currentThread().join();
  }
}
