package de.quavinor.gamemode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.Host;

/** The stand-in host, started in a folder of its own with the plugin from target/classes; it keeps the console. */
class TestServer {

    static final String PREFIX = "§8[§aEasyGameMode§8] ";

    final ByteArrayOutputStream console = new ByteArrayOutputStream();
    final File config;
    final Host host;

    /** userConfig: the config.yml the user wrote before the start. */
    TestServer(File root, String userConfig) throws Exception {
        config = new File(root, "plugins/EasyGameMode/config.yml");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), userConfig.getBytes(StandardCharsets.UTF_8));
        host = new Host(root, new PrintStream(console, true, "UTF-8"));
        host.load("target/classes");
    }

    /** Runs the lines and returns all that the console has shown. */
    String run(String... lines) throws Exception {
        for (String line : lines) {
            host.handle(line);
        }
        return new String(console.toByteArray(), StandardCharsets.UTF_8);
    }
}
