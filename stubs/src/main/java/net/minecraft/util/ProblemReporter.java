// Stand-in for Minecraft's net.minecraft.util.ProblemReporter: where serialization problems go.
package net.minecraft.util;

public interface ProblemReporter {
    ProblemReporter DISCARDING = new ProblemReporter() {};
}
