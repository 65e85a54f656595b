/*
 * Tracks on-screen HUD state for a game client: a kill combo counter, a miner ability's active and
 * cooldown deadlines, remaining flight time, mining commissions and powders, the current zone, and
 * HP, defense and mana stats. `tick` must be called regularly. It refreshes host detection and
 * flight, then commissions and zone from the tab list, then zone and stats from the sidebar
 * scoreboard, then resolves pending hits into kills, then plays edge-triggered sounds. Chat,
 * action-bar and hit events arrive separately through `handleMessage`, `handleActionBar` and
 * `trackHit`. All of them write the same mutable fields, which the getters read back for
 * rendering.
 */
package com.example.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_640;
import net.minecraft.class_642;
import net.minecraft.class_6880;
import net.minecraft.class_8646;
import net.minecraft.class_9011;
import net.minecraft.class_9022;

@Environment(EnvType.CLIENT)
public class SkyblockHudTimers {
    /**
     * Holds the enable, host-only, combo and miner duration settings; it is read live, so changes
     * apply on the next call without rebuilding this object.
     */
    private final SkyblockHudConfig config;

    /**
     * The four timing fields hold absolute wall-clock deadlines in milliseconds; 0 or any past
     * value means the timer is not running.
     */
    public long comboEndsAtMs = 0L;
    public int comboCount = 0;
    public long minerActiveEndsAtMs = 0L;
    public long minerReadyAtMs = 0L;
    /** Оставшееся время полёта, прочитанное из sidebar (0 = неизвестно). */
    public long flightRemainingMs = 0L;
    /** Полное время полёта (на момент замера). */
    public long flightTotalMs = 0L;
    /**
     * Applied to a lowercased, format-stripped line; group 2 is minutes and group 3 is exactly two
     * digits of seconds.
     */
    private static final Pattern FLIGHT_DURATION_PATTERN =
            Pattern.compile("(flight duration|длительность полета)\\s*:?\\s*(\\d+):(\\d{2})");

    /**
     * A hit entity that is still alive this long after its first hit is dropped without counting a
     * kill.
     */
    private static final long KILL_CONFIRM_WINDOW_MS = 1500L;
    /**
     * Maps entity id to the time of its first hit; `putIfAbsent` keeps the earliest time, so
     * repeated hits do not extend the confirmation window.
     */
    private final Map<Integer, Long> pendingHits = new HashMap<>();
    private boolean onHypixel = false;

    /**
     * Matched by substring against the lowercased zone name, so a zone such as "the mithril
     * deposits " or a longer label containing "deep caverns" also counts.
     */
    private static final Set<String> MINING_ZONES = Set.of(
        "dwarven mines", "crystal hollows", "glacite tunnels", "mineshaft",
        "goblin holdout", "magma fields", "the mithril deposits",
        "the gemstone mines", "fossil research center", "dwarven base camp",
        "deep caverns"
    );

    /**
     * Written by both `updateCommissions` and `updateZoneAndStats`; the later sidebar pass
     * overwrites the tab result whenever a sidebar objective exists.
     */
    private boolean inMiningZone = false;
    private String currentZone = "";
    private boolean tabHasCommissions = false;
    private boolean tabHasPowders = false;

    // Паттерны локаций из sidebar scoreboard: строка начинается с ⏣ или ✦
    // Примеры: "⏣ Crystal Hollows", "✦ Dwarven Mines", "⏣ The Mithril Deposits "
    private static final Pattern ZONE_PATTERN =
        Pattern.compile("^[⏣✦]\\s+(.+)");

    // Текущие статы игрока (обновляются когда sidebar или актионбар содержит эти строки)
    private int statHpCurrent  = 0;   // например 1336 из "1336/1336❤"
    private int statHpMax      = 0;
    private int statDef        = 0;
    private int statManaCurrent = 0;  // например 250 из "250/250 Mana"
    private int statManaMax     = 0;

