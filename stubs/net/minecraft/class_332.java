// Stand-in for the game's DrawContext (intermediary class_332): paints fills and text into an
// image of the window's scaled size, through its JOML matrix stack, and saves it as PNG.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

import org.joml.Matrix3x2fStack;

public class class_332 {
	public final BufferedImage image;
	private final Graphics2D graphics;
	private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

	public class_332(int width, int height) {
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		graphics = image.createGraphics();
		// A 9 pt AWT monospaced font stands in for the game's own glyphs.
		graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 9));
	}

	public Matrix3x2fStack method_51448() { return matrices; }

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		paint(color);
		graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
		// Formatting codes are dropped rather than applied, unlike the game, where § codes change
		// colour and style.
		String plain = text.getString().replaceAll("§.", "");
		if (shadow) drawString(plain, x + 1, y + 1, (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2));
		drawString(plain, x, y, color);
		return x + font.method_1727(plain);
	}

	public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
		method_51439(font, text, centerX - font.method_1727(text.getString()) / 2, y, color, true);
	}

	public void save(File file) throws IOException { ImageIO.write(image, "png", file); }

	private void drawString(String text, int x, int y, int color) {
		paint(color);
		// One glyph a 6 px cell, as the text renderer measures.
		for (int i = 0; i < text.length(); i++) {
			graphics.drawString(String.valueOf(text.charAt(i)), x + 6 * i, y + 8);
		}
	}

	private void paint(int color) {
		graphics.setTransform(new AffineTransform(matrices.m00, matrices.m01, matrices.m10, matrices.m11, matrices.m20, matrices.m21));
		graphics.setColor(new Color(color, true));
	}
}
