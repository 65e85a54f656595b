/*
 * Builds a two-column settings screen that edits a shared SkyblockHudConfig in place: boolean
 * toggle buttons on the left, sliders for opacity, timer lengths and HUD size on the right.
 * method_25426 works out the column positions from the screen size and stores them in leftX,
 * rightX and startY, which method_25394 reuses to place the column headers, so layout must run
 * before rendering. Every widget writes to the config as soon as it changes it. The config is
 * saved only by Reset Position, Done or method_25419, and Done and method_25419 also switch back
 * to the parent screen.
 */
package com.example.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class SkyblockHudSettingsScreen extends class_437 {
    /**
     * Screen shown again when Done is pressed or method_25419 runs.
     */
    private final class_437 parent;
    /**
     * Held by reference and changed directly by every toggle and slider callback.
     */
    private final SkyblockHudConfig config;

    /**
     * Both columns and both action buttons use this width, so the block is 150 + 20 + 150 = 320
     * pixels wide.
     */
    private static final int COL_W = 150;
    private static final int COL_GAP = 20;
    private static final int BTN_H = 20;
    /**
     * Four pixels more than BTN_H, leaving a gap between stacked widgets.
     */
    private static final int SPACING = 24;
    private static final int HEADER_COLOR = 0xFF8888CC;

    /**
     * Set in method_25426 and read in method_25394 to align the headers with the widgets.
     */
    private int leftX;
    private int rightX;
    private int startY;

    public SkyblockHudSettingsScreen(class_437 parent, SkyblockHudConfig config) {
        super(class_2561.method_43470("SkyBlock HUD Settings"));
        this.parent = parent;
        this.config = config;
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        int totalWidth = COL_W * 2 + COL_GAP;
        // The 320-pixel block is centred: with a width of 400, cx is 200, leftX is 40 and rightX
        // is 40 + 150 + 20 = 210.
        this.leftX = cx - totalWidth / 2;
        this.rightX = this.leftX + COL_W + COL_GAP;
        // Both columns start a quarter of the way down, leaving room above for the title and
        // headers.
        this.startY = this.field_22790 / 4;

        int y = this.startY;

        // ── Left column: toggles ─────────────────────────────
        method_37063(class_4185
                .method_46430(toggleText("HUD Enabled", config.enabled), btn -> {
                    // Each toggle flips its config field, then rebuilds its own label through
                    // toggleText so the text matches the new state. The label string must match
                    // the one used when the button was created.
                    config.enabled = !config.enabled;
                    btn.method_25355(toggleText("HUD Enabled", config.enabled));
                })
                .method_46434(leftX, y, COL_W, BTN_H)
                .method_46431());
        y += SPACING;

        method_37063(class_4185
                .method_46430(toggleText("Hypixel Only", config.hypixelOnly), btn -> {
                    config.hypixelOnly = !config.hypixelOnly;
                    btn.method_25355(toggleText("Hypixel Only", config.hypixelOnly));
                })
                .method_46434(leftX, y, COL_W, BTN_H)
                .method_46431());
        y += SPACING;

        method_37063(class_4185
                .method_46430(toggleText("Hide Inactive Timers", config.hideInactiveTimers), btn -> {
                    config.hideInactiveTimers = !config.hideInactiveTimers;
                    btn.method_25355(toggleText("Hide Inactive Timers", config.hideInactiveTimers));
                })
                .method_46434(leftX, y, COL_W, BTN_H)
                .method_46431());
        y += SPACING;

        method_37063(class_4185
                .method_46430(toggleText("Show Title", config.showTitle), btn -> {
                    config.showTitle = !config.showTitle;
                    btn.method_25355(toggleText("Show Title", config.showTitle));
                })
                .method_46434(leftX, y, COL_W, BTN_H)
                .method_46431());
        y += SPACING;

        method_37063(class_4185
                .method_46430(toggleText("Show Commissions", config.showCommissions), btn -> {
                    config.showCommissions = !config.showCommissions;
                    btn.method_25355(toggleText("Show Commissions", config.showCommissions));
                })
                .method_46434(leftX, y, COL_W, BTN_H)
                .method_46431());
        y += SPACING;

        method_37063(class_4185
                .method_46430(toggleText("Show Powders", config.showPowders), btn -> {
                    config.showPowders = !config.showPowders;
                    btn.method_25355(toggleText("Show Powders", config.showPowders));
                })
                .method_46434(leftX, y, COL_W, BTN_H)
                .method_46431());
        y += SPACING;

        method_37063(class_4185
                .method_46430(toggleText("Show Stats Bar", config.showStatsBar), btn -> {
                    config.showStatsBar = !config.showStatsBar;
                    btn.method_25355(toggleText("Show Stats Bar", config.showStatsBar));
                })
                .method_46434(leftX, y, COL_W, BTN_H)
                .method_46431());
        y += SPACING;

        method_37063(class_4185
                .method_46430(toggleText("Mining Zone Only", config.miningZoneOnly), btn -> {
                    config.miningZoneOnly = !config.miningZoneOnly;
                    btn.method_25355(toggleText("Mining Zone Only", config.miningZoneOnly));
                })
                .method_46434(leftX, y, COL_W, BTN_H)
                .method_46431());

        // ── Right column: sliders ────────────────────────────
        int ry = this.startY;

        method_37063(new AlphaSlider(rightX, ry, COL_W, BTN_H, config));
        ry += SPACING;

        // The setter lambda receives the rounded integer worked out by IntSlider.method_25344 and
        // stores it straight into the config.
        method_37063(new IntSlider(rightX, ry, COL_W, BTN_H, "Combo Duration",
                1, 30, config.comboSeconds,
                val -> config.comboSeconds = val));
        ry += SPACING;

        method_37063(new IntSlider(rightX, ry, COL_W, BTN_H, "Miner Active Secs",
                5, 120, config.minerDurationSeconds,
                val -> config.minerDurationSeconds = val));
        ry += SPACING;

        method_37063(new IntSlider(rightX, ry, COL_W, BTN_H, "Miner Cooldown Secs",
                10, 300, config.minerCooldownSeconds,
                val -> config.minerCooldownSeconds = val));
        ry += SPACING;

        method_37063(new ScaleSlider(rightX, ry, COL_W, BTN_H, config));

        // ── Action buttons below both columns ───────
        int contentBottom = this.startY + SPACING * 9;
        int actionY = contentBottom + 16;

        method_37063(class_4185
                .method_46430(class_2561.method_43470("Reset Position"), btn -> {
                    // Unlike the toggles, Reset Position saves at once after moving the HUD back
                    // to 4,4.
                    config.x = 4;
                    config.y = 4;
                    config.save();
                })
                .method_46434(leftX, actionY, COL_W, BTN_H)
                .method_46431());

        method_37063(class_4185
                .method_46430(class_2561.method_43470("Done"), btn -> {
                    // Saving before method_1507 makes sure changes are written before the parent
                    // screen takes over.
                    config.save();
                    field_22787.method_1507(parent);
                })
                .method_46434(rightX, actionY, COL_W, BTN_H)
                .method_46431());
    }

    /**
     * The § codes colour the state green for ON and red for OFF, while the label stays in the
     * default colour.
     */
    private static class_2561 toggleText(String label, boolean value) {
        return class_2561.method_43470(label + ": " + (value ? "§aON" : "§cOFF"));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The super call draws the widgets first, so the title and headers are painted afterwards.
        super.method_25394(context, mouseX, mouseY, delta);

        // Title
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFDD44);

        // Column headers
        context.method_51439(this.field_22793, class_2561.method_43470("General"), leftX, startY - 12, HEADER_COLOR, false);
        // Headers sit 12 pixels above startY, at the same x as their columns.
        context.method_51439(this.field_22793, class_2561.method_43470("Timers"), rightX, startY - 12, HEADER_COLOR, false);
    }

    @Override
    public void method_25419() {
        // Closing this way also saves, so edits persist whether the user presses Done or leaves
        // another way.
        config.save();
        field_22787.method_1507(parent);
    }

    // ── Inner slider classes ─────────────────────────────────

    @Environment(EnvType.CLIENT)
    @FunctionalInterface
    interface IntSetter {
        /**
         * Lets one IntSlider class write to whichever int config field the lambda names.
         */
        void set(int value);
    }

    @Environment(EnvType.CLIENT)
    private static class AlphaSlider extends class_357 {
        private final SkyblockHudConfig config;

        AlphaSlider(int x, int y, int width, int height, SkyblockHudConfig config) {
            // backgroundAlpha, on a 0 to 255 scale, becomes a 0 to 1 fraction (128 gives about
            // 0.502). method_25346 then runs so the label shows the value right away.
            super(x, y, width, height, class_2561.method_43470(""), config.backgroundAlpha / 255.0);
            this.config = config;
            method_25346();
        }

        @Override
        protected void method_25346() {
            // The cast truncates, so a fraction of 0.5 shows 127 rather than 128. method_25344
            // uses the same cast, so the label and the stored alpha agree.
            method_25355(class_2561.method_43470("BG Opacity: " + (int) (this.field_22753 * 255)));
        }

        @Override
        protected void method_25344() {
            config.backgroundAlpha = (int) (this.field_22753 * 255);
        }
    }

    @Environment(EnvType.CLIENT)
    private static class ScaleSlider extends class_357 {
        private static final float MIN = 0.5f;
        private static final float MAX = 2.0f;
        private final SkyblockHudConfig config;

        ScaleSlider(int x, int y, int width, int height, SkyblockHudConfig config) {
            super(x, y, width, height, class_2561.method_43470(""),
                    (config.hudScale - MIN) / (MAX - MIN));
            this.config = config;
            method_25346();
        }

        private float currentScale() {
            // The fraction is stretched back to 0.5 to 2.0, then rounded in twentieths. For
            // example, 0.37 gives a raw value of 1.055, times 20 is 21.1, which rounds to 21,
            // giving 1.05.
            float raw = MIN + (float) this.field_22753 * (MAX - MIN);
            // Snap to nearest 0.05
            return Math.round(raw * 20f) / 20f;
        }

        @Override
        protected void method_25346() {
            // The snapped scale is shown as a whole percent, so 1.05 displays as 105%.
            int pct = Math.round(currentScale() * 100);
            method_25355(class_2561.method_43470("HUD Size: " + pct + "%"));
        }

        @Override
        protected void method_25344() {
            // Storing the snapped value keeps the config equal to what the label showed.
            config.hudScale = currentScale();
        }
    }

    @Environment(EnvType.CLIENT)
    private static class IntSlider extends class_357 {
        private final String label;
        private final int min;
        private final int max;
        private final IntSetter setter;

        IntSlider(int x, int y, int width, int height, String label,
                  int min, int max, int current, IntSetter setter) {
            super(x, y, width, height, class_2561.method_43470(""),
                    (double) (current - min) / (max - min));
            this.label = label;
            this.min = min;
            this.max = max;
            this.setter = setter;
            method_25346();
        }

        @Override
        protected void method_25346() {
            // The fraction is rounded to the nearest integer step, then shifted by min. For Combo
            // Duration (1 to 30), 0.5 gives 14.5, which rounds to 15, plus 1 is 16.
            int val = (int) Math.round(field_22753 * (max - min)) + min;
            method_25355(class_2561.method_43470(label + ": " + val + "s"));
        }

        @Override
        protected void method_25344() {
            // Uses the same formula as the label, so the value passed to the setter always matches
            // the displayed number.
            setter.set((int) Math.round(field_22753 * (max - min)) + min);
        }
    }
}
