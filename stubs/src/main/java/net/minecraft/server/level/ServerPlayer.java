// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: a joined player and its connection.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private final MinecraftServer server;
    private final int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, int permissionLevel) {
        super(level, profile);
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public void sendOverlayMessage(Component message) {
        connection.send(new ClientboundSetActionBarTextPacket(message));
    }

    /** Replies go to the console, where this player's lines come from. */
    public CommandSourceStack createCommandSourceStack() {
        // Command feedback is printed to standard output here; in the game it goes to the player's
        // own chat.
        return new CommandSourceStack(server, this, permissionLevel, System.out::println);
    }
}
