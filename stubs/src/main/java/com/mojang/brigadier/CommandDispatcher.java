// Stand-in for Brigadier, written from the calls of the mod and the stand-in server.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a typed line against the registered tree: a literal matches its word exactly, an argument
 * parses the next word. Words are separated by spaces.
 */
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        String[] words = input.trim().split(" +");
        ArgumentBuilder<S, ?> node = walk(root, words, 0, arguments, words.length);
        if (node.getCommand() == null) throw new CommandSyntaxException("Incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * The completions of the last, partial word of the input.
     */
    @SuppressWarnings("unchecked")
    public List<String> getCompletions(String input, S source) throws CommandSyntaxException {
        String[] words = input.split(" ", -1);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(root, words, 0, arguments, words.length - 1);
        String partial = words[words.length - 1];
        List<String> result = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (child instanceof LiteralArgumentBuilder<?> literal) {
                if (literal.getLiteral().startsWith(partial)) result.add(literal.getLiteral());
            } else {
                SuggestionProvider<S> provider = ((RequiredArgumentBuilder<S, ?>) child).getSuggestionsProvider();
                if (provider != null) result.addAll(provider.getSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder(partial)).join());
            }
        }
        return result;
    }

    /**
     * The node reached by words[index..end); a word no child takes throws the deepest error.
     */
    private ArgumentBuilder<S, ?> walk(ArgumentBuilder<S, ?> node, String[] words, int index, Map<String, Object> arguments, int end) throws CommandSyntaxException {
        if (index == end) return node;
        CommandSyntaxException error = new CommandSyntaxException("Unknown command at '" + words[index] + "'");
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            try {
                Object value = child.parse(words[index]);
                if (value == null) continue;
                if (child instanceof RequiredArgumentBuilder<?, ?> argument) arguments.put(argument.getName(), value);
                return walk(child, words, index + 1, arguments, end);
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error;
    }
}
