/*
 * Drives the plugin end to end: each test writes a user config.yml into a fresh temporary folder,
 * starts a TestServer that loads the plugin from target/classes, feeds it console lines (players
 * joining with permission nodes, then their commands) and checks the text the console has
 * gathered. Assertions use endsWith or contains because that text also holds the start message and
 * every earlier line. The start method turns the update check off for every test here.
 */
package de.quavinor.gamemode;

import static de.quavinor.gamemode.TestServer.PREFIX;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.quavinor.gamemode.main.Main;

public class GameModeTest {

    /**
     * YOUR_GM has no trailing newline because each test appends the mode name; the other two are
     * whole console lines, as println ends them.
     */
    private static final String YOUR_GM = PREFIX + "§7Dein Spielmodus ist jetzt §a";
    private static final String NO_PERMISSION = PREFIX + "§cDazu hast du keine Rechte!\n";
    private static final String USAGE = PREFIX + "§7Benutze: §a/gm <Spieler> <0|1|2|3>\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder(new File("target"));

    private TestServer start(String userConfig) throws Exception {
        return new TestServer(folder.getRoot(), userConfig + "updater: false\n");
    }

    private String run(String... lines) throws Exception {
        return start("").run(lines);
    }

    @Test
    public void startWritesEveryDefaultKeyAndKeepsTheUsersValues() throws Exception {
        TestServer server = start("message:\n  prefix: '&cMein '\n");
        // With no lines, run only returns the console so far; the start line carries the built-in
        // PREFIX even though the user set message.prefix.
        assertTrue(server.run().startsWith(PREFIX + "§7Plugin wurde §agestartet\n"));
        // A null defaults URL reads only what the file holds, so each key found below was really
        // written.
        FileConfiguration written = new FileConfiguration(server.config, null);
        assertEquals("&cMein ", written.getString("message.prefix"));
        assertEquals("false", written.getString("updater"));
        for (String key : ("message.yourGM message.otherGM message.notOnline message.usecommand message.nopermission "
                + "gamemode.survival gamemode.creative gamemode.adventure gamemode.spectator "
                + "permission.all permission.updater permission.yourGM permission.otherGM").split(" ")) {
            assertNotNull(key, written.getString(key));
        }
    }

    @Test
    public void textsAndPermissionNodesComeFromTheConfig() throws Exception {
        // Traced: %prefix% becomes '&cP ', &L turns into §l and %gamemode% into '&bKreativ', while
        // &x is no colour code and stays. The own node is now my.own, so Bob with gamemode.own is
        // refused under the user's prefix.
        String out = start("message:\n  prefix: '&cP '\n  yourGM: '%prefix%&LModus %gamemode% &x'\n"
                + "gamemode:\n  creative: '&bKreativ'\npermission:\n  yourGM: my.own\n")
                .run("join Alex my.own", "Alex /gm 1", "join Bob gamemode.own", "Bob /gm 1");
        assertTrue(out, out.endsWith("[Alex] §cP §lModus §bKreativ &x\nBob joined\n[Bob] §cP §cDazu hast du keine Rechte!\n"));
    }

    @Test
    public void ownGameModeWithOwnOrAllPermission() throws Exception {
        String out = run("join Alex gamemode.own", "Alex /gm 0", "Alex /gm 2", "join Ops gamemode.all", "Ops /gm 1", "Ops /gm 3");
        assertTrue(out, out.endsWith("Alex: SURVIVAL\n[Alex] " + YOUR_GM + "Überlebensmodus\nAlex: ADVENTURE\n[Alex] " + YOUR_GM
                + "Abenteuermodus\nOps joined\nOps: CREATIVE\n[Ops] " + YOUR_GM + "Kreativmodus\nOps: SPECTATOR\n[Ops] " + YOUR_GM + "Zuschauermodus\n"));
    }

    @Test
    public void otherPlayersGameModeAndNamingYourself() throws Exception {
        // Alex holds only the other node: "bob" finds Bob whatever the case, and the reply uses
        // the joined name. Naming himself is refused, while Eve, who also holds own, may name
        // herself.
        String out = run("join Alex gamemode.other", "join Bob", "Alex /gm bob 2", "Alex /gm Alex 1",
                "join Eve gamemode.other gamemode.own", "Eve /gm Eve 3");
        assertTrue(out, out.contains("Bob: ADVENTURE\n[Alex] " + PREFIX + "§7Der Spielmodus von §aBob §7ist jetzt §aAbenteuermodus\n"
                + "[Bob] " + YOUR_GM + "Abenteuermodus\n[Alex] " + NO_PERMISSION + "Eve joined\nEve: SPECTATOR\n"));
    }

    @Test
    public void targetNotOnline() throws Exception {
        String out = run("join Alex gamemode.other", "Alex /gm Bob 1");
        assertTrue(out, out.endsWith("[Alex] " + PREFIX + "§cDieser Spieler ist nicht online!\n"));
    }

    @Test
    public void usageShowsThePlayerOnlyToHoldersOfOtherAndAll() throws Exception {
        // Alex lacks the all node, so each usage reply leaves out the player part; Ops holds all
        // and other and sees it. Covered cases: no arguments, three arguments, a mode that is not
        // a number, and mode 9.
        String out = run("join Alex gamemode.own gamemode.other", "Alex /gm", "Alex /gm 1 2 3", "Alex /gm x", "Alex /gm Alex x",
                "join Ops gamemode.all gamemode.other", "Ops /gm", "Ops /gm 9", "Ops /gm Alex 9");
        String alex = "[Alex] " + USAGE.replace("<Spieler> ", "");
        String ops = "[Ops] " + USAGE;
        assertTrue(out, out.endsWith(alex + alex + alex + alex + "Ops joined\n" + ops + ops + ops));
    }

    @Test
    public void noPermission() throws Exception {
        String out = run("join Nobody", "join Alex", "Nobody /gm 1", "Nobody /gm Alex 1");
        assertTrue(out, out.endsWith("Alex joined\n[Nobody] " + NO_PERMISSION + "[Nobody] " + NO_PERMISSION));
    }

    @Test
    public void consoleIsRefused() throws Exception {
        // A line that starts with / comes from the console, which the plugin refuses as not a
        // player.
        String out = run("/gm 1");
        assertTrue(out, out.endsWith("\n" + PREFIX + "§cDu bist kein Spieler!\n"));
    }

    @Test
    public void stopShowsTheStopMessage() throws Exception {
        TestServer server = start("");
        // handle only reports stop as false; stop() is what runs onDisable.
        assertFalse(server.host.handle("stop"));
        server.host.stop();
        assertTrue(server.run().endsWith("\n" + PREFIX + "§7Plugin wurde §cgestoppt\n"));
    }

    @Test
    public void loadConfigRereadsTextsAndNodes() throws Exception {
        TestServer server = start("");
        Files.write(server.config.toPath(), "gamemode:\n  creative: Kreativ\npermission:\n  yourGM: my.own\n".getBytes("UTF-8"));
        // Only the file changed so far; after this reread, Alex with gamemode.own is refused and
        // Bob with my.own gets the new text.
        Main.loadConfig();
        String out = server.run("join Alex gamemode.own", "join Bob my.own", "Alex /gm 1", "Bob /gm 1");
        assertTrue(out, out.endsWith("[Alex] " + NO_PERMISSION + "Bob: CREATIVE\n[Bob] " + YOUR_GM + "Kreativ\n"));
    }
}
