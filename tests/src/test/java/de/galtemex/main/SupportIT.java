/*
 * Runs the support jar on the BungeeCord stub and checks that each expected line appears somewhere
 * in the output once the "SUPPORT | " prefix is stripped, with no check of order. ASK has Max
 * request support while only Tom holds system.support, and PAIR adds Tom accepting him.
 */
package de.galtemex.main;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SupportIT extends Host {
    static final String ASK = "join Max\njoin Tom system.support\njoin Eva\nchat Max /support\n";
    static final String PAIR = ASK + "chat Tom /support accept Max\n";

    String check(String input, String expected) throws Exception {
        String out = run("../support/target/support-1.0.jar", "net.md_5.bungee.BungeeCord", input).replace("SUPPORT | ", "");
        for (String line : expected.split("\n")) {
            // The trailing newline stops an expected line from passing by matching only the start
            // of a longer output line.
            assertTrue(out.contains(line + "\n"), line + " missing in:\n" + out);
        }
        return out;
    }

    @Test
    void enablesAndDisables() throws Exception {
        check("", "Das Plugin wurde gestartet!\nDas Plugin wurde gestoppt!");
    }

    @Test
    void askingAlertsStaffAndStaffGetsUsage() throws Exception {
        String out = check(ASK + "chat Tom /support\n", """
                [Tom] Der Spieler Max benötigt Support!
                [Tom] Klicke, um den Support anzunehmen! (click: /support accept Max)
                [Max] Du hast erfolreich Support angefragt!
                [Tom] Bitte benutze: /support <accept> <Name>""");
        // Eva lacks system.support, so she gets no alert.
        assertFalse(out.contains("[Eva]"), out);
    }

    @Test
    void acceptingPairsAndEachFailureHasItsLine() throws Exception {
        // Ann also holds system.support, and the expected lines cover a missing permission, a
        // player who never asked, a pairing seen by other staff, busy staff and an already paired
        // player.
        check(ASK + "join Ann system.support\nchat Eva /support accept Max\nchat Tom /support accept Eva\nchat Tom /support accept Max\n"
                + "chat Tom /support accept Eva\nchat Ann /support accept Max\n", """
                [Eva] Dazu hast du keine Rechte!
                [Tom] Dieser Spieler benötigt kein Support!
                [Max] Du bist nun im Support mit Tom
                [Ann] Der Spieler Tom supportet nun Max!
                [Tom] Du bist bereits in einem Support-Gespräch!
                [Ann] Dieser Spieler wird bereits supportet!""");
    }

    @Test
    void pairedChatGoesOnlyToThePartner() throws Exception {
        String out = check(PAIR + "chat Max hallo\nchat Tom hi\nchat Max /unbekannt\n", "[Max] hallo\n[Tom]  Max: hallo\n[Max]  Tom: hi");
        // Paired chat must not reach Eva, and the unknown command must leave no trace in the
        // output.
        assertFalse(out.contains("[Eva] <") || out.contains("unbekannt"), out);
    }

    @Test
    void closingEndsThePairForStaffOnly() throws Exception {
        // Max lacks the permission, so he cannot close. After Tom closes, Max's chat reaches Tom
        // as normal chat, so the second accept did not pair them again.
        check(ASK + "chat Max /support\nchat Tom /support accept Max\nchat Max /support close\nchat Tom /support close\nchat Tom /support accept Max\nchat Max frei\n", """
                [Max] Dazu hast du keine Rechte!
                [Max] Der Support wurde beendet!
                [Tom] Du hast den Support erfolgreich beendet!
                [Tom] <Max> frei""");
    }

    @Test
    void leavingEndsThePair() throws Exception {
        check(PAIR + "quit Max\nchat Tom frei\n", "[Tom] Der Spieler Max hat das Netzwerk verlassen!\n[Tom] Der Support wurde beendet!\n[Eva] <Tom> frei");
    }
}
