/*
 * Draws up to four separately placed client HUD panels each frame: a timer box, a commissions
 * list, a powder list and an HP/defense/mana stats bar. `render` is the single entry point, and
 * each panel is drawn at its own configured position through `renderScaled`. The three list panels
 * ease their heights toward a target over successive frames, store that height in a field, and
 * reset it to zero whenever the panel is hidden, so reappearing panels grow in from nothing. All
 * displayed values are read from the shared `timers` object, while positions, scale, alpha and
 * visibility switches come from `config`.
 */
package com.example.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class SkyblockHudRenderer {

    /**
     * Shared by the timer and commissions boxes and by `Row`, which right-aligns values against
     * this width.
     */
    public static final int WIDTH = 165;
    private static final int PADDING = 8;
    private static final int TITLE_H = 20;
    private static final int ROW_HEIGHT = 18;
    private static final int RADIUS = 0;
    private static final int BORDER_W = 1;

    /**
     * Border colour used normally; `BORDER_EDIT` replaces it on every panel while a screen
     * allowing dragging is open.
     */
    private static final int BORDER = 0xFF67B8FF;
    private static final int BORDER_EDIT = 0xFFFFC107;
    private static final int TITLE_COLOR = 0xFFFFFFFF;
    private static final int LABEL = 0xFFFFFFFF;
    private static final int GOOD = 0xFF55FF55;
    private static final int WARN = 0xFFFFAA00;
    private static final int ALMOST_READY = 0xFF55FFFF;
    private static final int DIM = 0xFFAAAAAA;
    private static final int HINT_COLOR = 0xFFFFC107;

    /**
     * Urgency thresholds are fractions of the configured full duration, except the active-ability
     * one, which is absolute milliseconds.
     */
    private static final float COMBO_URGENT_FRACTION = 0.3f;
    private static final float MINER_ALMOST_FRACTION = 0.15f;
    private static final long MINER_ACTIVE_URGENT_MS = 3000;
    /**
     * Urgent values alternate visible and hidden every 300 ms, giving a 600 ms blink cycle.
     */
    private static final long BLINK_PERIOD_MS = 300;

    private final SkyblockHudConfig config;
    private final SkyblockHudTimers timers;

    /**
     * These eased heights persist across frames and are the state each panel's animation moves
     * from.
     */
    private float animatedHeight = 0f;
    private float animatedCommHeight = 0f;
    private float animatedPowderHeight = 0f;

    private static final int COMM_TITLE_COLOR = 0xFFFFAA00;
    private static final int COMM_DONE_COLOR = 0xFF55FF55;
    private static final int COMM_PROG_COLOR = 0xFFFFFFFF;
    private static final int COMM_GAP = 6;

    private static final int POWDER_TITLE_COLOR = 0xFF55FFFF;
    public static final int POWDER_WIDTH = 110;

    private static final int POWDER_PADDING = 4;
    private static final int POWDER_TITLE_H = 13;
    private static final int POWDER_ROW_HEIGHT = 11;

    /**
     * Report the current animated heights, rounded up and never negative, so callers see the size
     * actually drawn rather than the target.
     */
    public int getTimersHeight() { return Math.max(0, (int) Math.ceil(animatedHeight)); }
    public int getCommissionsHeight() { return Math.max(0, (int) Math.ceil(animatedCommHeight)); }
    public int getPowdersHeight() { return Math.max(0, (int) Math.ceil(animatedPowderHeight)); }

    /**
     * Stats bar layout: a side bar, gap, the wide HP bar, gap, and another side bar, each 5 px
     * tall.
     */
    private static final int BAR_HEIGHT = 5;
    private static final int HP_BAR_W = 182;
    private static final int SIDE_BAR_W = 80;
    private static final int BAR_GAP = 2;

    private static final int C_HP_BAR = 0xFFFF3F3F;
    private static final int C_HP_BG = 0xFF7A0000;
    private static final int C_DEF_BAR = 0xFF55FF55;
    private static final int C_DEF_BG = 0xFF005500;
    private static final int C_MANA_BAR = 0xFF5555FF;
    private static final int C_MANA_BG = 0xFF000077;
    private static final int C_TEXT_HP = 0xFFFF5555;
    private static final int C_TEXT_DEF = 0xFF55FF55;
    private static final int C_TEXT_MANA = 0xFF9999FF;
    /**
     * Semi-transparent backdrop drawn behind each stats label so it reads over any background.
     */
    private static final int C_SHADOW_BG = 0xAA000000;

    public SkyblockHudRenderer(SkyblockHudConfig config, SkyblockHudTimers timers) {
        this.config = config;
        this.timers = timers;
    }

    /**
     * Panels draw in a fixed order: timers, commissions, powders, stats bar. The frame delta is
     * passed to the three animated panels.
     */
    public void render(class_332 ctx, class_9779 deltaTracker) {
        class_310 mc = class_310.method_1551();
        // Editing mode holds only while some screen is open and the drag controller accepts it; it
        // changes border colour and adds move hints.
        boolean editing = mc.field_1755 != null
                && SkyblockHudDragController.canDragOn(mc.field_1755);

        // Hiding everything also zeroes all three heights, so the next appearance animates from
        // zero rather than from the last size.
        if (!timers.shouldRender()) {
            animatedHeight = 0f;
            animatedCommHeight = 0f;
            animatedPowderHeight = 0f;
            return;
        }

        renderScaled(ctx, config.x, config.y, () ->
                renderBox(ctx, config.x, config.y, editing, deltaTracker.method_60637(true)));

        if (config.showCommissions) {
            // With `miningZoneOnly` set, the panel appears only when the tab list has commissions.
            // Otherwise the setting alone decides.
            boolean showComm = !config.miningZoneOnly || timers.tabHasCommissions();
            if (showComm) {
                renderScaled(ctx, config.commX, config.commY, () ->
                        renderCommissions(ctx, mc, editing, deltaTracker.method_60637(true)));
            } else {
                animatedCommHeight = 0f;
            }
        } else {
            animatedCommHeight = 0f;
        }

        if (config.showPowders) {
            // Same gating as commissions, based on whether the tab list has powder data.
            boolean showPow = !config.miningZoneOnly || timers.tabHasPowders();
            if (showPow) {
                renderScaled(ctx, config.powderX, config.powderY, () ->
                        renderPowders(ctx, mc, editing, deltaTracker.method_60637(true)));
            } else {
                animatedPowderHeight = 0f;
            }
        } else {
            animatedPowderHeight = 0f;
        }

        // The stats bar has no animated height, so nothing needs resetting when it is off.
        if (config.showStatsBar) {
            renderScaled(ctx, config.statsBarX, config.statsBarY, () -> renderStatsBar(ctx, mc, editing));
        }
    }

    /**
     * Scales a panel about its own top-left corner so the anchor stays put on screen. For example,
     * at scale 2 with anchor (10,10), a point at (20,10) moves to (30,10).
     */
    private void renderScaled(class_332 ctx, int anchorX, int anchorY, Runnable drawCall) {
        float scale = config.hudScale;
        // A scale within 0.001 of 1 skips the matrix work entirely.
        if (Math.abs(scale - 1f) < 0.001f) {
            drawCall.run();
            return;
        }
        // Push and pop bracket the transform so it cannot leak into later panels.
        ctx.method_51448().pushMatrix();
        ctx.method_51448().translate(anchorX, anchorY);
        ctx.method_51448().scale(scale, scale);
        ctx.method_51448().translate(-anchorX, -anchorY);
        drawCall.run();
        ctx.method_51448().popMatrix();
    }

    /**
     * Builds the rows, eases the box height toward the height those rows need, then draws
     * background, border, optional title and as many rows as the current height fits.
     */
    private void renderBox(class_332 ctx, int x, int y, boolean editing, float delta) {
        class_310 mc = class_310.method_1551();
        class_327 font = mc.field_1772;

        List<Row> rows = buildRows(font);
        // Integer division by 300 counts periods, and parity picks the blink phase.
        boolean blinkOn = (System.currentTimeMillis() / BLINK_PERIOD_MS) % 2 == 0;

        int titleHeight = config.showTitle ? TITLE_H : 0;
        // For example, with the title shown and three rows: 8 + 20 + 54 + 8 = 90 px.
        int targetHeight = PADDING + titleHeight + rows.size() * ROW_HEIGHT + PADDING;
        // Each frame closes min(1, delta×3) of the remaining gap; with delta 0.1, a box at 0
        // aiming for 90 jumps to 27.
        animatedHeight += (targetHeight - animatedHeight) * Math.min(1f, delta * 3f);
        // At least 1 px is drawn so the border strips never get inverted coordinates.
        int height = Math.max(1, (int) Math.ceil(animatedHeight));

        int borderColor = editing ? BORDER_EDIT : BORDER;

        // The config alpha is shifted into the top byte with RGB left at zero, so the background
        // is black at that opacity.
        ctx.method_25294(x, y, x + WIDTH, y + height, config.backgroundAlpha << 24);
        // The border is four 1 px strips drawn over the background: top, bottom, left and right.
        ctx.method_25294(x, y, x + WIDTH, y + BORDER_W, borderColor);
        ctx.method_25294(x, y + height - BORDER_W, x + WIDTH, y + height, borderColor);
        ctx.method_25294(x, y, x + BORDER_W, y + height, borderColor);
        ctx.method_25294(x + WIDTH - BORDER_W, y, x + WIDTH, y + height, borderColor);

        int curY = y + PADDING;
        if (config.showTitle) {
            ctx.method_51439(font, class_2561.method_43470("SkyBlock Timers"), x + PADDING + 2, curY, TITLE_COLOR, true);
            curY += TITLE_H;
            // Thin separator drawn just under the title text.
            ctx.method_25294(x + PADDING, y + TITLE_H + 4, x + WIDTH - PADDING, y + TITLE_H + 5, 0x55FFFFFF);
        }

        for (Row row : rows) {
            // Rows that would cross the eased bottom edge are skipped, so rows reveal one by one
            // while the box grows.
            if (curY + ROW_HEIGHT > y + height) break;
            // Labels always draw; only the value and progress line of an urgent row blink.
            boolean visible = !row.urgent || blinkOn;

            ctx.method_51439(font, class_2561.method_43470(row.label), x + PADDING + 2, curY + 4, LABEL, false);
            if (visible) ctx.method_51439(font, class_2561.method_43470(row.value), x + row.valueX, curY + 4, row.color, true);

            if (row.fraction > 0f && visible) {
                int lineX0 = x + PADDING + 2;
                int lineX1 = x + WIDTH - PADDING - 2;
                int lineY = curY + ROW_HEIGHT - 2;
                // The full line spans `WIDTH` − 20 = 145 px, so a fraction of 0.4 fills 58 px.
                int filled = (int) ((lineX1 - lineX0) * row.fraction);
                ctx.method_25294(lineX0, lineY, lineX0 + filled, lineY + 1, row.color);
            }

            curY += ROW_HEIGHT;
        }

        // The hint sits 4 px below the box, outside its background.
        if (editing) {
            ctx.method_51439(font, class_2561.method_43470("Hold LMB to move"), x, y + height + 4, HINT_COLOR, false);
        }
    }

    /**
     * Same box scheme as the timers, with a fixed title and one row per commission, right-aligned
     * progress text and a progress line for unfinished ones.
     */
    private void renderCommissions(class_332 ctx, class_310 mc, boolean editing, float delta) {
        List<SkyblockHudTimers.Commission> commissions = timers.getCommissions();
        // An empty list collapses the panel immediately instead of animating down.
        if (commissions.isEmpty()) {
            animatedCommHeight = 0f;
            return;
        }

        class_327 font = mc.field_1772;
        int x = config.commX;
        int y = config.commY;

        int targetH = PADDING + TITLE_H + commissions.size() * ROW_HEIGHT + PADDING;
        animatedCommHeight += (targetH - animatedCommHeight) * Math.min(1f, delta * 3f);
        int height = Math.max(1, (int) Math.ceil(animatedCommHeight));

        int borderColor = editing ? BORDER_EDIT : BORDER;

        ctx.method_25294(x, y, x + WIDTH, y + height, config.backgroundAlpha << 24);
        ctx.method_25294(x, y, x + WIDTH, y + BORDER_W, borderColor);
        ctx.method_25294(x, y + height - BORDER_W, x + WIDTH, y + height, borderColor);
        ctx.method_25294(x, y, x + BORDER_W, y + height, borderColor);
        ctx.method_25294(x + WIDTH - BORDER_W, y, x + WIDTH, y + height, borderColor);

        int curY = y + PADDING;

        ctx.method_51439(font, class_2561.method_43470("Commissions"), x + PADDING + 2, curY, COMM_TITLE_COLOR, true);
        curY += TITLE_H;
        ctx.method_25294(x + PADDING, y + PADDING + TITLE_H - 3, x + WIDTH - PADDING, y + PADDING + TITLE_H - 2, 0x55FFFFFF);

        for (SkyblockHudTimers.Commission comm : commissions) {
            if (curY + ROW_HEIGHT > y + height) break;
            String name = comm.name();
            // The label gets what is left of the inner width after the progress text and an 8 px
            // gap.
            int maxLabelW = WIDTH - PADDING * 2 - 8 - font.method_1727(comm.progress());
            // Characters are removed from the end until the name fits or a single character
            // remains.
            while (font.method_1727(name) > maxLabelW && name.length() > 1) {
                name = name.substring(0, name.length() - 1);
            }
            // If the name was shortened, one more character is dropped to make room for the
            // ellipsis. For example, "Goblin Slayer" cut to "Goblin Sl" becomes "Goblin S…".
            if (!name.equals(comm.name())) name = name.substring(0, name.length() - 1) + "\u2026";

            int color = comm.done() ? COMM_DONE_COLOR : COMM_PROG_COLOR;
            // Right-aligns the progress text 4 px inside the padding, the same rule `Row` uses.
            int valueX = WIDTH - PADDING - 4 - font.method_1727(comm.progress());

            ctx.method_51439(font, class_2561.method_43470(name), x + PADDING + 2, curY + 4, LABEL, false);
            ctx.method_51439(font, class_2561.method_43470(comm.progress()), x + valueX, curY + 4, color, true);

            // The line is drawn only when the progress text parses as an integer after removing
            // "%". Any other text just skips the line.
            if (!comm.done()) {
                try {
                    // For example, "45%" parses to 45, giving a fraction of 0.45 and a 65 px line.
                    int pct = Integer.parseInt(comm.progress().replace("%", ""));
                    float frac = pct / 100f;
                    int lineX0 = x + PADDING + 2;
                    int lineX1 = x + WIDTH - PADDING - 2;
                    int lineY = curY + ROW_HEIGHT - 2;
                    int filled = (int) ((lineX1 - lineX0) * frac);
                    if (filled > 0) ctx.method_25294(lineX0, lineY, lineX0 + filled, lineY + 1, COMM_TITLE_COLOR);
                } catch (NumberFormatException ignored) {}
            }

            curY += ROW_HEIGHT;
        }

        if (editing) {
            ctx.method_51439(font, class_2561.method_43470("Hold LMB to move"), x, y + height + 4, HINT_COLOR, false);
        }
    }

    /**
     * A narrower, tighter variant of the list box: 110 px wide with 4 px padding, a 13 px title
     * and 11 px rows, and no progress lines.
     */
    private void renderPowders(class_332 ctx, class_310 mc, boolean editing, float delta) {
        List<SkyblockHudTimers.PowderEntry> powders = timers.getPowders();
        if (powders.isEmpty()) {
            animatedPowderHeight = 0f;
            return;
        }

        class_327 font = mc.field_1772;
        int x = config.powderX;
        int y = config.powderY;

        // For example, three powders give 4 + 13 + 33 + 4 = 54 px.
        int targetH = POWDER_PADDING + POWDER_TITLE_H + powders.size() * POWDER_ROW_HEIGHT + POWDER_PADDING;
        animatedPowderHeight += (targetH - animatedPowderHeight) * Math.min(1f, delta * 3f);
        int height = Math.max(1, (int) Math.ceil(animatedPowderHeight));

        int borderColor = editing ? BORDER_EDIT : BORDER;

        ctx.method_25294(x, y, x + POWDER_WIDTH, y + height, config.backgroundAlpha << 24);
        ctx.method_25294(x, y, x + POWDER_WIDTH, y + BORDER_W, borderColor);
        ctx.method_25294(x, y + height - BORDER_W, x + POWDER_WIDTH, y + height, borderColor);
        ctx.method_25294(x, y, x + BORDER_W, y + height, borderColor);
        ctx.method_25294(x + POWDER_WIDTH - BORDER_W, y, x + POWDER_WIDTH, y + height, borderColor);

        int curY = y + POWDER_PADDING;

        // Text is inset horizontally by the wider `PADDING`, while vertical spacing uses
        // `POWDER_PADDING`.
        ctx.method_51439(font, class_2561.method_43470("Powders"), x + PADDING, curY, POWDER_TITLE_COLOR, true);
        curY += POWDER_TITLE_H;
        ctx.method_25294(x + POWDER_PADDING + 2, y + POWDER_PADDING + POWDER_TITLE_H - 3,
                x + POWDER_WIDTH - POWDER_PADDING - 2, y + POWDER_PADDING + POWDER_TITLE_H - 2, 0x55FFFFFF);

        for (SkyblockHudTimers.PowderEntry powder : powders) {
            if (curY + POWDER_ROW_HEIGHT > y + height) break;
            // Amounts are right-aligned 10 px inside the right edge.
            int valueX = POWDER_WIDTH - PADDING - 2 - font.method_1727(powder.amount());
            ctx.method_51439(font, class_2561.method_43470(powder.name()), x + PADDING, curY + 1, LABEL, false);
            ctx.method_51439(font, class_2561.method_43470(powder.amount()), x + valueX, curY + 1, GOOD, true);
            curY += POWDER_ROW_HEIGHT;
        }

        if (editing) {
            ctx.method_51439(font, class_2561.method_43470("Hold LMB to move"), x, y + height + 4, HINT_COLOR, false);
        }
    }

    /**
     * Produces the timer rows in fixed order: combo, miner cooldown, miner active, flight. Each
     * fraction is remaining time over the configured or reported total, and is 0 when that total
     * is not positive.
     */
    private List<Row> buildRows(class_327 font) {
        List<Row> rows = new ArrayList<>();
        // With hiding on, each row is kept only while its timer is active.
        boolean hide = config.hideInactiveTimers;

        long comboMs = timers.getComboRemainingMs();
        int comboCount = timers.getComboCount();
        long activeMs = timers.getMinerActiveRemainingMs();
        long cooldownMs = timers.getMinerCooldownRemainingMs();
        long flightMs = timers.getFlightRemainingMs();
        long flightTotal = timers.getFlightTotalMs();

        if (!hide || comboCount > 0) {
            // For example, with `comboSeconds` 10 and 2500 ms left, the fraction is 0.25, below
            // 0.3, so the row blinks and its colour shifts toward `WARN`.
            float frac = config.comboSeconds > 0 ? comboMs / (config.comboSeconds * 1000f) : 0f;
            boolean urgent = comboMs > 0 && frac < COMBO_URGENT_FRACTION;
            // The text depends on the combo count while the colour depends on remaining time, so
            // each is chosen independently.
            rows.add(new Row("Combo extend", comboCount > 0 ? comboCount + "x " + formatTime(comboMs) : "none",
                    comboMs > 0 ? urgencyColor(frac, COMBO_URGENT_FRACTION) : DIM, frac, urgent, font));
        }
        if (!hide || cooldownMs > 0) {
            // For example, a 120 s cooldown with 15 s left gives 0.125, below 0.15, so the row
            // blinks in `ALMOST_READY`.
            float frac = config.minerCooldownSeconds > 0 ? cooldownMs / (config.minerCooldownSeconds * 1000f) : 0f;
            boolean urgent = cooldownMs > 0 && frac < MINER_ALMOST_FRACTION;
            // Colours: `GOOD` when the cooldown has ended, `ALMOST_READY` near the end, `WARN`
            // otherwise.
            int color = cooldownMs <= 0 ? GOOD : (urgent ? ALMOST_READY : WARN);
            rows.add(new Row("Miner ability", cooldownMs > 0 ? formatTime(cooldownMs) : "ready", color, frac, urgent, font));
        }
        if (!hide || activeMs > 0) {
            // The active row blinks during its last 3 seconds, regardless of the configured
            // duration.
            float frac = config.minerDurationSeconds > 0 ? activeMs / (config.minerDurationSeconds * 1000f) : 0f;
            rows.add(new Row("Miner active", activeMs > 0 ? formatTime(activeMs) : "none", activeMs > 0 ? GOOD : DIM,
                    frac, activeMs > 0 && activeMs < MINER_ACTIVE_URGENT_MS, font));
        }
        if (!hide || flightMs > 0) {
            // Flight uses the total reported by `timers` rather than a config value, and never
            // blinks.
            float frac = flightTotal > 0 ? (float) flightMs / flightTotal : 0f;
            rows.add(new Row("Flight", flightMs > 0 ? formatTime(flightMs) : "none", flightMs > 0 ? GOOD : DIM,
                    frac, false, font));
        }
        return rows;
    }

    /**
     * Fills a shape one pixel row at a time, insetting each row by the corner curve. The radius is
     * clamped to half the smaller side.
     */
    private static void fillRounded(class_332 ctx, int x, int y, int width, int height, int radius, int color) {
        if (width <= 0 || height <= 0) return;
        radius = Math.max(0, Math.min(radius, Math.min(width, height) / 2));
        for (int row = 0; row < height; row++) {
            int inset = cornerInset(row, height, radius);
            int startX = x + inset;
            int endX = x + width - inset;
            if (endX > startX) ctx.method_25294(startX, y + row, endX, y + row + 1, color);
        }
    }

    /**
     * Computes the horizontal inset of a row on a circular corner. For example, with radius 4, row
     * 0 gets inset 4, row 2 gets round(4 − √12) = 1, and rows 4 or more from either edge get 0.
     */
    private static int cornerInset(int row, int height, int radius) {
        if (radius <= 0) return 0;
        int dist = Math.min(row, height - 1 - row);
        if (dist >= radius) return 0;
        double dy = radius - dist;
        double dx = Math.sqrt(Math.max(0, radius * radius - dy * dy));
        return (int) Math.round(radius - dx);
    }

    /**
     * Interpolates each 8-bit channel linearly, truncating toward zero; t is clamped to 0..1
     * first.
     */
    private static int lerpColor(int from, int to, float t) {
        t = Math.max(0f, Math.min(1f, t));
        int a1 = (from >> 24) & 0xFF, r1 = (from >> 16) & 0xFF, g1 = (from >> 8) & 0xFF, b1 = from & 0xFF;
        int a2 = (to >> 24) & 0xFF, r2 = (to >> 16) & 0xFF, g2 = (to >> 8) & 0xFF, b2 = to & 0xFF;
        int a = (int) (a1 + (a2 - a1) * t);
        int r = (int) (r1 + (r2 - r1) * t);
        int g = (int) (g1 + (g2 - g1) * t);
        int b = (int) (b1 + (b2 - b1) * t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * At or above the threshold the colour is `GOOD`. Below it, the colour blends from `WARN` at 0
     * to `GOOD` at the threshold; a fraction of 0.15 against 0.3 gives the halfway blend.
     */
    private static int urgencyColor(float fraction, float threshold) {
        if (fraction >= threshold) return GOOD;
        return lerpColor(WARN, GOOD, fraction / threshold);
    }

    /**
     * Times under a minute show tenths and longer times show minutes and seconds. For example,
     * 4350 ms gives "4.3s", 75000 ms gives "1m15s", and zero or negative gives "0s".
     */
    private static String formatTime(long ms) {
        if (ms <= 0) return "0s";
        long sec = ms / 1000;
        if (sec >= 60) return (sec / 60) + "m" + String.format("%02d", sec % 60) + "s";
        return sec + "." + (ms % 1000) / 100 + "s";
    }

    /**
     * The fixed 22 px height and the summed bar widths (80 + 2 + 182 + 2 + 80 = 346) describe the
     * stats bar's footprint.
     */
    public int getStatsBarHeight() { return 22; }
    public int getStatsBarWidth() { return SIDE_BAR_W + BAR_GAP + HP_BAR_W + BAR_GAP + SIDE_BAR_W; }

    /**
     * Draws three bars side by side, defense, HP and mana, each with a centred label on a backdrop
     * in the text row above it.
     */
    private void renderStatsBar(class_332 ctx, class_310 mc, boolean editing) {
        final int hp = timers.getStatHpCurrent();
        final int hpMax = timers.getStatHpMax();
        final int def = timers.getStatDef();
        final int mana = timers.getStatManaCurrent();
        final int manaMax = timers.getStatManaMax();
        // All-zero stats draw nothing.
        if (hp == 0 && def == 0 && mana == 0) return;

        final class_327 font = mc.field_1772;

        int barRowX = config.statsBarX;
        // The text row sits at the stored top, where dragging places the bar. The bar row sits one
        // font line plus 2 px below the text.
        int textRowY = config.statsBarY;
        int barRowY = textRowY + font.field_2000 + 2;

        {
            int bx = barRowX;
            ctx.method_25294(bx, barRowY, bx + SIDE_BAR_W, barRowY + BAR_HEIGHT, C_DEF_BG);
            // Defense has no maximum, so it fills against a cap of 1000. Any positive value shows
            // at least 4 px: 250 gives 20 px, and 5 gives 4 px.
            int defFill = Math.min(SIDE_BAR_W, def > 0 ? Math.max(4, (int) (Math.min(def, 1000f) / 1000f * SIDE_BAR_W)) : 0);
            ctx.method_25294(bx, barRowY, bx + defFill, barRowY + BAR_HEIGHT, C_DEF_BAR);

            String defStr = "✦ " + def;
            // Centres the label over its bar. Integer division may leave the label 1 px left of
            // true centre.
            int defTextX = bx + (SIDE_BAR_W - font.method_1727(defStr)) / 2;
            // The backdrop extends 1 px past the text on the left, top and right.
            ctx.method_25294(defTextX - 1, textRowY - 1, defTextX + font.method_1727(defStr) + 1, textRowY + font.field_2000, C_SHADOW_BG);
            ctx.method_51439(font, class_2561.method_43470(defStr), defTextX, textRowY, C_TEXT_DEF, false);
        }

        {
            int bx = barRowX + SIDE_BAR_W + BAR_GAP;
            ctx.method_25294(bx, barRowY, bx + HP_BAR_W, barRowY + BAR_HEIGHT, C_HP_BG);
            // HP fills proportionally and is clamped to the bar, so 1200/1000 still fills 182 px.
            // A zero maximum leaves it empty.
            int hpFill = hpMax > 0 ? Math.min(HP_BAR_W, (int) ((float) hp / hpMax * HP_BAR_W)) : 0;
            ctx.method_25294(bx, barRowY, bx + hpFill, barRowY + BAR_HEIGHT, C_HP_BAR);

            String hpStr = "❤ " + hp + "/" + hpMax;
            int hpTextX = bx + (HP_BAR_W - font.method_1727(hpStr)) / 2;
            ctx.method_25294(hpTextX - 1, textRowY - 1, hpTextX + font.method_1727(hpStr) + 1, textRowY + font.field_2000, C_SHADOW_BG);
            ctx.method_51439(font, class_2561.method_43470(hpStr), hpTextX, textRowY, C_TEXT_HP, false);
        }

        {
            int bx = barRowX + SIDE_BAR_W + BAR_GAP + HP_BAR_W + BAR_GAP;
            ctx.method_25294(bx, barRowY, bx + SIDE_BAR_W, barRowY + BAR_HEIGHT, C_MANA_BG);
            // Mana fills the same way against the 80 px side bar.
            int manaFill = manaMax > 0 ? Math.min(SIDE_BAR_W, (int) ((float) mana / manaMax * SIDE_BAR_W)) : 0;
            ctx.method_25294(bx, barRowY, bx + manaFill, barRowY + BAR_HEIGHT, C_MANA_BAR);

            String manaStr = "✎ " + mana + "/" + manaMax;
            int manaTextX = bx + (SIDE_BAR_W - font.method_1727(manaStr)) / 2;
            ctx.method_25294(manaTextX - 1, textRowY - 1, manaTextX + font.method_1727(manaStr) + 1, textRowY + font.field_2000, C_SHADOW_BG);
            ctx.method_51439(font, class_2561.method_43470(manaStr), manaTextX, textRowY, C_TEXT_MANA, false);
        }

        if (editing) {
            // The hint sits below the bars and is drawn only while editing.
            ctx.method_51439(font, class_2561.method_43470("Stats Bar — Hold LMB to move"), barRowX, barRowY + BAR_HEIGHT + 4, HINT_COLOR, false);
        }
    }

    /**
     * One timer line: label, value text, value colour, progress fraction and blink flag, with the
     * value's x offset precomputed from its text width.
     */
    @Environment(EnvType.CLIENT)
    private static class Row {
        final String label;
        final String value;
        final int color;
        final int valueX;
        final float fraction;
        final boolean urgent;

        Row(String label, String value, int color, float fraction, boolean urgent, class_327 font) {
            this.label = label;
            this.value = value;
            this.color = color;
            this.fraction = fraction;
            this.urgent = urgent;
            // For example, a value 30 px wide starts at 165 − 8 − 4 − 30 = 123 px from the box's
            // left edge.
            this.valueX = WIDTH - PADDING - 4 - font.method_1727(value);
        }
    }
}