    // Паттерны из sidebar Hypixel SkyBlock
    // HP:      "1336/1336❤"
    // Defense: "10,551✦ Defense" (✦ может отсутствовать)
    // Mana:    "250/250 Mana" или "250/250✎ Mana"
    private static final Pattern HP_PATTERN =
        Pattern.compile("(\\d+)/(\\d+)");
    /**
     * Used on the lowercased line; commas in the number are allowed and stripped before parsing,
     * so "10,551✦ defense" yields 10551.
     */
    private static final Pattern DEF_PATTERN =
        Pattern.compile("(\\d[\\d,]*)\\s*(?:[✦☘]\\s*)?defense", Pattern.CASE_INSENSITIVE);
    private static final Pattern MANA_PATTERN =
        Pattern.compile("(\\d+)/(\\d+)\\s*(?:[✎✏]\\s*)?mana", Pattern.CASE_INSENSITIVE);


    /**
     * The low-flight sound fires only when remaining time drops below this, for example from 31000
     * ms to 29000 ms.
     */
    private static final long FLIGHT_LOW_WARNING_MS = 30_000L;
    private static final Pattern COMMISSION_PATTERN =
            Pattern.compile("^(.+?):\\s*(\\d+%|done|completed)$");

    @Environment(EnvType.CLIENT)
    public record Commission(String name, String progress, boolean done) {}

    @Environment(EnvType.CLIENT)
    public record PowderEntry(String name, String amount) {}

    /**
     * Both lists are replaced wholesale rather than mutated, and they start as empty lists so
     * callers never see null.
     */
    private List<Commission> commissions = Collections.emptyList();
    private List<PowderEntry> powders = Collections.emptyList();
    public List<Commission> getCommissions() { return commissions; }
    public List<PowderEntry> getPowders() { return powders; }

    public SkyblockHudTimers(SkyblockHudConfig config) {
        this.config = config;
    }

    /**
     * The order matters: sidebar zone parsing runs after the tab parse so it can override zone and
     * mining flags, and sounds run last so they compare the values refreshed this tick.
     */
    public void tick(class_310 client) {
        class_642 serverInfo = client.method_1558();
        if (serverInfo != null) {
            String addr = serverInfo.field_3761.toLowerCase(Locale.ROOT);
            onHypixel = addr.contains("hypixel.net") || addr.contains("hypixel.io");
        } else {
            onHypixel = false;
        }
        // Once the combo deadline has passed the count resets, so the next kill starts again at 1.
        if (comboCount > 0 && comboEndsAtMs <= System.currentTimeMillis()) {
            comboCount = 0;
        }
        updateFlightFromSidebar(client);
        updateCommissions(client);
        updateZoneAndStats(client);
        resolvePendingHits(client);
        checkSoundTriggers(client);
    }

    // ── Звуковые сигналы ──────────────────────────────────────────────────────

    private boolean minerWasOnCooldown = false;
    private boolean flightWasLow = false;

    /**
     * Sounds are edge-triggered: each boolean remembers the previous tick, so a sound plays once
     * per transition, not every tick while the condition holds.
     */
    private void checkSoundTriggers(class_310 client) {
        if (client.field_1724 == null) return;

        // Кулдаун способности закончился
        boolean onCooldownNow = getMinerCooldownRemainingMs() > 0L;
        if (minerWasOnCooldown && !onCooldownNow) {
            playSound(client.field_1724, class_3417.field_14627, 1.0f, 1.0f);
        }
        minerWasOnCooldown = onCooldownNow;

        // Полёт заканчивается: переход выше→ниже 30 секунд
        long flightMs = getFlightRemainingMs();
        // A remaining time of 0 means no flight was read, so it never counts as low.
        boolean lowNow = flightMs > 0L && flightMs < FLIGHT_LOW_WARNING_MS;
        if (lowNow && !flightWasLow) {
            playSound(client.field_1724, class_3417.field_14624, 0.7f, 0.8f);
        }
        flightWasLow = lowNow;
    }

    // ── Перегрузки для звука: SoundEvent напрямую или через RegistryEntry ─────

    private static void playSound(class_1657 player,
                                   class_3414 se,
                                   float volume, float pitch) {
        player.method_5783(se, volume, pitch);
    }

    /**
     * Same as the other overload, but first takes the sound held by the entry through `comp_349`.
     */
    private static void playSound(class_1657 player,
                                   class_6880<class_3414> se,
                                   float volume, float pitch) {
        player.method_5783(se.comp_349(), volume, pitch);
    }

