/*
 * Tests the plugin's update check against a local UpdateServer that answers with a chosen version
 * and counts requests. A newer version must bring a console notice, plus a join notice for holders
 * of the updater or all node; the same version, or updater: false, must bring none.
 */
package de.quavinor.gamemode;

import static de.quavinor.gamemode.TestServer.PREFIX;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.UpdateServer;

/** surefire's JVM settings point the update check at the stand-in update server. */
public class UpdateTest {

    private static final String LINK = "§ehttps://www.spigotmc.org/resources/easygamemode-config.66715/\n";
    private static final String NOTICE = PREFIX + "§7Es gibt eine neue Version von §aEasyGameMode\n§7Download-Link:\n" + LINK;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder(new File("target"));

    private UpdateServer updates;

    @After
    public void stopUpdateServer() {
        // stop(0) frees port 443 at once so the next test can bind it.
        updates.server.stop(0);
    }

    @Test
    public void newVersionIsShownOnTheConsoleAndToAdminsWhoJoin() throws Exception {
        updates = new UpdateServer("9.9");
        TestServer server = new TestServer(folder.getRoot(), "");
        // The check runs on a thread of its own, so the console is polled every 50 ms for up to 30
        // seconds.
        for (long end = System.currentTimeMillis() + 30000; !server.run().contains(NOTICE); Thread.sleep(50)) {
            assertTrue(server.run(), System.currentTimeMillis() < end);
        }
        // Steve holds only the own node and gets no notice.
        String out = server.run("join Admin gamemode.updater", "join Ops gamemode.all", "join Steve gamemode.own");
        assertTrue(out, out.endsWith("Admin joined\n[Admin] " + PREFIX + "Neues Update:\n[Admin] " + LINK
                + "Ops joined\n[Ops] " + PREFIX + "Neues Update:\n[Ops] " + LINK + "Steve joined\n"));
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        assertNoNotice("1.0", "", 1);
    }

    @Test
    public void updaterFalseSendsNoRequest() throws Exception {
        assertNoNotice("9.9", "updater: false\n", 0);
    }

    private void assertNoNotice(String version, String userConfig, int requests) throws Exception {
        updates = new UpdateServer(version);
        TestServer server = new TestServer(folder.getRoot(), userConfig);
        // stop waits for the task threads, so the request count is final when it is checked.
        server.host.stop();
        assertEquals(requests, updates.requests.get());
        assertFalse(server.run(), server.run().contains("Download-Link"));
    }
}
