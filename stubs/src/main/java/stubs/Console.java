package stubs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;

/** The console lines that play the players, and the player stand-in, for both host stand-ins. */
public interface Console {
    void join(String name, List<String> permissions) throws Exception;

    void chat(String name, String text) throws Exception;

    void quit(String name);

    default void run() throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
            List<String> words = List.of(line.split(" "));
            switch (words.get(0)) {
                case "join" -> join(words.get(1), words.subList(2, words.size()));
                case "chat" -> chat(words.get(1), line.split(" ", 3)[2]);
                case "quit" -> quit(words.get(1));
            }
        }
    }

    /** Equal only to itself, as the plug-ins keep players as map keys. */
    static <T> T player(Class<T> type, String name, List<String> permissions, boolean playedBefore) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> switch (method.getName()) {
            case "getName" -> name;
            case "hasPermission" -> permissions.contains(args[0]);
            case "hasPlayedBefore" -> playedBefore;
            case "equals" -> self == args[0];
            case "hashCode" -> System.identityHashCode(self);
            case "sendMessage" -> {
                String text = args[0] instanceof BaseComponent c ? c.toLegacyText()
                        + (c.getClickEvent() == null ? "" : " (click: " + c.getClickEvent().getValue() + ")") : (String) args[0];
                System.out.println("[" + name + "] " + text);
                yield null;
            }
            // Any other method, such as getUniqueId, throws here, where a real Bukkit or
            // BungeeCord player answers.
            default -> throw new UnsupportedOperationException(method.getName());
        }));
    }
}