    /**
     * Takes the first sidebar line matching the flight pattern and derives the remaining time; if
     * no line matches, both flight fields keep their previous values.
     */
    private void updateFlightFromSidebar(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) return;
        class_269 scoreboard = client.field_1687.method_8428();
        class_266 sidebar =
                scoreboard.method_1189(class_8646.field_45157);
        if (sidebar == null) return;

        Long parsedMs = null;
        for (class_9011 entry : scoreboard.method_1184(sidebar)) {
            String line = entryLineText(entry, scoreboard);
            if (line == null) continue;
            line = stripFormatting(line).toLowerCase(Locale.ROOT);
            Matcher matcher = FLIGHT_DURATION_PATTERN.matcher(line);
            if (matcher.find()) {
                int minutes = Integer.parseInt(matcher.group(2));
                int seconds = Integer.parseInt(matcher.group(3));
                // For example "flight duration: 2:05" gives (2*60+5)*1000 = 125000 ms.
                parsedMs = (minutes * 60L + seconds) * 1000L;
                break;
            }
        }
        if (parsedMs == null) return;

        // With no known remaining time, the reading becomes the new total. A reading above the
        // last remaining time means flight was extended, so the gap is added to the total. For
        // example, remaining 60000 then 180000 adds 120000.
        if (flightRemainingMs <= 0L) {
            flightTotalMs = parsedMs;
        } else if (parsedMs > flightRemainingMs) {
            flightTotalMs += parsedMs - flightRemainingMs;
        }
        flightRemainingMs = parsedMs;
    }

    // ── Commissions / Powders ────────────────────────────────────────────────

    private static final Set<String> POWDER_NAMES = Set.of("mithril", "gemstone", "glacite");
    // Коммиссии, которые не показываются
    private static final Set<String> HIDDEN_COMMISSIONS = Set.of("fetchur", "puzzler");

    /**
     * Case-insensitive substring test, so any commission name containing a hidden word is skipped.
     */
    private static boolean isHiddenCommission(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String hidden : HIDDEN_COMMISSIONS) {
            if (lower.contains(hidden)) return true;
        }
        return false;
    }

    /**
     * Reads every tab-list entry as plain text and uses the header lines to decide whether
     * commission and powder data is present. Lines matching the powder or commission patterns are
     * then collected, in tab order.
     */
    private void updateCommissions(class_310 client) {
        if (client.field_1724 == null || client.method_1562() == null) return;
        Collection<class_640> entries =
                client.method_1562().method_2880();
        if (entries == null || entries.isEmpty()) return;

        // Собираем все строки из таба
        List<String> lines = new ArrayList<>();
        for (class_640 e : entries) {
            class_2561 display = e.method_2971();
            // When an entry has no display text, the name from `method_2966` is used instead, so
            // every entry contributes one line.
            String text = display != null
                    ? stripFormatting(display.getString())
                    : stripFormatting(e.method_2966().name());
            lines.add(text.trim());
        }

        // Заголовки — строки "Commissions:" и "Powders:" без пробелов вокруг
        boolean sawCommissions = false, sawPowders = false;
        for (String s : lines) {
            String l = s.toLowerCase(Locale.ROOT);
            // Headers must match exactly after trimming. An "area:" line sets the zone to the text
            // after the first colon, for example "Area: Dwarven Mines" gives "Dwarven Mines".
            if (l.equals("commissions:")) sawCommissions = true;
            if (l.equals("powders:")) sawPowders = true;
            if (l.startsWith("area:")) currentZone = s.substring(s.indexOf(':') + 1).trim();
        }
        tabHasCommissions = sawCommissions;
        tabHasPowders = sawPowders;
        // This is provisional: `updateZoneAndStats` recomputes the flag from the zone name when a
        // sidebar exists.
        inMiningZone = sawCommissions || sawPowders;

        // Without either header both lists are cleared, so stale commissions disappear when
        // leaving the area.
        if (!sawCommissions && !sawPowders) {
            commissions = Collections.emptyList();
            powders = Collections.emptyList();
            return;
        }

        // Парсим коммиссии и паудеры из всех строк
        List<Commission> foundComm = new ArrayList<>();
        List<PowderEntry> foundPowder = new ArrayList<>();

        // The commission pattern accepts a percentage or one of three status words; the powder
        // pattern accepts only the three powder names followed by a comma-grouped number.
        Pattern commPat = Pattern.compile("^(.+?):\\s*(\\d+%|available|done|completed)$", Pattern.CASE_INSENSITIVE);
        Pattern powderPat = Pattern.compile("^(mithril|gemstone|glacite):\\s*([\\d,]+)$", Pattern.CASE_INSENSITIVE);

        for (String s : lines) {
            if (s.isBlank()) continue;
            Matcher pm = powderPat.matcher(s);
            // Powder lines are checked first and skip commission matching, so a powder line never
            // becomes a commission entry. For example "Mithril: 12,345" gives ("Mithril",
            // "12,345").
            if (pm.find()) {
                foundPowder.add(new PowderEntry(pm.group(1), pm.group(2)));
                continue;
            }
            Matcher cm = commPat.matcher(s);
            if (cm.find()) {
                String name = cm.group(1).trim();
                if (isHiddenCommission(name)) continue;
                String progress = cm.group(2);
                // "Goblin Slayer: 45%" is not done, while "100%", "done", "completed" and
                // "available" all count as done.
                boolean done = progress.equalsIgnoreCase("done")
                        || progress.equalsIgnoreCase("completed")
                        || progress.equalsIgnoreCase("available")
                        || progress.equals("100%");
                foundComm.add(new Commission(name, progress, done));
            }
        }

        // If the headers are present but nothing parsed this tick, the previous lists are kept
        // instead of being emptied.
        if (!foundComm.isEmpty()) commissions = foundComm;
        if (!foundPowder.isEmpty()) powders = foundPowder;
    }

    /**
     * Reads the zone from the sidebar title and lines, updates HP, mana and defense from any
     * matching line, then recomputes the mining flag from the final zone name. Without a world,
     * player or sidebar objective it returns early and leaves all of these unchanged.
     */
    private void updateZoneAndStats(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) return;
        class_269 scoreboard = client.field_1687.method_8428();
        class_266 sidebar =
                scoreboard.method_1189(class_8646.field_45157);
        if (sidebar == null) return;

        // Заголовок sidebar — объект Text, читаем напрямую
        String title = stripFormatting(sidebar.method_1114().getString()).trim();
        Matcher zm = ZONE_PATTERN.matcher(title);
        if (zm.find()) currentZone = zm.group(1).trim();

        // Строки sidebar: читаем prefix + имя + suffix из Team‑объекта
        for (class_9011 entry : scoreboard.method_1184(sidebar)) {
            String raw = entryLineText(entry, scoreboard);
            if (raw == null) continue;
            String line = stripFormatting(raw).trim();
            if (line.isEmpty()) continue;

            // Зона
            Matcher z = ZONE_PATTERN.matcher(line);
            if (z.find()) {
                currentZone = z.group(1).trim();
            } else if (line.startsWith("⏣") || line.startsWith(" ⏣")) {
                currentZone = line.replaceFirst(".*⏣\\s*", "").trim();
            }

            String lower = line.toLowerCase(Locale.ROOT);

            // ── HP: число с ❤ — "1336/1336❤" ────────────────────────────
            // Строка считается HP, если она содержит ❤ или ♥
            if (line.contains("❤") || line.contains("♥")) {
                Matcher m = HP_PATTERN.matcher(line);
                if (m.find()) {
                    try {
                        // A value too large for an int throws here and is ignored, so the previous
                        // stat is kept.
                        statHpCurrent = Integer.parseInt(m.group(1).replace(",", ""));
                        statHpMax     = Integer.parseInt(m.group(2).replace(",", ""));
                    } catch (NumberFormatException ignored) {}
                }
            }

            // ── MANA: "250/250 Mana" или "250/250✎ Mana" ─────────────────
            if (lower.contains("mana")) {
                Matcher m = MANA_PATTERN.matcher(lower);
                if (m.find()) {
                    try {
                        statManaCurrent = Integer.parseInt(m.group(1).replace(",", ""));
                        statManaMax     = Integer.parseInt(m.group(2).replace(",", ""));
                    } catch (NumberFormatException ignored) {}
                }
            }

            // ── DEFENSE: "10,551✦ Defense" ────────────────────────────────
            if (lower.contains("defense")) {
                Matcher m = DEF_PATTERN.matcher(lower);
                if (m.find()) {
                    try {
                        statDef = Integer.parseInt(m.group(1).replace(",", ""));
                    } catch (NumberFormatException ignored) {}
                }
            }
        }

        // Определяем, в какой зоне находимся
        String zoneLower = currentZone.toLowerCase(Locale.ROOT);
        // The flag is reset and rebuilt from the zone name, which overrides the tab-header result
        // set earlier in the tick.
        inMiningZone = false;
        if (!zoneLower.isEmpty()) {
            for (String zone : MINING_ZONES) {
                if (zoneLower.contains(zone)) {
                    inMiningZone = true;
                    break;
                }
            }
        }
    }

    // Паттерны актионбара Hypixel SkyBlock:
    // "1336/1336❤    10,551✦ Defense"
    // Мана: "250/250✎ Mana" или "∞ Mana"
    private static final Pattern AB_HP  =
        Pattern.compile("(\\d+)/(\\d+)❤");
    /**
     * The action-bar patterns differ from the sidebar ones: defense here requires one of the
     * symbols, and mana allows either ✎ or a space before "Mana".
     */
    private static final Pattern AB_DEF =
        Pattern.compile("([\\d,]+)[✦☘✪]\\s*Defense", Pattern.CASE_INSENSITIVE);
    private static final Pattern AB_MANA =
        Pattern.compile("(\\d+)/(\\d+)[✎ ]\\s*Mana", Pattern.CASE_INSENSITIVE);
    // '∞' — бесконечная мана
    private static final Pattern AB_MANA_INF =
        Pattern.compile("∞\\s*Mana", Pattern.CASE_INSENSITIVE);

    /**
     * Обрабатывает текст из актионбара (overlay-чат).
     * HP:     "1336/1336❤    10,551✦ Defense"
     * Mana:   "250/250✎ Mana"    или "∞ Mana"
     */
    public void handleActionBar(String raw) {
        // Shares the stat fields with the sidebar parser, so whichever source ran last wins. Each
        // stat is updated only when its own pattern matches.
        String s = stripFormatting(raw);

        // HP + Defense часто в одной строке
        Matcher mHp = AB_HP.matcher(s);
        if (mHp.find()) {
            try {
                statHpCurrent = Integer.parseInt(mHp.group(1).replace(",", ""));
                statHpMax     = Integer.parseInt(mHp.group(2).replace(",", ""));
            } catch (NumberFormatException ignored) {}
        }

        Matcher mDef = AB_DEF.matcher(s);
        if (mDef.find()) {
            try {
                statDef = Integer.parseInt(mDef.group(1).replace(",", ""));
            } catch (NumberFormatException ignored) {}
        }

        // Бесконечная мана
        if (AB_MANA_INF.matcher(s).find()) {
            statManaCurrent = statManaMax;
        } else {
            Matcher mMana = AB_MANA.matcher(s);
            if (mMana.find()) {
                try {
                    statManaCurrent = Integer.parseInt(mMana.group(1).replace(",", ""));
                    statManaMax     = Integer.parseInt(mMana.group(2).replace(",", ""));
                } catch (NumberFormatException ignored) {}
            }
        }
    }

    public boolean isInMiningZone() { return inMiningZone; }
    public String getCurrentZone() { return currentZone; }
    public boolean tabHasCommissions() { return tabHasCommissions; }
    public boolean tabHasPowders() { return tabHasPowders; }

    public int getStatHpCurrent() { return statHpCurrent; }
    public int getStatHpMax()     { return statHpMax; }
    public int getStatDef()       { return statDef; }
    public int getStatManaCurrent() { return statManaCurrent; }
    public int getStatManaMax()     { return statManaMax; }

    /** Собирает строку entry: prefix + имя + suffix из Team‑объекта, иначе display и значение. */
    private static String entryLineText(class_9011 entry, class_269 scoreboard) {
        // When a team exists for the entry's owner, the line is prefix + owner + suffix, and score
        // or display are ignored.
        class_268 team = scoreboard.method_1164(entry.comp_2127());
        if (team != null) {
            String prefix = team.method_1144() != null ? team.method_1144().getString() : "";
            String suffix = team.method_1136() != null ? team.method_1136().getString() : "";
            return prefix + entry.comp_2127() + suffix;
        }
        class_2561 display = entry.comp_2129();
        String label = display != null ? display.getString() : entry.comp_2127();
        class_9022 numberFormat = entry.comp_2130();
        String value = numberFormat != null ? numberFormat.method_55457(entry.comp_2128()).getString() : "";
        // Without a team, the label is the display text or the owner, with the formatted score
        // appended after a space only when it is not blank.
        return value.isBlank() ? label : label + " " + value;
    }

    /** Выводит все строки sidebar в чат — для отладки. */
    public void dumpSidebarDebug(class_310 client) {
        // Prints one chat line per sidebar entry showing the assembled text, owner, team prefix
        // and suffix, display text and formatted score side by side, to compare what each source
        // holds.
        if (client.field_1724 == null || client.field_1687 == null) return;
        class_269 scoreboard = client.field_1687.method_8428();
        class_266 sidebar =
                scoreboard.method_1189(class_8646.field_45157);
        if (sidebar == null) {
            client.field_1724.method_7353(
                class_2561.method_43470("[HUD debug] Нет objective в слоте SIDEBAR."), false);
            return;
        }
        client.field_1724.method_7353(
            class_2561.method_43470("[HUD debug] Объектив: " + sidebar.method_1113()), false);
        for (class_9011 entry : scoreboard.method_1184(sidebar)) {
            // Team prefix/suffix
            class_268 team = scoreboard.method_1164(entry.comp_2127());
            String tPrefix = "<none>", tSuffix = "<none>", tAssembled = "<no team>";
            if (team != null) {
                String p = team.method_1144() != null ? team.method_1144().getString() : "";
                String s = team.method_1136() != null ? team.method_1136().getString() : "";
                tPrefix   = escapeForChat(p);
                tSuffix   = escapeForChat(s);
                tAssembled = escapeForChat(entryLineText(entry, scoreboard));
            }
            // Display raw
            class_2561 display = entry.comp_2129();
            String dRaw = display != null ? escapeForChat(display.getString()) : "<null>";
            // Number format
            class_9022 nf = entry.comp_2130();
            String nfText;
            // A failure while formatting the score is shown as "<err>" so one bad entry does not
            // stop the dump.
            try {
                nfText = nf != null
                    ? escapeForChat(nf.method_55457(entry.comp_2128()).getString())
                    : "<null>";
            } catch (Exception e) { nfText = "<err>"; }

            String line = ">> " + tAssembled
                + " | owner='" + escapeForChat(entry.comp_2127()) + "'"
                + " pre='" + tPrefix + "' suf='" + tSuffix + "'"
                + " display='" + dRaw + "' nfText='" + nfText + "'";
            client.field_1724.method_7353(class_2561.method_43470(line), false);
        }
    }

    /** Отладочный метод: выводит все записи таба в чат. */
    public void dumpTabDebug(class_310 client) {
        // A message is only sent when a player exists to receive it.
        if (client.field_1724 == null || client.method_1562() == null) {
            if (client.field_1724 != null) {
                client.field_1724.method_7353(
                    class_2561.method_43470("[TAB debug] No network handler."), false);
            }
            return;
        }
        Collection<class_640> entries =
                client.method_1562().method_2880();
        client.field_1724.method_7353(
            class_2561.method_43470("[TAB debug] " + entries.size() + " entries:"), false);
        int i = 0;
        for (class_640 e : entries) {
            class_2561 display = e.method_2971();
            String line = display != null
                    ? escapeForChat(display.getString())
                    : escapeForChat(e.method_2966().name());
            client.field_1724.method_7353(
                class_2561.method_43470("[" + i + "] '" + line + "'"), false);
            i++;
        }
    }

    /** Заменяет Minecraft section-sign § на & чтобы строка была читабельной в чате. */
    private static String escapeForChat(String s) {
        // Null becomes a visible marker so the debug line still shows the field.
        if (s == null) return "<null>";
        return s.replace('§', '&');
    }

    /**
     * Rendering needs the config enabled and, if host-only mode is set, a server address matched
     * in `tick`.
     */
    public boolean shouldRender() {
        if (!config.enabled) return false;
        if (config.hypixelOnly && !onHypixel) return false;
        return true;
    }

    /**
     * True while any deadline is in the future or a flight time is known; a flight reading stays
     * positive until a new reading replaces it.
     */
    public boolean hasAnyTimer() {
        long now = System.currentTimeMillis();
        return comboEndsAtMs > now
                || minerActiveEndsAtMs > now
                || minerReadyAtMs > now
                || flightRemainingMs > 0L;
    }

    /**
     * Only records the hit; a kill is counted later by `resolvePendingHits` once the entity is
     * seen dead or gone.
     */
    public void trackHit(class_1297 entity, class_310 client) {
        if (entity == null) return;
        pendingHits.putIfAbsent(entity.method_5628(), System.currentTimeMillis());
    }

    /**
     * Checks each pending hit every tick. A dead or gone entity counts one kill and is removed; a
     * living one is dropped once the confirmation window passes.
     */
    private void resolvePendingHits(class_310 client) {
        if (pendingHits.isEmpty() || client.field_1687 == null) return;
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<Integer, Long>> it = pendingHits.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Long> entry = it.next();
            int entityId = entry.getKey();
            long hitAtMs = entry.getValue();
            class_1297 tracked = client.field_1687.method_8469(entityId);
            // An id no longer found in the world also counts as dead, so an entity that unloads
            // within the window is counted as a kill.
            boolean dead = tracked == null
                    || tracked.method_31481()
                    || (tracked instanceof class_1309 living && !living.method_5805());
            if (dead) {
                registerKill();
                it.remove();
                continue;
            }
            if (now - hitAtMs > KILL_CONFIRM_WINDOW_MS) {
                it.remove();
            }
        }
    }

    private void registerKill() {
        this.comboCount++;
        // Each kill restarts the combo window, for example with `comboSeconds` 5 it ends 5000 ms
        // from now.
        this.comboEndsAtMs = System.currentTimeMillis() + config.comboSeconds * 1000L;
    }

    public void handleMessage(String rawMessage) {
        if (rawMessage == null || rawMessage.isBlank()) return;
        String lower = stripFormatting(rawMessage).toLowerCase(Locale.ROOT);
        handleMinerMessage(lower);
    }

    private void handleMinerMessage(String lower) {
        // `&&` binds tighter than `||`, so this matches when both "miner" and "active" appear, or
        // both "ability" and "used" appear. Both deadlines are measured from the same instant.
        if (lower.contains("miner") && lower.contains("active") || lower.contains("ability") && lower.contains("used")) {
            long now = System.currentTimeMillis();
            this.minerActiveEndsAtMs = now + config.minerDurationSeconds * 1000L;
            this.minerReadyAtMs = now + config.minerCooldownSeconds * 1000L;
        }
    }

    /**
     * Clamped at 0 so an expired deadline never shows a negative time.
     */
    public long getComboRemainingMs() {
        return Math.max(0L, comboEndsAtMs - System.currentTimeMillis());
    }

    public int getComboCount() {
        return comboCount;
    }

    public long getMinerActiveRemainingMs() {
        return Math.max(0L, minerActiveEndsAtMs - System.currentTimeMillis());
    }

    public long getMinerCooldownRemainingMs() {
        return Math.max(0L, minerReadyAtMs - System.currentTimeMillis());
    }

    /**
     * Not counted down locally; it only changes when a new sidebar reading arrives.
     */
    public long getFlightRemainingMs() {
        return Math.max(0L, flightRemainingMs);
    }

    public long getFlightTotalMs() {
        return flightTotalMs;
    }

    /**
     * Removes each § together with the character after it, then trims, so "§a250/250" becomes
     * "250/250".
     */
    private static String stripFormatting(String s) {
        return s.replaceAll("§.", "").trim();
    }
}
