/*
 * Runs the playercounter jar on the Bukkit stub and checks that console scripts print the expected
 * lines, with its dash rulers removed first.
 */
package de.galtemex.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class PlayerCounterIT extends Host {
    void check(String input, String expected) throws Exception {
        String out = run("../playercounter/target/playercounter-1.0.jar", "org.bukkit.Bukkit", input).replace("----------", "");
        assertTrue(out.contains(expected), expected + " missing in:\n" + out);
    }

    @Test
    void enablesAndDisables() throws Exception {
        check("", "#  Playerc aktiviert  #\n#   by SampleCoder    #\n#######################\n#######################\n# Playerc deaktiviert #");
    }

    @Test
    void firstJoinIsCountedAndAnnouncedReturningIsNot() throws Exception {
        // Max rejoining after he quits is not counted again: he sees the current #2 and only the
        // normal join line.
        check("join Max\njoin Eva\nquit Max\njoin Max\n", "[Max] [#2]\n[Eva] [#2]\nMax joined the game\n");
        // A second run in the same dir goes on from the saved count, so Ann, who is new, becomes
        // #3.
        check("join Ann\n", "[Ann] Der Spieler Ann ist neu! \n[#3]\n[Ann] [#3]\n#####");
        assertEquals("{Playercount: 3}\n", Files.readString(dir.resolve("plugins/PlayerCounter/playercounter.yml")));
    }

    @Test
    void playersCommandNeedsThePermission() throws Exception {
        check("join Max system.players\njoin Eva\nchat Max /players\nchat Eva /players\n",
                "[Max] INFO: Plugin by SampleCoder\n[Max]  \n[Max] Es haben bereits 2 Spieler den Server betreten!\n[Eva] Dazu hast du keine Rechte!\n");
    }

    @Test
    void restartGoesOnFromTheSavedCount() throws Exception {
        // The second run finds Max in players.txt, so only Eva raises the count, to 2.
        check("join Max\n", "[Max] [#1]\n");
        check("join Max\njoin Eva\n", "[Eva] [#2]\n");
    }
}
