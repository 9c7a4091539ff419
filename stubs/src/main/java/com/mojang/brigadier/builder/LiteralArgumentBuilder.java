// Stand-in for Brigadier's com.mojang.brigadier.builder.LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public String getName() {
        return literal;
    }

    /**
     * Brigadier's builders have no parse method; here the builder itself matches a word exactly.
     */
    @Override
    public Object parse(String word) {
        return literal.equals(word) ? literal : null;
    }
}
