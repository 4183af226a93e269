/*
 * Runs the plugin through the Server in org.bukkit and checks what it prints. Each test feeds
 * lines such as join, a command, tick, up or damage to Server.handle and compares the captured
 * standard output. Every test starts with the config file deleted and a new Server, so the plugin
 * writes its bundled config again. restartWith then edits one key in that file and loads a new
 * plugin instance so the change is read. The tick counts asserted fix the timings that the plugin
 * is expected to keep.
 */
package com.dalnenix.spreadyourwings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

/** Drives the plugin as the host does. Its lists are static, so each test has its own players. */
public class SpreadYourWingsTest {
    /**
     * The plugin writes its config to this path and reads it from there; start deletes it so each
     * test begins with the bundled defaults.
     */
    private static final File CONFIG = new File("plugins/SpreadYourWings/config.yml");
    /**
     * Collects everything printed, since players, the plugin logger and the Server all write to
     * standard output.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @Before
    public void start() throws Exception {
        CONFIG.delete();
        System.setOut(new PrintStream(out, true));
        restart();
    }

    private void restart() throws Exception {
        server = new Server();
        // Loads plugin.yml and the main class from the test classpath; load also calls onEnable.
        server.load(getClass().getClassLoader());
    }

    private String run(String... lines) throws Exception {
        // Cleared first, so the result holds only the output of these lines.
        out.reset();
        for (String line : lines) {
            server.handle(line.split(" "));
        }
        return out.toString();
    }

    private void restartWith(String key, String value) throws Exception {
        // Replaces the whole line of a top-level key and leaves every other line as it is: a line
        // starting Timer: becomes Timer: 2. The file must already exist, and start makes sure of
        // that.
        Files.writeString(CONFIG.toPath(), Files.readString(CONFIG.toPath()).replaceAll("(?m)^" + key + ":.*", key + ": " + value));
        // A new plugin instance is needed because getConfig reads the file only once per plugin.
        restart();
    }

    @Test
    public void startWritesDefaultConfigAndReadsChangedValues() throws Exception {
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()), Files.readString(CONFIG.toPath()));
        // With Timer 2, flight must end after exactly 40 ticks: there is no message after 39 ticks
        // and there is one after the 40th.
        restartWith("Timer", "2");
        assertFalse(run("join start spreadyourwings.* spreadyourwings.fly", "start /syw fly", "tick 39").contains("Flying has now been disabled."));
        assertTrue(run("tick 1").contains("Flying has now been disabled."));
    }

    @Test
    public void flyWarnsEndsAndWaitsOutCooldown() throws Exception {
        // Default timing expected: a warning after 500 ticks, flight off after 600, and a new
        // flight refused until 1200 ticks after that.
        assertTrue(run("join fly spreadyourwings.fly", "fly /syw fly").contains("fly may fly: true\n[fly] \u00a7cFlying has now been enabled."));
        assertEquals("", run("tick 499"));
        assertEquals("[fly] \u00a7cYou have 5 seconds to reach the ground before flying is disabled.\n", run("tick 1"));
        assertEquals("", run("tick 99"));
        assertTrue(run("tick 1").endsWith("fly may fly: false\n[fly] \u00a7cFlying has now been disabled.\n"));
        assertTrue(run("tick 1199", "fly /syw fly").contains("You still have time to wait."));
        assertTrue(run("tick 1", "fly /syw fly").contains("Flying has now been enabled."));
    }

    @Test
    public void onlyTheFirstFallAfterAFlightEndingInAirIsCancelled() throws Exception {
        // When the 600 ticks run out, fall is 4 blocks up with air below it, and ground is at
        // height 0 with stone below it.
        run("join fall spreadyourwings.* spreadyourwings.fly", "fall /syw fly", "fall up 4", "join ground spreadyourwings.* spreadyourwings.fly", "ground /syw fly", "tick 600");
        // Only fall's first FALL damage is cancelled; LAVA damage, a second fall and ground's fall
        // are not.
        assertEquals("fall LAVA damage cancelled: false\nfall FALL damage cancelled: true\nfall FALL damage cancelled: false\n"
                + "ground FALL damage cancelled: false\n", run("fall damage LAVA", "fall damage FALL", "fall damage FALL", "ground damage FALL"));
    }

    @Test
    public void commandAnswersEverythingElse() throws Exception {
        // cmd holds spreadyourwings.* but not spreadyourwings.fly; none holds no permission at
        // all.
        run("join cmd spreadyourwings.*", "join none");
        String help = "[cmd] /spreadyourwings fly - Enables flying\n[cmd] /syw fly - Alternate command\n";
        // A mixed-case label still resolves, because getCommand lowercases it.
        assertEquals("[cmd] SpreadYourWings Help Information.\n" + help, run("cmd /SpreadYourWings help"));
        assertEquals("[cmd] \u00a71That is not a proper command.\n" + help, run("cmd /syw"));
        assertEquals("[cmd] SpreadYourWings - Too many arguments!\n" + help, run("cmd /syw fly now"));
        // Only a usage line is expected, as Server sends when the executor returns false.
        assertEquals("[cmd] /syw <fly|help>\n", run("cmd /syw jump"));
        assertEquals("[none] SpreadYourWings - You do not have permission for that.\n", run("none /syw fly"));
        assertEquals("[console] SpreadYourWings - Command must be entered by a player.\n[console] /syw <fly|help>\n", run("console /syw fly"));
    }

    @Test
    public void warningAndCooldownFollowTheirSettings() throws Exception {
        restartWith("Warning", "false");
        run("join quiet spreadyourwings.* spreadyourwings.fly spreadyourwings.cooldownexempt", "quiet /syw fly");
        // The exact output shows that no warning came at tick 500, and that a second fly while
        // still flying is refused.
        assertEquals("[quiet] \u00a7cSpreadYourWings - You still have time to wait.\n", run("tick 599", "quiet /syw fly"));
        // Once the flight ends, flying is allowed again at once, without the 1200-tick wait seen
        // in the default test.
        assertTrue(run("tick 1", "quiet /syw fly").contains("Flying has now been enabled."));
    }
}
