// Stand-in for Brigadier's LiteralArgumentBuilder: a literal word, its command and its children,
// serving as the command tree's node as well.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.LinkedHashMap;
import java.util.Map;

public class LiteralArgumentBuilder<S> {
	private final String literal;
	private Command<S> command;
	private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();

	protected LiteralArgumentBuilder(String literal) { this.literal = literal; }

	public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

	public LiteralArgumentBuilder<S> executes(Command<S> command) {
		this.command = command;
		return this;
	}

	/** Adds a child; one of the same word already there takes the new one's command and children. */
	public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
		LiteralArgumentBuilder<S> existing = children.putIfAbsent(child.literal, child);
		if (existing != null) {
			if (child.command != null) existing.command = child.command;
			child.children.values().forEach(existing::then);
		}
		return this;
	}

	public String getLiteral() { return literal; }

	public Command<S> getCommand() { return command; }

	public LiteralArgumentBuilder<S> getChild(String word) { return children.get(word); }
}
