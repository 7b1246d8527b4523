/*
 * JUnit rule giving each test the hosted application and a stub web server over a fresh temporary
 * data folder: before creates the folder and starts the server, after stops it and deletes the
 * folder, and serve writes one reply file into that folder.
 */
package com.caldero.kalalidham;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import stub.WebServer;

/** The hosted app with the stand-in web server, serving a fresh data folder, for each test. */
public class ServedApp extends ExternalResource {

    final TemporaryFolder folder = new TemporaryFolder();
    Application app;
    File data;
    HttpServer server;

    @Override
    protected void before() throws IOException {
        folder.create();
        app = RuntimeEnvironment.getApplication();
        Launcher.host(app);
        data = folder.newFolder("data");
        server = WebServer.start(data, Integer.getInteger("stub.port"));
    }

    @Override
    protected void after() {
        server.stop(0);
        folder.delete();
    }

    /**
     * Creates missing parent folders, so names with slashes work, and overwrites an existing file;
     * the content is written as UTF-8.
     */
    void serve(String name, String content) throws IOException {
        File file = new File(data, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }
}
