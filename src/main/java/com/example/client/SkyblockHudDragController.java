package com.example.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.class_310;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_465;

/**
 * Permite arrastrar los HUDs por la pantalla mientras está abierto el chat o
 * un inventario, y guarda su nueva posición al soltar el botón.
 */
@Environment(EnvType.CLIENT)
public class SkyblockHudDragController {

	/**
	 * Only one block is dragged at a time; the offsets keep the grab point fixed under the cursor.
	 */
	private static int draggingBlock = 0; // 0=none,1=timers,2=comm,3=powder,4=statsbar
	private static int dragOffsetX;
	private static int dragOffsetY;

	public static void register(SkyblockHudConfig config, SkyblockHudRenderer renderer) {

		// ── Escuta que tela o jogador abre ───────
		ScreenEvents.AFTER_INIT.register((client, screen, w, h) -> {
			// Listeners are attached per screen instance, only to chat and to inventory and
			// container screens.
			if (!canDragOn(screen)) return;

			// Intercepta cliques do mouse (botão esquerdo = 0)
			ScreenMouseEvents.allowMouseClick(screen).register((s, click) -> {
				if (click.method_74245() != 0) return true; // 0 = botão esquerdo
				double mx = click.comp_4798(); // x
				double my = click.comp_4799(); // y

				// Hit boxes use scaled sizes but unscaled positions, so the box starts at the
				// stored x and y. Example: scale 1.5 turns the width of 165 into 247.
				float scale = config.hudScale;
				int timersH  = (int)(renderer.getTimersHeight() * scale);
				int commH    = (int)(renderer.getCommissionsHeight() * scale);
				int powderH  = (int)(renderer.getPowdersHeight() * scale);
				// Timers and commissions share a fixed width of 165; powders use 110.
				int width    = (int)(SkyblockHudRenderer.WIDTH * scale);
				int powderWidth = (int)(SkyblockHudRenderer.POWDER_WIDTH * scale);
				int statsH   = (int)(renderer.getStatsBarHeight()   * scale);
				int statsW   = (int)(renderer.getStatsBarWidth()    * scale);

				// Checked in order stats bar, timers, commissions, powders, so where blocks
				// overlap the first match wins.
				if (config.showStatsBar && statsH > 0 && isInside(mx, my, config.statsBarX, config.statsBarY, statsW, statsH)) {
					draggingBlock = 4;
					dragOffsetX   = (int)mx - config.statsBarX;
					dragOffsetY   = (int)my - config.statsBarY;
					// Returning false stops the screen from also handling the click.
					return false; // consome o clique
				}
				if (timersH > 0 && isInside(mx, my, config.x, config.y, width, timersH)) {
					draggingBlock = 1;
					dragOffsetX   = (int)mx - config.x;
					dragOffsetY   = (int)my - config.y;
					return false; // consome o clique
				}
				if (config.showCommissions && commH > 0 && isInside(mx, my, config.commX, config.commY, width, commH)) {
					draggingBlock = 2;
					dragOffsetX   = (int)mx - config.commX;
					dragOffsetY   = (int)my - config.commY;
					return false;
				}
				if (config.showPowders && powderH > 0 && isInside(mx, my, config.powderX, config.powderY, powderWidth, powderH)) {
					draggingBlock = 3;
					dragOffsetX   = (int)mx - config.powderX;
					dragOffsetY   = (int)my - config.powderY;
					return false;
				}
				// Clique fora dos HUDs: deixa passar normalmente
				return true;
			});

			// Solta ao largar o botão
			ScreenMouseEvents.allowMouseRelease(screen).register((s, click) -> {
				if (click.method_74245() == 0 && draggingBlock != 0) {
					draggingBlock = 0;
					// The position is saved only on release, not on each frame of the drag.
					config.save();
					return false;
				}
				return true;
			});

			// Para o drag se a tela for fechada
			ScreenEvents.remove(screen).register(s -> draggingBlock = 0);
		});

		// ── Atualiza posição do bloco enquanto arrasta ───────────────────
		HudRenderCallback.EVENT.register((ctx, delta) -> {
			if (draggingBlock == 0) return;
			class_310 client = class_310.method_1551();
			// Raw cursor position is divided by the GUI scale to match HUD coordinates. Example:
			// 600 at scale 3 becomes 200.
			double mx = client.field_1729.method_1603() / client.method_22683().method_4495();
			double my = client.field_1729.method_1604() / client.method_22683().method_4495();
			// Positions are clamped at zero on the left and top edges only.
			int nx = Math.max(0, (int) mx - dragOffsetX);
			int ny = Math.max(0, (int) my - dragOffsetY);
			switch (draggingBlock) {
				case 1 -> { config.x        = nx; config.y        = ny; }
				case 2 -> { config.commX    = nx; config.commY    = ny; }
				case 3 -> { config.powderX  = nx; config.powderY  = ny; }
				case 4 -> { config.statsBarX = nx; config.statsBarY = ny; }
			}
		});
	}

	public static boolean canDragOn(class_437 screen) {
		// Every inventory and container screen is a HandledScreen (class_465).
		return screen instanceof class_408
			|| screen instanceof class_465;
	}

	public static boolean isDragging() { return draggingBlock != 0; }

	private static boolean isInside(double mx, double my, int bx, int by, int width, int height) {
		// Edges are inclusive on all sides.
		return mx >= bx && mx <= bx + width && my >= by && my <= by + height;
	}
}
