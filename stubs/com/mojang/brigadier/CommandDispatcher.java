// Stand-in for Brigadier's CommandDispatcher: merges registered literal trees and runs typed
// input by walking its words. Unknown or incomplete input throws.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
		root.then(command);
		return root.getChild(command.getLiteral());
	}

	public int execute(String input, S source) {
		LiteralArgumentBuilder<S> node = root;
		for (String word : input.trim().split("\\s+")) {
			node = node.getChild(word);
			// Unknown words throw IllegalArgumentException here, where Brigadier throws
			// CommandSyntaxException; only literal words are matched, never arguments.
			if (node == null) throw new IllegalArgumentException("Unknown command: " + input);
		}
		if (node.getCommand() == null) throw new IllegalArgumentException("Incomplete command: " + input);
		return node.getCommand().run(new CommandContext<>(source));
	}
}
