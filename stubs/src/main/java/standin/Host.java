// Stand-in of the server that hosts Bukkit plugins: loads them, then lets players join and run commands from the console.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/** java -jar bukkit-standin.jar PLUGIN...: a plugin is a jar or a folder laid out like one. */
public class Host {

    /** The one org.bukkit.Bukkit answers from. */
    public static Host current;

    /**
     * Names match exactly, ignoring case; on a real server, Bukkit.getPlayer also falls back to a
     * name-prefix match.
     */
    public final Map<String, Player> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final PluginManager pluginManager = new PluginManager();
    public final List<Thread> tasks = new ArrayList<>();
    public final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            out.println(message);
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final File root;
    private final PrintStream out;

    /** root holds plugins/; out is the console. */
    public Host(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        current = this;
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(new File("."), new PrintStream(System.out, true, "UTF-8"));
        for (String plugin : args) {
            host.load(plugin);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null && host.handle(line)) {
        }
        host.stop();
        System.exit(0);
    }

    /** Loads the main class that plugin.yml names and enables it. */
    public void load(String path) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(path).toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(stream);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(root, "plugins/" + description.getName()), loader.findResource("config.yml"));
        plugins.add(plugin);
        plugin.onEnable();
    }

    /** Runs one line: "join NAME [PERMISSION ...]", "NAME /LABEL [ARG ...]", "/LABEL [ARG ...]"; false for "stop". */
    public boolean handle(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("stop")) {
            return false;
        }
        if (words[0].equals("join") && words.length > 1) {
            final String name = words[1];
            final List<String> permissions = Arrays.asList(words).subList(2, words.length);
            Player player = new Player() {
                public String getName() {
                    return name;
                }

                public void sendMessage(String message) {
                    out.println("[" + name + "] " + message);
                }

                // Only nodes named on the join line count; a real server also applies permission
                // defaults and child nodes.
                public boolean hasPermission(String node) {
                    return permissions.contains(node);
                }

                public void setGameMode(GameMode mode) {
                    out.println(name + ": " + mode);
                }
            };
            players.put(name, player);
            out.println(name + " joined");
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (!words[0].isEmpty()) {
            int at = words[0].startsWith("/") ? 0 : 1;
            CommandSender sender = at == 0 ? console : players.get(words[0]);
            String label = at < words.length && words[at].startsWith("/") ? words[at].substring(1) : "";
            Command command = null;
            for (int i = 0; command == null && i < plugins.size(); i++) {
                command = plugins.get(i).getCommand(label);
            }
            if (sender == null || command == null) {
                out.println("Unknown player or command: " + line.trim());
            } else {
                // The boolean that the executor returns is ignored; Bukkit sends the command's
                // plugin.yml usage text when it is false.
                command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
            }
        }
        return true;
    }

    /** Disables the plugins, then waits for their tasks. */
    public void stop() throws InterruptedException {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
        for (Thread task : tasks) {
            task.join(30000);
        }
    }
}
