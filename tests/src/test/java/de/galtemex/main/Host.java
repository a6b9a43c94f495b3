/*
 * Runs a plugin jar on a host stub in a separate JVM inside a per-test temp dir, feeds it console
 * lines and returns its output. Two runs in one test share the dir and the files saved there.
 */
package de.galtemex.main;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.io.TempDir;

/** Starts a host stand-in as the README does and returns what it prints, less the colour codes. */
abstract class Host {
    @TempDir
    Path dir;

    String run(String jar, String main, String input) throws Exception {
        Files.copy(Path.of(jar), Files.createDirectories(dir.resolve("plugins")).resolve("plugin.jar"), REPLACE_EXISTING);
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8", "-cp",
                Path.of("../stubs/target/stubs.jar").toAbsolutePath().toString(), main).directory(dir.toFile()).start();
        process.getOutputStream().write((input + "stop\n").getBytes(UTF_8));
        process.getOutputStream().close();
        // This reads to end of stream, so it waits for the stub to stop, and "§." turns "§eMax"
        // into "Max".
        return new String(process.getInputStream().readAllBytes(), UTF_8).replaceAll("§.", "");
    }
}
